// Stand-in for Forge's BlockEvent.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class BlockEvent {
	/**
	 * Forge's is cancelable and carries the state.
	 */
	public record BreakEvent(Level level, BlockPos pos, Player player) {
		public LevelAccessor getLevel() {
			return level;
		}

		public BlockPos getPos() {
			return pos;
		}

		public Player getPlayer() {
			return player;
		}
	}
}
