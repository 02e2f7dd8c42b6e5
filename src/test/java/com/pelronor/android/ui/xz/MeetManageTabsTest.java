package com.pelronor.android.ui.xz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.*;
import com.pelronor.android.ui.xz.model.*;
import com.pelronor.android.ui.xz.util.AppState;
import com.pelronor.core.*;
import java.io.File;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Downloading / finished tabs list by state; select, select all, delete with its popup. */
@RunWith(RobolectricTestRunner.class)
public class MeetManageTabsTest {
	final String dir = AppState.meetingDir;
	MeetManageActivity a;
	ListView lv;
	DbManager db;

	@Before
	public void setUp() throws Exception {
		delete(new File(dir));
		db = DbManager.create(RuntimeEnvironment.getApplication(), "zzb.db3", true);
		store("2001", "1", "", "");
		new File(dir, "m2002/docs").mkdirs();
		new File(dir, "m2002/docs/a.txt").createNewFile();
		new File(dir, "m2002.zip").createNewFile();
		store("2002", "2", dir + "/m2002.zip", dir + "/m2002");
		new File(dir, "2003").mkdirs();
		new File(dir, "2003/n2003.txt").createNewFile();
		store("2003", "2", dir + "/2003/n2003.txt", dir + "/2003"); // a plain file lies in a folder of its own
		TestHost.useServer(RuntimeEnvironment.getApplication());
		a = Robolectric.buildActivity(MeetManageActivity.class).setup().get();
		lv = a.findViewById(R.id.manage_listview);
		TestHost.idleUntil(() -> lv.getChildCount() > 0);
	}

	@Test
	public void tabsListByStateAndConfirmedDeleteRemovesFilesAndRows() throws Exception {
		a.findViewById(R.id.manage_center_btn_mid).performClick();
		TestHost.idleUntil(() -> lv.getChildCount() == 1);
		assertEquals("2001", ((MeetInfo) a.meetList.get(0)).getMeetId());
		a.findViewById(R.id.manage_center_btn_right).performClick();
		TestHost.idleUntil(() -> lv.getChildCount() == 2);
		a.findViewById(R.id.manage_bottom_left).performClick();
		assertEquals("删除(2)", a.bottomRight.getText().toString());
		tick(0).performClick();
		assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
		assertEquals("删除(1)", a.bottomRight.getText().toString());
		TestHost.idleUntil(() -> true);
		assertEquals(R.drawable.grey_ok, shadowOf(tick(0).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.green_ok, shadowOf(tick(1).getDrawable()).getCreatedFromResId());

		popup(R.id.popu_delete_left);
		assertTrue(new File(dir, "2003/n2003.txt").exists());
		assertEquals(2, rows(MeetInfo.class, "2003") + rows(MeetFile.class, "2003"));
		popup(R.id.popu_delete_right);
		assertFalse(new File(dir, "2003").exists());
		assertEquals(0, rows(MeetInfo.class, "2003") + rows(MeetFile.class, "2003"));
		assertTrue(new File(dir, "m2002/docs/a.txt").exists());
		assertTrue(new File(dir, "m2002.zip").exists());
		assertEquals(2, rows(MeetInfo.class, "2002") + rows(MeetFile.class, "2002"));
		assertEquals(View.GONE, a.bottomBar.getVisibility());
		assertEquals(1, a.meetList.size());

		a.findViewById(R.id.manage_bottom_left).performClick();
		popup(R.id.popu_delete_right);
		assertFalse(new File(dir, "m2002.zip").exists());
		assertFalse(new File(dir, "m2002").exists());
		assertEquals(0, rows(MeetInfo.class, "2002") + rows(MeetFile.class, "2002"));
	}

	ImageView tick(int row) {
		return lv.getChildAt(row).findViewById(R.id.manage_lv_item_download_tv);
	}

	void popup(int button) {
		a.bottomRight.performClick();
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		p.getContentView().findViewById(button).performClick();
		assertFalse(p.isShowing());
	}

	int rows(Class<?> c, String id) throws Exception {
		return db.queryList(c, DbManagerTest.where("b0201 = '" + id + "'")).size();
	}

	void store(String id, String state, String file, String folder) throws Exception {
		MeetInfo m = MeetManageNewTabTest.stored(id, state);
		m.setCreateTime(id);
		db.insert(m);
		MeetFile f = new MeetFile();
		f.setMeetId(id);
		f.setFileName(file);
		f.setFolderPath(folder);
		db.insert(f);
	}

	static void delete(File f) {
		File[] kids = f.listFiles();
		if (kids != null)
			for (File k : kids)
				delete(k);
		f.delete();
	}
}
