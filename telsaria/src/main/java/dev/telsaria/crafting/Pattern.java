/*
 * Reads a card's nine input ids into stacks; validate then asks the recipe manager for a 3x3
 * crafting recipe and stores its single result in outputs. valid stays false until a validate call
 * finds a match.
 */
package dev.telsaria.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;

/** A pattern card's 3x3 crafting inputs, kept as item ids "Input0" to "Input8" in its data. */
public final class Pattern
{
	public final List<ItemStack> inputs;
	public List<ItemStack> outputs = List.of();

	private Pattern(final List<ItemStack> inputs)
	{
		this.inputs = inputs;
	}

	public static Pattern read(final ItemStack card, final HolderLookup.Provider registries)
	{
		final CompoundTag tag = card.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		final List<ItemStack> inputs = new ArrayList<>();
		for(int i=0; i<9; ++i)
		{
			final String id = tag.getString("Input" + i);
			// A missing key reads as an empty id and gives an empty cell; each filled cell holds
			// one item.
			inputs.add(id.isEmpty() ? ItemStack.EMPTY : new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id))));
		}
		return new Pattern(inputs);
	}

	/** Looks the inputs up among the level's crafting recipes; outputs stay empty when none matches. */
	public void validate(final ServerLevel level)
	{
		final CraftingInput input = CraftingInput.of(3, 3, inputs);
		// An all-empty grid skips the lookup; otherwise the matching recipe's assembled result
		// becomes the only output, so planks in cells 1 and 4 give 4 sticks.
		outputs = inputs.stream().allMatch(ItemStack::isEmpty) ? List.of() : level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level)
				.map(recipe -> List.of(recipe.value().assemble(input, level.registryAccess()))).orElse(List.of());
	}

	public boolean valid()
	{
		return !outputs.isEmpty();
	}
}
