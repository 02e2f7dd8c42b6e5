/*
 * Logs in through the login screen against the server set by TestHost.useServer, then checks the
 * shared AppState, the saved login name and the next activity. login fills both fields, clicks
 * login and waits for the toast shown on success and failure alike. Static AppState fields are
 * reset around each test so one test's login cannot leak into another.
 */
package com.pelronor.android.ui.xz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;

import com.pelronor.android.ui.xz.util.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login against the server stand-in, password show/hide, skipping to the main page. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		AppState.userId = "";
		TestHost.useServer(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		AppState.userId = "";
		AppState.currentMenu = 2;
	}

	/**
	 * Waits on a toast rather than on state, so the same helper serves both the accepted and the
	 * rejected password.
	 */
	static LoginActivity login(String name, String pass) throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.usernameEdit.setText(name);
		a.pwdEdit.setText(pass);
		a.findViewById(R.id.login_btn_lay).performClick();
		TestHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return a;
	}

	/**
	 * Logging in or skipping must finish this screen and start the menu.
	 */
	static void assertMenuStarted(LoginActivity a) {
		assertTrue(a.isFinishing());
		assertEquals(MenuActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rightPasswordLogsInRemembersTheNameAndOpensTheMenu() throws Exception {
		LoginActivity a = login("zhangsan", "123456");
		// The user id comes from the server's answer, not from the typed name.
		assertEquals("U1001", AppState.userId);
		assertEquals("zhangsan", AppState.userName);
		assertMenuStarted(a);
		assertEquals("zhangsan", RuntimeEnvironment.getApplication().getSharedPreferences(
				"com.pelronor.xz.mobile.sharedpreferences", Context.MODE_PRIVATE).getString("loginname", ""));
		// A fresh login screen prefills the user name from the saved loginname preference.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("zhangsan", again.usernameEdit.getText().toString());
	}

	@Test
	public void wrongPasswordShowsTheServerMessageAndStays() throws Exception {
		LoginActivity a = login("lisi", "123456");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", AppState.userId);
		assertFalse(a.isFinishing());
		// A rejected login also closes the progress dialog.
		assertFalse(a.progressDialog.isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void passwordShowHideAndSkip() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		CheckBox box = a.findViewById(R.id.login_pwd_cb);
		// Checking the box shows the password in clear text; unchecking masks it again.
		box.setChecked(true);
		assertSame(HideReturnsTransformationMethod.getInstance(), a.pwdEdit.getTransformationMethod());
		box.setChecked(false);
		assertSame(PasswordTransformationMethod.getInstance(), a.pwdEdit.getTransformationMethod());
		AppState.currentMenu = 3;
		// The title's left button skips login: it sets currentMenu to 2 and opens the menu.
		a.findViewById(R.id.login_title_left_btn).performClick();
		assertEquals(2, AppState.currentMenu);
		assertMenuStarted(a);
	}
}
