/*
 * Drives the orders part of the app under Robolectric, reading and tapping screens through their
 * view ids after the base case's sign-in. A test reaches the main screen through openOrdersTab,
 * which keeps it in the field main; page and search then tap a tab or the search button and wait
 * until the first load shows before returning. Detail screens are built straight from an intent
 * with an order id, a user id and a status code, and loaded waits until the order number is
 * filled. create makes orders through the app's own request classes, so list and edit tests get
 * fresh ids above the seeded 1001–1008. drag sends slow touch streams to pull or page lists, and
 * settle with awaitWorkersEnded lets replies still under way land before a test asserts.
 */
package com.calrivio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.calrivio.teacher.activity.AddjiadianActivity;
import com.calrivio.teacher.activity.AddlinshiActivity;
import com.calrivio.teacher.activity.AddsaocuActivity;
import com.calrivio.teacher.activity.AddyueActivity;
import com.calrivio.teacher.activity.ImageActivity;
import com.calrivio.teacher.activity.MainActivity;
import com.calrivio.teacher.activity.OrderActivity;
import com.calrivio.teacher.activity.OrdersStatusActivity;
import com.calrivio.teacher.fragment.OrderFragment;
import com.calrivio.teacher.fragment.Orderconfirm;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The order jobs: the orders tab's status pages, search, detail, QR payment, added time and edit. */
public class OrderTest extends AppCase {

	/**
	 * The main screen the helpers share within one test; it stays null until openOrdersTab or a
	 * test assigns it, and JUnit makes a new instance per test, so no test inherits another's
	 * screen.
	 */
	private MainActivity main;

	@Before
	public void signedIn() {
		// Every test assumes this sign-in has happened; no helper signs in by itself.
		signIn();
	}

	@Test
	public void statusPageListsTheChosenTypeAndOpensTheTappedOrder() {
		// page has already waited for the type labels and the first rows, so these texts are
		// filled when read.
		View page = page(R.id.rb_confirmed);
		assertEquals("临时保洁", text(page, R.id.rb_1));
		assertEquals("大扫除", text(page, R.id.rb_7));
		assertEquals("老人陪护", text(page, R.id.rb_16));
		ListView list = page.findViewById(R.id.lv_order);
		// Position 1 because position 0 of the adapter is the pull header (ids also starts after
		// getHeaderViewsCount), so this is the first order.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("临时保洁 1008 2024-06-08 15:00:00 新城花园9幢1101", text(row, R.id.tv_type) + " " + text(row, R.id.tv_danhao)
				+ " " + text(row, R.id.tv_time) + " " + text(row, R.id.tv_add));

		// Item 1 is the same first order row, past the header.
		shadowOf(list).performItemClick(1);
		OrderActivity detail = loaded(next(main, OrderActivity.class));
		assertEquals("1008", text(detail, R.id.tv_orderdan));
		// The detail gets the status code of the page it came from, "00" for the rb_confirmed
		// page.
		assertEquals("00", detail.getIntent().getStringExtra("ztzt"));
	}

	@Test
	public void aPageLeftBeforeItsTypesFailToLoadIsLeftAlone() throws Exception {
		// The fragment below starts its load while no server answers; the server comes up only
		// after that request is sent.
		pointAtNoServer();
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// commitNow attaches the fragment at once, so its load is under way before the host is
		// taken down.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Orderconfirm()).commitNow();
		startServer();
		// The host is destroyed before any reply can reach the page, and once the workers end no
		// toast may have been shown.
		host.pause().stop().destroy();
		awaitWorkersEnded();
		await(() -> true);
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void searchShowsTheMatchingOrdersAndOpensTheTappedOne() {
		ListView list = search("王女士");
		// Both orders of this customer come back, newest id first.
		assertEquals("1004,1001", ids(list));
		shadowOf(list).performItemClick(1);
		assertEquals("1004", text(loaded(next(main, OrderActivity.class)), R.id.tv_orderdan));
	}

	@Test
	public void detailShowsTheOrdersFieldsAndItsPaymentPlan() {
		OrderActivity detail = detail("1007", "99");
		// One joined string checks twelve fields at once; the amounts read 720 in all, 700 due and
		// 20 off, and 720 − 20 = 700.
		assertEquals("新居开荒 2024-04-20 08:30:00 720 700 20 优惠码 已支付 微信支付 李女士 13900000003 滨江一号15楼 张桂芳",
				String.join(" ", text(detail, R.id.tv_orderleizi), text(detail, R.id.tv_setime), text(detail, R.id.tv_ordermoney),
						text(detail, R.id.tv_yingshouje), text(detail, R.id.tv_youhuije), text(detail, R.id.tv_youhuifs),
						text(detail, R.id.tv_paytype), text(detail, R.id.tv_payfs), text(detail, R.id.tv_name),
						text(detail, R.id.tv_phone), text(detail, R.id.tv_add), text(detail, R.id.tv_jzyname)));
		View plan = planRow(detail);
		assertEquals("2024-04-20 服务费700元 已支付", text(plan, R.id.tv_riqi) + " " + text(plan, R.id.tv_money) + " " + text(plan, R.id.btn_pqy));
		assertFalse(plan.findViewById(R.id.btn_pqy).isEnabled());
		// This order offers no added-time link.
		assertEquals(View.GONE, detail.findViewById(R.id.tv_addtime).getVisibility());
	}

	@Test
	public void wechatPayShowsTheServersQrCodeWithTheAmountAndLeavesThePlanUnpaid() {
		OrderActivity detail = detail("1002", "01");
		View pay = planRow(detail).findViewById(R.id.btn_pqy);
		assertEquals("微信支付", ((TextView) pay).getText().toString());
		assertTrue(pay.isEnabled());
		pay.performClick();
		ImageActivity qr = next(detail, ImageActivity.class);
		// The QR path is passed on as the payxing extra, and the amount screen shows the plan's
		// 399.
		assertEquals("/qr/1002-2.png", qr.getIntent().getStringExtra("payxing"));
		assertEquals("399元", text(qr, R.id.pricecc));
		ImageView image = qr.findViewById(R.id.imag_id);
		// Waits until the image view holds a decoded bitmap, which shows the image was fetched and
		// decoded.
		await(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);

		// A newly opened detail still offers 微信支付, so showing the code does not mark the plan
		// paid.
		assertEquals("微信支付", text(planRow(detail("1002", "01")), R.id.btn_pqy));
	}

	@Test
	public void addedTimeIsSentAndTheDetailReloadsOrTheRefusalIsShown() {
		OrderActivity detail = detail("1004", "02");
		View link = detail.findViewById(R.id.tv_addtime);
		assertEquals(View.VISIBLE, link.getVisibility());
		link.performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Confirming with the hours field empty gets the failure toast and leaves the popup up for
		// the next try.
		popup.findViewById(R.id.btshi).performClick();
		awaitToast("加时失败!");

		((EditText) popup.findViewById(R.id.et_addtime)).setText("2");
		popup.findViewById(R.id.btshi).performClick();
		awaitToast("加时成功!");
		// After success the detail reloads by itself; the amount 250 comes from that reload, not
		// from the popup.
		await(() -> text(detail, R.id.tv_ordermoney).equals("250"));
		assertEquals("服务费250元", text(planRow(detail), R.id.tv_money));
		// A successful add closes the popup.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// The reload's workers finish here, so none outlive the test.
		awaitWorkersEnded();
	}

	@Test
	public void addedTimeThatGetsNoReplyShowsTheFailure() throws Throwable {
		OrderActivity detail = detail("1004", "02");
		// The popup is filled and sent inside whileServerDown, so the request gets no reply.
		whileServerDown(() -> {
			detail.findViewById(R.id.tv_addtime).performClick();
			View popup = latestPopup();
			((EditText) popup.findViewById(R.id.et_addtime)).setText("2");
			popup.findViewById(R.id.btshi).performClick();
			awaitToast("抱歉服务异常请稍后重试！");
		});
		// Unlike a successful add, one that fails leaves the popup showing.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void editOpensTheAddScreenFilledFromTheOrderAndSavingChangesThatOrder() throws Exception {
		// A new order of type "001" with 2.5 hours and pay type "6"; create sends no housekeeper
		// for "001".
		String id = create("001", "3", "2.5", "6", "赵六");
		OrderActivity detail = detail(id, "00");
		detail.findViewById(R.id.tv_gai).performClick();
		AddlinshiActivity add = next(detail, AddlinshiActivity.class);
		assertEquals("赵六 13900000009 河西路1号 2024-07-01 09:00:00", String.join(" ", text(add, R.id.et_name),
				text(add, R.id.et_phone), text(add, R.id.et_add), text(add, R.id.tv_setime)));
		// The hours spinner comes back set to the order's 2.5.
		assertEquals("2.5", ((Spinner) add.findViewById(R.id.spa)).getSelectedItem());
		assertTrue(((RadioButton) add.findViewById(R.id.rb_jin)).isChecked());

		add.findViewById(R.id.tv_waiter).performClick();
		View waiters = latestPopup();
		ListView nannies = waiters.findViewById(R.id.lv_waiter);
		// The housekeeper list loads asynchronously; row 1 is ticked only once more than one row
		// is there.
		await(() -> nannies.getAdapter() != null && nannies.getAdapter().getCount() > 1);
		((CheckBox) nannies.getAdapter().getView(1, null, nannies).findViewById(R.id.cb_xuanze)).setChecked(true);
		waiters.findViewById(R.id.tv_save2).performClick();
		add.findViewById(R.id.tv_okmoney).performClick();
		await(() -> latestPopup().findViewById(R.id.tv_save3) != null);
		// The popup shows 150.0元 while the saved detail shows 150.
		assertEquals("150.0元", text(latestPopup(), R.id.tv_cadmoney));
		latestPopup().findViewById(R.id.tv_save3).performClick();
		add.findViewById(R.id.tv_save1).performClick();
		// Saving opens the status screen for the same id, so the edit changed this order instead
		// of adding one.
		assertEquals(id, next(add, OrdersStatusActivity.class).getIntent().getStringExtra("ordersId"));

		OrderActivity changed = detail(id, "00");
		assertEquals("150 刷卡支付 赵芳", String.join(" ", text(changed, R.id.tv_ordermoney), text(changed, R.id.tv_payfs),
				text(changed, R.id.tv_jzyname)));
		// The newest order at the server is still this one, so no second order was created.
		assertEquals(id, newestOrderId());
	}

	@Test
	public void editKeepsTheAreaBandThePayTypeAndAnUntickedHousekeeperOff() throws Exception {
		String id = create("008", "3", "1", "6", "赵六");
		AddsaocuActivity saocu = next(edit(detail(id, "00")), AddsaocuActivity.class);
		assertTrue(((RadioButton) saocu.findViewById(R.id.rb_cu)).isChecked());
		saocu.findViewById(R.id.tv_waiter).performClick();
		View waiters = latestPopup();
		ListView nannies = waiters.findViewById(R.id.lv_waiter);
		// Three children are the header plus two housekeepers; box skips the header.
		await(() -> nannies.getChildCount() == 3);
		box(nannies, "李秀兰").performClick(); // the order's housekeeper, ticked: untick it
		box(nannies, "张桂芳").performClick();
		for (String name : new String[] {"张", ""}) { // search, then show both again
			((EditText) waiters.findViewById(R.id.et_waitersech)).setText(name);
			waiters.findViewById(R.id.btn_sechq).performClick();
			// With "张" only one housekeeper matches (header plus one row); the empty search brings
			// both back.
			await(() -> nannies.getChildCount() == (name.isEmpty() ? 3 : 2));
		}
		// The untick made before searching survives the filtering and the reset list.
		assertFalse(box(nannies, "李秀兰").isChecked());
		waiters.findViewById(R.id.tv_save2).performClick();
		View money = confirm(saocu);
		// The area band set from the order gives 499元.
		assertEquals("150-199㎡ 499元", text(money, R.id.tv_mianzhi) + " " + text(money, R.id.tv_cadmoney));
		// The order was made with pay type "6", and rb_zf3 stays checked; the saved detail shows
		// it as 刷卡支付.
		assertEquals(R.id.rb_zf3, ((RadioGroup) money.findViewById(R.id.rgzffs)).getCheckedRadioButtonId());
		assertEquals("499 刷卡支付 张桂芳", saved(saocu, money, id));

		// a count tapped on the appliance screen keeps the order's pay type
		String jd = create("010", "1", "1", "4", "赵六");
		AddjiadianActivity jiadian = next(edit(detail(jd, "00")), AddjiadianActivity.class);
		GridView grid = jiadian.findViewById(R.id.gv_jiadian);
		// Four grid cells must be laid out before the first one's add button is tapped.
		await(() -> grid.getChildCount() == 4);
		grid.getChildAt(0).findViewById(R.id.btn_jdjia).performClick();
		jiadian.findViewById(R.id.tv_waiter).performClick();
		ListView list = latestPopup().findViewById(R.id.lv_waiter);
		// Two children: the header and the one housekeeper shown.
		await(() -> list.getChildCount() == 2);
		box(list, "陈建国").performClick();
		latestPopup().findViewById(R.id.tv_save2).performClick();
		money = confirm(jiadian);
		// Pay type "4" comes back as rb_zf2, which the saved detail shows as 现金支付.
		assertEquals(R.id.rb_zf2, ((RadioGroup) money.findViewById(R.id.rgzffs)).getCheckedRadioButtonId());
		assertEquals("80 现金支付 陈建国", saved(jiadian, money, jd));
	}

	/**
	 * Searches only rows laid out as children, from the first child past the header, so a
	 * scrolled-off or missing name throws AssertionError carrying the name.
	 */
	private static CheckBox box(ListView list, String name) {
		for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), R.id.wi_name).equals(name)) {
				return list.getChildAt(i).findViewById(R.id.cb_xuanze);
			}
		}
		throw new AssertionError(name);
	}

	/** Taps 确认金额 and answers the amount popup, which opens after the card check. */
	private static View confirm(Activity add) {
		add.findViewById(R.id.tv_okmoney).performClick();
		// Until the card check answers, the latest popup is still the housekeeper popup, which has
		// no tv_save3, so the wait ends only when the amount popup replaces it.
		await(() -> latestPopup().findViewById(R.id.tv_save3) != null);
		return latestPopup();
	}

	/** Confirms the amount and saves the order; answers its amount, pay type and housekeepers as the detail now shows them. */
	private String saved(Activity add, View money, String id) {
		money.findViewById(R.id.tv_save3).performClick();
		add.findViewById(R.id.tv_save1).performClick();
		// The status screen must carry the same id, showing an existing order was saved.
		assertEquals(id, next(add, OrdersStatusActivity.class).getIntent().getStringExtra("ordersId"));
		// Reopening with status "00" reads the order again from the server, not from the edit
		// screen.
		OrderActivity changed = detail(id, "00");
		return String.join(" ", text(changed, R.id.tv_ordermoney), text(changed, R.id.tv_payfs), text(changed, R.id.tv_jzyname));
	}

	// ---- the rules the jobs rest on

	@Test
	public void eachStatusPageShowsItsStatusOfTheTypeTapped() {
		// The local is named confirm but holds the rb_confirmed page; the next page's local,
		// confirmed, holds rb_tobepay.
		View confirm = page(R.id.rb_confirmed);
		assertEquals("1008", ids(confirm));
		tapType(confirm, R.id.rb_9, "1005");
		// coming back to the orders tab shows the page as it was left
		main.findViewById(R.id.rb_menber).performClick();
		main.findViewById(R.id.rb_order).performClick();
		assertEquals("1005", ids(page(R.id.rb_confirmed)));

		View confirmed = page(R.id.rb_tobepay);
		// ids gives "" when the hint shows, so this page starts with no orders.
		assertEquals("", ids(confirmed));
		tapType(confirmed, R.id.rb_7, "1002");
		assertEquals("1004", ids(page(R.id.rb_noservice)));
		View done = page(R.id.rb_noping);
		assertEquals("1001", ids(done));
		tapType(done, R.id.rb_8, "1007");
		View all = page(R.id.rb_succse);
		// The rb_succse page lists 1008, 1004 and 1001 before a type is tapped.
		assertEquals("1008,1004,1001", ids(all));
		tapType(all, R.id.rb_6, "1006");
	}

	@Test
	public void aTypeTappedAwayFromAndBackToShowsOnlyItsOwnOrders() throws Exception {
		// Each pair is a status tab and the type tapped twice on it; ids holds what that type
		// alone shows on that tab.
		int[][] pages = {{R.id.rb_tobepay, R.id.rb_7}, {R.id.rb_noservice, R.id.rb_6}, {R.id.rb_noping, R.id.rb_8},
				{R.id.rb_succse, R.id.rb_6}};
		String[] ids = {"1002", "1006", "1007", "1006"};
		// The first page is loaded before the loop, so each pass switches away from an already
		// loaded page.
		page(R.id.rb_confirmed);
		for (int i = 0; i < pages.length; i++) {
			View page = page(pages[i][0]);
			// three taps before any reply is in: the replies of the first two must not count
			page.findViewById(pages[i][1]).performClick();
			page.findViewById(R.id.rb_1).performClick();
			page.findViewById(pages[i][1]).performClick();
			awaitWorkersEnded();
			settle();
			// All three replies are in by now; only the last tap's orders may show, e.g.
			// rb_tobepay with rb_7 gives 1002 even though rb_1's reply also came back.
			assertEquals(ids[i], ids(page));
		}
	}

	@Test
	public void theListPagesAfterTheLastIdShownAndPullingReloadsTheFirstPage() throws Exception {
		// Eleven new orders take ids 1009–1019 on this page next to the seeded 1008.
		for (int i = 0; i < 11; i++) {
			create("001", "2", "1", "1", "客户" + i);
		}
		View page = page(R.id.rb_confirmed);
		ListView list = page.findViewById(R.id.lv_order);
		// A page holds ten rows, newest first: 1019 down to 1010.
		assertEquals("1019,1018,1017,1016,1015,1014,1013,1012,1011,1010", ids(list));
		create("001", "2", "1", "1", "客户11");
		pull(list);
		// The pull reloads the first page, so new 1020 leads and 1010 drops off the first ten.
		await(() -> ids(list).equals("1020,1019,1018,1017,1016,1015,1014,1013,1012,1011"));
		scrollToEnd(list);
		// The next page asks after the last id shown, 1011, and appends 1010, 1009 and 1008.
		await(() -> ids(list).endsWith(",1012,1011,1010,1009,1008"));
		// an empty later page keeps the orders shown
		scrollToEnd(list);
		settle();
		// The second scroll gets an empty page, and the orders stay with the hint hidden.
		assertEquals(View.GONE, page.findViewById(R.id.layout_tishi).getVisibility());
	}

	@Test
	public void pullingAListThatFitsTheScreenReloadsItOnce() throws Exception {
		ListView list = page(R.id.rb_confirmed).findViewById(R.id.lv_order);
		String id = create("001", "2", "1", "1", "客户");
		pull(list);
		await(() -> ids(list).startsWith(id));
		settle();
		// The new order and 1008 each show once, so one pull loaded the list only once.
		assertEquals(id + ",1008", ids(list));
	}

	@Test
	public void theTypeChosenBeforeLeavingAPageLoadsAgainWhenTappedAfterComingBack() {
		View confirm = page(R.id.rb_confirmed);
		tapType(confirm, R.id.rb_9, "1005");
		page(R.id.rb_tobepay);
		page(R.id.rb_confirmed);
		// Coming back shows 1008 again, and tapping rb_9, chosen before leaving, must still load
		// 1005.
		await(() -> ids(confirm).equals("1008"));
		tapType(confirm, R.id.rb_9, "1005");
	}

	@Test
	public void comingBackToAPageLeftOnAnEmptyTypeShowsTheOrdersWithoutTheHint() {
		View confirm = page(R.id.rb_confirmed);
		confirm.findViewById(R.id.rb_2).performClick();
		// rb_2 has no orders, so the hint shows.
		await(() -> confirm.findViewById(R.id.layout_tishi).getVisibility() == View.VISIBLE);
		page(R.id.rb_tobepay);
		page(R.id.rb_confirmed);
		await(() -> ids((ListView) confirm.findViewById(R.id.lv_order)).equals("1008"));
		assertEquals(View.GONE, confirm.findViewById(R.id.layout_tishi).getVisibility());
	}

	@Test
	public void aTypeWithoutOrdersShowsTheHintWhoseRefreshReloads() throws Exception {
		View page = page(R.id.rb_confirmed);
		page.findViewById(R.id.rb_2).performClick();
		await(() -> page.findViewById(R.id.layout_tishi).getVisibility() == View.VISIBLE);

		String id = create("002", "1", "1", "1", "家宴客户");
		page.findViewById(R.id.tv_shuaxin3).performClick();
		// The hint's refresh reloads the same type and finds the order just made.
		await(() -> ids(page).equals(id));
		assertEquals(View.GONE, page.findViewById(R.id.layout_tishi).getVisibility());
	}

	@Test
	public void whileTheServerIsDownAPullEndsAndPagesLeftWithARequestUnderWayStayQuiet() throws Throwable {
		// Built here instead of in openOrdersTab so the test holds the controller and can destroy
		// the screen; main is set so page and search use it.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		main = screen.get();
		((RadioGroup) main.findViewById(R.id.rg_bottom_navigation)).check(R.id.rb_order);
		int[] tabs = {R.id.rb_confirmed, R.id.rb_tobepay, R.id.rb_noservice, R.id.rb_noping, R.id.rb_succse};
		// Every status page is loaded first, so each has a list to pull later.
		for (int tab : tabs) {
			page(tab);
		}
		tapType(page(R.id.rb_tobepay), R.id.rb_7, "1002");
		ListView found = search("王女士");
		awaitWorkersEnded();
		whileServerDown(() -> {
			pullFails(found);
			for (int tab : tabs) {
				pullFails(page(tab).findViewById(R.id.lv_order));
			}
			// each page shown sends its request, and so does a search; the screen is left before the replies
			for (int tab : tabs) {
				main.findViewById(tab).performClick();
			}
			main.findViewById(R.id.btn_sech).performClick();
			// The screen is destroyed while each page's request and the search's are unanswered;
			// settle then lets those late failures arrive with nothing left to show them.
			screen.pause().stop().destroy();
			awaitWorkersEnded();
			settle();
		});
	}

	/** Pulls the list while its request fails: the toast shows and the pull's header goes back. */
	private static void pullFails(ListView list) throws InterruptedException {
		// Child 0 of the list is the pull header, whose first child is its label.
		pull(list);
		awaitWorkersEnded();
		settle();
		// The failure toast must show, and the header label returns to 下拉刷新.
		assertEquals("抱歉服务异常请稍后重试！", ShadowToast.getTextOfLatestToast());
		assertEquals("下拉刷新", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
	}

	@Test
	public void searchPagesAfterTheLastIdAndTellsWhenNothingMoreMatches() throws Exception {
		// A name with no match shows tv_wu right away.
		assertEquals(View.VISIBLE, search("无此人").getRootView().findViewById(R.id.tv_wu).getVisibility());
		// Twelve orders for 赵六 take ids 1009–1020.
		for (int i = 0; i < 12; i++) {
			create("001", "2", "1", "1", "赵六");
		}
		ListView list = search("赵六");
		assertEquals("1020,1019,1018,1017,1016,1015,1014,1013,1012,1011", ids(list));
		scrollToEnd(list);
		// Ten rows first, then the page after 1011 brings 1010 and 1009.
		await(() -> ids(list).endsWith("1011,1010,1009"));
		scrollToEnd(list);
		// A third request finds nothing more and shows 已经是最后一条订单 in tv_wu.
		await(() -> text(latestPopup(), R.id.tv_wu).equals("已经是最后一条订单"));
	}

	@Test
	public void aSearchMadeWhileAnEarlierOneIsUnderWayShowsOnlyItsOwnOrders() throws Exception {
		openOrdersTab();
		// the first search's reply comes after the second search was made
		((EditText) main.findViewById(R.id.et_sech)).setText("王女士");
		main.findViewById(R.id.btn_sech).performClick();
		// search dismisses the first search's popup and sends the second while the first reply is
		// still on its way.
		ListView list = search("周先生");
		awaitWorkersEnded();
		settle();
		// Only 周先生's two orders may show, though 王女士's reply also came back.
		assertEquals("1008,1005", ids(list));
	}

	@Test
	public void editIsRefusedForOtherStatusesAndForTypesWithoutAScreen() throws Exception {
		// Status "02" refuses edit with a toast.
		edit(detail("1004", "02"));
		awaitToast("此状态下的订单不可修改！");
		// The toast is cleared so the next wait sees a new toast, not this one.
		ShadowToast.reset();
		shadowOf(search("周先生")).performItemClick(1);
		edit(loaded(next(main, OrderActivity.class)));
		awaitToast("此状态下的订单不可修改！");
		// Types "011" and "002" have no edit screen, and that toast is shown.
		edit(detail(create("011", "1", "1", "1", "维修客户"), "00"));
		awaitToast("努力开发ing！");
		ShadowToast.reset();
		edit(detail(create("002", "1", "1", "1", "家宴客户"), "00"));
		awaitToast("努力开发ing！");

		AddyueActivity yue = next(edit(detail("1003", "00")), AddyueActivity.class);
		assertEquals("李女士", text(yue, R.id.et_name));
		assertTrue(((RadioButton) yue.findViewById(R.id.rb_jin)).isChecked());
		// Status "01" is editable, and the saocu screen is filled with the order's note.
		AddsaocuActivity saocu = next(edit(detail("1002", "01")), AddsaocuActivity.class);
		assertEquals("两室一厅", text(saocu, R.id.et_beizhu));
	}

	// ---- helpers

	/** Taps a tab of the orders tab's status bar; answers the page shown once its first load is in. */
	private View page(int tab) {
		// The tap only swaps the visible page; the page is found below as the one fragment inside
		// OrderFragment whose user-visible hint is set.
		openOrdersTab();
		main.findViewById(tab).performClick();
		View page = null;
		for (Fragment screen : main.getSupportFragmentManager().getFragments()) {
			// For screens other than OrderFragment an empty list is scanned, so only its child
			// pages count.
			for (Fragment f : screen instanceof OrderFragment ? screen.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
				page = f.getUserVisibleHint() ? f.getView() : page;
			}
		}
		// A final copy for the lambda below.
		View shown = page;
		ListView list = shown.findViewById(R.id.lv_order);
		// Ready means the last type label is filled and either the list has a row past its header
		// or the hint shows.
		await(() -> !text(shown, R.id.rb_16).isEmpty() && (list.getCount() > 1
				|| shown.findViewById(R.id.layout_tishi).getVisibility() == View.VISIBLE));
		return shown;
	}

	private void openOrdersTab() {
		// The main screen is built once per test and later calls reuse it.
		if (main == null) {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			((RadioGroup) main.findViewById(R.id.rg_bottom_navigation)).check(R.id.rb_order);
		}
	}

	private static void tapType(View page, int type, String ids) {
		page.findViewById(type).performClick();
		await(() -> ids(page).equals(ids));
	}

	/** Searches the name; answers the popup's list once the first reply is in. */
	private ListView search(String name) {
		openOrdersTab();
		// A popup left from an earlier search is dismissed before the new one opens.
		PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (shown != null) {
			shown.dismiss();
		}
		((EditText) main.findViewById(R.id.et_sech)).setText(name);
		main.findViewById(R.id.btn_sech).performClick();
		View popup = latestPopup();
		ListView list = popup.findViewById(R.id.lv_os);
		// More than one row means a row past the header; tv_wu shows when nothing matches.
		await(() -> list.getCount() > 1 || popup.findViewById(R.id.tv_wu).getVisibility() == View.VISIBLE);
		return list;
	}

	private OrderActivity detail(String id, String ztzt) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderid", id)
				.putExtra("userId", ADMIN_ID).putExtra("ztzt", ztzt);
		return loaded(Robolectric.buildActivity(OrderActivity.class, intent).setup().get());
	}

	private static OrderActivity loaded(OrderActivity detail) {
		await(() -> !text(detail, R.id.tv_orderdan).isEmpty());
		return detail;
	}

	private static OrderActivity edit(OrderActivity detail) {
		detail.findViewById(R.id.tv_gai).performClick();
		return detail;
	}

	private static View planRow(OrderActivity detail) {
		ListView plans = detail.findViewById(R.id.lv_service);
		// The plan list has no header, so position 0 is its first plan.
		return plans.getAdapter().getView(0, null, plans);
	}

	private static View latestPopup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}

	/** The order ids the list shows, in order. */
	private static String ids(ListView list) {
		StringBuilder ids = new StringBuilder();
		// Bounded by both counts, and 0 while no adapter is set, so an unbound list gives "".
		int rows = Math.min(list.getCount(), list.getAdapter() == null ? 0 : list.getAdapter().getCount());
		// Starts after the header, so the pull header is never read as an order.
		for (int i = list.getHeaderViewsCount(); i < rows; i++) {
			ids.append(ids.length() > 0 ? "," : "").append(text(list.getAdapter().getView(i, null, list), R.id.tv_danhao));
		}
		return ids.toString();
	}

	private static String ids(View page) {
		// A page showing the hint reads as "" whatever the list still holds.
		return page.findViewById(R.id.layout_tishi).getVisibility() == View.VISIBLE ? "" : ids((ListView) page.findViewById(R.id.lv_order));
	}

	/** Drags the list up until its last row shows and lets go there, as a user scrolls to the end. */
	private static void scrollToEnd(ListView list) {
		// Do-while, so even a list already showing its last row gets one drag up, which is what
		// asks for the next page.
		do {
			drag(list, 200, 0);
		} while (list.getLastVisiblePosition() < list.getCount() - 1);
	}

	/** Pulls the list down from its top and lets go. */
	private static void pull(ListView list) {
		// A 400-pixel drag down from the top, enough to pass the refresh point.
		drag(list, 0, 400);
	}

	/** A slow drag (no fling) from one height to another. */
	private static void drag(ListView list, int from, int to) {
		// from and to must differ by a multiple of 20, as 200 and 400 do, or the loop never hits
		// to.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		for (int y = from, step = from < to ? 20 : -20; y != to; y += step) {
			// Moves one second apart keep the speed low, so the list scrolls under the finger and
			// does not fling.
			t += 1000;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y + step, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, to, 0));
		await(() -> true);
	}

	/** Lets the replies of any request still under way arrive. */
	private static void settle() throws InterruptedException {
		// Half a second lets background requests finish before the posted replies run.
		Thread.sleep(500);
		await(() -> true);
	}

	/** Creates an order at the server with the app's own request; answers its id. */
	private static String create(String type, String sub, String hours, String payType, String customer) throws Exception {
		// The housekeeper sent depends on type: none for "001", "5" for "011", otherwise "1".
		String nanny = type.equals("001") ? "" : type.equals("011") ? "5" : "1";
		JSONObject reply = new JSONObject(new Gohttp().doHttpPost(new RequestUrl().ordercreate, new CustomeParame().markxinorder(ADMIN_ID,
				type, sub, "河西路1号", "2024-07-01 09:00:00", hours, "13900000009", "", payType, "0", "", COMPANY_ID, "0", "0", "",
				nanny, "", "", customer, "")));
		// The reply must carry code 10000; the whole reply is the failure message.
		assertEquals(reply.toString(), 10000, reply.getInt("code"));
		// desc holds the new order's id, which tests compare with list rows.
		return reply.getString("desc");
	}

	private static String newestOrderId() throws Exception {
		// A search with all and all lists every order; its first result is the newest.
		JSONObject reply = new JSONObject(new Gohttp().doHttpPost(new RequestUrl().ordersearch,
				new CustomeParame().markorderseach(ADMIN_ID, "all", "all", COMPANY_ID, "0", "")));
		return reply.getJSONArray("result").getJSONObject(0).getString("id");
	}
}
