/*
 * JUnit tests that check AntiXray from outside, by posting Forge events on the stubbed game and
 * reading the block-update packets recorded on a player's connection. The mod is constructed once
 * for the whole class. Each test builds its own ServerLevel with world, logs players in with join,
 * then posts tick or break events. received turns the recorded packets into a map and empties the
 * list, so every read sees only what was sent since the last one. tick wraps a tick event with a
 * check that no disguised position has air beside it. Results are of two kinds: disguises sent on
 * a player's tick, and real blocks sent around a broken or given position.
 */
package net.mcreator.antixray;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent.Phase;
import net.minecraftforge.event.TickEvent.PlayerTickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent.BreakEvent;
import org.junit.BeforeClass;
import org.junit.Test;

public class AntiXrayTest {
	/**
	 * The blocks an overworld or end disguise may be.
	 */
	private static final List<Block> FAKE_ORES = List.of(Blocks.f_49997_, Blocks.f_152469_, Blocks.f_49996_, Blocks.f_152468_, Blocks.f_49995_, Blocks.f_152467_, Blocks.f_50089_, Blocks.f_152474_, Blocks.f_50264_,
			Blocks.f_152479_, Blocks.f_50059_, Blocks.f_152472_, Blocks.f_50173_, Blocks.f_152473_, Blocks.f_152505_, Blocks.f_152506_);
	/**
	 * The blocks a nether disguise may be.
	 */
	private static final List<Block> NETHER_FAKE_ORES = List.of(Blocks.f_49998_, Blocks.f_50331_, Blocks.f_50722_);
	private static final BlockPos CENTER = new BlockPos(3, 13, 3);

	@BeforeClass
	public static void loadTheMod() {
		new AntiXrayMod();
	}

	// A 7 by 7 pillar of the block in chunk 0, from y minY to maxY: CENTER is the middle of one from 10 to 16.
	private static ServerLevel world(String dimension, Block block, int minY, int maxY) {
		ServerLevel level = new ServerLevel("minecraft:" + dimension, 1);
		for (int x = 0; x < 7; x++) {
			for (int y = minY; y <= maxY; y++) {
				for (int z = 0; z < 7; z++)
					level.setBlock(new BlockPos(x, y, z), block.m_49966_());
			}
		}
		return level;
	}

	private static ServerPlayer join(ServerLevel level, int x) {
		// y 20 is above every pillar built here, and z 3 lines up with CENTER. x picks the
		// player's chunk as x >> 4, which the radius test varies.
		ServerPlayer player = new ServerPlayer(level, new BlockPos(x, 20, 3));
		EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	// What the client was sent since the last call, each position once.
	private static Map<BlockPos, Block> received(ServerPlayer player) {
		Map<BlockPos, Block> blocks = new HashMap<>();
		player.f_8906_.sent.forEach(packet -> {
			ClientboundBlockUpdatePacket update = (ClientboundBlockUpdatePacket) packet;
			// put returns the block already stored for a position, so assertNull fails if one
			// position was sent twice between reads.
			assertNull(blocks.put(update.pos(), update.state().m_60734_()));
		});
		// Clearing makes the next call see only later packets.
		player.f_8906_.sent.clear();
		return blocks;
	}

	// The disguises a tick brings, none of them on a block that touches air.
	private static Map<BlockPos, Block> tick(ServerPlayer player, int count, Phase phase) {
		// The counter is set rather than counted up, so a test chooses which tick the event falls
		// on, for example 19, 20 or 40.
		player.f_19797_ = count;
		EVENT_BUS.post(new PlayerTickEvent(phase, player));
		Map<BlockPos, Block> disguises = received(player);
		// Looks up all six neighbours in the level, not in what was sent, so in a solid pillar
		// only blocks inside it pass.
		for (BlockPos pos : disguises.keySet()) {
			for (Direction direction : Direction.values())
				assertFalse(player.m_9236_().m_8055_(pos.m_121945_(direction)).m_60795_());
		}
		return disguises;
	}

	private static void assertRealBlocksWithinTwo(ServerLevel level, BlockPos center, Map<BlockPos, Block> sent) {
		// 33 is the count of integer offsets with squared length at most 4: 1 at 0, 6 at 1, 12 at
		// 2, 8 at 3 and 6 at 4. The position itself is included.
		assertEquals(33, sent.size());
		sent.forEach((pos, block) -> {
			int dx = pos.x() - center.x(), dy = pos.y() - center.y(), dz = pos.z() - center.z();
			// Example: (2, 0, 0) gives 4 and passes, while (2, 1, 0) gives 5 and fails.
			assertTrue(dx * dx + dy * dy + dz * dz <= 4);
			// Each sent block must be the real one in the level, not a disguise.
			assertEquals(level.m_8055_(pos).m_60734_(), block);
		});
	}

	// Some, not all, of the other 123 or more hidden blocks are sent, as fake ores of the list.
	private static void assertSomeAreFakeOres(Map<BlockPos, Block> sent, List<Block> fakeOres) {
		// A 7 by 7 by 7 pillar has a 5 by 5 by 5 interior of 125 blocks with no air beside them.
		// Removing the two overworld ores leaves 123, the smallest such count, so a size below it
		// means not every hidden block was disguised.
		assertTrue(sent.size() > 0 && sent.size() < 123);
		// Every disguise must come from the list, and a block may repeat.
		assertTrue(fakeOres.containsAll(sent.values()));
	}

	@Test
	public void theLoadedModDisguisesOnAPlayersTick() {
		// Any disguise on the END of tick 20 shows that loading the mod hooked it to the bus.
		assertFalse(tick(join(world("overworld", Blocks.f_50069_, 10, 16), 3), 20, Phase.END).isEmpty());
	}

	@Test
	public void nothingIsSentBeforeLoginOrAfterLogout() {
		ServerLevel level = world("overworld", Blocks.f_50069_, 10, 16);
		ServerPlayer player = new ServerPlayer(level, CENTER);
		Runnable play = () -> {
			player.f_19797_ = 20;
			EVENT_BUS.post(new PlayerTickEvent(Phase.END, player));
			EVENT_BUS.post(new BreakEvent(level, CENTER, player));
		};
		play.run();
		EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		play.run();
		// This one check covers all four steps, so login and logout must send nothing either.
		assertTrue(player.f_8906_.sent.isEmpty());
	}

	@Test
	public void hiddenOresAreShownAsTheirDimensionsStoneAndSomeHiddenStoneAsFakeOres() {
		ServerLevel overworld = world("overworld", Blocks.f_50069_, -3, 3);
		overworld.setBlock(new BlockPos(3, 0, 3), Blocks.f_50089_.m_49966_());
		overworld.setBlock(new BlockPos(3, -1, 3), Blocks.f_152474_.m_49966_());
		Map<BlockPos, Block> sent = tick(join(overworld, 3), 20, Phase.END);
		// Removing the ores leaves only stone positions for assertSomeAreFakeOres.
		assertEquals(Blocks.f_50069_, sent.remove(new BlockPos(3, 0, 3)));
		assertEquals(Blocks.f_152550_, sent.remove(new BlockPos(3, -1, 3)));
		assertSomeAreFakeOres(sent, FAKE_ORES);

		ServerLevel nether = world("the_nether", Blocks.f_50134_, 10, 16);
		nether.setBlock(CENTER, Blocks.f_49998_.m_49966_());
		sent = tick(join(nether, 3), 20, Phase.END);
		assertEquals(Blocks.f_50134_, sent.remove(CENTER));
		assertSomeAreFakeOres(sent, NETHER_FAKE_ORES);

		// The end's ore is covered with f_50259_ but draws from the overworld list.
		ServerLevel end = world("the_end", Blocks.f_50259_, 10, 16);
		end.setBlock(CENTER, Blocks.f_50089_.m_49966_());
		sent = tick(join(end, 3), 20, Phase.END);
		assertEquals(Blocks.f_50259_, sent.remove(CENTER));
		assertSomeAreFakeOres(sent, FAKE_ORES);
	}

	@Test
	public void breakingABlockSendsTheRealBlocksWithinTwoOnceAndNoLongerDisguisesThem() {
		ServerLevel level = world("overworld", Blocks.f_50069_, 10, 16);
		level.setBlock(CENTER, Blocks.f_50089_.m_49966_());
		ServerPlayer player = join(level, 3);
		// One block from CENTER, so the f_50089_ there is among the 33 revealed and is sent as
		// itself.
		BlockPos broken = new BlockPos(3, 13, 4);
		EVENT_BUS.post(new BreakEvent(level, broken, player));
		Map<BlockPos, Block> revealed = received(player);
		assertRealBlocksWithinTwo(level, broken, revealed);
		// A second break at the same position must send nothing, as all 33 blocks were already
		// sent to this player.
		EVENT_BUS.post(new BreakEvent(level, broken, player));
		assertTrue(received(player).isEmpty());
		Map<BlockPos, Block> disguises = tick(player, 20, Phase.END);
		assertFalse(disguises.isEmpty());
		// Revealed positions must stay out of later disguises.
		assertTrue(revealed.keySet().stream().noneMatch(disguises::containsKey));
	}

	@Test
	public void anotherModCanRevealTheBlocksAroundAPosition() {
		ServerLevel level = world("overworld", Blocks.f_50069_, 10, 16);
		ServerPlayer player = join(level, 3);
		AntiXray.revealBlocksAroundPosition(level, CENTER, player);
		assertRealBlocksWithinTwo(level, CENTER, received(player));
	}

	@Test
	public void chunksAreProcessedAtTheEndOfEveryTwentiethTickOnceAPlayerWithinTheChunkRadius() {
		ServerLevel level = world("overworld", Blocks.f_50069_, 10, 16);
		// chunk 0 is three chunks from x -48 and 48, four from x -49 and 64
		ServerPlayer near = join(level, -48);
		// START sends nothing even on tick 20, and END sends nothing on tick 19.
		assertTrue(tick(near, 20, Phase.START).isEmpty());
		assertTrue(tick(near, 19, Phase.END).isEmpty());
		assertFalse(tick(near, 20, Phase.END).isEmpty());
		// Tick 40 is also a multiple of 20, yet nothing is sent, because chunk 0 was already
		// handled for this player at tick 20.
		assertTrue(tick(near, 40, Phase.END).isEmpty());
		// 48 >> 4 is chunk 3, which is within range; each newly joined player gets its own pass.
		assertFalse(tick(join(level, 48), 20, Phase.END).isEmpty());
		// -49 >> 4 is -4 and 64 >> 4 is 4, both four chunks out, so nothing is sent.
		assertTrue(tick(join(level, -49), 20, Phase.END).isEmpty());
		assertTrue(tick(join(level, 64), 20, Phase.END).isEmpty());
	}

	@Test
	public void theNetherIsProcessedFromY0To127() {
		// The pillar spans -3 to 131, so a disguise outside 0 to 127 would show in the minimum or
		// the maximum.
		ServerLevel nether = world("the_nether", Blocks.f_50134_, -3, 131);
		IntSummaryStatistics ys = tick(join(nether, 3), 20, Phase.END).keySet().stream().mapToInt(BlockPos::y).summaryStatistics();
		assertEquals(0, ys.getMin());
		assertEquals(127, ys.getMax());
	}

	@Test
	public void clientSideLevelsAreIgnored() {
		ServerPlayer player = join(world("overworld", Blocks.f_50069_, 10, 16), 3);
		// A Level made with true is client-side. A break in it and a plain Player's tick there
		// must send nothing.
		Level client = new Level(true);
		EVENT_BUS.post(new BreakEvent(client, CENTER, player));
		EVENT_BUS.post(new PlayerTickEvent(Phase.END, new Player(client, CENTER)));
		assertTrue(player.f_8906_.sent.isEmpty());
	}
}
