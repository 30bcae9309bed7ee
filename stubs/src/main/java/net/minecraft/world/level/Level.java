// Stand-in for the game's Level: a flat world (grass at y 63, stone below, air from 64) and what is placed in it.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.border.*;
import net.minecraft.world.phys.*;

public abstract class Level {
	public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether");
	/** Chunks within this many chunks of a player are loaded. */
	public static final int VIEW = 6;
	public final boolean isClientSide;
	private final ResourceKey<Level> dimension;
	protected final Map<Long, BlockState> blocks;
	protected final Map<Long, BlockEntity> blockEntities;
	protected final List<Entity> entities;
	protected final WorldBorder border;
	protected final long[] time;

	private static ResourceKey<Level> key(String id) { return new ResourceKey<>(ResourceLocation.withDefaultNamespace("dimension"), ResourceLocation.withDefaultNamespace(id)); }

	/** A client level shares the store of its server twin. */
	protected Level(ResourceKey<Level> dimension, Level twin) {
		this.dimension = dimension;
		isClientSide = twin != null;
		blocks = twin == null ? new HashMap<>() : twin.blocks;
		blockEntities = twin == null ? new LinkedHashMap<>() : twin.blockEntities;
		entities = twin == null ? new ArrayList<>() : twin.entities;
		border = twin == null ? new WorldBorder() : twin.border;
		time = twin == null ? new long[1] : twin.time;
	}

	public ResourceKey<Level> dimension() { return dimension; }
	public long getGameTime() { return time[0]; }
	public WorldBorder getWorldBorder() { return border; }
	public RecipeManager getRecipeManager() { return RecipeManager.VANILLA; }
	public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
	/**
	 * Unset positions fall back to the flat layers at every height; the game gives void air
	 * outside build height.
	 */
	public BlockState getBlockState(BlockPos p) {
		BlockState s = blocks.get(p.asLong());
		return s != null ? s : (p.getY() >= 64 ? Blocks.AIR : p.getY() == 63 ? Blocks.GRASS_BLOCK : Blocks.STONE).defaultBlockState();
	}
	/** A block that is an EntityBlock gets its block entity; any other removes the one there. */
	public boolean setBlockAndUpdate(BlockPos p, BlockState s) {
		// Always true, with no neighbour updates; the game returns false outside the build height
		// or on an unchanged state.
		blocks.put(p.asLong(), s);
		blockEntities.remove(p.asLong());
		if (s.getBlock() instanceof EntityBlock eb) { BlockEntity be = eb.newBlockEntity(p, s); be.setLevel(this); blockEntities.put(p.asLong(), be); }
		return true;
	}
	public BlockEntity getBlockEntity(BlockPos p) { return blockEntities.get(p.asLong()); }
	public void sendBlockUpdated(BlockPos p, BlockState from, BlockState to, int flags) {}
	/** The stand-in has no redstone. */
	public int getBestNeighborSignal(BlockPos p) { return 0; }

	public abstract boolean hasChunk(int x, int z);
	public boolean hasChunkAt(BlockPos p) { return hasChunk(p.getX() >> 4, p.getZ() >> 4); }
	protected static boolean near(Entity e, int x, int z) { return Math.max(Math.abs((e.getBlockX() >> 4) - x), Math.abs((e.getBlockZ() >> 4) - z)) <= VIEW; }
	public boolean mayInteract(Player player, BlockPos pos) { return border.isWithinBounds(pos); }

	/**
	 * Adds duplicates; the server level refuses an entity whose UUID is already present.
	 */
	public boolean addFreshEntity(Entity e) { entities.add(e); e.onAddedToLevel(); return true; }
	public void removeEntity(Entity e) { entities.remove(e); }
	protected List<Entity> view() { return entities; }
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		return view().stream().filter(e -> type.isInstance(e) && e.getBoundingBox().intersects(box)).map(type::cast).filter(filter).toList();
	}
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

	private boolean anyBlock(AABB b, Predicate<BlockState> test) {
		for (int x = (int) Math.floor(b.minX); x < b.maxX; x++)
			for (int y = (int) Math.floor(b.minY); y < b.maxY; y++)
				for (int z = (int) Math.floor(b.minZ); z < b.maxZ; z++)
					if (test.test(getBlockState(new BlockPos(x, y, z)))) return true;
		return false;
	}
	/**
	 * Only whole-block solid flags count; the game tests collision shapes, hard-colliding entities
	 * and the world border.
	 */
	public boolean noCollision(Entity entity, AABB box) { return !anyBlock(box, s -> s.getBlock().properties.solid); }
	public boolean containsAnyLiquid(AABB box) { return anyBlock(box, BlockState::isLiquid); }
}
