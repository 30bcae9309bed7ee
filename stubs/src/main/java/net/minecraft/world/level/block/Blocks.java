// Stand-in for the game's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;

public final class Blocks {
	public static final Block AIR = register("air", false, false);
	public static final Block STONE = register("stone", true, false);
	public static final Block GRASS_BLOCK = register("grass_block", true, false);
	public static final Block WATER = register("water", false, true);

	private static Block register(String id, boolean solid, boolean liquid) {
		Block.Properties p = Block.Properties.of();
		p.solid = solid; p.liquid = liquid; p.air = !solid && !liquid;
		return Registry.register(BuiltInRegistries.BLOCK, id, new Block(p));
	}
}
