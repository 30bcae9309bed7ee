// Stand-in for the game's Items.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;

public final class Items {
	public static final Item AIR = register("air", new Item(new Item.Properties()));
	public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));

	private static Item register(String id, Item item) { return Registry.register(BuiltInRegistries.ITEM, id, item); }
}
