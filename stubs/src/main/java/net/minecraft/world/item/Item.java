// Stand-in for the game's Item.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
	private final int maxStackSize;

	public Item(Properties p) { maxStackSize = p.maxStackSize; }
	@Override public Item asItem() { return this; }
	public int getDefaultMaxStackSize() { return maxStackSize; }
	public String getDescriptionId() { ResourceLocation id = BuiltInRegistries.ITEM.getKey(this); return "item." + id.getNamespace() + "." + id.getPath(); }
	public MutableComponent getDescription() { return Component.translatable(getDescriptionId()); }
	public Component getName(ItemStack stack) { return getDescription(); }
	@Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

	public static class Properties {
		int maxStackSize = 64;

		public Properties stacksTo(int n) { maxStackSize = n; return this; }
	}
}
