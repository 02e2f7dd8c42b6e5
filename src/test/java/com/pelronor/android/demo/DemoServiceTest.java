/*
 * Exercises the welcome, login and service-call flows with the demo preference on. Each test waits
 * with TestHost.idleUntil until the asynchronous answer lands. AppState.userId is cleared after
 * each test because it is static and would carry into later tests.
 */
package com.pelronor.android.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.widget.EditText;

import com.pelronor.android.config.DemoMode;
import com.pelronor.android.managers.RequestSender;
import com.pelronor.android.ui.xz.LoginActivity;
import com.pelronor.android.ui.xz.MenuActivity;
import com.pelronor.android.ui.xz.R;
import com.pelronor.android.ui.xz.TestHost;
import com.pelronor.android.ui.xz.WelcomeActivity;
import com.pelronor.android.ui.xz.model.MeetInfo;
import com.pelronor.android.ui.xz.util.AppState;
import com.pelronor.android.ui.xz.util.ResponseParser;
import com.pelronor.callback.TransferCallback;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Demo mode, the "demo" preference routes RequestSender.callService to DemoService, without a network. */
@RunWith(RobolectricTestRunner.class)
public class DemoServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Keeps the last result or error from a service call; the fields are volatile so values
	 * written by the callback's thread are seen by the polling lambdas.
	 */
	public static class Recorder extends TransferCallback {
		public volatile Object result;
		public volatile String error;
		public void onStart() {}
		public void onProgress(long c, long n) {}
		public void onResult(Object o) { result = o; }
		/**
		 * String.valueOf turns a null message into "null", so any onError call leaves error
		 * non-null and ends the wait.
		 */
		public void onError(Throwable t, String msg) { error = String.valueOf(msg); }
	}

	@Before
	public void demoOnAndNoServer() {
		app.getSharedPreferences("com.pelronor.xz.mobile.sharedpreferences", 0).edit()
				.putBoolean("demo", true).putString("host", "127.0.0.1").putString("port", "1").commit();
	}

	@After
	public void logOut() {
		AppState.userId = "";
	}

	@Test
	public void welcomeGetsPastTheVersionCheckToTheOfficePrompt() throws Exception {
		new File(AppState.downloadDir + "office.apk").delete();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Waits until any alert dialog is shown; the message check then proves the flow went past
		// the version check to the office prompt.
		TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到系统未安装office应用，为保证文件的正常阅读请下载安装。", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void loginLogsAnyNameIn() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.login_username_et)).setText("wangwu");
		((EditText) a.findViewById(R.id.login_pwd_et)).setText("whatever");
		a.findViewById(R.id.login_btn_lay).performClick();
		// Demo login accepts any name with any password and stores the name as the user id.
		TestHost.idleUntil(() -> "wangwu".equals(AppState.userId));
		assertEquals(MenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void demoMeetingsAreListedAndUnknownServicesGoToOnError() throws Exception {
		DemoMode.getInstance(app);
		Recorder meetings = new Recorder(), unknown = new Recorder();
		RequestSender.getInstance(app).callService("getMeetingData", null, meetings);
		RequestSender.getInstance(app).callService("noSuchService", null, unknown);
		// Both calls run asynchronously, so wait until the known service has a result and the
		// unknown one has an error.
		TestHost.idleUntil(() -> meetings.result != null && unknown.error != null);
		List items = ResponseParser.parseItemList((String) meetings.result);
		assertEquals(2, items.size());
		// The demo meeting list holds two items, the second with id demo2.
		assertEquals("demo2", ((MeetInfo) items.get(1)).getMeetId());
		assertNull(unknown.result);
	}
}
