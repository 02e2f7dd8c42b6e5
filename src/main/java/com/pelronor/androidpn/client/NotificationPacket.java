package com.pelronor.androidpn.client;

import android.content.Context;

import org.jivesoftware.smack.packet.IQ;

/**
 * The receipt sent back over the push connection when a notification is shown.
 */
public class NotificationPacket extends IQ {

	public NotificationPacket(Context context) {
		super();
	}

	/** A receipt carries no child element. */
	@Override
	public String getChildElementXML() {
		return null;
	}
}
