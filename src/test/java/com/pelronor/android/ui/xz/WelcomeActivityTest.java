package com.pelronor.android.ui.xz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Start-up and version check against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Before
	public void setUp() {
		TestHost.useServer(RuntimeEnvironment.getApplication());
	}

	@Test
	public void sameVersionOffersTheOfficeDownloadThenGoesToTheMenu() throws Exception {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("office"));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
