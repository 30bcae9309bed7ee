// Stand-in for the game's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
	private final Item item;
	private int count;

	public ItemStack(ItemLike item) { this(item, 1); }
	public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

	public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public boolean is(Item i) { return getItem() == i; }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void setCount(int n) { if (this != EMPTY) count = n; }
	public void grow(int n) { setCount(count + n); }
	public void shrink(int n) { grow(-n); }
	public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
	public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }
	public ItemStack copyWithCount(int n) { ItemStack c = copy(); c.setCount(n); return c; }
	public ItemStack split(int n) { int k = Math.min(n, count); ItemStack c = copyWithCount(k); shrink(k); return c; }
	public Component getHoverName() { return getItem().getName(this); }
	@Override public String toString() { return getCount() + " " + getItem(); }
}
