// Stand-in for NeoForge's ItemStackHandler.
package net.neoforged.neoforge.items;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;

public class ItemStackHandler {
	protected final List<ItemStack> stacks;

	public ItemStackHandler(int size) { stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }
	public int getSlots() { return stacks.size(); }
	public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
	public void setStackInSlot(int slot, ItemStack stack) { stacks.set(slot, stack); onContentsChanged(slot); }
	protected void onContentsChanged(int slot) {}

	/**
	 * Keyed by slot number; NeoForge writes an Items list with Slot entries plus Size.
	 */
	public CompoundTag serializeNBT(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		for (int i = 0; i < stacks.size(); i++) {
			ItemStack s = stacks.get(i);
			if (s.isEmpty()) continue;
			CompoundTag item = new CompoundTag();
			item.putString("id", BuiltInRegistries.ITEM.getKey(s.getItem()).toString());
			item.putInt("count", s.getCount());
			item.put("data", s.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag());
			tag.put("" + i, item);
		}
		return tag;
	}
	/**
	 * Size stays fixed; NeoForge resizes from the saved Size, then calls onLoad.
	 */
	public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
		for (int i = 0; i < stacks.size(); i++) {
			CompoundTag item = tag.getCompound("" + i);
			ItemStack s = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item.contains("id") ? item.getString("id") : "air")), item.getInt("count"));
			if (!item.getCompound("data").isEmpty()) s.set(DataComponents.CUSTOM_DATA, CustomData.of(item.getCompound("data")));
			stacks.set(i, s.isEmpty() ? ItemStack.EMPTY : s);
		}
	}
}
