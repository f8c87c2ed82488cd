/*
 * Runs the app's start path under Robolectric: the splash's version check with its update or exit
 * dialog, the login form, and the main screen's tabs, plus popup and back-key exit. Each test
 * builds its activity with Robolectric. It then uses helpers inherited from AppCase to sign in,
 * set the server's version, wait for conditions and toasts, follow the next screen and point the
 * app at an address with no server. The dialog text shows that the installed version is 1.4, so
 * the version a test sets decides whether the update dialog appears.
 */
package com.calrivio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.calrivio.teacher.activity.AddActivity;
import com.calrivio.teacher.activity.LoginActivity;
import com.calrivio.teacher.activity.MainActivity;
import com.calrivio.teacher.activity.SplashActivity;
import com.calrivio.teacher.activity.addayiActivity;
import com.calrivio.teacher.view.NoScrollViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Start, version check, login and the main screen. */
public class StartTest extends AppCase {

	/**
	 * When the server's version equals the app's, the splash opens login and finishes itself. Once
	 * signIn has stored an account, a new splash skips login and opens the main screen.
	 */
	@Test
	public void sameVersionOpensLoginThenMainWhenAnAccountIsStored() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		next(splash, LoginActivity.class);
		await(splash::isFinishing);

		signIn();
		next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
	}

	/**
	 * A differing version brings a dialog naming both versions. Accepting it starts a download to
	 * external storage, which is set to mounted first. Progress reaches 100%, yet the failure
	 * toast follows and the splash stays open.
	 */
	@Test
	public void otherVersionOffersTheUpdateWhoseFileFailsTheSignatureCheck() {
		server.setVersion("1.5");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前版本：1.4，发现新版本：1.5，完善APP，增加新功能，是否更新体验？",
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> text(splash, R.id.tv_progress).equals("下载进度:100%"));
		awaitToast("下载失败!");
		assertFalse(splash.isFinishing());
	}

	/**
	 * Version 1.3 is lower than 1.4 and still brings the dialog. Declining it toasts that the app
	 * must be updated and closes the splash.
	 */
	@Test
	public void cancellingTheUpdateClosesTheApp() {
		server.setVersion("1.3");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		awaitToast("需更新APP后方可使用！");
		await(splash::isFinishing);
	}

	/**
	 * The login button enables only when both the phone and the password hold text. A wrong
	 * password toasts and stays on login. The right one opens main, finishes login, stores
	 * companyId and keeps no Password entry in the config preferences.
	 */
	@Test
	public void loginNeedsBothFieldsAndTheRightAccount() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Button button = login.findViewById(R.id.btn_loging);
		EditText phone = login.findViewById(R.id.ed_phone);
		EditText pass = login.findViewById(R.id.ed_pass);
		assertFalse(button.isEnabled());
		phone.setText(ACCOUNT);
		assertFalse(button.isEnabled());
		pass.setText("654321");
		assertTrue(button.isEnabled());
		button.performClick();
		awaitToast("请核对账户名和密码是否正确");

		pass.setText(PASSWORD);
		button.performClick();
		MainActivity main = next(login, MainActivity.class);
		SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
		assertEquals(COMPANY_ID, settings.getString("companyId", ""));
		assertFalse(settings.contains("Password"));
		assertTrue(login.isFinishing());

		// the main screen binds this install's push client id on start
		String clientId = main.getSharedPreferences("config", Context.MODE_PRIVATE).getString("clientid", "");
		assertFalse(clientId.isEmpty());
		// The server must end up holding the same client id for the admin account as the one saved
		// locally, and the saving may finish after main opens, hence the wait.
		await(() -> clientId.equals(server.clientId(ADMIN_ID)));
		awaitWorkersEnded();
	}

	/**
	 * The pager holds four pages. Checking the members button moves it to index 2 and retitles the
	 * screen. The first back press only toasts; the second finishes main.
	 */
	@Test
	public void mainScreenHasFourTabsAPlusPopupAndLeavesOnBackTwice() {
		signIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		NoScrollViewPager pager = main.findViewById(R.id.vp_main);
		assertEquals(4, pager.getAdapter().getCount());
		((RadioGroup) main.findViewById(R.id.rg_bottom_navigation)).check(R.id.rb_menber);
		assertEquals(2, pager.getCurrentItem());
		assertEquals("成员", text(main, R.id.tv_title));

		assertTrue(popupItem(main, R.id.add_ayi).performClick());
		next(main, addayiActivity.class);
		assertTrue(popupItem(main, R.id.add_order).performClick());
		next(main, AddActivity.class);
		assertTrue(popupItem(main, R.id.share).performClick());
		awaitToast("努力开发ing");

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		awaitToast("再按一次返回键退出程序");
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		awaitWorkersEnded();
	}

	/**
	 * Main must open with every start-up request failing and still be open after its workers end.
	 */
	@Test
	public void mainScreenOpensWhenTheServerCannotBeReached() throws Exception {
		pointAtNoServer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the screen took its addresses as it was made
		startServer();
		awaitWorkersEnded();
		await(() -> true);
		assertFalse(main.isFinishing());
	}

	/**
	 * Each call clicks the plus button again and reads the item from the latest popup the
	 * application shadow recorded. This way an item of an earlier popup is never reused.
	 */
	private static View popupItem(MainActivity main, int id) {
		main.findViewById(R.id.btn_jia).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(popup);
		return popup.getContentView().findViewById(id);
	}
}
