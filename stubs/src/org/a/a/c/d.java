/*
 * Stand-in for the push library's packet class (the library is not served by any registry under
 * these names). Only what the app calls: the packet's type, id and recipient.
 */
package org.a.a.c;

public class d {
	private f type;
	private String packetId;
	private String to;

	/** sets the packet type */
	public void a(f type) {
		this.type = type;
	}

	/** sets the packet id */
	public void h(String packetId) {
		this.packetId = packetId;
	}

	/** sets the recipient */
	public void i(String to) {
		this.to = to;
	}

	public f getType() {
		return type;
	}

	public String getPacketId() {
		return packetId;
	}

	public String getTo() {
		return to;
	}
}
