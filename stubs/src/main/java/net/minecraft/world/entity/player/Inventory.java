// Stand-in for the game's Inventory: 36 main slots (0-8 the hotbar), four armour slots and the off hand.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;

public class Inventory implements Container {
	public final Player player;
	public final List<ItemStack> items, armor, offhand;
	public int selected;

	public Inventory(Player player) { this(player, null); }
	/** The client's copy shares the server's lists, so both sides see the same stacks. */
	public Inventory(Player player, Inventory share) {
		this.player = player;
		items = share != null ? share.items : new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
		armor = share != null ? share.armor : new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
		offhand = share != null ? share.offhand : new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
	}
	public ItemStack getSelected() { return items.get(selected); }
	private List<ItemStack> list(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
	/**
	 * Any slot from 40 up gives the off hand here, while the game returns an empty stack past slot
	 * 40.
	 */
	@Override public ItemStack getItem(int slot) { return list(slot).get(slot < 36 ? slot : slot < 40 ? slot - 36 : 0); }
	@Override public void setItem(int slot, ItemStack stack) { list(slot).set(slot < 36 ? slot : slot < 40 ? slot - 36 : 0, stack); }
}
