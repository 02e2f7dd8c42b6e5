package com.pelronor.android.ui.xz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.pelronor.android.ui.xz.util.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Person page in the menu shows the logged-in name; logout returns to the menu logged out. */
@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {

	@After
	public void tearDown() {
		AppState.userId = "";
		AppState.currentMenu = 2;
	}

	@Test
	public void showsTheNameAndLogsOut() throws Exception {
		AppState.userName = "zhangsan";
		MenuActivity m = MenuActivityTest.menu("U1001", 1);
		Activity person = MenuActivityTest.page(m);
		assertEquals("zhangsan", ((TextView) person.findViewById(R.id.person_username)).getText().toString());
		assertEquals("zhangsan", ((TextView) m.findViewById(R.id.home_left_person_text)).getText().toString());
		person.findViewById(R.id.person_login_btn).performClick();
		assertEquals("", AppState.userId);
		assertTrue(person.isFinishing());
		assertEquals(MenuActivity.class.getName(),
				shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}
}
