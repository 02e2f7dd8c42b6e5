/*
 * Stand-in for the app's connection to the push server. The push server is not rebuilt: this
 * connection never connects, it only keeps the packets it is handed, so a run can see what the app
 * sent.
 */
package stubs;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Packet;

import java.util.ArrayList;
import java.util.List;

public class PushConnection extends XMPPConnection {
	private final List<Packet> sent = new ArrayList<Packet>();

	public PushConnection() {
		super(new ConnectionConfiguration("localhost", 5222));
	}

	/**
	 * Smack throws when not connected; this stub stores the packet.
	 */
	@Override
	public synchronized void sendPacket(Packet packet) {
		sent.add(packet);
	}

	/** the packets handed to this connection, oldest first */
	public synchronized List<Packet> sentPackets() {
		return new ArrayList<Packet>(sent);
	}
}
