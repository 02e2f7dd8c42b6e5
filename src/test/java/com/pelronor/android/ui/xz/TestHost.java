package com.pelronor.android.ui.xz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.MeetingServer;

/**
 * The host's part for the tests: the meeting server stand-in (one per test run), the app's server
 * setting pointed at it, Robolectric's activity-group quirk, and waiting on the main looper.
 */
public class TestHost {
	private static MeetingServer server;

	public static synchronized MeetingServer server() {
		if (server == null) {
			try {
				server = MeetingServer.start(0);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return server;
	}

	/** Points RequestSender's host and port settings at the stand-in. */
	public static void useServer(Context context) {
		context.getSharedPreferences("com.pelronor.xz.mobile.sharedpreferences", Context.MODE_PRIVATE).edit()
				.putString("host", "127.0.0.1").putString("port", String.valueOf(server().port())).commit();
	}

	public static String baseUrl() {
		return "http://127.0.0.1:" + server().port();
	}

	/** Lets LocalActivityManager start child activities under Robolectric (see shared notes). */
	public static void allowActivityGroups() throws Exception {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		Field field = Flags.class.getDeclaredField("FEATURE_FLAGS");
		field.setAccessible(true);
		field.set(null, flags);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting on the main looper");
			}
			Thread.sleep(20);
		}
	}
}
