/*
 * Drives the priced new-order screens under Robolectric against the inherited test server. Each
 * test signs in and opens a screen with the type name and type code extras. It then ticks
 * housekeepers in the popup picker, fills the customer, opens the amount popup and checks its
 * prices, discounts and payment choices. save confirms the amount, saves, checks the intent to the
 * status screen and reads order 1009 back from the server, so every save expects the new order to
 * get that id. Helpers find list rows and grid cells by their name text, and find popups through
 * the application shadow's latest popup window.
 */
package com.calrivio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrivio.teacher.activity.AddjiadianActivity;
import com.calrivio.teacher.activity.AddsaocuActivity;
import com.calrivio.teacher.activity.AddxiaojileiActivity;
import com.calrivio.teacher.activity.AddxjkfActivity;
import com.calrivio.teacher.activity.OrdersStatusActivity;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.view.RefreshListView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The priced new-order screens: area bands (008, 012), area × unit price (009), appliance items (010). */
public class NewOrderPricedTest extends AppCase {

	@Test
	public void saocuSavesItsBandWithTwoHousekeepersAndACoupon() throws Exception {
		Activity screen = open(AddsaocuActivity.class, "大扫除", "008");
		// The amount cannot be confirmed before any housekeeper is chosen.
		assertFalse(screen.findViewById(R.id.tv_okmoney).isEnabled());
		pick(screen, "李秀兰", "张桂芳");
		// Both orders of the joined names are accepted, since the test does not fix the order in
		// which they are listed.
		assertTrue(text(screen, R.id.ayi_name).matches("李秀兰,张桂芳|张桂芳,李秀兰"));
		((RadioGroup) screen.findViewById(R.id.rgwo)).check(R.id.rb_jin);
		View money = fillAndConfirm(screen);
		// The band chosen with rb_jin prices type 008 at 399. The coupon then takes 50 off: 399 −
		// 50 = 349.
		assertEquals("100-149㎡", text(money, R.id.tv_mianzhi));
		assertEquals("399元", text(money, R.id.tv_cadmoney));
		discount(money, R.id.rb_yh2, "DS50");
		awaitToast("验证成功！");
		assertEquals("349元", text(money, R.id.tv_yingshou));
		JSONObject order = save(screen, money);
		assertEquals("399", order.getString("price"));
		assertEquals("349", order.getString("jsMoney"));
		// replace turns the reversed id list into 1,2, so either picking order passes.
		assertEquals("1,2", order.getString("nannyIds").replace("2,1", "1,2"));
		awaitWorkersEnded();
	}

	@Test
	public void saocuSearchWithoutMatchesEmptiesThePickerAndAnotherCustomerPaysAsThePopupShows() throws Exception {
		Activity screen = open(AddsaocuActivity.class, "大扫除", "008");
		screen.findViewById(R.id.tv_waiter).performClick();
		View picker = popup().getContentView();
		RefreshListView list = picker.findViewById(R.id.lv_waiter);
		// Two type-008 housekeepers plus the header view make three children, so both rows are
		// laid out before the search.
		await(() -> rows(list) == 2 && list.getChildCount() == 3);
		((EditText) picker.findViewById(R.id.et_waitersech)).setText("王");
		picker.findViewById(R.id.btn_sechq).performClick();
		awaitToast("没有相关家政员！");
		// A search with no match empties the list rather than keeping the earlier rows.
		assertEquals(0, rows(list));
		// Closes the picker without saving, so pick reopens it from scratch.
		picker.findViewById(R.id.title_leftqq).performClick();
		pick(screen, "李秀兰");
		assertEquals("299", cardOnlyThenAnother(screen).getString("price"));
	}

	/** Opens the card-only popup of a customer whose card covers the amount, closes it and saves for one without a card. */
	private static JSONObject cardOnlyThenAnother(Activity screen) throws Exception {
		// This customer's card covers the amount, so the popup opens with card payment (rb_zf4)
		// already selected.
		View money = fillAndConfirm(screen, "13900000001");
		assertEquals(R.id.rb_zf4, ((RadioGroup) money.findViewById(R.id.rgzffs)).getCheckedRadioButtonId());
		// Closing without confirming and reopening for a customer without a card must fall back to
		// the first payment choice and no discount. The saved order must carry these as well.
		money.findViewById(R.id.title_leftee).performClick();
		money = fillAndConfirm(screen);
		assertEquals(R.id.rb_zf1, ((RadioGroup) money.findViewById(R.id.rgzffs)).getCheckedRadioButtonId());
		assertEquals(R.id.rb_yh0, ((RadioGroup) money.findViewById(R.id.rgyhfs)).getCheckedRadioButtonId());
		JSONObject order = save(screen, money);
		assertEquals("微信支付", order.getString("payTypeName"));
		assertEquals("无优惠", order.getString("youhuiName"));
		return order;
	}

	@Test
	public void xjkfSavesAreaTimesUnitPriceWithTheHelperCardAfterItsSmsCode() throws Exception {
		Activity screen = open(AddxjkfActivity.class, "新居开荒", "009");
		pick(screen, "张桂芳");
		((EditText) screen.findViewById(R.id.et_time)).setText("120");
		View money = fillAndConfirm(screen);
		assertEquals("120㎡", text(money, R.id.tv_mianzhi));
		assertEquals("7㎡/元", text(money, R.id.tv_maishu));
		// The 120㎡ area falls in the band priced at 7 per ㎡, so the total is 120 × 7 = 840.
		assertEquals("840元", text(money, R.id.tv_cadmoney));

		cardFieldsShow(money);
		TextView send = money.findViewById(R.id.tv_dxyanz);
		send.performClick();
		// Sending with an empty card number is refused by a toast before any SMS goes out.
		awaitToast("请输入帮手卡号");
		((EditText) money.findViewById(R.id.et_bsk)).setText("88000001");
		send.performClick();
		awaitToast("发送短信成功请输入验证码！");
		assertFalse(send.isEnabled());
		// The resend countdown starts at 120 seconds. One second of main-looper time moves it to
		// 119.
		assertEquals("120S 后重发", send.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("119S 后重发", send.getText().toString());

		// Picks a code sure to differ from the server's: 000001 when the real code is 000000, and
		// 000000 otherwise.
		discount(money, R.id.rb_yh1, "000000".equals(server.smsCode("88000001")) ? "000001" : "000000");
		awaitToast("验证码错误");
		assertEquals("840元", text(money, R.id.tv_yingshou));
		discount(money, R.id.rb_yh1, server.smsCode("88000001"));
		awaitToast("验证成功！");
		// The helper card takes 100 off: 840 − 100 = 740.
		assertEquals("740元", text(money, R.id.tv_yingshou));
		// 119 more seconds make 120 since sending, so the button returns to its first text and is
		// enabled again.
		for (int s = 1; s < 120; s++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals("获取验证码", send.getText().toString());
		assertTrue(send.isEnabled());

		JSONObject order = save(screen, money);
		assertEquals("840", order.getString("price"));
		assertEquals("帮手卡", order.getString("youhuiName"));
		assertEquals("740", order.getString("jsMoney"));
		awaitWorkersEnded();
	}

	@Test
	public void xjkfSavesThePaymentShownAfterAnEarlierCardOnlyCheck() throws Exception {
		Activity screen = open(AddxjkfActivity.class, "新居开荒", "009");
		pick(screen, "张桂芳");
		screen.findViewById(R.id.tv_waiter).performClick(); // ticked off again: no one is chosen
		View picker = popup().getContentView();
		RefreshListView list = picker.findViewById(R.id.lv_waiter);
		// More children than rows means the header and the rows are laid out, so box can find the
		// ticked row.
		await(() -> rows(list) > 0 && list.getChildCount() > rows(list));
		box(list, "张桂芳").setChecked(false);
		// Saving the picker with nobody ticked disables the amount button again.
		picker.findViewById(R.id.tv_save2).performClick();
		assertFalse(screen.findViewById(R.id.tv_okmoney).isEnabled());
		pick(screen, "张桂芳");
		((EditText) screen.findViewById(R.id.et_time)).setText("120");
		View money = fillAndConfirm(screen, "13900000001"); // this customer's card covers 840: card only
		assertEquals(R.id.rb_zf4, ((RadioGroup) money.findViewById(R.id.rgzffs)).getCheckedRadioButtonId());
		money = fillAndConfirm(screen); // one without a card gets the defaults
		assertEquals(R.id.rb_zf1, ((RadioGroup) money.findViewById(R.id.rgzffs)).getCheckedRadioButtonId());
		assertEquals(R.id.rb_yh0, ((RadioGroup) money.findViewById(R.id.rgyhfs)).getCheckedRadioButtonId());
		// Confirms the defaults shown and saves without save(), so the order is read back here
		// under the same id.
		money.findViewById(R.id.tv_save3).performClick();
		screen.findViewById(R.id.tv_save1).performClick();
		assertFalse(screen.findViewById(R.id.tv_save1).isEnabled()); // a second tap sends no second order
		next(screen, OrdersStatusActivity.class);
		// Reads order 1009 through orderinfo as the admin, the same way save does.
		JSONObject order = new JSONObject(new Gohttp().doHttpPost(new RequestUrl().orderinfo,
				new CustomeParame().markorderInfo(ADMIN_ID, "1009"))).getJSONObject("result").getJSONObject("orders");
		assertEquals("微信支付", order.getString("payTypeName"));
		assertEquals("无优惠", order.getString("youhuiName"));
	}

	@Test
	public void jiadianSavesTheChosenItemsPaidByTheCustomersCard() throws Exception {
		Activity screen = open(AddjiadianActivity.class, "家电清洁", "010");
		// Two taps on the first item plus one on the second give 280. The next test prices three
		// taps on the first item alone at 240, so that item costs 80 and the second 120.
		item(screen, "空调清洗", R.id.btn_jdjia, 2);
		item(screen, "油烟机清洗", R.id.btn_jdjia, 1);
		pick(screen, "陈建国");
		View money = fillAndConfirm(screen, "13900000001");
		assertEquals("280元", text(money, R.id.tv_cadmoney));
		// the card covers 280: only the card payment and the card discount are offered
		for (int id : new int[] {R.id.rb_zf1, R.id.rb_zf2, R.id.rb_zf3, R.id.rb_zf5, R.id.rb_yh0, R.id.rb_yh2}) {
			assertEquals(View.GONE, money.findViewById(id).getVisibility());
		}
		// With card-only payment, the card payment and the card discount are the selected choices.
		assertEquals(R.id.rb_zf4, ((RadioGroup) money.findViewById(R.id.rgzffs)).getCheckedRadioButtonId());
		assertEquals(R.id.rb_yh1, ((RadioGroup) money.findViewById(R.id.rgyhfs)).getCheckedRadioButtonId());
		cardFieldsShow(money);
		JSONObject order = save(screen, money);
		assertEquals("280", order.getString("price"));
		assertEquals("帮手卡支付", order.getString("payTypeName"));
		// The order is stored as paid, since the card covers the whole amount.
		assertEquals("1", order.getString("isPay"));
		assertEquals("陈建国", order.getString("nannyNames"));
		awaitWorkersEnded();
	}

	@Test
	public void jiadianKeepsTappedCountsAndTakesOffUntickedHousekeepers() throws Exception {
		Activity screen = open(AddjiadianActivity.class, "家电清洁", "010");
		item(screen, "空调清洗", R.id.btn_jdjia, 2);
		// the row bound again shows the tapped count, and the next tap goes on from it
		GridView grid = screen.findViewById(R.id.gv_jiadian);
		// getView with no view to reuse binds a fresh row, which must still show the count of 2
		// tapped earlier.
		View again = grid.getAdapter().getView(0, null, grid);
		assertEquals("空调清洗 2", text(again, R.id.tv_jdname) + " " + text(again, R.id.tv_num));
		// A third tap continues from 2 to 3, which cardOnlyThenAnother later prices at 3 × 80 =
		// 240.
		again.findViewById(R.id.btn_jdjia).performClick();
		pick(screen, "陈建国");
		screen.findViewById(R.id.tv_waiter).performClick();
		View picker = popup().getContentView();
		RefreshListView list = picker.findViewById(R.id.lv_waiter);
		await(() -> rows(list) > 0 && list.getChildCount() > rows(list));
		box(list, "陈建国").setChecked(false);
		picker.findViewById(R.id.tv_save2).performClick();
		// Unticking the only chosen housekeeper empties the name field and disables the amount
		// button.
		assertEquals("", text(screen, R.id.ayi_name));
		assertFalse(screen.findViewById(R.id.tv_okmoney).isEnabled());
		pick(screen, "陈建国");
		JSONObject order = cardOnlyThenAnother(screen);
		assertEquals("240", order.getString("price"));
		assertEquals("陈建国", order.getString("nannyNames"));
	}

	@Test
	public void xiaojileiOpensWithItsHousekeeperAndAmountPopups() {
		signIn();
		// Built without the type extras that open() sends, and the popups still open and close.
		Activity screen = Robolectric.buildActivity(AddxiaojileiActivity.class).setup().get();
		screen.findViewById(R.id.tv_waiter).performClick();
		PopupWindow waiter = popup();
		assertNotNull(waiter.getContentView().findViewById(R.id.lv_waiter));
		waiter.getContentView().findViewById(R.id.title_leftqq).performClick();
		assertFalse(waiter.isShowing());
		screen.findViewById(R.id.tv_okmoney).performClick();
		PopupWindow money = popup();
		// With nothing priced, the amount popup shows 0元.
		assertEquals("0元", text(money.getContentView(), R.id.tv_cadmoney));
		money.getContentView().findViewById(R.id.title_leftee).performClick();
		assertFalse(money.isShowing());
	}

	@Test
	public void areaBandsPriceFromTheTypesOwnTableAndTheLargestIsNegotiated() {
		// The glass type 012 uses the same screen as 008 but prices from its own bands.
		Activity screen = open(AddsaocuActivity.class, "玻璃清洁", "012");
		// the picker pages on from the last housekeeper shown, searches by name and keeps each choice
		screen.findViewById(R.id.tv_waiter).performClick();
		View picker = popup().getContentView();
		RefreshListView list = picker.findViewById(R.id.lv_waiter);
		await(() -> rows(list) == 2 && list.getChildCount() == 3);
		// Reporting an idle scroll asks for the next page. Both type-012 housekeepers are already
		// shown, so it toasts and the two rows stay.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		awaitToast("没有相关家政员！");
		assertEquals(2, rows(list));
		// Ticked before the search, to check that the choice survives it.
		box(list, "张桂芳").setChecked(true);
		((EditText) picker.findViewById(R.id.et_waitersech)).setText("李");
		picker.findViewById(R.id.btn_sechq).performClick();
		await(() -> rows(list) == 1 && list.getChildCount() == 2);
		// The row found by the search comes back unticked, and ticking it keeps the earlier choice
		// too.
		assertFalse(box(list, "李秀兰").isChecked());
		pick(picker, "李秀兰");
		assertTrue(text(screen, R.id.ayi_name).matches("李秀兰,张桂芳|张桂芳,李秀兰"));

		((EditText) screen.findViewById(R.id.et_phone)).setText("1390000000");
		screen.findViewById(R.id.tv_okmoney).performClick();
		awaitToast("您输入的手机号有误！");
		// The default band for type 012 costs 199.
		assertEquals("199元", text(fillAndConfirm(screen), R.id.tv_cadmoney));
		((RadioGroup) screen.findViewById(R.id.rgwo)).check(R.id.rb_cu);
		// rb_cu moves to the 150-199㎡ band, priced at 329 for this type.
		View money = fillAndConfirm(screen);
		assertEquals("150-199㎡", text(money, R.id.tv_mianzhi));
		assertEquals("329元", text(money, R.id.tv_cadmoney));
		// The coupon valid for 008 is refused for 012, so the payable amount stays at 329.
		discount(money, R.id.rb_yh2, "DS50");
		awaitToast("优惠码无效");
		assertEquals("329元", text(money, R.id.tv_yingshou));
		cardFieldsShow(money);
		((RadioGroup) screen.findViewById(R.id.rgwo)).check(R.id.rb_ab);
		// The largest band, rb_ab, shows 面议 for both the total and the payable amount.
		money = fillAndConfirm(screen);
		assertEquals("面议", text(money, R.id.tv_cadmoney));
		assertEquals("面议", text(money, R.id.tv_yingshou));
	}

	@Test
	public void areaTimesTheUnitPriceOfItsBandAndTheAreaIsCheckedFirst() {
		Activity screen = open(AddxjkfActivity.class, "新居开荒", "009");
		pick(screen, "张桂芳");
		screen.findViewById(R.id.tv_okmoney).performClick();
		// An empty area is refused before the amount popup opens.
		awaitToast("房屋面积为空请填写！");
		// Each row holds an area, the unit price of its band and the total. 99 × 8 = 792, 100 × 7
		// = 700 and 199 × 6 = 1194. At 200 the unit price is 5, but the total is 面议.
		String[][] cases = {{"99", "8㎡/元", "792元"}, {"100", "7㎡/元", "700元"}, {"199", "6㎡/元", "1194元"}, {"200", "5㎡/元", "面议"}};
		View money = null;
		for (String[] c : cases) {
			((EditText) screen.findViewById(R.id.et_time)).setText(c[0]);
			money = fillAndConfirm(screen);
			assertEquals(c[1], text(money, R.id.tv_maishu));
			assertEquals(c[2], text(money, R.id.tv_cadmoney));
		}
		// Confirming the amount enables saving, so the saves below reach the field checks.
		money.findViewById(R.id.tv_save3).performClick();
		// empty fields are named one at a time, the area first on this screen
		String[][] fields = {{"", "", "", "房屋面积为空请填写！"}, {"200", "", "", "服务地址为空请填写！"},
				{"200", "城东路1号", "", "客户手机为空请填写！"}, {"200", "城东路1号", "13900000003", "客户姓名为空请填写！"}};
		((EditText) screen.findViewById(R.id.et_name)).setText("");
		// Each row fills one more field, so each save names the next empty one in the order area,
		// address, mobile, name.
		for (String[] f : fields) {
			((EditText) screen.findViewById(R.id.et_time)).setText(f[0]);
			((EditText) screen.findViewById(R.id.et_add)).setText(f[1]);
			((EditText) screen.findViewById(R.id.et_phone)).setText(f[2]);
			screen.findViewById(R.id.tv_save1).performClick();
			awaitToast(f[3]);
		}
		((EditText) screen.findViewById(R.id.et_name)).setText("李女士");
		((EditText) screen.findViewById(R.id.et_phone)).setText("1390000000");
		screen.findViewById(R.id.tv_save1).performClick();
		awaitToast("您输入的手机号有误！");
		// A wrong mobile stops the save, so the screen stays open.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void applianceTotalIsTheSumOfTheChosenItemsAndNeedsOne() {
		Activity screen = open(AddjiadianActivity.class, "家电清洁", "010");
		pick(screen, "陈建国");
		((EditText) screen.findViewById(R.id.et_phone)).setText("13900000003");
		screen.findViewById(R.id.tv_okmoney).performClick();
		// Confirming with no appliance item chosen is refused.
		awaitToast("您未选择清洁项目！");
		// Three plus taps and one minus leave 2. Two minus taps after one plus leave 0, so a count
		// never goes below zero.
		item(screen, "洗衣机清洗", R.id.btn_jdjia, 3);
		item(screen, "洗衣机清洗", R.id.btn_jdjian, 1);
		item(screen, "冰箱清洗", R.id.btn_jdjia, 1);
		item(screen, "空调清洗", R.id.btn_jdjia, 1);
		item(screen, "空调清洗", R.id.btn_jdjian, 2);
		assertEquals("0", itemCount(screen, "空调清洗"));
		View money = fillAndConfirm(screen);
		// 2 × 洗衣机清洗 + 1 × 冰箱清洗 = 290, since the zeroed item adds nothing.
		assertEquals("290元", text(money, R.id.tv_cadmoney));
		cardFieldsShow(money);
	}

	// ---- driving the screens

	private static Activity open(Class<? extends Activity> screen, String name, String type) {
		signIn();
		// Extras: nana carries the type name shown in the title, nini carries the type code, and
		// haha is "0", the same values the type grid sends.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("nana", name)
				.putExtra("nini", type).putExtra("haha", "0");
		Activity a = Robolectric.buildActivity(screen, intent).setup().get();
		// Waits for the first child of the pro container to become visible before checking the
		// title.
		View content = ((ViewGroup) a.findViewById(R.id.pro)).getChildAt(0);
		await(() -> content.getVisibility() == View.VISIBLE);
		assertEquals(name, text(a, R.id.tv_orderleizi));
		return a;
	}

	private static PopupWindow popup() {
		// The latest popup the application has shown. It is asserted non-null, so a popup must
		// already exist.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(p);
		return p;
	}

	private static int rows(RefreshListView list) {
		// Adapter rows less the header views, and 0 before any adapter is set.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/** Opens the housekeeper picker, ticks the named ones and confirms. */
	private static void pick(Activity screen, String... names) {
		screen.findViewById(R.id.tv_waiter).performClick();
		View picker = popup().getContentView();
		RefreshListView list = picker.findViewById(R.id.lv_waiter);
		// Waits until rows are both loaded and laid out, since box looks only at laid-out
		// children.
		await(() -> rows(list) > 0 && list.getChildCount() > rows(list));
		pick(picker, names);
		// Confirming at least one housekeeper enables the amount button.
		assertTrue(screen.findViewById(R.id.tv_okmoney).isEnabled());
	}

	private static void pick(View picker, String... names) {
		ViewGroup list = picker.findViewById(R.id.lv_waiter);
		for (String name : names) {
			box(list, name).setChecked(true);
		}
		picker.findViewById(R.id.tv_save2).performClick();
	}

	private static CheckBox box(ViewGroup list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Rows without a wi_name view, such as the header, are skipped. A missing name fails
			// the test with that name.
			if (row.findViewById(R.id.wi_name) != null && name.equals(text(row, R.id.wi_name))) {
				return row.findViewById(R.id.cb_xuanze);
			}
		}
		throw new AssertionError(name);
	}

	/** Taps an appliance item's plus or minus button. */
	private static void item(Activity screen, String name, int button, int times) {
		View cell = cell(screen, name);
		for (int i = 0; i < times; i++) {
			cell.findViewById(button).performClick();
		}
	}

	private static String itemCount(Activity screen, String name) {
		return text(cell(screen, name), R.id.tv_num);
	}

	private static View cell(Activity screen, String name) {
		ViewGroup grid = screen.findViewById(R.id.gv_jiadian);
		// Waits until all four appliance cells are laid out before searching them by name.
		await(() -> grid.getChildCount() == 4);
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (name.equals(text(grid.getChildAt(i), R.id.tv_jdname))) {
				return grid.getChildAt(i);
			}
		}
		throw new AssertionError(name);
	}

	private static View fillAndConfirm(Activity screen) {
		return fillAndConfirm(screen, "13900000003");
	}

	/** Fills the customer and opens the amount popup, which comes after the server's card check. */
	private static View fillAndConfirm(Activity screen, String mobile) {
		((EditText) screen.findViewById(R.id.et_name)).setText("李女士");
		((EditText) screen.findViewById(R.id.et_phone)).setText(mobile);
		((EditText) screen.findViewById(R.id.et_add)).setText("城东路1号");
		// The popup shown before the tap is kept, so a different latest popup marks the amount
		// popup. That popup opens only after the server's card check answers.
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		screen.findViewById(R.id.tv_okmoney).performClick();
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
		return popup().getContentView();
	}

	/** The helper card discount shows the card number, its SMS request, the code and its check. */
	private static void cardFieldsShow(View money) {
		((RadioGroup) money.findViewById(R.id.rgyhfs)).check(R.id.rb_yh1);
		// Each card field must be visible once the card discount is chosen.
		for (int id : new int[] {R.id.et_bsk, R.id.tv_dxyanz, R.id.et_yhm, R.id.tv_yanzheng}) {
			assertEquals(View.VISIBLE, money.findViewById(id).getVisibility());
		}
	}

	private static void discount(View money, int kind, String code) {
		((RadioGroup) money.findViewById(R.id.rgyhfs)).check(kind);
		((EditText) money.findViewById(R.id.et_yhm)).setText(code);
		money.findViewById(R.id.tv_yanzheng).performClick();
	}

	/** Confirms the amount, saves and answers the created order as the server now has it. */
	private static JSONObject save(Activity screen, View money) throws Exception {
		// Saving stays disabled until the amount popup is confirmed.
		assertFalse(screen.findViewById(R.id.tv_save1).isEnabled());
		money.findViewById(R.id.tv_save3).performClick();
		assertTrue(screen.findViewById(R.id.tv_save1).isEnabled());
		screen.findViewById(R.id.tv_save1).performClick();
		assertFalse(screen.findViewById(R.id.tv_save1).isEnabled()); // a second tap sends no second order
		// Saving reaches the server first, so the test waits for the started status screen.
		await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(OrdersStatusActivity.class.getName(), next.getComponent().getClassName());
		// The status screen is opened with the new order's id, which every save here expects to be
		// 1009.
		assertEquals("1009", next.getStringExtra("ordersId"));
		assertTrue(screen.isFinishing());
		String reply = new Gohttp().doHttpPost(new RequestUrl().orderinfo, new CustomeParame().markorderInfo(ADMIN_ID, "1009"));
		return new JSONObject(reply).getJSONObject("result").getJSONObject("orders");
	}
}
