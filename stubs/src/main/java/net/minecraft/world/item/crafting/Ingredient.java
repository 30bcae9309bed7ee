// Stand-in for the game's Ingredient: any of some items.
package net.minecraft.world.item.crafting;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public final class Ingredient implements Predicate<ItemStack> {
	public static final Ingredient EMPTY = new Ingredient(List.of());
	private final List<Item> items;

	private Ingredient(List<Item> items) { this.items = items; }
	public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList()); }
	@Override public boolean test(ItemStack stack) { return items.isEmpty() ? stack.isEmpty() : items.contains(stack.getItem()); }
	public boolean isEmpty() { return items.isEmpty(); }
}
