package com.pelronor.android.ui.xz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.pelronor.android.ui.xz.util.AppState;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sliding menu - pages on the right, opening and closing, login needed for person and manage. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	static MenuActivity menu(String userId, int page) throws Exception {
		AppState.userId = userId;
		AppState.currentMenu = page;
		TestHost.allowActivityGroups();
		TestHost.useServer(RuntimeEnvironment.getApplication());
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	/** Lets the scroller run out and the view take the screen it was sent to. */
	static int settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		MenuActivity.slidingMenu.computeScroll();
		MenuActivity.slidingMenu.computeScroll();
		return MenuActivity.slidingMenu.getCurrentScreen();
	}

	static Activity page(MenuActivity m) {
		Activity page = m.getLocalActivityManager().getCurrentActivity();
		ViewGroup right = m.findViewById(R.id.home_right_layout);
		assertSame(page.getWindow().getDecorView(), right.getChildAt(0));
		return page;
	}

	@After
	public void tearDown() {
		AppState.userId = "";
		AppState.currentMenu = 2;
	}

	static boolean key(Activity a, int code) {
		return a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	@Test
	public void mainPageShownMenuOpensAndCloses() throws Exception {
		MenuActivity m = menu("", 2);
		Activity main = page(m);
		assertTrue(main instanceof MainActivity);
		assertEquals(1, settle());
		int closedX = MenuActivity.slidingMenu.getScrollX();
		assertTrue(closedX > 0);
		key(m, KeyEvent.KEYCODE_MENU);
		assertEquals(0, settle());
		assertEquals(0, MenuActivity.slidingMenu.getScrollX());
		key(m, KeyEvent.KEYCODE_BACK);
		assertEquals(1, settle());
		assertEquals(closedX, MenuActivity.slidingMenu.getScrollX());
		main.findViewById(R.id.main_title_left_btn).performClick();
		assertEquals(0, settle());
		key(main, KeyEvent.KEYCODE_MENU);
		assertEquals(1, settle());
		key(main, KeyEvent.KEYCODE_BACK);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
	}

	@Test
	public void personAndManageNeedALogin() throws Exception {
		MenuActivity m = menu("", 1);
		assertLogin(m);
		m = menu("", 3);
		assertEquals("进入下载管理请先登录", ShadowToast.getTextOfLatestToast());
		assertLogin(m);

		m = menu("U1001", 2);
		m.findViewById(R.id.home_left_person_layout).performClick();
		Activity person = page(m);
		assertTrue(person instanceof PersonActivity);
		assertEquals(1, AppState.currentMenu);
		person.findViewById(R.id.person_title_left_btn).performClick();
		assertEquals(0, settle());
		m.findViewById(R.id.home_left_manage_layout).performClick();
		assertTrue(page(m) instanceof MeetManageActivity);
		assertEquals(1, settle());
		assertEquals(3, AppState.currentMenu);

		AppState.userId = "";
		m.findViewById(R.id.home_left_person_layout).performClick();
		assertLogin(m);
	}

	static void assertLogin(MenuActivity m) {
		assertTrue(m.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}
}
