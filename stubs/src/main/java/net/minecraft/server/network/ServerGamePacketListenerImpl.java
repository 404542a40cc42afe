// Stand-in for Minecraft's connection to a player: it keeps, in order, each packet sent to the client.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
	public final List<Packet> sent = new ArrayList<>();

	/**
	 * This only records the packet.
	 */
	public void m_9829_(Packet packet) {
		sent.add(packet);
	}
}
