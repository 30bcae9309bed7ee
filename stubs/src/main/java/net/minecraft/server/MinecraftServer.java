// Stand-in for the game's MinecraftServer.
package net.minecraft.server;

import java.nio.file.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.*;
import net.minecraft.world.level.*;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList();

	public MinecraftServer(Path worldDir) {
		levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldDir.resolve("data")));
		// Only these two levels exist here; the game also creates the End.
		levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, worldDir.resolve("DIM-1/data")));
	}

	public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
	public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
	public PlayerList getPlayerList() { return playerList; }

	public void tickServer() {
		for (ServerLevel level : levels.values()) level.tick();
	}

	public void saveAll() { for (ServerLevel level : levels.values()) level.getDataStorage().save(); }
}
