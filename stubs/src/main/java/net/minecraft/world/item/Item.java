// Stand-in for the game's Item.
package net.minecraft.world.item;

import net.minecraft.world.level.*;

public class Item implements ItemLike {
	private final int maxStackSize;

	public Item(Properties p) { maxStackSize = p.maxStackSize; }
	@Override public Item asItem() { return this; }
	public int getDefaultMaxStackSize() { return maxStackSize; }

	public static class Properties {
		int maxStackSize = 64;

		public Properties stacksTo(int n) { maxStackSize = n; return this; }
	}
}
