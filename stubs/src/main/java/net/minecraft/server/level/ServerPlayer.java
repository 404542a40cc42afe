// Stand-in for Minecraft's ServerPlayer, a player on the server with its connection.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();

	public ServerPlayer(ServerLevel level, BlockPos pos) {
		super(level, pos);
	}

	public ServerLevel m_9236_() {
		return (ServerLevel) f_19853_;
	}
}
