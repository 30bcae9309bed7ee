// Stand-in for the game's CraftingInput.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.world.item.*;

public record CraftingInput(int width, int height, List<ItemStack> items) {
	/**
	 * No trimming of empty edges here, unlike the game.
	 */
	public static CraftingInput of(int width, int height, List<ItemStack> items) { return new CraftingInput(width, height, List.copyOf(items)); }
	public ItemStack getItem(int x, int y) { return items.get(y * width + x); }
}
