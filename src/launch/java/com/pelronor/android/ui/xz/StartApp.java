/*
 * Drives the app end to end as one JUnit test under Robolectric. It opens WelcomeActivity,
 * dismisses a dialog if one appears, taps into the download manager, logs in first with a wrong
 * and then with a right password, downloads the first listed meeting and switches to the
 * downloaded tab. Each step clicks a real view and lets the main looper run, then next() builds
 * the activity the previous screen asked to start, so the screens are chained by the intents each
 * activity records. show() and collect() print each screen's visible texts and toast() prints the
 * latest toast, so the printed output is the trace.
 */
package com.pelronor.android.ui.xz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric (its host here) at WelcomeActivity against the meeting server
 * stand-in, walks through it as a user would, and prints each screen it reaches. Run with the
 * README's start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// These calls come before the first buildActivity so that every activity built below sees
		// them.
		TestHost.useServer(RuntimeEnvironment.getApplication());
		System.out.println("meeting server stand-in at " + TestHost.baseUrl());
		TestHost.allowActivityGroups();
		// The device's storage card is in.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		// setup() takes the activity through create, start and resume, so its views exist before
		// show() reads them.
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(welcome);
		// The welcome screen either shows a dialog or starts the next activity, and the wait ends
		// on whichever happens first, so the branch below handles both cases.
		TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				|| shadowOf(welcome).peekNextStartedActivity() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null) {
			System.out.println("== dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
			System.out.println("   pressing 返回");
			// The negative button is pressed and the main looper idled, so work posted by the
			// click runs before next() reads the started intent.
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// next() expects welcome to have recorded a started intent by this point.
		Activity menu = next(welcome);

		System.out.println("   tapping 下载管理");
		menu.findViewById(R.id.home_left_manage_layout).performClick();
		// Prints the toast raised by the tap, if there is one, before moving on.
		toast();
		Activity login = next(menu);

		// The wrong password goes first so the failure toast is seen. login() resets toasts, so
		// the wait below ends only on a toast raised by this attempt.
		login(login, "zhangsan", "wrong");
		TestHost.idleUntil(() -> ShadowToast.getLatestToast() != null);
		toast();
		login(login, "zhangsan", "123456");
		// After the right password the test waits for the login screen to record the next activity
		// instead of waiting for a toast.
		TestHost.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		toast();
		// The screen after login is a MenuActivity that hosts child activities, and the download
		// manager is its current child, so views are looked up there.
		Activity manager = ((MenuActivity) next(login)).getLocalActivityManager().getCurrentActivity();

		ListView list = (ListView) manager.findViewById(R.id.manage_listview);
		// The list fills later, so the test waits for an adapter with at least one row before
		// taking row 0.
		TestHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// getView builds a new row for position 0, and the clicks below go to that row object, not
		// to a view inside the ListView.
		MeetManageItemView row = (MeetManageItemView) list.getAdapter().getView(0, null, list);
		System.out.println("   tapping 下载 on " + ((TextView) row.findViewById(R.id.manage_lv_item_title)).getText());
		TextView label = (TextView) row.findViewById(R.id.manage_lv_item_download_tv);
		row.findViewById(R.id.manage_lv_item_download).performClick();
		// The row's label reading 完成 is the only completion signal this walk checks.
		TestHost.idleUntil(() -> "完成".equals(label.getText().toString()));
		System.out.println("   download: " + label.getText() + " "
				+ ((TextView) row.findViewById(R.id.manage_lv_item_download_num)).getText());
		System.out.println("   tapping 已下载");
		// Switches to the 已下载 tab and idles so the list is rebuilt before the screen is printed.
		manager.findViewById(R.id.manage_center_btn_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		show(manager);
	}

	/**
	 * Fills both fields and clears earlier toasts before clicking, so any toast seen afterwards
	 * belongs to this click.
	 */
	private static void login(Activity login, String name, String password) {
		System.out.println("   logging in as " + name + " / " + password);
		((EditText) login.findViewById(R.id.login_username_et)).setText(name);
		((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
		ShadowToast.reset();
		login.findViewById(R.id.login_btn_lay).performClick();
	}

	/** Starts the activity the given one started, as the system would, and prints it. */
	private static Activity next(Activity from) {
		// getNextStartedActivity removes the intent from the queue, so each started activity is
		// built once. The intent is passed on so its extras reach the new activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		show(activity);
		return activity;
	}

	private static Class<Activity> classOf(Intent intent) {
		try {
			return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void toast() {
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Prints the activity and the texts of its visible views. */
	private static void show(Activity activity) {
		// A child activity inside an activity group draws into its parent's window, so the
		// parent's decor view is walked while the printed name stays the child's.
		Activity host = activity.getParent() != null ? activity.getParent() : activity;
		StringBuilder texts = new StringBuilder();
		collect(host.getWindow().getDecorView(), texts);
		System.out.println("== screen: " + activity.getClass().getSimpleName() + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n   | ").append(((TextView) view).getText());
		}
		// ListView rows are built from the adapter instead of read from its children, so rows not
		// yet laid out are still printed. getView gets no recycled view.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				collect(list.getAdapter().getView(i, null, list), texts);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
