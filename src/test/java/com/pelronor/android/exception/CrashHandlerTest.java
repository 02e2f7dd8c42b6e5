package com.pelronor.android.exception;

import static org.junit.Assert.*;

import android.os.Looper;

import com.pelronor.android.ui.xz.TestHost;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Crash handler. uncaughtException ends the process, so its handling step is driven directly
 * (by reflection) and the notice its thread shows is read.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void theApplicationInstallsTheHandlerWhichShowsTheCrashNotice() throws Exception {
		CrashHandler handler = CrashHandler.getInstance();
		// The application installs the handler at startup; this test does not.
		assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
		Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
		handle.setAccessible(true);
		// A null throwable is reported as not handled and shows nothing.
		assertEquals(false, handle.invoke(handler, (Object) null));
		assertEquals(true, handle.invoke(handler, new IllegalStateException("boom")));
		TestHost.idleUntil(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("很抱歉,程序出现异常,即将退出。", ShadowToast.getTextOfLatestToast());
		// Exactly one notice, for the one exception that was handled.
		assertEquals(1, ShadowToast.shownToastCount());
		// the notice thread loops on its own looper until the process ends; end it here
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper.getThread() instanceof CrashHandleThread) {
				looper.quit();
			}
		}
	}
}
