package com.pelronor.core;

import static org.junit.Assert.*;

import com.pelronor.android.ui.xz.model.MeetFile;
import com.pelronor.android.ui.xz.model.MeetInfo;
import com.pelronor.core.db.sql.QueryCondition;
import com.pelronor.core.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local storage - rows saved, queried by the callers' where strings, updated, deleted. */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {
	DbManager db = DbManager.create(RuntimeEnvironment.getApplication(), "zzb.db3", true);

	@Test
	public void savesQueriesUpdatesAndDeletesByGivenWhere() throws Exception {
		String[][] rows = {{"a", "1", "3"}, {"b'c", "2", "1"}, {"c", "1", "2"}};
		for (String[] r : rows) {
			MeetInfo m = new MeetInfo();
			m.setMeetId(r[0]);
			m.setDownloadState(r[1]);
			m.setCreateTime(r[2]);
			m.setMeetName("name " + r[0]);
			db.insert(m);
		}
		assertEquals("[c, a]", ids(" c0201 = '1' order by b0203  "));
		List<MeetInfo> quoted = db.queryList(MeetInfo.class, where(" b0201 = 'b''c'"));
		assertEquals("name b'c", quoted.get(0).getMeetName());
		MeetInfo a = db.queryList(MeetInfo.class, where(" b0201 = 'a'")).get(0);
		a.setDownloadState("2");
		db.update(a, where(" b0201 = 'a'"));
		assertEquals("[b'c, a]", ids("c0201 = '2' order by b0203"));
		db.delete(MeetInfo.class, where("c0201 = '2'"));
		assertEquals("[c]", ids(null));

		MeetFile f = new MeetFile();
		f.setMeetId("c");
		f.setFilePath("2026-01-01");
		db.insert(f);
		assertEquals(1, db.queryList(MeetFile.class, where("a0201 = '2026-01-01' and b0201 = 'c'")).size());
	}

	@Test
	public void badWhereStringsComeOutAsDbException() throws Exception {
		for (String bad : new String[] {"c0201 = ", "nosuch = '1'", "b0201 = 'it's'"}) {
			try {
				db.queryList(MeetInfo.class, where(bad));
				fail(bad);
			} catch (DbException expected) {
			}
		}
		try {
			db.delete(MeetFile.class, where("b0201 = "));
			fail();
		} catch (DbException expected) {
		}
	}

	String ids(String w) throws Exception {
		List<String> ids = new ArrayList<>();
		for (MeetInfo m : db.queryList(MeetInfo.class, w == null ? null : where(w)))
			ids.add(m.getMeetId());
		return ids.toString();
	}

	public static QueryCondition where(String w) {
		QueryCondition q = new QueryCondition();
		q.setWhere(w);
		return q;
	}
}
