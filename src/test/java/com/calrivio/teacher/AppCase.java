package com.calrivio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calrivio.stub.StubServer;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs the app's screens under Robolectric against the server stand-in, started once per run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	protected static StubServer server;
	/** The seeded store and its manager. */
	public static final String ACCOUNT = "18600000001", PASSWORD = "123456", ADMIN_ID = "501",
			COMPANY_ID = "2001", COMPANY_NAME = "城东家政服务店";

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
		}
		System.setProperty("calrivio.server", "http://127.0.0.1:" + server.port());
	}

	/** Points the screens made next at a port where no server answers, so their requests fail. */
	public static void pointAtNoServer() {
		StubServer gone = StubServer.start(0);
		gone.stop();
		System.setProperty("calrivio.server", "http://127.0.0.1:" + gone.port());
	}

	/** Runs the steps while the stand-in is stopped, so their requests fail, then starts it again on its port. */
	public static void whileServerDown(ThrowingRunnable steps) throws Throwable {
		int port = server.port();
		server.stop();
		try {
			steps.run();
		} finally {
			server = StubServer.start(port);
		}
	}

	@Before
	public void freshData() {
		server.reset();
	}

	/** Lets the main looper run what the app's worker threads post until the condition holds. */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until no thread but this one runs the app's code, as each worker ends after posting. */
	public static void awaitWorkersEnded() {
		await(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey() != Thread.currentThread()
				&& Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("com.calrivio.teacher."))));
	}

	/** Stores the signed-in store's settings as LoginActivity does after a right login. */
	public static void signIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("Account", ACCOUNT)
				.putString("adminID", ADMIN_ID).putString("companyName", COMPANY_NAME)
				.putString("companyId", COMPANY_ID).putString("screen_grant_no", "1").commit();
	}

	/** Waits for the screen that the activity starts next, checks its class and starts it. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static String text(Activity screen, int id) {
		TextView view = screen.findViewById(id);
		assertNotNull(view);
		return view.getText().toString();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
