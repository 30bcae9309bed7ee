// Stand-in for the game's Level: a flat world (grass at y 63, dirt, then stone; air from y 64) with the blocks and entities placed in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;

public abstract class Level {
	public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension"));
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
	/** Chunks within this many chunks of a player are loaded. */
	public static final int VIEW = 6;
	public final boolean isClientSide;
	private final ResourceKey<Level> dimension;
	protected final Map<Long, BlockState> blocks;
	protected final List<Entity> entities;
	protected final WorldBorder border;
	protected final long[] time;

	/** A client level shares the store of its server twin. */
	protected Level(ResourceKey<Level> dimension, Level twin) {
		this.dimension = dimension;
		isClientSide = twin != null;
		blocks = twin == null ? new HashMap<>() : twin.blocks;
		entities = twin == null ? new ArrayList<>() : twin.entities;
		border = twin == null ? new WorldBorder() : twin.border;
		time = twin == null ? new long[1] : twin.time;
	}

	public ResourceKey<Level> dimension() { return dimension; }
	public long getGameTime() { return time[0]; }
	public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
	public WorldBorder getWorldBorder() { return border; }
	public int getMinBuildHeight() { return -64; }
	public int getMaxBuildHeight() { return 320; }

	public BlockState getBlockState(BlockPos p) {
		BlockState s = blocks.get(p.asLong());
		if (s != null) return s;
		int y = p.getY();
		return (y >= 64 || y < getMinBuildHeight() ? Blocks.AIR : y == 63 ? Blocks.GRASS_BLOCK : y >= 60 ? Blocks.DIRT : Blocks.STONE).defaultBlockState();
	}
	public boolean setBlock(BlockPos p, BlockState s, int flags) { blocks.put(p.asLong(), s); return true; }
	public boolean setBlockAndUpdate(BlockPos p, BlockState s) { return setBlock(p, s, 3); }

	public abstract boolean hasChunk(int x, int z);
	public boolean hasChunkAt(BlockPos p) { return hasChunk(p.getX() >> 4, p.getZ() >> 4); }
	protected static boolean near(Entity e, int x, int z) { return Math.max(Math.abs((e.getBlockX() >> 4) - x), Math.abs((e.getBlockZ() >> 4) - z)) <= VIEW; }
	public boolean mayInteract(Player player, BlockPos pos) { return border.isWithinBounds(pos); }

	public boolean addFreshEntity(Entity e) { entities.add(e); e.onAddedToLevel(); return true; }
	public void removeEntity(Entity e) { entities.remove(e); }
	protected List<Entity> view() { return entities; }
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		for (Entity e : view()) if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
		return out;
	}
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

	private boolean anyBlock(AABB box, Predicate<BlockState> test) {
		for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
			for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
				for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++)
					if (test.test(getBlockState(new BlockPos(x, y, z)))) return true;
		return false;
	}
	public boolean noCollision(Entity entity, AABB box) { return !anyBlock(box, s -> s.getBlock().properties.solid); }
	public boolean containsAnyLiquid(AABB box) { return anyBlock(box, BlockState::isLiquid); }
}
