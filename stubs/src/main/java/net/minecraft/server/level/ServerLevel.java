// Stand-in for the game's ServerLevel.
package net.minecraft.server.level;

import java.nio.file.*;
import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.storage.*;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final ServerChunkCache chunkSource = new ServerChunkCache(this);
	private final DimensionDataStorage dataStorage;
	/**
	 * Entities of unloaded chunks are held in memory only and saveAll never writes them, while the
	 * game stores them in the world's entity files.
	 */
	private final Map<Long, List<CompoundTag>> unloaded = new HashMap<>();
	private final Set<Long> forced = new HashSet<>();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataDir) { super(dimension, null); this.server = server; dataStorage = new DimensionDataStorage(dataDir); }

	public MinecraftServer getServer() { return server; }
	public ServerChunkCache getChunkSource() { return chunkSource; }
	public DimensionDataStorage getDataStorage() { return dataStorage; }
	public boolean setChunkForced(int x, int z, boolean add) { return add ? forced.add(ChunkPos.asLong(x, z)) : forced.remove(ChunkPos.asLong(x, z)); }
	public Set<Long> getForcedChunks() { return forced; }
	public Entity getEntity(UUID id) { for (Entity e : entities) if (e.getUUID().equals(id)) return e; return null; }

	@Override public boolean hasChunk(int x, int z) {
		return forced.contains(ChunkPos.asLong(x, z)) || chunkSource.ticketed(new ChunkPos(x, z)) || entities.stream().anyMatch(e -> e instanceof ServerPlayer && near(e, x, z));
	}

	@SuppressWarnings("unchecked")
	private <T extends BlockEntity> void tick(T be) {
		BlockState s = be.getBlockState();
		BlockEntityTicker<T> ticker = s.getBlock() instanceof EntityBlock eb ? eb.getTicker(this, s, (BlockEntityType<T>) be.getType()) : null;
		if (ticker != null && hasChunkAt(be.getBlockPos())) ticker.tick(this, be.getBlockPos(), s, be);
	}

	public void tick() {
		time[0]++;
		for (Entity e : List.copyOf(entities)) if (!e.isRemoved() && e.level() == this) e.tick();
		for (BlockEntity be : List.copyOf(blockEntities.values())) tick(be);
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
