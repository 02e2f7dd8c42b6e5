/*
 * Tests the update dialog against the test server. Confirming downloads the apk into the download
 * path, then either hands its file URI to the listener or, with no listener, starts an install
 * intent; the negative button calls onCancel instead. Each test deletes the apk first so the
 * download always writes a fresh file.
 */
package com.pelronor.android.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.pelronor.android.config.DownloadPaths;
import com.pelronor.android.ui.xz.TestHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** App update, dialog, download with progress, install or cancel. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
	private final File apk = new File(DownloadPaths.downloadPath + "zzb.apk");
	private final String url = TestHost.baseUrl() + "/files/zzb.apk";
	private Activity host;
	/**
	 * Set by the listener below, so tests can see which callback ran.
	 */
	String installed;
	boolean cancelled;
	private final UpdateListener listener = new UpdateListener() {
		public void onCancel() {
			cancelled = true;
		}

		public void onInstall(String uri) {
			installed = uri;
		}
	};

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		apk.delete();
	}

	/**
	 * Clicks a button of the newest alert dialog and idles the main looper so the handlers it
	 * posts have run.
	 */
	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void downloadSavesTheServersApkWithProgressAndHandsItToTheListener() throws Exception {
		AppUpdater updater = new AppUpdater(host, "新版本", url, false, "zzb.apk");
		updater.start(listener);
		assertEquals("新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		TestHost.idleUntil(() -> installed != null);
		assertEquals("file://" + apk, installed);
		assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/data/files/zzb.apk")),
				Files.readAllBytes(apk.toPath()));
		// Progress above zero shows the bar was updated during the download; the progress dialog
		// is closed when the download ends.
		assertTrue(updater.progressBar.getProgress() > 0);
		assertFalse(updater.progressDialog.isShowing());
		// With a listener, no install activity is started.
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void withoutListenerTheInstallIntentStartsAndReturnCancels() throws Exception {
		new AppUpdater(host, null, url, false, "zzb.apk").start(null);
		click(AlertDialog.BUTTON_POSITIVE);
		TestHost.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent install = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());

		new AppUpdater(host, "新版本", url, false, "zzb.apk").start(listener);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(cancelled);
		assertFalse(dialog.isShowing());
		// installed is still null here because the first part had no listener, so this shows that
		// cancel led to no install.
		assertNull(installed);
	}
}
