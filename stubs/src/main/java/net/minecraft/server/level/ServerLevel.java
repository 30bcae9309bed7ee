// Stand-in for the game's ServerLevel: ticks its entities, loads chunks near players, forced or ticketed, and unloads entities outside them into saved tags.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final ServerChunkCache chunkSource = new ServerChunkCache(this);
	private final DimensionDataStorage dataStorage;
	private final Set<Long> forced = new HashSet<>();
	private final Map<Long, List<CompoundTag>> unloaded = new HashMap<>();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataDir) { super(dimension, null); this.server = server; dataStorage = new DimensionDataStorage(dataDir); }

	public MinecraftServer getServer() { return server; }
	public ServerChunkCache getChunkSource() { return chunkSource; }
	public DimensionDataStorage getDataStorage() { return dataStorage; }
	public List<ServerPlayer> players() { return getEntitiesOfClass(ServerPlayer.class, new net.minecraft.world.phys.AABB(-3e7, -1e4, -3e7, 3e7, 1e4, 3e7)); }
	public Entity getEntity(UUID id) { for (Entity e : entities) if (e.getUUID().equals(id)) return e; return null; }

	@Override public boolean hasChunk(int x, int z) {
		if (forced.contains(ChunkPos.asLong(x, z)) || chunkSource.ticketed(new ChunkPos(x, z))) return true;
		for (Entity e : entities) if (e instanceof ServerPlayer && near(e, x, z)) return true;
		return false;
	}

	public void tick() {
		time[0]++;
		for (Entity e : List.copyOf(entities)) if (!e.isRemoved() && e.level() == this) e.tick();
		for (Entity e : List.copyOf(entities)) {
			ChunkPos c = e.chunkPosition();
			if (!(e instanceof ServerPlayer) && !e.isRemoved() && !hasChunk(c.x(), c.z())) {
				CompoundTag tag = new CompoundTag();
				e.save(tag);
				unloaded.computeIfAbsent(c.toLong(), k -> new ArrayList<>()).add(tag);
				e.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
			}
		}
		for (Long key : List.copyOf(unloaded.keySet())) {
			ChunkPos c = new ChunkPos(key);
			if (hasChunk(c.x(), c.z())) for (CompoundTag tag : unloaded.remove(key)) EntityType.create(tag, this).ifPresent(this::addFreshEntity);
		}
	}
}
