// Stand-in for the game's integrated server: the overworld and the nether, the player list, ticks and saving.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList();
	private final Path worldDir;
	private int tickCount;

	public MinecraftServer(Path worldDir) {
		this.worldDir = worldDir;
		levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldDir.resolve("data")));
		levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, worldDir.resolve("DIM-1/data")));
	}

	public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
	public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
	public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
	public PlayerList getPlayerList() { return playerList; }
	public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
	public int getTickCount() { return tickCount; }
	public Path getWorldPath(LevelResource resource) { return worldDir.resolve(resource.id()).normalize(); }

	public void tickServer() {
		tickCount++;
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
		for (ServerLevel level : levels.values()) level.tick();
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
	}

	public void saveAll() { for (ServerLevel level : levels.values()) level.getDataStorage().save(); }
}
