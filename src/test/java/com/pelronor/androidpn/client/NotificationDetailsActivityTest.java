package com.pelronor.androidpn.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.PushConnection;

/** Push notification details, receipt packet and the Ok button. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDetailsActivityTest {

	private static Intent ok(String uri) {
		Intent notice = new Intent().putExtra("NOTIFICATION_TITLE", "会议通知")
				.putExtra("NOTIFICATION_MESSAGE", "明天九点开会").putExtra("NOTIFICATION_URI", uri)
				.putExtra("NOTIFICATION_FROM", "admin@push").putExtra("PACKET_ID", "p-" + uri);
		NotificationDetailsActivity activity = Robolectric.buildActivity(NotificationDetailsActivity.class, notice)
				.setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("会议通知", ((TextView) root.getChildAt(0)).getText().toString());
		assertEquals("明天九点开会", ((TextView) root.getChildAt(1)).getText().toString());
		((ViewGroup) root.getChildAt(2)).getChildAt(0).performClick();
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsTheNoticeSendsTheReceiptAndOkOpensTheUri() {
		Intent opened = ok("http://example.org/meeting/1001");
		List<Packet> sent = ((PushConnection) PushManager.instance.getConnection()).sentPackets();
		IQ receipt = (IQ) sent.get(sent.size() - 1);
		assertEquals("p-http://example.org/meeting/1001", receipt.getPacketID());
		assertEquals("admin@push", receipt.getTo());
		assertSame(IQ.Type.RESULT, receipt.getType());
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://example.org/meeting/1001", opened.getDataString());
	}

	@Test
	public void withoutUriOkStartsTheCallbackActivityFromThePreferences() {
		RuntimeEnvironment.getApplication().getSharedPreferences("client_preferences", 0).edit()
				.putString("CALLBACK_ACTIVITY_PACKAGE_NAME", "com.pelronor.android.ui.xz")
				.putString("CALLBACK_ACTIVITY_CLASS_NAME", "com.pelronor.android.ui.xz.MenuActivity").commit();
		Intent opened = ok(null);
		assertEquals("com.pelronor.android.ui.xz.MenuActivity", opened.getComponent().getClassName());
		assertEquals("com.pelronor.android.ui.xz", opened.getComponent().getPackageName());
		assertNull(opened.getData());
	}
}
