// Stand-in for the game's Container.
package net.minecraft.world;

import net.minecraft.world.item.*;

public interface Container {
	ItemStack getItem(int slot);
	void setItem(int slot, ItemStack stack);
	/**
	 * Does nothing by default; the game's interface leaves it abstract.
	 */
	default void setChanged() {}
}
