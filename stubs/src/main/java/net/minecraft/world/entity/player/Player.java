// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Player {
	public Level f_19853_;
	public int f_19797_;
	private final UUID uuid = UUID.randomUUID();
	private final BlockPos pos;

	public Player(Level level, BlockPos pos) {
		f_19853_ = level;
		this.pos = pos;
	}

	public UUID m_20148_() {
		return uuid;
	}

	/**
	 * Never changes, unlike a moving Minecraft player's position.
	 */
	public BlockPos m_20183_() {
		return pos;
	}
}
