// Stand-in for the game's ShapedRecipe: a pattern that may sit anywhere in the grid, the rest empty.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public record ShapedRecipe(int width, int height, List<Ingredient> ingredients, ItemStack result) implements CraftingRecipe {
	/**
	 * Only the pattern as given is tried; the game also accepts its horizontal mirror unless the
	 * pattern is symmetrical.
	 */
	@Override public boolean matches(CraftingInput in, Level level) {
		for (int ox = 0; ox + width <= in.width(); ox++)
			for (int oy = 0; oy + height <= in.height(); oy++) {
				boolean ok = true;
				for (int x = 0; x < in.width() && ok; x++)
					for (int y = 0; y < in.height() && ok; y++) {
						boolean inside = x >= ox && x < ox + width && y >= oy && y < oy + height;
						ok = inside ? ingredients.get((y - oy) * width + x - ox).test(in.getItem(x, y)) : in.getItem(x, y).isEmpty();
					}
				if (ok) return true;
			}
		return false;
	}
	@Override public ItemStack assemble(CraftingInput in, HolderLookup.Provider registries) { return result.copy(); }
}
