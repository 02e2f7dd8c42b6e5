/*
 * Fills the local meeting table, opens the main list and checks which meetings it shows, their
 * order and the new badge. Tapping a row must open the meeting screen and clear that meeting's new
 * flag in the database.
 */
package com.pelronor.android.ui.xz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelronor.android.ui.xz.model.MeetInfo;
import com.pelronor.core.DbManager;
import com.pelronor.core.db.sql.QueryCondition;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Downloaded meetings newest first with the new badge; a tap clears it and opens the meeting. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Inserts one meeting; as the asserts below show, only state "2" rows are listed, flag "1"
	 * shows the badge and flag "2" hides it.
	 */
	static void meet(DbManager db, String id, String state, String time, String flag) throws Exception {
		MeetInfo m = new MeetInfo();
		m.setMeetId(id);
		m.setMeetName("会议" + id);
		m.setDownloadState(state);
		m.setCreateTime(time);
		m.setNewFlag(flag);
		db.insert(m);
	}

	static int badge(ListView list, int pos) {
		// Builds a fresh row view through the adapter to read the badge visibility.
		return list.getAdapter().getView(pos, null, list).findViewById(R.id.main_lv_item_img).getVisibility();
	}

	@Test
	public void listsFinishedMeetingsNewestFirstAndATapClearsTheBadge() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.main_list_empty).getVisibility());

		DbManager db = DbManager.create(ctx, "zzb.db3", true);
		meet(db, "1001", "2", "2024-01-05 09:00", "1");
		meet(db, "1002", "1", "2024-03-01 09:00", "1");
		meet(db, "1003", "2", "2024-02-10 09:00", "2");
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = a.findViewById(R.id.main_listview);
		assertEquals(View.GONE, a.findViewById(R.id.main_list_empty).getVisibility());
		// Meeting 1002 has state "1" and is left out; 1003 comes first because its creation time
		// is later than 1001's.
		assertEquals(2, list.getCount());
		assertEquals("1003", ((MeetInfo) list.getItemAtPosition(0)).getMeetId());
		assertEquals(View.GONE, badge(list, 0));
		assertEquals(View.VISIBLE, badge(list, 1));

		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MeetInfomationActivity.class.getName(), next.getComponent().getClassName());
		// The meeting id and name travel as the b0201 and b0202 extras.
		assertEquals("1001", next.getStringExtra("b0201"));
		assertEquals("会议1001", next.getStringExtra("b0202"));
		QueryCondition q = new QueryCondition();
		q.setWhere(" b0201='1001' ");
		List<MeetInfo> rows = db.queryList(MeetInfo.class, q);
		// The tap wrote flag "2" back to the stored row.
		assertEquals("2", rows.get(0).getNewFlag());
	}
}
