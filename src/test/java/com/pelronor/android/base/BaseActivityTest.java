/*
 * Robolectric tests that drive the shared screen helpers through a login screen and a small
 * group-activity subclass. The date-picker tests reuse one dialog: onCreateDialog builds it once,
 * then each onPrepareDialog call with a new Bundle retargets it. pick sets a date, confirms it and
 * drains the main looper before the view text is read.
 */
package com.pelronor.android.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelronor.android.ui.xz.LoginActivity;
import com.pelronor.android.ui.xz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base screen services of BaseActivity / BaseGroupActivity (toast popup, dialogs, date picker, preferences). */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
	/**
	 * View id given to the button added in Group, so the picker can target a Button.
	 */
	static final int BUTTON = 4242;

	public static class Group extends BaseGroupActivity {
		/**
		 * Sets a layout that contains the manage_center text views the group test writes to.
		 */
		protected Activity getHostActivity() {
			setContentView(R.layout.xz_manage_main);
			return this;
		}
		protected void initViews() {
			Button b = new Button(this);
			b.setId(BUTTON);
			addContentView(b, new android.view.ViewGroup.LayoutParams(-2, -2));
		}
		protected void initData() {
		}
	}

	/**
	 * The popup toast closes when its content view is clicked; preferences go to the app's named
	 * SharedPreferences file, and a missing key reads back as an empty string.
	 */
	@Test
	public void toastDialogsAndPreferences() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		a.showToast("已保存");
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("已保存", text(popup.getContentView(), R.id.toast_show_text));
		popup.getContentView().performClick();
		assertFalse(popup.isShowing());

		Dialog progress = a.createProgressDialog("请稍候", R.color.col_black);
		assertEquals("请稍候", text(progress.getWindow().getDecorView(), R.id.yh_dialog_text));
		assertNotNull(a.createLoadingDialog().findViewById(R.id.progress));

		a.putPreference("loginname", "lisi");
		assertEquals("lisi", a.getPreference("loginname"));
		assertEquals("lisi", RuntimeEnvironment.getApplication()
				.getSharedPreferences("com.pelronor.xz.mobile.sharedpreferences", 0).getString("loginname", null));
		assertEquals("", a.getPreference("absent"));
	}

	@Test
	public void pickedDateIsWrittenIntoTheNamedEditText() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Bundle first = args("yyyy/MM/dd", R.id.login_username_et, "EditText");
		Dialog d = a.onCreateDialog(1, first);
		a.onPrepareDialog(1, d, first);
		pick(d);
		// Month index 11 is December because DatePicker months count from 0, so the first pattern
		// gives yyyy/12/05.
		assertEquals("2026/12/05", text(a.getWindow().getDecorView(), R.id.login_username_et));
		// Activity.showDialog shows the kept dialog again after onPrepareDialog with the new args
		a.onPrepareDialog(1, d, args("dd.MM", R.id.login_pwd_et, "EditText"));
		pick(d);
		assertEquals("05.12", text(a.getWindow().getDecorView(), R.id.login_pwd_et));
	}

	@Test
	public void groupDatePickerWritesTextViewsAndButtonsOnly() {
		Group g = Robolectric.buildActivity(Group.class).setup().get();
		View root = g.getWindow().getDecorView();
		// A null format falls back to a date-and-time pattern, as the regex below requires.
		Bundle first = args(null, R.id.manage_center_tv_left, "TextView");
		Dialog d = g.onCreateDialog(1, first);
		g.onPrepareDialog(1, d, first);
		pick(d);
		assertTrue(text(root, R.id.manage_center_tv_left).matches("2026-12-05 \\d\\d:\\d\\d:\\d\\d"));
		g.onPrepareDialog(1, d, args("dd.MM.yyyy", BUTTON, "Button"));
		pick(d);
		assertEquals("05.12.2026", text(root, BUTTON));
		String before = text(root, R.id.manage_center_tv_mid);
		// An ImageView class name is not a text target, so the middle view keeps its earlier text.
		g.onPrepareDialog(1, d, args("yyyy", R.id.manage_center_tv_mid, "ImageView"));
		pick(d);
		assertEquals(before, text(root, R.id.manage_center_tv_mid));
	}

	/**
	 * Keys read by the date dialog: the pattern, the target view id and the target's simple class
	 * name.
	 */
	static Bundle args(String format, int id, String cls) {
		Bundle b = new Bundle();
		b.putString("format", format);
		b.putInt("resIndex", id);
		b.putString("class", cls);
		return b;
	}

	static void pick(Dialog dialog) {
		DatePickerDialog d = (DatePickerDialog) dialog;
		d.show();
		d.updateDate(2026, 11, 5);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the confirm click so the target text is set before the caller
		// reads it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
