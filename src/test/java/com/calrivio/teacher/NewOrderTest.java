/*
 * Tests the new-order flow under Robolectric against the inherited test server. It covers the type
 * grid's tiles and the intents they start, then the hourly, monthly and long-term screens from
 * housekeeper picking through the payment popup to the saved order. Each test opens a screen with
 * the three extras the grid sends, chooses housekeepers and opens the payment popup with money.
 * save then fills the customer, saves, follows to OrdersStatusActivity, checks the page its web
 * view loads and reads the order back through orderinfo. popup() may return null here, so money
 * waits for a popup different from the one shown before its tap.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.calrivio.teacher.activity.AddActivity;
import com.calrivio.teacher.activity.AddchangqiActivity;
import com.calrivio.teacher.activity.AddjiadianActivity;
import com.calrivio.teacher.activity.AddlinshiActivity;
import com.calrivio.teacher.activity.AddsaocuActivity;
import com.calrivio.teacher.activity.AddxjkfActivity;
import com.calrivio.teacher.activity.AddyueActivity;
import com.calrivio.teacher.activity.MainActivity;
import com.calrivio.teacher.activity.OrdersStatusActivity;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.view.RefreshListView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The new-order jobs: the type grid, the hourly, monthly and long-term order screens, the status page. */
public class NewOrderTest extends AppCase {

	@Test
	public void typeGridShowsTheServersTypesWithIconsAndOpensEachOnesScreen() {
		// Each row holds the tile's name, the screen it opens, its type code and its icon, in the
		// grid's order. The 008 and 012 types share one screen, as do 003, 004 and 005.
		Object[][] types = {{"临时保洁", AddlinshiActivity.class, "001", R.mipmap.a1}, {"保姆", AddyueActivity.class, "003", R.mipmap.a3},
				{"育婴师", AddyueActivity.class, "004", R.mipmap.a4}, {"月嫂", AddyueActivity.class, "005", R.mipmap.a5},
				{"长期保洁", AddchangqiActivity.class, "006", R.mipmap.a6}, {"大扫除", AddsaocuActivity.class, "008", R.mipmap.a8},
				{"新居开荒", AddxjkfActivity.class, "009", R.mipmap.a9}, {"家电清洁", AddjiadianActivity.class, "010", R.mipmap.a10},
				{"玻璃清洁", AddsaocuActivity.class, "012", R.mipmap.a12}, {"钟点保姆", AddchangqiActivity.class, "013", R.mipmap.a13}};
		signIn();
		AddActivity add = Robolectric.buildActivity(AddActivity.class).setup().get();
		RecyclerView grid = add.findViewById(R.id.id_recyclerview);
		// Waits until all ten tiles are laid out, one per row of the table.
		await(() -> grid.getChildCount() == types.length);
		for (int i = 0; i < types.length; i++) {
			View tile = grid.getChildAt(i);
			assertEquals(types[i][0], text(tile, R.id.id_num));
			ImageView icon = tile.findViewById(R.id.id_icon);
			// The tile's drawable must come from that type's mipmap resource.
			assertEquals(types[i][3], shadowOf(icon.getDrawable()).getCreatedFromResId());
			tile.performClick();
			// getNextStartedActivity removes the intent, so each tile's click is read on its own.
			Intent started = shadowOf(add).getNextStartedActivity();
			assertEquals(((Class<?>) types[i][1]).getName(), started.getComponent().getClassName());
			assertEquals(types[i][2], started.getStringExtra("nini"));
			assertEquals(types[i][0], started.getStringExtra("nana"));
			assertEquals("0", started.getStringExtra("haha"));
		}
		awaitWorkersEnded();
	}

	@Test
	public void linshiSavesAnHourlyOrderAndOpensItsStatusPage() throws Exception {
		AddlinshiActivity s = open(AddlinshiActivity.class, "临时保洁", "001");
		// Spinner position 3 stands for 2 hours, so at 50 per hour the total is 100.0.
		hours(s, 3);
		choose(s, "李秀兰", "赵芳");
		assertEquals(Set.of("李秀兰", "赵芳"), names(s));
		View pay = money(s, "13900000003");
		assertEquals("2小时", text(pay, R.id.tv_mianzhi));
		assertEquals("50元/小时", text(pay, R.id.tv_maishu));
		assertEquals("100.0元", text(pay, R.id.tv_cadmoney));
		JSONObject o = save(s, pay, "李女士", "江南大道100号");
		assertEquals("001", o.getString("nannyTypes"));
		assertEquals("100", o.getString("price"));
		// Ids are compared as a set, since the order of the joined ids is not fixed.
		assertEquals(Set.of("1", "6"), new HashSet<>(Arrays.asList(o.getString("nannyIds").split(","))));
		// The customer is stored under the mobile entered.
		assertEquals("13900000003", o.getString("customerId"));
		awaitWorkersEnded();
	}

	@Test
	public void linshiAfterACardOnlyPopupAnotherCustomerPaysAsThePopupShows() throws Exception {
		AddlinshiActivity s = open(AddlinshiActivity.class, "临时保洁", "001");
		hours(s, 3);
		choose(s, "李秀兰");
		View pay = money(s, "13900000001"); // the card covers 100: card payment and card discount only
		assertEquals(R.id.rb_zf4, ((RadioGroup) pay.findViewById(R.id.rgzffs)).getCheckedRadioButtonId());
		// Closes the popup without confirming, so the next money call opens a fresh one.
		pay.findViewById(R.id.title_leftee).performClick();
		pay = money(s, "13900000003");
		assertEquals(R.id.rb_zf1, ((RadioGroup) pay.findViewById(R.id.rgzffs)).getCheckedRadioButtonId());
		assertEquals(R.id.rb_yh0, ((RadioGroup) pay.findViewById(R.id.rgyhfs)).getCheckedRadioButtonId());
		JSONObject o = save(s, pay, "李女士", "江南大道100号");
		assertEquals("微信支付", o.getString("payTypeName"));
		assertEquals("无优惠", o.getString("youhuiName"));
	}

	@Test
	public void aSavedOrdersReminderTopsTheMessagesTab() throws Exception {
		AddlinshiActivity s = open(AddlinshiActivity.class, "临时保洁", "001");
		hours(s, 3);
		choose(s, "李秀兰");
		String id = save(s, money(s, "13900000003"), "李女士", "江南大道100号").getString("id");
		// The main screen's news list has four entries, and the reminder for the order just saved
		// comes first.
		ListView news = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.lv_news);
		await(() -> news.getAdapter() != null);
		assertEquals(4, news.getAdapter().getCount());
		View top = news.getAdapter().getView(0, null, news);
		assertEquals("新订单待确认 订单" + id + "（临时保洁）等待确认", text(top, R.id.tv_newstitle) + " " + text(top, R.id.tv_newscontent));
		// The reminder's date starts with today's ISO date.
		assertTrue(text(top, R.id.tv_newsdate).startsWith(LocalDate.now().toString()));
	}

	@Test
	public void yueSavesAMonthlyOrderAtTheChosenGradesPrice() throws Exception {
		AddyueActivity s = open(AddyueActivity.class, "月嫂", "005");
		((RadioGroup) s.findViewById(R.id.rglei)).check(R.id.rbj);
		hours(s, 2);
		choose(s, "刘红梅");
		assertEquals(Set.of("刘红梅"), names(s));
		View pay = money(s, null);
		assertEquals("10800元/月", text(pay, R.id.tv_maishu));
		assertEquals("21600元", text(pay, R.id.tv_cadmoney));
		JSONObject o = save(s, pay, "李女士", "江南大道100号", "13900000003");
		assertEquals("005", o.getString("nannyTypes"));
		assertEquals("2", o.getString("chirldType"));
		assertEquals("21600", o.getString("price"));
		assertEquals("4", o.getString("nannyIds"));
		awaitWorkersEnded();
	}

	@Test
	public void yueSavesTheGradeAndPaymentShownWhenLeftAsTheyAre() throws Exception {
		AddyueActivity s = open(AddyueActivity.class, "月嫂", "005");
		((TextView) s.findViewById(R.id.et_name)).setText("李女士");
		((TextView) s.findViewById(R.id.et_add)).setText("江南大道100号");
		((TextView) s.findViewById(R.id.et_phone)).setText("13900000003");
		hours(s, 2);
		choose(s, "刘红梅");
		choose(s, "刘红梅"); // ticked off again: no one is chosen, so no amount can be confirmed
		assertFalse(s.findViewById(R.id.tv_okmoney).isEnabled());
		assertEquals("", text(s, R.id.ayi_name));
		choose(s, "刘红梅");
		View pay = money(s, null);
		((RadioGroup) pay.findViewById(R.id.rgzffs)).check(R.id.rb_zf2);
		((RadioGroup) pay.findViewById(R.id.rgyhfs)).check(R.id.rb_yh2);
		pay.findViewById(R.id.title_leftee).performClick();
		pay = money(s, null); // opened again, it shows the defaults
		assertEquals(R.id.rb_zf1, ((RadioGroup) pay.findViewById(R.id.rgzffs)).getCheckedRadioButtonId());
		assertEquals(R.id.rb_yh0, ((RadioGroup) pay.findViewById(R.id.rgyhfs)).getCheckedRadioButtonId());
		pay.findViewById(R.id.tv_save3).performClick();
		s.findViewById(R.id.tv_save1).performClick();
		assertFalse(s.findViewById(R.id.tv_save1).isEnabled()); // a second tap sends no second order
		JSONObject o = order(next(s, OrdersStatusActivity.class));
		// The default grade costs 8800 a month: 8800 × 2 = 17600.
		assertEquals("1", o.getString("chirldType"));
		assertEquals("17600", o.getString("price"));
		assertEquals("微信支付", o.getString("payTypeName"));
		assertEquals("无优惠", o.getString("youhuiName"));
	}

	/** The order of a status page, as the server now has it. */
	private static JSONObject order(OrdersStatusActivity status) throws Exception {
		String id = status.getIntent().getStringExtra("ordersId");
		return new JSONObject(new Gohttp().doHttpPost(new RequestUrl().orderinfo, new CustomeParame().markorderInfo(ADMIN_ID, id)))
				.getJSONObject("result").getJSONObject("orders");
	}

	@Test
	public void changqiSavesALongTermOrderWithItsCycle() throws Exception {
		AddchangqiActivity s = open(AddchangqiActivity.class, "钟点保姆", "013");
		hours(s, 3);
		// checkBox8, checkBox10 and checkBox12 are days 1, 3 and 5, with 2 hours a day.
		cycle(s, "2", R.id.checkBox8, R.id.checkBox10, R.id.checkBox12);
		assertEquals("1,3,5  每日2小时", text(s, R.id.tv_qixian));
		choose(s, "赵芳");
		View pay = money(s, null);
		// On this screen spinner position 3 stands for 3 months.
		assertEquals("3月", text(pay, R.id.tv_mianzhi));
		assertEquals("135元", text(pay, R.id.tv_cadmoney));
		JSONObject o = save(s, pay, "周先生", "新城花园9幢1101", "13900000004");
		assertEquals("013", o.getString("nannyTypes"));
		assertEquals("1,3,5", o.getString("cycleType"));
		assertEquals("2", o.getString("serviceLength"));
		assertEquals("135", o.getString("price"));
		awaitWorkersEnded();
	}

	@Test
	public void changqiKeepsToTheDaysHousekeeperAndPayChoiceStillShown() throws Exception {
		AddchangqiActivity s = open(AddchangqiActivity.class, "钟点保姆", "013");
		hours(s, 3);
		cycle(s, "2", R.id.checkBox8);
		cycle(s, "2"); // every day unticked again
		assertEquals("请输入周期", text(s, R.id.tv_qixian));
		choose(s, "李秀兰", "赵芳", "赵芳"); // 赵芳 ticked, then unticked
		assertEquals(Set.of("李秀兰"), names(s));
		View pay = money(s, null);
		assertEquals("150元", text(pay, R.id.tv_cadmoney));
		((RadioGroup) pay.findViewById(R.id.rgzffs)).check(R.id.rb_zf2);
		pay.findViewById(R.id.title_leftee).performClick();
		pay = money(s, null);
		assertEquals(R.id.rb_zf1, ((RadioGroup) pay.findViewById(R.id.rgzffs)).getCheckedRadioButtonId());
		pay.findViewById(R.id.tv_save3).performClick();
		s.findViewById(R.id.tv_save1).performClick();
		// An empty cycle refuses the save even though the amount was confirmed.
		awaitToast("服务周期为空请填写！");
		cycle(s, "2", R.id.checkBox8);
		JSONObject o = save(s, money(s, null), "周先生", "新城花园9幢1101", "13900000004");
		// A single ticked day is saved as 1.
		assertEquals("1", o.getString("cycleType"));
		assertEquals("150", o.getString("price"));
		assertEquals("微信支付", o.getString("payTypeName"));
	}

	@Test
	public void pickerSearchesByNamePagesOnAndKeepsEveryChoice() {
		Gohttp go = new Gohttp();
		for (int i = 1; i <= 9; i++) { // posted as the add-housekeeper page's form: 12 of type 001, two pages
			// Each post must answer with id=added, or the page counts below would be off.
			assertTrue(go.doHttpPost(new RequestUrl().addAyiUrl + "?companyId=" + COMPANY_ID,
					"name=%E5%91%A8" + i + "&mobile=1370000010" + i + "&price=40&types=001").contains("id=added"));
		}
		AddlinshiActivity s = open(AddlinshiActivity.class, "临时保洁", "001");
		s.findViewById(R.id.tv_waiter).performClick();
		PopupWindow w = popup();
		RefreshListView list = w.getContentView().findViewById(R.id.lv_waiter);
		await(() -> box(list, "周9") != null);
		// The first page shows ten housekeepers plus one extra row.
		assertEquals(10, list.getAdapter().getCount() - 1);
		// performClick toggles the box, which keeps the choice across searches.
		box(list, "周9").performClick();

		((TextView) w.getContentView().findViewById(R.id.et_waitersech)).setText("李");
		w.getContentView().findViewById(R.id.btn_sechq).performClick();
		// One match plus the extra row gives two adapter entries.
		await(() -> list.getAdapter().getCount() == 2 && box(list, "李秀兰") != null);
		assertFalse(box(list, "李秀兰").isChecked());
		box(list, "李秀兰").performClick();
		((TextView) w.getContentView().findViewById(R.id.et_waitersech)).setText("王");
		w.getContentView().findViewById(R.id.btn_sechq).performClick();
		awaitToast("没有相关家政员！");

		((TextView) w.getContentView().findViewById(R.id.et_waitersech)).setText("");
		w.getContentView().findViewById(R.id.btn_sechq).performClick();
		// An empty search reloads the first page, where the earlier tick is still shown.
		await(() -> list.getAdapter().getCount() == 11 && box(list, "周9") != null);
		assertTrue(box(list, "周9").isChecked());
		// An idle scroll at the last row loads the second page: 12 housekeepers plus the extra row
		// make 13.
		scroll(list, list.getCount() - 1);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> list.getAdapter().getCount() == 13);
		scroll(list, list.getCount() - 1);
		// A housekeeper ticked during a search shows ticked in the full list.
		assertTrue(box(list, "李秀兰").isChecked());
		box(list, "张桂芳").performClick();
		scroll(list, 0);
		assertTrue(box(list, "周9").isChecked());
		scroll(list, list.getCount() - 1);
		w.getContentView().findViewById(R.id.tv_save2).performClick();
		// Every housekeeper ticked across searches and pages ends up on the screen.
		assertEquals(Set.of("周9", "李秀兰", "张桂芳"), names(s));
	}

	@Test
	public void totalsFollowTheChosenKindAndTheLastChosenHousekeeper() {
		// hours times the hourly price of the chosen kind
		AddlinshiActivity linshi = open(AddlinshiActivity.class, "临时保洁", "001");
		((RadioGroup) linshi.findViewById(R.id.rgwo)).check(R.id.rb_jin);
		hours(linshi, 4);
		choose(linshi, "张桂芳");
		View pay = money(linshi, "13900000003");
		assertEquals("60元/小时", text(pay, R.id.tv_maishu));
		// rb_jin prices at 60 an hour. Spinner position 4 stands for 2.5 hours, so 60 × 2.5 =
		// 150.0.
		assertEquals("150.0元", text(pay, R.id.tv_cadmoney));
		// months times the last chosen housekeeper's monthly price
		AddyueActivity yue = open(AddyueActivity.class, "育婴师", "004");
		hours(yue, 3);
		choose(yue, "王丽");
		choose(yue, "刘红梅");
		pay = money(yue, null);
		assertEquals("8800元/月", text(pay, R.id.tv_maishu));
		// The last chosen housekeeper's 8800 a month times 3 months gives 26400.
		assertEquals("26400元", text(pay, R.id.tv_cadmoney));
		pay.findViewById(R.id.title_leftee).performClick();
		choose(yue, "刘红梅"); // ticked off again: the one chosen before prices the months
		assertEquals("6800元/月", text(money(yue, null), R.id.tv_maishu));
	}

	@Test
	public void discountsCouponAndHelperCardWithItsSmsCodeLowerThePayableAmount() throws Exception {
		AddlinshiActivity s = open(AddlinshiActivity.class, "临时保洁", "001");
		hours(s, 3);
		choose(s, "李秀兰");
		View pay = money(s, "13900000002"); // this customer's card does not cover 100: every choice is offered
		for (int id : new int[] {R.id.rb_zf1, R.id.rb_zf2, R.id.rb_zf3, R.id.rb_zf4, R.id.rb_zf5, R.id.rb_yh0, R.id.rb_yh1, R.id.rb_yh2}) {
			assertTrue(pay.findViewById(id).isShown());
		}
		RadioGroup discounts = pay.findViewById(R.id.rgyhfs);
		discounts.check(R.id.rb_yh2);
		assertFalse(pay.findViewById(R.id.et_bsk).isShown());
		verify(pay, "DS50", "优惠码无效"); // for 大扫除 only
		assertEquals("100.0元", text(pay, R.id.tv_yingshou));
		verify(pay, "YH20", "验证成功！");
		// The YH20 coupon takes 20 off: 100 − 20 = 80.0.
		assertEquals("80.0元", text(pay, R.id.tv_yingshou));
		discounts.check(R.id.rb_yh0);
		// Choosing no discount restores the full amount.
		assertEquals("100.0元", text(pay, R.id.tv_yingshou));

		discounts.check(R.id.rb_yh1);
		TextView send = pay.findViewById(R.id.tv_dxyanz);
		assertTrue(send.isShown());
		send.performClick();
		awaitToast("请输入帮手卡号");
		((TextView) pay.findViewById(R.id.et_bsk)).setText("88000001");
		send.performClick();
		awaitToast("发送短信成功请输入验证码！");
		assertEquals("120S 后重发", send.getText().toString());
		assertFalse(send.isEnabled());
		// After 115 of the 120 seconds the button still counts down and stays disabled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(115));
		assertTrue(send.getText().toString().endsWith("S 后重发") && !send.isEnabled());
		// Ten more seconds pass the 120, so the button is back to its first text and enabled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("获取验证码", send.getText().toString());
		assertTrue(send.isEnabled());
		String code = server.smsCode("88000001");
		// Uses a code sure to differ from the server's, so the wrong-code toast is certain.
		verify(pay, code.equals("000000") ? "111111" : "000000", "验证码错误");
		verify(pay, code, "验证成功！");
		assertEquals("100元", text(pay, R.id.tv_youmoney));
		// The card takes off the whole 100, so nothing is left to pay.
		assertEquals("0.0元", text(pay, R.id.tv_yingshou));
		JSONObject o = save(s, pay, "陈先生", "望江苑7幢202");
		assertEquals("帮手卡", o.getString("youhuiName"));
		assertEquals("0", o.getString("jsMoney"));
	}

	@Test
	public void aCustomerWhoseCardCoversTheAmountGetsTheCardOnlyChoice() {
		AddlinshiActivity linshi = open(AddlinshiActivity.class, "临时保洁", "001");
		hours(linshi, 3);
		choose(linshi, "李秀兰");
		View pay = money(linshi, "13900000001");
		for (int id : new int[] {R.id.rb_zf1, R.id.rb_zf2, R.id.rb_zf3, R.id.rb_zf5, R.id.rb_yh0, R.id.rb_yh2}) {
			assertFalse(pay.findViewById(id).isShown());
		}
		assertTrue(((RadioGroup) pay.findViewById(R.id.rgzffs)).getCheckedRadioButtonId() == R.id.rb_zf4);
		assertTrue(((RadioGroup) pay.findViewById(R.id.rgyhfs)).getCheckedRadioButtonId() == R.id.rb_yh1);
		assertTrue(pay.findViewById(R.id.et_bsk).isShown());
		assertTrue(pay.findViewById(R.id.tv_dxyanz).isShown());

		// 长期保洁 is sold on the card alone: a customer without one is refused before the popup
		AddchangqiActivity changqi = open(AddchangqiActivity.class, "长期保洁", "006");
		hours(changqi, 2);
		choose(changqi, "李秀兰");
		((TextView) changqi.findViewById(R.id.et_phone)).setText("13900000003");
		// The popup shown before the tap. The same one afterwards proves that no payment popup
		// opened.
		PopupWindow before = popup();
		changqi.findViewById(R.id.tv_okmoney).performClick();
		awaitToast("客户没有足额的帮手卡");
		assertTrue(popup() == before);
		pay = money(changqi, "13900000001");
		assertTrue(pay.findViewById(R.id.rb_zf4).isShown());
		assertFalse(pay.findViewById(R.id.rb_zf1).isShown());
		assertTrue(pay.findViewById(R.id.tv_dxyanz).isShown());
	}

	@Test
	public void emptyFieldsAreNamedOneAtATimeAndAWrongMobileIsRefused() {
		AddlinshiActivity linshi = open(AddlinshiActivity.class, "临时保洁", "001");
		choose(linshi, "李秀兰");
		((TextView) linshi.findViewById(R.id.et_phone)).setText("1390000000");
		linshi.findViewById(R.id.tv_okmoney).performClick();
		// A ten-digit mobile is refused before the payment popup opens.
		awaitToast("您输入的手机号有误！");
		View pay = money(linshi, "13900000003");
		// Saving is disabled until the payment popup is confirmed.
		assertFalse(linshi.findViewById(R.id.tv_save1).isEnabled());
		pay.findViewById(R.id.tv_save3).performClick();
		assertTrue(linshi.findViewById(R.id.tv_save1).isEnabled());
		((TextView) linshi.findViewById(R.id.et_phone)).setText("");
		// On this screen the fields are named in the order address, mobile, name. The last save
		// meets the refused mobile.
		checks(linshi, new String[] {"服务地址为空请填写！", "客户手机为空请填写！", "客户姓名为空请填写！", "您输入的手机号有误！"},
				R.id.et_add, R.id.et_phone, R.id.et_name);

		AddyueActivity yue = open(AddyueActivity.class, "保姆", "003");
		choose(yue, "王丽");
		money(yue, null).findViewById(R.id.tv_save3).performClick();
		// This screen names the name first, then the mobile, then the address.
		checks(yue, new String[] {"客户姓名为空请填写！", "客户手机为空请填写！", "服务地址为空请填写！", "您输入的手机号有误！"},
				R.id.et_name, R.id.et_phone, R.id.et_add);

		AddchangqiActivity changqi = open(AddchangqiActivity.class, "钟点保姆", "013");
		choose(changqi, "赵芳");
		money(changqi, null).findViewById(R.id.tv_save3).performClick();
		changqi.findViewById(R.id.tv_save1).performClick();
		// On the long-term screen the empty cycle is named before any customer field.
		awaitToast("服务周期为空请填写！");
		cycle(changqi, "2", R.id.checkBox14);
		checks(changqi, new String[] {"服务地址为空请填写！", "客户手机为空请填写！", "客户姓名为空请填写！", "您输入的手机号有误！"},
				R.id.et_add, R.id.et_phone, R.id.et_name);
	}

	/** Saves with the fields empty, then fills them one by one (the mobile with a wrong number): each save names the next. */
	private static void checks(Activity s, String[] toasts, int... fields) {
		// There is one more toast than there are fields, so the last save runs with every field
		// filled and checks the mobile.
		for (int i = 0; i < toasts.length; i++) {
			// Clears earlier toasts, so each wait sees only the toast from this save.
			ShadowToast.reset();
			s.findViewById(R.id.tv_save1).performClick();
			awaitToast(toasts[i]);
			if (i < fields.length) {
				((TextView) s.findViewById(fields[i])).setText(fields[i] == R.id.et_phone ? "12345678901" : "某");
			}
		}
		assertFalse(s.isFinishing());
	}

	private static <T extends Activity> T open(Class<T> screen, String name, String type) {
		signIn();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("nana", name).putExtra("nini", type).putExtra("haha", "0");
		T s = Robolectric.buildActivity(screen, i).setup().get();
		await(() -> s.findViewById(R.id.et_name).isShown()); // the prices have loaded
		return s;
	}

	private static void hours(Activity s, int position) {
		((Spinner) s.findViewById(R.id.spa)).setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void cycle(AddchangqiActivity s, String hours, int... days) {
		s.findViewById(R.id.tv_qixian).performClick();
		View c = popup().getContentView();
		for (int d : days) {
			((CheckBox) c.findViewById(d)).setChecked(true);
		}
		((TextView) c.findViewById(R.id.et_zqtime)).setText(hours);
		// bts confirms the cycle popup, which writes the days and hours into tv_qixian.
		c.findViewById(R.id.bts).performClick();
	}

	/** Opens the housekeeper picker, ticks these and confirms. */
	private static void choose(Activity s, String... names) {
		s.findViewById(R.id.tv_waiter).performClick();
		View w = popup().getContentView();
		ListView list = w.findViewById(R.id.lv_waiter);
		// Waits only for the first name's row, so all names passed must sit on the first page
		// shown.
		await(() -> box(list, names[0]) != null);
		for (String n : names) {
			// performClick toggles the box, so a name passed twice ends up unticked.
			box(list, n).performClick();
		}
		w.findViewById(R.id.tv_save2).performClick();
	}

	private static CheckBox box(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView n = list.getChildAt(i).findViewById(R.id.wi_name);
			if (n != null && n.getText().toString().equals(name)) {
				return list.getChildAt(i).findViewById(R.id.cb_xuanze);
			}
		}
		// Answers null rather than failing, so the waits above can poll until the row appears.
		return null;
	}

	private static void scroll(ListView list, int position) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Set<String> names(Activity s) {
		// An empty name field gives a set holding one empty string.
		return new HashSet<>(Arrays.asList(text(s, R.id.ayi_name).split(",")));
	}

	/** Taps 确认金额 (with this customer's mobile, if given) and answers the payment popup. */
	private static View money(Activity s, String mobile) {
		// A null mobile leaves the field as it is.
		if (mobile != null) {
			((TextView) s.findViewById(R.id.et_phone)).setText(mobile);
		}
		PopupWindow before = popup();
		s.findViewById(R.id.tv_okmoney).performClick();
		// Waits for a newer popup that also holds the discount group, so the picker or cycle popup
		// is not taken for it.
		await(() -> popup() != before && popup().getContentView().findViewById(R.id.rgyhfs) != null);
		return popup().getContentView();
	}

	private static void verify(View pay, String code, String toast) {
		((TextView) pay.findViewById(R.id.et_yhm)).setText(code);
		pay.findViewById(R.id.tv_yanzheng).performClick();
		awaitToast(toast);
	}

	/** Confirms the popup, fills the customer and saves; checks the status page of the new order and answers the order. */
	private static JSONObject save(Activity s, View pay, String name, String addr, String... mobile) throws Exception {
		pay.findViewById(R.id.tv_save3).performClick();
		((TextView) s.findViewById(R.id.et_name)).setText(name);
		((TextView) s.findViewById(R.id.et_add)).setText(addr);
		// The mobile is optional, so callers that filled it earlier pass none.
		if (mobile.length > 0) {
			((TextView) s.findViewById(R.id.et_phone)).setText(mobile[0]);
		}
		s.findViewById(R.id.tv_save1).performClick();
		assertFalse(s.findViewById(R.id.tv_save1).isEnabled()); // a second tap sends no second order
		OrdersStatusActivity status = next(s, OrdersStatusActivity.class);
		assertTrue(s.isFinishing());
		String id = status.getIntent().getStringExtra("ordersId");
		String page = shadowOf((WebView) status.findViewById(R.id.wv_web)).getLastLoadedUrl();
		// The status page loads the success URL with the new order's id and the inherited company
		// id.
		assertEquals(new RequestUrl().ORDERS_SUCCESS_URL + "?ordersId=" + id + "&companyId=" + COMPANY_ID, page);
		String html = new Gohttp().doHttpPost(page, "");
		// The page must show the order id and the pending status 待确认.
		assertTrue(html, html.contains("<span id=ordersId>" + id + "</span>") && html.contains("待确认"));
		JSONObject o = new JSONObject(new Gohttp().doHttpPost(new RequestUrl().orderinfo, new CustomeParame().markorderInfo(ADMIN_ID, id)));
		return o.getJSONObject("result").getJSONObject("orders");
	}

	private static PopupWindow popup() {
		// May be null when no popup has been shown yet.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
