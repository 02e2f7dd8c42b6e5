package com.pelronor.androidpn.client;

import android.content.Context;

/**
 * The receipt sent back over the push connection when a notification is shown.
 */
public class NotificationPacket extends org.a.a.c.d {

	public NotificationPacket(Context context) {
		super();
	}
}
