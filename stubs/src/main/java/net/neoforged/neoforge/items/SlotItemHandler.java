// Stand-in for NeoForge's SlotItemHandler.
package net.neoforged.neoforge.items;

import net.minecraft.world.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;

public class SlotItemHandler extends Slot {
	public SlotItemHandler(ItemStackHandler handler, int index, int x, int y) {
		super(new Container() {
			@Override public ItemStack getItem(int slot) { return handler.getStackInSlot(slot); }
			@Override public void setItem(int slot, ItemStack stack) { handler.setStackInSlot(slot, stack); }
		}, index, x, y);
	}
}
