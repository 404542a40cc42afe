// Stand-in for Minecraft's Level: the blocks set by position, air where none was.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelAccessor {
	private final boolean clientSide;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, Integer> columnTops = new HashMap<>();
	protected final Set<BlockPos> chunks = new HashSet<>();

	public Level(boolean clientSide) {
		this.clientSide = clientSide;
	}

	/**
	 * Stores the state only, whereas setting a block in Minecraft also updates neighbours and
	 * clients.
	 */
	public void setBlock(BlockPos pos, BlockState state) {
		blocks.put(pos, state);
		if (!state.m_60795_())
			columnTops.merge(new BlockPos(pos.x(), 0, pos.z()), pos.y(), Math::max);
		chunks.add(new BlockPos(pos.x() >> 4, 0, pos.z() >> 4));
	}

	public boolean m_5776_() {
		return clientSide;
	}

	public BlockState m_8055_(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
	}

	public boolean m_45527_(BlockPos pos) {
		return pos.y() >= columnTops.getOrDefault(new BlockPos(pos.x(), 0, pos.z()), Integer.MIN_VALUE);
	}
}
