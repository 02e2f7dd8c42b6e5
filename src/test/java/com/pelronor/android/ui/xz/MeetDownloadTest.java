/*
 * Downloads meetings from the new-meetings tab against the test server, then checks the files on
 * disk, the stored state and the per-file rows. setUp mounts storage, wipes the meeting directory
 * and waits for the server's three rows. The cancel test swaps in a local HTTP server that stalls
 * mid-body. The failure test removes storage and requests a missing file.
 */
package com.pelronor.android.ui.xz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.*;
import com.pelronor.android.ui.xz.model.*;
import com.pelronor.android.ui.xz.util.AppState;
import com.pelronor.core.*;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

/** Download a meeting from the new-meetings tab: saved, unpacked, recorded; 取消 stops it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MeetDownloadTest {
	MeetManageActivity a;
	ListView lv;
	DbManager db;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MeetManageTabsTest.delete(new File(AppState.meetingDir));
		TestHost.useServer(RuntimeEnvironment.getApplication());
		a = Robolectric.buildActivity(MeetManageActivity.class).setup().get();
		lv = a.findViewById(R.id.manage_listview);
		// The rows come from the server asynchronously, so wait until all three exist.
		TestHost.idleUntil(() -> lv.getChildCount() == 3);
		db = DbManager.create(a, "zzb.db3", true);
	}

	@Test
	public void downloadsUnpacksAndRecordsZipRarAndPlainFile() throws Exception {
		for (int i = 0; i < 3; i++)
			lv.getChildAt(i).findViewById(R.id.manage_lv_item_download).performClick();
		TestHost.idleUntil(() -> label(0).equals("完成") && label(1).equals("完成") && label(2).equals("完成"));
		// The percent text reads 100% once a download completes.
		assertEquals("100%", MeetManageNewTabTest.text(lv.getChildAt(0), R.id.manage_lv_item_download_num));
		String dir = AppState.meetingDir;
		// An archive is kept and unpacked into a folder named after it; a plain file is saved
		// under a folder named by the meeting id.
		for (String f : new String[] {"meeting-1001.zip", "meeting-1001/agenda.txt", "meeting-1001/docs/report.txt",
				"meeting-1002/minutes.txt", "meeting-1002/attach/budget.txt", "1003/notice-1003.txt"})
			assertTrue(f, new File(dir, f).isFile());
		for (MeetInfo m : db.queryList(MeetInfo.class, null))
			assertEquals("2", m.getDownloadState());
		List<MeetFile> zip = files("1001");
		assertEquals(2, zip.size());
		// In MeetFile the fileSize column holds the relative file name and fileType the size text:
		// "66.0bytes" for an unpacked file, but "220bytes" for a plain download.
		assertEquals("agenda.txt", zip.get(0).getFileSize());
		assertEquals("66.0bytes", zip.get(0).getFileType());
		assertEquals(dir + "/meeting-1001", zip.get(0).getFolderPath());
		assertEquals(2, files("1002").size());
		MeetFile txt = files("1003").get(0);
		assertEquals("notice-1003.txt|220bytes|" + dir + "/1003", txt.getFileSize() + "|" + txt.getFileType() + "|" + txt.getFolderPath());
	}

	@Test
	public void cancelStopsARunningDownload() throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		HttpServer slow = HttpServer.create(new InetSocketAddress(0), 0);
		// Declares 2000 bytes but sends only 1000, then stalls until released or until 10 seconds
		// pass, which keeps the download running.
		slow.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 2000);
			try {
				ex.getResponseBody().write(new byte[1000]);
				ex.getResponseBody().flush();
				release.await(10, TimeUnit.SECONDS);
				ex.getResponseBody().write(new byte[1000]);
			} catch (Exception e) {
			}
			ex.close();
		});
		slow.start();
		((MeetInfo) a.meetList.get(2)).setFolderPath("http://127.0.0.1:" + slow.getAddress().getPort() + "/f/slow.txt");
		View button = lv.getChildAt(2).findViewById(R.id.manage_lv_item_download);
		button.performClick();
		// The second click on the same button cancels the download that the first click started.
		button.performClick();
		TextView percent = lv.getChildAt(2).findViewById(R.id.manage_lv_item_download_num);
		TestHost.idleUntil(() -> percent.getVisibility() == View.VISIBLE);
		release.countDown();
		// Releasing the server lets the stalled read return; the pause and the idle let the
		// download thread stop and post its result.
		Thread.sleep(500);
		TestHost.idleUntil(() -> true);
		slow.stop(0);
		// Resets the static cancel flag so it cannot carry into other tests.
		AppState.cancelDownload = false;
		assertEquals("下载", label(2));
		assertEquals(0, files("1003").size());
	}

	@Test
	public void failedDownloadsShowAToastAndWriteNoFileRows() throws Exception {
		// Without storage, the click shows the popup notice and stores no meeting.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		lv.getChildAt(0).findViewById(R.id.manage_lv_item_download).performClick();
		TextView popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.toast_show_text);
		assertEquals("非常抱歉未检测到你手机里的存储卡设备。", popup.getText().toString());
		assertEquals(0, db.queryList(MeetInfo.class, null).size());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		((MeetInfo) a.meetList.get(2)).setFolderPath(TestHost.baseUrl() + "/files/missing.txt");
		lv.getChildAt(2).findViewById(R.id.manage_lv_item_download).performClick();
		TestHost.idleUntil(() -> ShadowToast.getLatestToast() != null);
		// The HTTP status of the failed request becomes the toast text, and no partial file is
		// left.
		assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast());
		assertEquals(0, files("1003").size());
		assertFalse(new File(AppState.meetingDir, "1003/missing.txt").exists());
	}

	String label(int row) {
		return MeetManageNewTabTest.text(lv.getChildAt(row), R.id.manage_lv_item_download_tv);
	}

	/**
	 * Ordering by fileSize sorts a meeting's rows by file name.
	 */
	List<MeetFile> files(String id) throws Exception {
		return db.queryList(MeetFile.class, DbManagerTest.where("b0201 = '" + id + "' order by fileSize"));
	}
}
