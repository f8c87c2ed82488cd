/*
 * Runs the app from its splash screen under Robolectric and walks from screen to screen, printing
 * each screen's visible texts. start() loops through three steps. First, show prints the visible
 * view tree. Next, the login screen is filled and submitted when the account property is set.
 * Last, following waits up to five seconds for the next started activity. The walk stops at a
 * dialog, an interruption or the timeout.
 */
package com.calrivio.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrivio.teacher.activity.LoginActivity;
import com.calrivio.teacher.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command, not a test: starts the server stand-in, then SplashActivity under
 * Robolectric, and prints each screen that it reaches and what it shows. -Daccount and -Dpassword
 * are typed into the login screen.
 */
public class AppStart extends AppCase {

	@Test
	public void start() {
		// Set before the splash screen is built, so the app sees mounted external storage from its
		// first call.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		System.out.println("server stand-in at http://127.0.0.1:" + server.port());
		// setup() takes the activity through create, start and resume, so its views exist when
		// show walks them.
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		while (screen != null) {
			show(screen);
			// Without the account property the login screen is only printed. The password falls
			// back to an empty string.
			if (screen instanceof LoginActivity && System.getProperty("account") != null) {
				((TextView) screen.findViewById(R.id.ed_phone)).setText(System.getProperty("account"));
				((TextView) screen.findViewById(R.id.ed_pass)).setText(System.getProperty("password", ""));
				screen.findViewById(R.id.btn_loging).performClick();
			}
			// A null from following ends the loop, so the run stops at the first screen that opens
			// nothing new.
			screen = following(screen);
		}
	}

	/** The screen that this one opens within a few seconds, or null (a dialog or a message is printed). */
	private static Activity following(Activity screen) {
		long end = System.currentTimeMillis() + 5000;
		// Snapshot of the latest toast, so only messages shown after this screen arrived are
		// printed.
		String toast = ShadowToast.getTextOfLatestToast();
		while (System.currentTimeMillis() < end) {
			await(() -> true);
			// getNextStartedActivity removes the intent it returns, so each started screen is
			// built only once.
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				try {
					// The started intent is passed on, so the new screen receives the extras its
					// opener put in.
					return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
							.asSubclass(Activity.class), next).setup().get();
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
				return null;
			}
			String now = ShadowToast.getTextOfLatestToast();
			if (now != null && !now.equals(toast)) {
				System.out.println("message: " + now);
				toast = now;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return null;
			}
		}
		return null;
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden view is skipped together with all of its children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
