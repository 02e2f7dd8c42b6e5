/*
 * Stand-in for the push library's connection to the push server. The push server is not rebuilt:
 * this connection only keeps the packets it is handed, so a run can see what the app sent.
 */
package org.a.a;

import org.a.a.c.d;

import java.util.ArrayList;
import java.util.List;

public class Connection {
	private final List<d> sent = new ArrayList<d>();

	/** sends a packet */
	public synchronized void a(d packet) {
		sent.add(packet);
	}

	/** the packets handed to this connection, oldest first */
	public synchronized List<d> sentPackets() {
		return new ArrayList<d>(sent);
	}
}
