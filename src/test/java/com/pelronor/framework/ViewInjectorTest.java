package com.pelronor.framework;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelronor.a.f.annotations.EventBinding;
import com.pelronor.a.f.annotations.InjectView;
import com.pelronor.android.base.BaseActivity;
import com.pelronor.android.ui.xz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Annotation view binding, ViewInjector.inject (run by BaseActivity.setContentView) and ReflectiveListener. */
@RunWith(RobolectricTestRunner.class)
public class ViewInjectorTest {

	public static class Bound extends BaseActivity {
		@InjectView(name = "main_list_empty") View empty;
		@EventBinding(viewId = R.id.main_title_left_btn, clickMethod = "back", longClickMethod = "hold") View title;
		@EventBinding(viewId = R.id.main_listview, itemClickMethod = "pick") ListView list;
		@EventBinding(viewId = R.id.main_list_empty, clickMethod = "gone", longClickMethod = "gone") View missing;
		View clicked;
		int picked = -1;

		public void back(View v) { clicked = v; }
		public boolean hold(View v) { return true; }
		public void pick(AdapterView p, View v, int pos, long id) { picked = pos; }

		protected Activity getHostActivity() {
			setContentView(R.layout.xz_main);
			return this;
		}
		protected void initViews() {
		}
		protected void initData() {
		}
	}

	@Test
	public void fieldsGetTheirViewsAndEventsReachTheNamedMethods() {
		Bound a = Robolectric.buildActivity(Bound.class).setup().get();
		assertSame(a.findViewById(R.id.main_list_empty), a.empty);
		assertSame(a.findViewById(R.id.main_listview), a.list);
		a.title.performClick();
		assertSame(a.title, a.clicked);
		assertTrue(a.title.performLongClick());
		a.list.performItemClick(null, 2, 2L);
		assertEquals(2, a.picked);
	}

	@Test
	public void aMissingMethodIsLoggedAndSwallowed() {
		Bound a = Robolectric.buildActivity(Bound.class).setup().get();
		ShadowLog.clear();
		a.missing.performClick();
		assertFalse(a.missing.performLongClick());
		assertEquals(2, ShadowLog.getLogsForTag("pelronor").size());
		assertTrue(ShadowLog.getLogsForTag("pelronor").get(0).throwable instanceof NoSuchMethodException);
	}
}
