// Stand-in for the game's Items.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;

public final class Items {
	public static final Item AIR = register("air"), IRON_INGOT = register("iron_ingot"), OAK_PLANKS = register("oak_planks"), STICK = register("stick");

	private static Item register(String id) { return Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties())); }
}
