// Plays the Forge server's part on the stand-in game of stubs/: loads AntiXray, fires a player's events, prints what its client is sent.
import net.mcreator.antixray.AntiXrayMod;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;

public class Server {
	public static void main(String[] args) {
		// Runs before any post, so AntiXray.init has run by the time the first event reaches the
		// bus.
		new AntiXrayMod();
		ServerLevel level = new ServerLevel("minecraft:overworld", 42);
		for (int x = 0; x < 5; x++) {
			for (int y = 10; y < 15; y++) {
				for (int z = 0; z < 5; z++)
					level.setBlock(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_());
			}
		}
		// Replaces the cube's middle block after the loop, which leaves f_50089_ with f_50069_ on
		// all six sides.
		level.setBlock(new BlockPos(2, 12, 2), Blocks.f_50089_.m_49966_());

		// Placed at y 15, one block above the cube's top layer.
		ServerPlayer player = new ServerPlayer(level, new BlockPos(2, 15, 2));
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		// Twenty game ticks. Each posts START, raises the tick counter f_19797_ and then posts
		// END, so the END events see counts 1 to 20.
		for (int tick = 0; tick < 20; tick++) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
			player.f_19797_++;
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
		}
		// print empties the sent list, so the next print shows only the packets that the break
		// causes.
		print("Stone from (0, 10, 0) to (4, 14, 4) with diamond ore at (2, 12, 2); after 20 ticks", player);

		// Only the event is posted, so the stone at (3, 12, 2) stays in the level.
		MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, new BlockPos(3, 12, 2), player));
		print("After breaking (3, 12, 2)", player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
	}

	private static void print(String what, ServerPlayer player) {
		System.out.println(what + ", the client is sent " + player.f_8906_.sent.size() + " blocks:");
		for (Packet packet : player.f_8906_.sent) {
			// The cast expects every recorded packet to be a block update; any other kind throws
			// ClassCastException.
			ClientboundBlockUpdatePacket update = (ClientboundBlockUpdatePacket) packet;
			System.out.println("  " + update.pos() + " " + update.state().m_60734_());
		}
		player.f_8906_.sent.clear();
	}
}
