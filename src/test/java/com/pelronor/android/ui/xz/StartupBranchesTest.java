package com.pelronor.android.ui.xz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up and version check, the branches besides "same version". */
@RunWith(RobolectricTestRunner.class)
public class StartupBranchesTest {

	static String appData(String flag, String version, String importance) {
		return "{\"flag\":\"" + flag + "\",\"c0102\":\"" + version + "\",\"c0103\":\"" + TestHost.baseUrl()
				+ "/files/zzb.apk\",\"c0104\":\"新功能\",\"c0105\":\"" + importance
				+ "\",\"c0106\":\"1.0\",\"c0107\":\"" + TestHost.baseUrl() + "/files/office.apk\"}";
	}

	@Test
	public void offlineGoesToTheMenuAndOnlyFlagOneRepliesOfAnotherVersionOfferTheUpdate() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		TestHost.idleUntil(activity::isFinishing);
		assertEquals(MenuActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// the replies, as the callback gets them from the server: another flag or no JSON go
		// on to the menu
		VersionCheckCallback callback = new VersionCheckCallback(activity);
		for (String reply : new String[] { appData("0", "9.9", "0"), "not json" }) {
			callback.parseVersionJson(reply);
			assertEquals(MenuActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		callback.parseVersionJson(appData("1", "9.9", "0"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
		assertEquals("新功能", shadowOf(dialog).getMessage().toString());
		assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		// an older version updates as well; importance other than "0" leaves no 返回
		callback.parseVersionJson(appData("1", "0.9", "1"));
		AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(dialog, forced);
		assertNotEquals(View.VISIBLE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void unreachableServerShowsTheErrorAndGoesToTheMenu() throws Exception {
		int closedPort;
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("com.pelronor.xz.mobile.sharedpreferences", 0)
				.edit().putString("host", "127.0.0.1").putString("port", String.valueOf(closedPort)).commit();
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		TestHost.idleUntil(activity::isFinishing);
		assertEquals(MenuActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
