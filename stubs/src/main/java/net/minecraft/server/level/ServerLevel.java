// Stand-in for Minecraft's ServerLevel, a dimension on the server.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	private final ResourceKey dimension;
	private final long seed;

	public ServerLevel(String dimension, long seed) {
		super(false);
		this.dimension = new ResourceKey(new ResourceLocation(dimension));
		this.seed = seed;
	}

	public ResourceKey m_46472_() {
		return dimension;
	}

	public long m_7328_() {
		return seed;
	}

	public boolean m_7232_(int chunkX, int chunkZ) {
		return chunks.contains(new BlockPos(chunkX, 0, chunkZ));
	}

	/**
	 * Same for every dimension; Minecraft's nether and end span 0 to 256.
	 */
	public int m_141937_() {
		return -64;
	}

	public int m_151558_() {
		return 320;
	}
}
