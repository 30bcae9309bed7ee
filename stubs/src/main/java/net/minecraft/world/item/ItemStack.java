// Stand-in for the game's ItemStack: an item, a count and its data components.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.world.level.*;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components = new HashMap<>();

	public ItemStack(ItemLike item) { this(item, 1); }
	public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }
	public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public boolean is(Item i) { return getItem() == i; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void setCount(int n) { if (this != EMPTY) count = n; }
	public void grow(int n) { setCount(count + n); }
	public void shrink(int n) { setCount(count - n); }
	/**
	 * The item's default alone decides this; the game reads the stack's max stack size component.
	 */
	public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
	public ItemStack copyWithCount(int n) { ItemStack c = new ItemStack(item, n); c.components.putAll(components); return isEmpty() ? EMPTY : c; }
	public ItemStack copy() { return copyWithCount(count); }
	public ItemStack split(int n) { ItemStack c = copyWithCount(Math.min(n, getCount())); shrink(c.getCount()); return c; }
	/**
	 * Unset components give null here, while the game falls back to the item's defaults.
	 */
	@SuppressWarnings("unchecked") public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
	public <T> T getOrDefault(DataComponentType<T> type, T fallback) { T v = get(type); return v == null ? fallback : v; }
	public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && a.components.equals(b.components); }
	@Override public String toString() { return getCount() + " " + getItem(); }
}
