// Stand-in for the game's Items: only those the parts and their tests use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class Items {
	public static final Item AIR = register("air", new Item(new Item.Properties()));
	public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));

	private static Item register(String id, Item item) { return Registry.register(BuiltInRegistries.ITEM, id, item); }
}
