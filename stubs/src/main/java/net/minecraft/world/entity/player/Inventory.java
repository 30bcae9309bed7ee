// Stand-in for the game's Inventory: 36 main slots (0-8 the hotbar), four armour slots and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
	public final Player player;
	public final List<ItemStack> items, armor, offhand;
	public int selected;

	public Inventory(Player player) { this(player, filled(36), filled(4), filled(1)); }
	/** The client's copy shares the server's lists, so both sides see the same stacks. */
	public Inventory(Player player, Inventory share) { this(player, share.items, share.armor, share.offhand); }
	private Inventory(Player player, List<ItemStack> items, List<ItemStack> armor, List<ItemStack> offhand) { this.player = player; this.items = items; this.armor = armor; this.offhand = offhand; }
	private static List<ItemStack> filled(int n) { return new ArrayList<>(Collections.nCopies(n, ItemStack.EMPTY)); }

	public int getContainerSize() { return 41; }
	private List<ItemStack> list(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
	private int index(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : 0; }
	public ItemStack getItem(int slot) { return list(slot).get(index(slot)); }
	public void setItem(int slot, ItemStack stack) { list(slot).set(index(slot), stack); }
	public ItemStack getSelected() { return items.get(selected); }
	public boolean add(ItemStack stack) {
		for (int i = 0; i < 36 && !stack.isEmpty(); i++) if (items.get(i).isEmpty()) { items.set(i, stack.copy()); stack.setCount(0); }
		return stack.isEmpty();
	}
}
