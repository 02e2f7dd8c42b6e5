/*
 * Opens the new-meetings tab against the test server and checks each row's label and remark link.
 * Two meetings are pre-stored so that the three server meetings get the three different labels. A
 * second test points the server at an unreachable port and expects a toast and an empty list.
 */
package com.pelronor.android.ui.xz;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.*;
import com.pelronor.android.ui.xz.model.MeetInfo;
import com.pelronor.core.DbManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;

/** New meetings tab lists the server's meetings with 下载/取消/更新 labels; long remarks expand. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths decide the 更多 link
@Config(qualifiers = "h1000dp")
public class MeetManageNewTabTest {

	static MeetInfo stored(String id, String state) {
		MeetInfo m = new MeetInfo();
		m.setMeetId(id);
		m.setDownloadState(state);
		return m;
	}

	@Test
	public void listsServerMeetingsWithLabelsAndExpandsLongRemark() throws Exception {
		DbManager db = DbManager.create(RuntimeEnvironment.getApplication(), "zzb.db3", true);
		// Stored state "1" gives the 取消 label, state "2" gives 更新, and a meeting with no stored
		// row shows 下载.
		db.insert(stored("1002", "1"));
		db.insert(stored("1003", "2"));
		TestHost.useServer(RuntimeEnvironment.getApplication());
		MeetManageActivity a = Robolectric.buildActivity(MeetManageActivity.class).setup().get();
		ListView lv = a.findViewById(R.id.manage_listview);
		TestHost.idleUntil(() -> lv.getChildCount() == 3);
		String[] labels = {"下载", "取消", "更新"};
		for (int i = 0; i < 3; i++) {
			View row = lv.getChildAt(i);
			assertEquals("100" + (i + 1), ((MeetInfo) a.meetList.get(i)).getMeetId());
			assertEquals(labels[i], text(row, R.id.manage_lv_item_download_tv));
			// Only the first meeting's remark is long enough to need the more link.
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.manage_lv_item_showmore).getVisibility());
		}
		assertEquals("2026年度工作总结暨表彰大会", text(lv.getChildAt(0), R.id.manage_lv_item_title));
		View more = lv.getChildAt(0).findViewById(R.id.manage_lv_item_showmore);
		more.performClick();
		TextView remark = lv.getChildAt(0).findViewById(R.id.manage_lv_item_beizhu);
		// Expanding raises the remark to 100 lines and hides the link.
		assertEquals(100, remark.getMaxLines());
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void unreachableServerShowsToastAndNoRows() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.pelronor.xz.mobile.sharedpreferences", 0)
				.edit().putString("host", "127.0.0.1").putString("port", "1").commit();
		MeetManageActivity a = Robolectric.buildActivity(MeetManageActivity.class).setup().get();
		TestHost.idleUntil(() -> ShadowToast.getLatestToast() != null);
		// The loading dialog is closed even when the request fails.
		assertFalse(a.dialog.isShowing());
		assertEquals(0, ((ListView) a.findViewById(R.id.manage_listview)).getChildCount());
	}

	/**
	 * Reads a row's text; MeetDownloadTest uses it too.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
