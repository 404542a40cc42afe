// Stand-in for Minecraft's Block, with one state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
	private final String name;
	private final BlockState state = new BlockState(this);

	public Block(String name) {
		this.name = name;
	}

	public BlockState m_49966_() {
		return state;
	}

	/**
	 * Bare name, where Minecraft prints Block{minecraft:name}.
	 */
	@Override
	public String toString() {
		return name;
	}
}
