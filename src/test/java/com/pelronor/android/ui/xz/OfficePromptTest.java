package com.pelronor.android.ui.xz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.pelronor.android.ui.xz.util.AppState;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Office app prompt, a downloaded office.apk offered for install. */
@RunWith(RobolectricTestRunner.class)
public class OfficePromptTest {
	private final File apk = new File(AppState.downloadDir + "office.apk");

	@After
	public void tearDown() {
		apk.delete();
	}

	private File downloadedOffice() throws Exception {
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), new byte[] { 'P', 'K' });
		return apk;
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void assertInstallStarted(Activity activity, PopupWindow popup, File file) {
		popup.getContentView().findViewById(R.id.popu_delete_left).performClick();
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + file, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertFalse(popup.isShowing());
	}

	@Test
	public void startupWithTheSameVersionOffersTheDownloadedOfficeApk() throws Exception {
		File file = downloadedOffice();
		TestHost.useServer(RuntimeEnvironment.getApplication());
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		TestHost.idleUntil(() -> latestPopup() != null);
		assertInstallStarted(activity, latestPopup(), file);
	}

	@Test
	public void meetingScreenOffersTheDownloadedOfficeApk() throws Exception {
		Intent intent = new Intent().putExtra("b0201", "1001").putExtra("b0202", "会议");
		MeetInfomationActivity activity = Robolectric.buildActivity(MeetInfomationActivity.class, intent).setup().get();
		File file = downloadedOffice();
		activity.openOffice();
		assertEquals("file://" + file, AppState.apkPath);
		assertInstallStarted(activity, latestPopup(), file);
	}
}
