// Stand-in for the game's AbstractContainerMenu: slots, data slots, clicks and the sync to the client's copy.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public abstract class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();
	public final int containerId;
	private final MenuType<?> menuType;
	private final List<ContainerData> data = new ArrayList<>();
	private ItemStack carried = ItemStack.EMPTY;
	/** The client's copy of this server menu. */
	public AbstractContainerMenu twin;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
	public MenuType<?> getType() { return menuType; }
	protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }
	protected void addDataSlots(ContainerData d) { data.add(d); }
	public ItemStack getCarried() { return carried; }
	public void setCarried(ItemStack stack) { carried = stack; }
	public abstract boolean stillValid(Player player);
	public abstract ItemStack quickMoveStack(Player player, int index);
	public boolean clickMenuButton(Player player, int id) { return false; }
	public void removed(Player player) {}

	/** Data values reach the client as shorts, as the game's packet sends them; stacks are copied where they differ. */
	public void broadcastChanges() {
		if (twin == null) return;
		for (int d = 0; d < data.size(); d++) for (int i = 0; i < data.get(d).getCount(); i++) twin.data.get(d).set(i, (short) data.get(d).get(i));
		for (int i = 0; i < slots.size(); i++) if (twin.slots.get(i).getItem() != slots.get(i).getItem()) twin.slots.get(i).set(slots.get(i).getItem().copy());
		twin.carried = carried.copy();
	}

	/**
	 * Slot index -999 has no handling here and fails in slots.get, unlike the game, where a click
	 * outside the menu drops the carried stack.
	 */
	public void clicked(int index, int button, ClickType type, Player player) {
		Slot slot = slots.get(index);
		if (type == ClickType.QUICK_MOVE) {
			for (ItemStack moved = quickMoveStack(player, index); !moved.isEmpty() && slot.getItem().getItem() == moved.getItem(); moved = quickMoveStack(player, index));
			return;
		}
		ItemStack in = slot.getItem();
		if (carried.isEmpty()) { carried = in.split(button == 0 ? in.getCount() : (in.getCount() + 1) / 2); slot.set(in.isEmpty() ? ItemStack.EMPTY : in); }
		else if (!slot.mayPlace(carried)) return;
		else if (in.isEmpty() || ItemStack.isSameItemSameComponents(in, carried)) {
			int n = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried) - in.getCount());
			slot.set(carried.copyWithCount(in.getCount() + n));
			carried.shrink(n);
		} else { slot.set(carried); carried = in; }
	}

	/** Merges into stacks of the same item first, then into the first empty slot, as the game does. */
	protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++)
			for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
				Slot slot = slots.get(reverse ? end - 1 - k : start + k);
				ItemStack in = slot.getItem();
				int room = slot.getMaxStackSize(stack) - in.getCount();
				if (pass == 0 ? in.isEmpty() || !ItemStack.isSameItemSameComponents(in, stack) || room <= 0 : !in.isEmpty() || !slot.mayPlace(stack)) continue;
				slot.set(stack.copyWithCount(in.getCount() + Math.min(room, stack.getCount())));
				stack.shrink(Math.min(room, stack.getCount()));
				moved = true;
				if (pass == 1) break;
			}
		return moved;
	}
}
