/*
 * Runs the main screen's message, member and store tabs under Robolectric, together with the
 * add-housekeeper web page, the helper-card sale, the profit, report and commission screens, and
 * log-out. Most tests start from a signed-in main screen, switch tabs through the bottom radio
 * group, and then read list rows, popups, web view addresses and toasts. Some post straight to the
 * server with HttpURLConnection or Gohttp, either to add data behind a screen's back or to check
 * server state a screen should have changed. The private steps at the end hold the view handling.
 * whileServerDown, pointAtNoServer and startServer from AppCase drive the failure paths.
 */
package com.calrivio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.calrivio.teacher.activity.AddcadActivity;
import com.calrivio.teacher.activity.CompanyStoreActivity;
import com.calrivio.teacher.activity.LoginActivity;
import com.calrivio.teacher.activity.MainActivity;
import com.calrivio.teacher.activity.SplashActivity;
import com.calrivio.teacher.activity.WebPageActivity;
import com.calrivio.teacher.activity.addayiActivity;
import com.calrivio.teacher.activity.lirunActivity;
import com.calrivio.teacher.activity.tichengActivity;
import com.calrivio.teacher.http.CustomeParame;
import com.calrivio.teacher.http.Gohttp;
import com.calrivio.teacher.http.RequestUrl;
import com.calrivio.teacher.modle.Ayi;
import com.calrivio.teacher.utils.jsonresult;
import com.calrivio.teacher.view.RefreshListView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The messages, members and store tabs, adding a housekeeper, the store's screens and log-out. */
public class StoreTest extends AppCase {

	/**
	 * Holds the same addresses the screens post to, so direct requests in these tests reach the
	 * endpoints the app uses.
	 */
	private final RequestUrl url = new RequestUrl();

	/**
	 * The list shows three reminders. Row 0 is unread and row 2 is read, and each shows its own
	 * drawable, compared by resource id.
	 */
	@Test
	public void messagesTabShowsTheRemindersWithTheirReadIcons() {
		ListView list = main().findViewById(R.id.lv_news);
		await(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		View unread = list.getAdapter().getView(0, null, list), read = list.getAdapter().getView(2, null, list);
		assertEquals("新订单待确认", text(unread, R.id.tv_newstitle));
		assertEquals("订单1003（月嫂）等待确认", text(unread, R.id.tv_newscontent));
		assertEquals("2024-06-01 08:05", text(unread, R.id.tv_newsdate));
		assertEquals(R.drawable.a_bm, icon(unread, R.id.iv_read));
		assertEquals(R.drawable.a_lsbj, icon(read, R.id.iv_read));
	}

	/**
	 * The store starts with six housekeepers, so five more make eleven, one past a first page of
	 * ten. The newest comes first, and scrolling to the end adds the eleventh row.
	 */
	@Test
	public void membersTabPagesTheHousekeepers() throws Exception {
		for (int i = 7; i <= 11; i++) {
			addOnThePage("家政员" + i);
		}
		RefreshListView list = members(main());
		await(() -> rows(list) == 10);
		assertEquals("家政员11", name(list, 0));
		assertEquals("张桂芳", name(list, 9));
		scrollToEnd(list);
		await(() -> rows(list) == 11);
		assertEquals("李秀兰", name(list, 10));
		assertEquals("13700000001", text(row(list, 10), R.id.wi_phone));
		assertEquals("45岁", text(row(list, 10), R.id.wi_age));
		// pulling down starts again from the first page, replacing the rows
		pull(list);
		await(() -> rows(list) == 10);
		assertEquals("家政员11", name(list, 0));
	}

	/**
	 * After the tab is left and reopened, the members list must show seven rows, with the
	 * housekeeper added meanwhile on top.
	 */
	@Test
	public void theMembersTabMadeAgainStartsFromTheFirstPage() throws Exception {
		MainActivity main = main();
		RefreshListView list = members(main);
		await(() -> rows(list) == 6);
		addOnThePage("孙梅");
		tab(main, R.id.rb_app);
		tab(main, R.id.rb_news);
		RefreshListView again = members(main);
		await(() -> rows(again) == 7);
		assertEquals("孙梅", name(again, 0));
	}

	/**
	 * The add screen loads the server's add page for this store into a web view. Posting that
	 * page's form adds a housekeeper of types 001 and 006. That housekeeper then leads the members
	 * list and is offered for order type 001 but not 003.
	 */
	@Test
	public void aHousekeeperAddedOnTheAddPageShowsInMembersAndPickers() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.btn_jia).performClick();
		popup().getContentView().findViewById(R.id.add_ayi).performClick();
		addayiActivity add = next(main, addayiActivity.class);
		assertEquals("添加阿姨", text(add, R.id.tv_title));
		String page = shadowOf((WebView) add.findViewById(R.id.wv_web)).getLastLoadedUrl();
		assertEquals(url.addAyiUrl + "?companyId=" + COMPANY_ID, page);
		assertTrue(http(page, null).contains("<form method=post action=\"BaomuInfoAction!baomuInfos.do?companyId=2001\">"));
		assertTrue(addOnThePage("孙梅").contains("已添加家政员 孙梅"));

		RefreshListView list = members(main);
		await(() -> rows(list) == 7);
		assertEquals("孙梅", name(list, 0));
		assertEquals("浙江", text(row(list, 0), R.id.wi_huji));
		assertTrue(picker("001").contains("孙梅"));
		assertFalse(picker("003").contains("孙梅"));
	}

	/**
	 * The head fills from the server: first the store name, then each count under its label on a
	 * second line.
	 */
	@Test
	public void storeTabHeadShowsTheStoreAndItsCounts() {
		MainActivity main = main();
		tab(main, R.id.rb_app);
		await(() -> text(main, R.id.tv_dianming).equals(COMPANY_NAME));
		assertEquals("订单\n8", text(main, R.id.tv_dingdan));
		assertEquals("家政员\n6", text(main, R.id.tv_jiazheng));
		assertEquals("客户\n4", text(main, R.id.tv_kehu));
	}

	/**
	 * The screen is destroyed while its store-tab request runs against a downed server, and the
	 * late failure must throw nothing into the closure.
	 */
	@Test
	public void theStoreTabLeftBeforeItsFiguresFailToLoadStaysQuiet() throws Throwable {
		signIn();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		awaitWorkersEnded();
		whileServerDown(() -> {
			((RadioGroup) screen.get().findViewById(R.id.rg_bottom_navigation)).check(R.id.rb_app);
			screen.pause().stop().destroy();
			awaitWorkersEnded();
			await(() -> true);
		});
	}

	/**
	 * Tile 0 opens the card sale. Before the sale the server answers 10007 for paying 500 by card,
	 * and after it 10000. Face index 3 costs 1999 less a 250 discount, so 1999 - 250 = 1749 is
	 * due. Choosing the second payment type and saving then finishes the screen.
	 */
	@Test
	public void helperCardSaleLetsTheCustomerPayByCardOnly() {
		MainActivity main = main();
		tab(main, R.id.rb_app);
		tile(main, 0);
		AddcadActivity card = next(main, AddcadActivity.class);
		assertEquals(10007, cardCheck("13900000003", "500"));
		face(card, 3);
		card.findViewById(R.id.tv_okmoney).performClick();
		View pay = popup().getContentView();
		assertEquals("1999元", text(pay, R.id.tv_mianzhi));
		assertEquals("250元", text(pay, R.id.tv_youmoney));
		assertEquals("1749元", text(pay, R.id.tv_yingshou));
		((RadioGroup) pay.findViewById(R.id.rgzffs)).check(R.id.rb_zf2);
		pay.findViewById(R.id.tv_save3).performClick();
		fill(card, "13900000003", "李女士");
		card.findViewById(R.id.tv_save1).performClick();
		awaitToast("订单操作成功！");
		assertTrue(card.isFinishing());
		assertEquals(10000, cardCheck("13900000003", "500"));
		awaitWorkersEnded();
	}

	/**
	 * A card form built while no server answers toasts the failure but still takes a sale. After
	 * the sale fails, save is enabled again and the screen stays open.
	 */
	@Test
	public void helperCardFormWithoutTheServerSaysSoAndLetsTheSaleBeSentAgain() throws Exception {
		signIn();
		pointAtNoServer();
		AddcadActivity card;
		try {
			card = Robolectric.buildActivity(AddcadActivity.class).setup().get();
		} finally {
			// Runs in finally so a failed build still leaves the server up for the waits and later
			// tests.
			startServer();
		}
		awaitToast("抱歉服务异常请稍后重试！");
		face(card, 1); // the form shows all the same
		card.findViewById(R.id.tv_okmoney).performClick();
		popup().getContentView().findViewById(R.id.tv_save3).performClick();
		fill(card, "13900000003", "李女士");
		View save = card.findViewById(R.id.tv_save1);
		// Clears the recorded toasts, so the failure awaited next must come from this click and
		// not from the build.
		ShadowToast.reset();
		save.performClick();
		assertFalse(save.isEnabled()); // no second sale while the first is on its way
		awaitToast("抱歉服务异常请稍后重试！");
		assertTrue(save.isEnabled());
		assertFalse(card.isFinishing());
	}

	/**
	 * Tiles 1 and 3 open web screens whose titles and loaded addresses are checked. Fetching those
	 * addresses directly confirms that the server serves this store's pages.
	 */
	@Test
	public void profitAndReportPagesLoadForTheStore() throws Exception {
		MainActivity main = main();
		tab(main, R.id.rb_app);
		tile(main, 1);
		String profit = webPage(next(main, lirunActivity.class), "门店利润");
		assertEquals(url.lirunUrl + "?companyId=" + COMPANY_ID, profit);
		assertTrue(http(profit, null).contains("<h3>城东家政服务店 门店利润</h3>"));
		tile(main, 3);
		String report = webPage(next(main, CompanyStoreActivity.class), "门店提报");
		assertEquals(url.companyStoreUrl + "?companyId=" + COMPANY_ID, report);
		assertTrue(http(report, null).contains("<td>城东家政服务店</td><td>城东路88号</td>"));
	}

	@Test
	public void commissionShowsTotalsAndTheEntriesOfTheChosenMonth() {
		// Sets Robolectric's clock to real time, so the screen's current month matches
		// LocalDate.now below.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		MainActivity main = main();
		tab(main, R.id.rb_app);
		tile(main, 2);
		tichengActivity ticheng = next(main, tichengActivity.class);
		// The balance 1799 is income 1979 less expense 180.
		await(() -> text(ticheng, R.id.tv_yue).equals("1799"));
		assertEquals("收入(元)\n1979", text(ticheng, R.id.tv_shouru));
		assertEquals("支出(元)\n180", text(ticheng, R.id.tv_zhichu));
		ListView list = ticheng.findViewById(R.id.lv_money);
		await(() -> list.getAdapter() != null);
		LocalDate today = LocalDate.now();
		assertEquals(String.valueOf(today.getMonthValue()), text(ticheng, R.id.tv_montht));
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("李秀兰", text(list.getAdapter().getView(0, null, list), R.id.tv_typeq));
		// income goes with a plus, expense with a minus
		assertEquals("+100", text(list.getAdapter().getView(0, null, list), R.id.tv_price));
		assertEquals("-30", text(list.getAdapter().getView(1, null, list), R.id.tv_price));

		// The previous month must reload three entries whose dates start with its yyyy-MM, the
		// first seven characters of the ISO date.
		LocalDate before = today.minusMonths(1);
		month(ticheng, before);
		await(() -> list.getAdapter().getCount() == 3
				&& text(list.getAdapter().getView(0, null, list), R.id.tv_typeq).equals("王女士"));
		assertTrue(text(list.getAdapter().getView(0, null, list), R.id.tv_data).startsWith(before.toString().substring(0, 7)));
		assertEquals(String.valueOf(before.getMonthValue()), text(ticheng, R.id.tv_montht));

		// a month before ten goes out zero-padded; none there clears the list
		month(ticheng, LocalDate.of(today.getYear() - 2, 3, 1));
		awaitToast("该月份无流水明细！");
		assertEquals(0, list.getAdapter().getCount());
		awaitWorkersEnded();
	}

	/**
	 * With no server, two toasts show, the latest being the service-error text, and the balance
	 * view is still on screen.
	 */
	@Test
	public void commissionThatGetsNoReplyShowsTheScreenAndTheFailure() throws Exception {
		pointAtNoServer();
		tichengActivity ticheng = Robolectric.buildActivity(tichengActivity.class).setup().get();
		startServer();
		await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("抱歉服务异常请稍后重试！", ShadowToast.getTextOfLatestToast());
		assertTrue(ticheng.findViewById(R.id.tv_yue).isShown());
	}

	/**
	 * Tile 4 logs out. Main finishes for login, all config preferences are cleared and the server
	 * drops the admin's client id. A fresh splash then opens login, since no account is stored.
	 */
	@Test
	public void logOutUnbindsTheClientClearsTheSettingsAndAsksForLoginAgain() {
		MainActivity main = main();
		String clientId = main.getSharedPreferences("config", Context.MODE_PRIVATE).getString("clientid", "");
		await(() -> clientId.equals(server.clientId(ADMIN_ID)));
		tab(main, R.id.rb_app);
		tile(main, 4);
		next(main, LoginActivity.class);
		assertTrue(main.isFinishing());
		assertTrue(main.getSharedPreferences("config", Context.MODE_PRIVATE).getAll().isEmpty());
		await(() -> server.clientId(ADMIN_ID).isEmpty());
		next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
	}

	@Test
	public void logOutAsksForLoginAgainWhenTheUnbindFails() throws Throwable {
		// With the server down, log-out must still reach login and clear the config preferences,
		// even though unbinding cannot reach the server.
		MainActivity main = main();
		tab(main, R.id.rb_app);
		await(() -> text(main, R.id.tv_dianming).equals(COMPANY_NAME));
		// Waits until the store tab has loaded and its workers have ended, so no earlier request
		// is left to fail under the downed server.
		awaitWorkersEnded();
		whileServerDown(() -> {
			tile(main, 4);
			next(main, LoginActivity.class);
			awaitWorkersEnded();
			await(() -> true);
		});
		assertTrue(main.getSharedPreferences("config", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	// ---- the rules the jobs rest on

	@Test
	public void helperCardFormChecksItsStepsAndShowsTheServersRefusal() {
		// Confirm stays disabled until a face value is chosen, and save stays disabled until the
		// payment popup is confirmed. Save then reports a missing phone, a missing name and a
		// refused number, one toast at a time.
		signIn();
		AddcadActivity card = Robolectric.buildActivity(AddcadActivity.class).setup().get();
		View okMoney = card.findViewById(R.id.tv_okmoney), save = card.findViewById(R.id.tv_save1);
		assertFalse(okMoney.isEnabled());
		face(card, 1);
		assertTrue(okMoney.isEnabled());
		assertFalse(save.isEnabled());
		okMoney.performClick();
		View pay = popup().getContentView();
		((RadioGroup) pay.findViewById(R.id.rgyhfs)).check(R.id.rb_yh1);
		// 充值返现 charges the whole face value
		assertEquals("599元", text(pay, R.id.tv_yingshou));
		assertEquals("50元", text(pay, R.id.tv_youmoney));
		pay.findViewById(R.id.tv_save3).performClick();
		assertTrue(save.isEnabled());

		save.performClick();
		awaitToast("客户手机为空请填写！");
		fill(card, "13900000003", "");
		save.performClick();
		awaitToast("客户姓名为空请填写！");
		fill(card, "15412345678", "李女士");
		save.performClick();
		awaitToast("您输入的手机号有误！");
		// back to the placeholder: confirm and sale are locked again; the server refuses a sale
		// without a face value
		fill(card, "13900000003", "李女士");
		face(card, 0);
		assertFalse(okMoney.isEnabled());
		assertFalse(save.isEnabled());
		// performClick runs the listener even on a disabled view, so the request still goes out
		// and the server's refusal toast shows.
		save.performClick();
		awaitToast("卡券面值无效");
		assertFalse(card.isFinishing());
	}

	@Test
	public void anUnknownStoreGetsTheServersRefusalOnTheListTabs() {
		// The server does not know this store. Both list tabs get its refusal as the second toast,
		// messages keep no adapter and members show no rows.
		signIn();
		// commit writes synchronously, so the id is in place before the screen is built and reads
		// it.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("companyId", "9999").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RefreshListView members = members(main);
		await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("门店不存在", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) main.findViewById(R.id.lv_news)).getAdapter());
		assertEquals(0, rows(members));
	}

	// ---- steps

	private static MainActivity main() {
		// Signs in first, so the built main screen has an account and a store to load.
		signIn();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void tab(MainActivity main, int id) {
		((RadioGroup) main.findViewById(R.id.rg_bottom_navigation)).check(id);
		// Idling the main looper lets the tab switch and its posted work run before the caller
		// reads views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static RefreshListView members(MainActivity main) {
		tab(main, R.id.rb_menber);
		return main.findViewById(R.id.lv_member);
	}

	/** Clicks a tile of the store tab. */
	private static void tile(MainActivity main, int position) {
		// Waits until the RecyclerView has bound a holder at this position, because
		// findViewHolderForAdapterPosition returns null until then.
		RecyclerView tiles = main.findViewById(R.id.giv);
		await(() -> tiles.findViewHolderForAdapterPosition(position) != null);
		tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static int rows(RefreshListView list) {
		// Header views are counted by the adapter, so they are subtracted. For example, 11 items
		// with one header give 10 rows. With no adapter yet, the result is 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	private static View row(ListView list, int i) {
		// Offsets by the header count, so index 0 is the first data row. getView builds a fresh
		// view on each call.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	private static String name(ListView list, int i) {
		return text(row(list, i), R.id.wi_name);
	}

	private static void scrollToEnd(RefreshListView list) {
		// Selects the last row and lets it settle for 50 ms, then reports an idle scroll. The list
		// is expected to load its next page on that scroll event.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static void pull(RefreshListView list) {
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// All events share one timestamp. The down is at y 10, the moves step from 100 to 400 in
		// 100-pixel steps and the up is at 400, a drag of 390 pixels down from the top row.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 100; y <= 400; y += 100) {
			list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	private static int icon(View row, int id) {
		// Returns the resource id the ImageView's drawable was built from, so it can be compared
		// with R.drawable values.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String webPage(WebPageActivity screen, String title) {
		assertEquals(title, text(screen, R.id.tv_title));
		return shadowOf((WebView) screen.findViewById(R.id.wv_web)).getLastLoadedUrl();
	}

	private static void face(AddcadActivity card, int position) {
		Spinner faces = card.findViewById(R.id.spinner01);
		// Waits until the spinner is shown before selecting; the idle afterwards lets the
		// selection listener update the buttons.
		await(() -> faces.isShown());
		faces.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void fill(AddcadActivity card, String phone, String name) {
		((TextView) card.findViewById(R.id.et_phone)).setText(phone);
		((TextView) card.findViewById(R.id.et_name)).setText(name);
	}

	private static void month(tichengActivity ticheng, LocalDate month) {
		ticheng.findViewById(R.id.iv_time).performClick();
		View picker = popup().getContentView();
		((DatePicker) picker.findViewById(R.id.dp)).updateDate(month.getYear(), month.getMonthValue() - 1, 1);
		picker.findViewById(R.id.btn_yes).performClick();
	}

	/** Posts the add page's form as the page would, for a housekeeper of types 001 and 006. */
	private String addOnThePage(String name) throws Exception {
		// The name is URL-encoded as UTF-8 here, and the other fields are written already encoded.
		// Repeating types sends both type codes.
		return http(url.addAyiUrl + "?companyId=" + COMPANY_ID, "name=" + URLEncoder.encode(name, "UTF-8")
				+ "&mobile=13700000099&age=39&sex=%E5%A5%B3&jg=%E6%B5%99%E6%B1%9F&gzjy=4&price=55&types=001&types=006");
	}

	/** The names an add screen's housekeeper picker is offered for this order type. */
	private String picker(String type) {
		// Posts the housekeeper search for the given type and joins the names with a comma after
		// each, so contains checks one name against the whole list.
		List<Ayi> list = new jsonresult().ayiJson(new Gohttp().doHttpPost(url.ayiurl,
				new CustomeParame().markayiseach(ADMIN_ID, COMPANY_ID, type, "", "0", "")));
		StringBuilder names = new StringBuilder();
		for (Ayi a : list) {
			names.append(a.getName()).append(',');
		}
		return names.toString();
	}

	/** The order screens' check whether this customer can pay this amount by helper card alone. */
	private int cardCheck(String customer, String amount) {
		try {
			return new JSONObject(new Gohttp().doHttpPost(url.iscadurl, new CustomeParame().markiscad(customer, "001", amount)))
					.getInt("code");
		} catch (Exception e) {
			// JSON or network failures become an AssertionError, so callers get a plain int with
			// no checked exception.
			throw new AssertionError(e);
		}
	}

	private static String http(String address, String form) throws Exception {
		// With a null form this is a GET. Otherwise setDoOutput turns it into a POST with a
		// form-encoded UTF-8 body.
		HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		// getInputStream throws on an error status, so a failing page fails the test instead of
		// returning its error body.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
