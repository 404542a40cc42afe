package net.mcreator.antixray;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Az @Mod.EventBusSubscriber annotáció a Forge rendszerénék szól, hogy ez az osztály 
// "antixray" modhoz tartozik, így a Forge biztosítja, hogy az irányelvek szerint az eseményeket itt fogadja.
@Mod.EventBusSubscriber(modid = "antixray")
public class AntiXray {
	private static final Map<String, Set<String>> playerRevealedBlocks = new ConcurrentHashMap<>();
	/**
	 * Filled at login with the login position for all three suffixes and cleared at logout; no
	 * method here reads it.
	 */
	private static final Map<String, BlockPos> playerLastPositions = new ConcurrentHashMap<>();
	private static final Map<String, Set<String>> playerProcessedChunks = new ConcurrentHashMap<>();
	/**
	 * Membership in this set decides which real blocks are disguised in all three dimension
	 * handlers.
	 */
	private static final Set<Block> ORES = new HashSet<>(Arrays.asList(Blocks.f_49997_, Blocks.f_152469_, Blocks.f_49996_, Blocks.f_152468_, Blocks.f_49995_, Blocks.f_152467_, Blocks.f_50089_, Blocks.f_152474_, Blocks.f_50264_, Blocks.f_152479_,
			Blocks.f_50059_, Blocks.f_152472_, Blocks.f_50173_, Blocks.f_152473_, Blocks.f_152505_, Blocks.f_152506_, Blocks.f_49998_, Blocks.f_50331_, Blocks.f_50722_, Blocks.f_50085_, Blocks.f_50087_, Blocks.f_50325_));
	/**
	 * Fallback picks for the overworld and all picks for the End; these are the first sixteen
	 * entries of ORES.
	 */
	private static final Block[] FAKE_ORES = {Blocks.f_49997_, Blocks.f_152469_, Blocks.f_49996_, Blocks.f_152468_, Blocks.f_49995_, Blocks.f_152467_, Blocks.f_50089_, Blocks.f_152474_, Blocks.f_50264_, Blocks.f_152479_, Blocks.f_50059_,
			Blocks.f_152472_, Blocks.f_50173_, Blocks.f_152473_, Blocks.f_152505_, Blocks.f_152506_};
	/**
	 * Drawn uniformly as nether fakes; all three are also in ORES, so they are disguised when
	 * real.
	 */
	private static final Block[] NETHER_FAKE_ORES = {Blocks.f_49998_, Blocks.f_50331_, Blocks.f_50722_};

	/**
	 * Registers the static handlers on MinecraftForge.EVENT_BUS.
	 */
	public static void init() {
		MinecraftForge.EVENT_BUS.register(AntiXray.class);
	}

	/**
	 * HIGHEST priority sends the reveal before lower-priority handlers of the same break event
	 * run. The method returns when m_5776_() is true, and the casts assume a server level and
	 * player.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		Level world = (Level) event.getLevel();
		if (world.m_5776_())
			return;

		revealArea((ServerLevel) world, event.getPos(), (ServerPlayer) event.getPlayer(), AntiXrayConfig.REVEAL_RADIUS);
	}

	@SubscribeEvent
	public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		// Each dimension gets its own empty sets, so a reveal in one does not unmask the same
		// coordinates in another. A repeat login replaces the sets, so all chunks are processed
		// again.
		String playerKey = event.getEntity().m_20148_().toString();
		playerRevealedBlocks.put(playerKey + "_overworld", ConcurrentHashMap.newKeySet());
		playerRevealedBlocks.put(playerKey + "_nether", ConcurrentHashMap.newKeySet());
		playerRevealedBlocks.put(playerKey + "_end", ConcurrentHashMap.newKeySet());
		playerProcessedChunks.put(playerKey + "_overworld", ConcurrentHashMap.newKeySet());
		playerProcessedChunks.put(playerKey + "_nether", ConcurrentHashMap.newKeySet());
		playerProcessedChunks.put(playerKey + "_end", ConcurrentHashMap.newKeySet());
		BlockPos playerPos = event.getEntity().m_20183_();
		playerLastPositions.put(playerKey + "_overworld", playerPos);
		playerLastPositions.put(playerKey + "_nether", playerPos);
		playerLastPositions.put(playerKey + "_end", playerPos);
	}

	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		String playerKey = event.getEntity().m_20148_().toString();
		playerRevealedBlocks.remove(playerKey + "_overworld");
		playerRevealedBlocks.remove(playerKey + "_nether");
		playerRevealedBlocks.remove(playerKey + "_end");
		playerLastPositions.remove(playerKey + "_overworld");
		playerLastPositions.remove(playerKey + "_nether");
		playerLastPositions.remove(playerKey + "_end");
		playerProcessedChunks.remove(playerKey + "_overworld");
		playerProcessedChunks.remove(playerKey + "_nether");
		playerProcessedChunks.remove(playerKey + "_end");
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so the work runs once per tick rather than twice.
		if (event.phase != TickEvent.Phase.END)
			return;

		if (event.player.f_19853_.m_5776_())
			return;

		ServerPlayer player = (ServerPlayer) event.player;
		String playerKey = player.m_20148_().toString();

		// Work runs only when f_19797_ is a multiple of 20, for example at 0, 20 and 40.
		if (player.f_19797_ % 20 == 0) {
			processNearbyChunks(player, playerKey);
		}
	}

	/**
	 * Matching is by substring and nether is checked first: a name containing "nether" gives
	 * "_nether", one containing "end" gives "_end", and anything else gives "_overworld".
	 */
	private static String getDimensionSuffix(ServerLevel world) {
		String dimensionName = world.m_46472_().m_135782_().toString();
		if (dimensionName.contains("nether")) {
			return "_nether";
		} else if (dimensionName.contains("end")) {
			return "_end";
		}
		return "_overworld";
	}

	private static void processNearbyChunks(ServerPlayer player, String playerKey) {
		ServerLevel world = player.m_9236_();
		BlockPos playerPos = player.m_20183_();
		String dimensionKey = playerKey + getDimensionSuffix(world);
		Set<String> processedChunks = playerProcessedChunks.get(dimensionKey);
		if (processedChunks == null)
			return;

		// The shift by 4 floors to the chunk index: x=35 gives 2, and x=-1 gives -1 where integer
		// division would give 0.
		int playerChunkX = playerPos.m_123341_() >> 4;
		int playerChunkZ = playerPos.m_123343_() >> 4;

		// With CHUNK_RADIUS 3 this covers a 7 by 7 square of 49 chunks centred on the player's
		// chunk.
		for (int dx = -AntiXrayConfig.CHUNK_RADIUS; dx <= AntiXrayConfig.CHUNK_RADIUS; dx++) {
			for (int dz = -AntiXrayConfig.CHUNK_RADIUS; dz <= AntiXrayConfig.CHUNK_RADIUS; dz++) {
				int chunkX = playerChunkX + dx;
				int chunkZ = playerChunkZ + dz;
				String chunkKey = chunkX + "," + chunkZ;
				// A chunk for which m_7232_ is false is not marked, so it is retried on a later
				// pass; a marked chunk is skipped from then on.
				if (!processedChunks.contains(chunkKey) && world.m_7232_(chunkX, chunkZ)) {
					processChunkForPlayer(world, chunkX, chunkZ, player, dimensionKey);
					processedChunks.add(chunkKey);
				}
			}
		}
	}

	private static void processChunkForPlayer(ServerLevel world, int chunkX, int chunkZ, ServerPlayer player, String dimensionKey) {
		Set<String> revealedBlocks = playerRevealedBlocks.get(dimensionKey);
		if (revealedBlocks == null)
			return;

		String dimensionName = world.m_46472_().m_135782_().toString();
		// Seeded from m_7328_(), the chunk coordinates and the key's hash, so the same chunk and
		// key give the same fake picks each time.
		Random random = new Random(world.m_7328_() ^ ((long) chunkX << 32) ^ chunkZ ^ dimensionKey.hashCode());
		int startX = chunkX << 4;
		int startZ = chunkZ << 4;
		int minY, maxY;

		// Nether uses the fixed range 0 to 127 and End uses 0 to 255. Other dimensions run from
		// m_141937_() up to m_151558_(), with the top bound excluded.
		if (dimensionName.contains("nether")) {
			minY = 0;
			maxY = 128;
		} else if (dimensionName.contains("end")) {
			minY = 0;
			maxY = 256;
		} else {
			minY = world.m_141937_();
			maxY = world.m_151558_();
		}

		// Visits all 256 columns of the chunk over the full height and may send one packet per
		// block.
		for (int x = startX; x < startX + 16; x++) {
			for (int z = startZ; z < startZ + 16; z++) {
				for (int y = minY; y < maxY; y++) {
					BlockPos pos = new BlockPos(x, y, z);
					String posKey = x + "," + y + "," + z;
					// Revealed positions keep their real look, and exposed blocks are left as the
					// client already sees them.
					if (revealedBlocks.contains(posKey))
						continue;

					if (isBlockExposed(world, pos))
						continue;

					BlockState realState = world.m_8055_(pos);
					Block realBlock = realState.m_60734_();
					if (dimensionName.contains("nether")) {
						handleNetherObfuscation(world, pos, realBlock, player, random);
					} else if (dimensionName.contains("end")) {
						handleEndObfuscation(world, pos, realBlock, player, random);
					} else {
						handleOverworldObfuscation(world, pos, realBlock, player, random);
					}
				}
			}
		}
	}

	private static void handleOverworldObfuscation(ServerLevel world, BlockPos pos, Block realBlock, ServerPlayer player, Random random) {
		// A real ore is shown as f_152550_ below y 0 and as f_50069_ at y 0 or above. A stone-like
		// block becomes a fake ore with OVERWORLD_FAKE_ORE_CHANCE.
		if (ORES.contains(realBlock)) {
			Block fakeBlock = pos.m_123342_() < 0 ? Blocks.f_152550_ : Blocks.f_50069_;
			sendFakeBlock(player, pos, fakeBlock);
		} else if (isStonelikeBlock(realBlock)) {
			if (random.nextFloat() < AntiXrayConfig.OVERWORLD_FAKE_ORE_CHANCE) {
				Block fakeOre = selectFakeOre(FAKE_ORES, pos.m_123342_(), random);
				sendFakeBlock(player, pos, fakeOre);
			}
		}
	}

	private static void handleNetherObfuscation(ServerLevel world, BlockPos pos, Block realBlock, ServerPlayer player, Random random) {
		// A real ore becomes f_50134_, and a nether base block becomes a random NETHER_FAKE_ORES
		// entry with NETHER_FAKE_ORE_CHANCE.
		if (ORES.contains(realBlock)) {
			sendFakeBlock(player, pos, Blocks.f_50134_);
		} else if (isNetherBlock(realBlock)) {
			if (random.nextFloat() < AntiXrayConfig.NETHER_FAKE_ORE_CHANCE) {
				Block fakeOre = NETHER_FAKE_ORES[random.nextInt(NETHER_FAKE_ORES.length)];
				sendFakeBlock(player, pos, fakeOre);
			}
		}
	}

	private static void handleEndObfuscation(ServerLevel world, BlockPos pos, Block realBlock, ServerPlayer player, Random random) {
		// f_50259_ is both the disguise for ores and the only block that can turn into a fake ore.
		if (ORES.contains(realBlock)) {
			sendFakeBlock(player, pos, Blocks.f_50259_);
		} else if (realBlock == Blocks.f_50259_) {
			if (random.nextFloat() < AntiXrayConfig.END_FAKE_ORE_CHANCE) {
				Block fakeOre = FAKE_ORES[random.nextInt(FAKE_ORES.length)];
				sendFakeBlock(player, pos, fakeOre);
			}
		}
	}

	/**
	 * Three y bands each favour a pair of ores. For y=-40 the pair is picked 70% of the time, for
	 * y=-10 60%, and for y=64 80%; otherwise any entry of ores is drawn uniformly.
	 */
	private static Block selectFakeOre(Block[] ores, int y, Random random) {
		if (y < -32) {
			if (random.nextFloat() < 0.7f) {
				return random.nextBoolean() ? Blocks.f_152474_ : Blocks.f_152468_;
			}
		} else if (y < 0) {
			if (random.nextFloat() < 0.6f) {
				return random.nextBoolean() ? Blocks.f_152469_ : Blocks.f_152468_;
			}
		} else {
			if (random.nextFloat() < 0.8f) {
				return random.nextBoolean() ? Blocks.f_49997_ : Blocks.f_49996_;
			}
		}
		return ores[random.nextInt(ores.length)];
	}

	private static boolean isStonelikeBlock(Block block) {
		return block == Blocks.f_50069_ || block == Blocks.f_152550_ || block == Blocks.f_50334_ || block == Blocks.f_50122_ || block == Blocks.f_50228_ || block == Blocks.f_152496_;
	}

	private static boolean isNetherBlock(Block block) {
		return block == Blocks.f_50134_ || block == Blocks.f_50730_ || block == Blocks.f_50137_ || block == Blocks.f_50135_ || block == Blocks.f_50136_;
	}

	/**
	 * Walks a cube of side 2r+1 and keeps the offsets with x²+y²+z² ≤ r², which is 33 positions
	 * for r=2. Each unrevealed position is recorded and then sent with its real state, so a second
	 * break nearby sends only the new positions.
	 */
	private static void revealArea(ServerLevel world, BlockPos center, ServerPlayer player, int radius) {
		String playerKey = player.m_20148_().toString();
		String dimensionKey = playerKey + getDimensionSuffix(world);
		Set<String> revealedBlocks = playerRevealedBlocks.get(dimensionKey);
		if (revealedBlocks == null)
			return;

		for (int x = -radius; x <= radius; x++) {
			for (int y = -radius; y <= radius; y++) {
				for (int z = -radius; z <= radius; z++) {
					if (x * x + y * y + z * z <= radius * radius) {
						BlockPos pos = center.m_7918_(x, y, z);
						String posKey = pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_();
						if (!revealedBlocks.contains(posKey)) {
							revealedBlocks.add(posKey);
							BlockState realState = world.m_8055_(pos);
							sendRealBlock(player, pos, realState);
						}
					}
				}
			}
		}
	}

	/**
	 * A block counts as exposed when m_45527_ is true or any of the six neighbours gives m_60795_
	 * true. Only unexposed blocks are disguised.
	 */
	private static boolean isBlockExposed(Level world, BlockPos pos) {
		if (world.m_45527_(pos))
			return true;
		for (Direction direction : Direction.values()) {
			BlockPos adjacent = pos.m_121945_(direction);
			if (world.m_8055_(adjacent).m_60795_()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The packet goes only to this player, and the world is unchanged. Exceptions are dropped, so
	 * one failed send does not abort the calling loop.
	 */
	private static void sendFakeBlock(ServerPlayer player, BlockPos pos, Block fakeBlock) {
		try {
			player.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(pos, fakeBlock.m_49966_()));
		} catch (Exception ignored) {
		}
	}

	private static void sendRealBlock(ServerPlayer player, BlockPos pos, BlockState realState) {
		try {
			player.f_8906_.m_9829_(new ClientboundBlockUpdatePacket(pos, realState));
		} catch (Exception ignored) {
		}
	}

	/**
	 * Public entry that performs the same reveal as a block break, using REVEAL_RADIUS, which is
	 * 2.
	 */
	public static void revealBlocksAroundPosition(ServerLevel world, BlockPos pos, ServerPlayer player) {
		revealArea(world, pos, player, AntiXrayConfig.REVEAL_RADIUS);
	}
}
