/*
 * Seeds file rows for two meetings, opens the info screen for one of them and taps its rows. With
 * an office package installed, a tap starts a view intent whose MIME type follows the file
 * extension, or shows a toast for unsupported types. Without that package, the tap shows a popup
 * asking for the office app. rows and popupText read back the stored new flags and the popup text.
 */
package com.pelronor.android.ui.xz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.pelronor.android.ui.xz.model.MeetFile;
import com.pelronor.android.ui.xz.util.AppState;
import com.pelronor.core.DbManager;
import com.pelronor.core.db.sql.QueryCondition;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A meeting's files listed; a tap opens the viewer for the file type or asks for the office app. */
@RunWith(RobolectricTestRunner.class)
public class MeetInfomationActivityTest {

	static DbManager db() {
		return DbManager.create(RuntimeEnvironment.getApplication(), "zzb.db3", true);
	}

	/**
	 * fileSize holds the file name, possibly with a subfolder, and folderPath holds the folder
	 * that the viewer path starts from.
	 */
	static void file(String meet, String at, String name) throws Exception {
		MeetFile f = new MeetFile();
		f.setMeetId(meet);
		f.setFilePath(at);
		f.setFileSize(name);
		f.setFolderPath("/m/" + meet);
		db().insert(f);
	}

	static MeetInfomationActivity open() throws Exception {
		file("1001", "1", "agenda.txt");
		file("1001", "2", "docs/report.pdf");
		file("1001", "3", "old.zip");
		file("1002", "1", "minutes.txt");
		// Only meeting 1001's rows should be listed; its id and title arrive as the b0201 and
		// b0202 extras.
		Intent i = new Intent().putExtra("b0201", "1001").putExtra("b0202", "会议1001");
		return Robolectric.buildActivity(MeetInfomationActivity.class, i).setup().get();
	}

	/**
	 * Returns the activity the tap started, or null when it started none.
	 */
	static Intent tap(MeetInfomationActivity a, int pos) {
		ListView list = a.findViewById(R.id.info_listview);
		list.performItemClick(null, pos, pos);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void listsTheFilesAndOpensEachWithItsViewer() throws Exception {
		PackageInfo office = new PackageInfo();
		office.packageName = "cn.wps.moffice";
		office.applicationInfo = new ApplicationInfo();
		office.applicationInfo.packageName = office.packageName;
		office.applicationInfo.nonLocalizedLabel = "WPS Office";
		// Registers an office package so taps open viewers instead of asking for the app.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(office);
		MeetInfomationActivity a = open();
		assertEquals("会议1001", ((TextView) a.findViewById(R.id.info_title_center_tv)).getText().toString());
		ListView list = a.findViewById(R.id.info_listview);
		assertEquals(3, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		// The row title is the name after its last folder part.
		assertEquals("report.pdf", ((TextView) row.findViewById(R.id.main_lv_item_title)).getText().toString());

		Intent txt = tap(a, 0);
		assertEquals(Intent.ACTION_VIEW, txt.getAction());
		// A .txt file opens with the msword MIME type, at the meeting folder plus the file name.
		assertEquals("application/msword", txt.getType());
		assertEquals("/m/1001/agenda.txt", txt.getData().getPath());
		// Only the tapped file's flag changed to 2.
		assertEquals("agenda.txt=2 docs/report.pdf=1 old.zip=1 ", rows());
		assertEquals("application/pdf", tap(a, 1).getType());
		// A zip starts nothing and shows the unsupported-type toast, yet its flag is still set to
		// 2.
		assertNull(tap(a, 2));
		assertEquals("暂不支持此类文件", ShadowToast.getTextOfLatestToast());
		assertEquals("agenda.txt=2 docs/report.pdf=2 old.zip=2 ", rows());
	}

	/** The meeting's file rows as "name=newFlag ". */
	static String rows() throws Exception {
		QueryCondition q = new QueryCondition();
		q.setWhere(" b0201='1001' order by a0201 ");
		StringBuilder s = new StringBuilder();
		for (MeetFile f : db().queryList(MeetFile.class, q)) {
			s.append(f.getFileSize()).append('=').append(f.getNewFlag()).append(' ');
		}
		return s.toString();
	}

	@Test
	public void withoutTheOfficeAppATapAsksForIt() throws Exception {
		new File(AppState.downloadDir + "office.apk").delete();
		MeetInfomationActivity a = open();
		// With no office package and no downloaded office.apk, the tap starts no activity.
		assertNull(tap(a, 1));
		assertEquals("请下载安装office应用", popupText());
	}

	static String popupText() {
		// The request appears in the app's own popup window, so every window root is searched for
		// its text view.
		WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
		for (String name : wm.getViewRootNames()) {
			TextView t = wm.getRootView(name).findViewById(R.id.toast_show_text);
			if (t != null) {
				return t.getText().toString();
			}
		}
		return null;
	}
}
