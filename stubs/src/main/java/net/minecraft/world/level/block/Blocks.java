// Stand-in for the game's Blocks: only those the flat world and the parts use.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class Blocks {
	public static final Block AIR = register("air", Block.Properties.of().air());
	public static final Block STONE = register("stone", Block.Properties.of());
	public static final Block DIRT = register("dirt", Block.Properties.of());
	public static final Block GRASS_BLOCK = register("grass_block", Block.Properties.of());
	public static final Block WATER = register("water", Block.Properties.of().liquid());

	private static Block register(String id, Block.Properties p) { return Registry.register(BuiltInRegistries.BLOCK, id, new Block(p)); }
	public static void bootstrap() {}
}
