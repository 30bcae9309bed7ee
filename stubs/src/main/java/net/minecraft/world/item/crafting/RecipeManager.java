// Stand-in for the game's RecipeManager: the vanilla recipes the parts' tests use.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class RecipeManager {
	public static final RecipeManager VANILLA = new RecipeManager();
	/**
	 * Only the stick recipe exists here, where the game loads every recipe from data packs.
	 */
	private final List<RecipeHolder<?>> recipes = List.of(
		new RecipeHolder<>(ResourceLocation.withDefaultNamespace("stick"), new ShapedRecipe(1, 2, List.of(Ingredient.of(Items.OAK_PLANKS), Ingredient.of(Items.OAK_PLANKS)), new ItemStack(Items.STICK, 4))));

	public Collection<RecipeHolder<?>> getRecipes() { return recipes; }

	@SuppressWarnings("unchecked")
	public <I, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
		return recipes.stream().filter(h -> h.value().getType() == type && ((T) h.value()).matches(input, level)).map(h -> (RecipeHolder<T>) h).findFirst();
	}
}
