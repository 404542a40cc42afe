package net.mcreator.antixray;

// A configuration of reveal and obfuscation
class AntiXrayConfig {
	// Reveal radius: The radius of the redacted blocks when they are broken or dealt with.
	// These blocks are displayed to the player.
	public static final int REVEAL_RADIUS = 2;

	// Radius of chunks: The number of chunks around the player where deformation is performed.
	public static final int CHUNK_RADIUS = 3;

	// Chance of fake ore: The probability that a fake ore will be placed instead of a real block.
	// 1.0 = 100% (always), 0.5 = 50%, 0.0 = 0% (never)
	public static final float OVERWORLD_FAKE_ORE_CHANCE = 0.8f; // 80%
	/**
	 * Each chance is tested against Random.nextFloat() once per hidden block that qualifies for
	 * its dimension, not for every block.
	 */
	public static final float NETHER_FAKE_ORE_CHANCE = 0.7f; // 70%
	public static final float END_FAKE_ORE_CHANCE = 0.6f; // 60%
}
