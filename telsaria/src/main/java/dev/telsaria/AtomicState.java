/*
 * Holds the atomic machine's switches, learned item ids and selection; FactoryEntity runs its
 * conversions from these and saves every field.
 */
package dev.telsaria;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** The atomic machine's modes, its learned materials and the selected one. */
public final class AtomicState
{
	public boolean inputRunning, outputRunning, reconstruct;
	public final List<String> learned = new ArrayList<>();
	/** An item id, or "" for none. */
	public String selected = "";

	/** The soup in mB one item makes or costs: rarer, less stackable items are worth more. */
	public static int value(final ItemStack stack)
	{
		// A 64-stack item is worth 6400 / 64 = 100 mB, a 16-stack item 400, and an unstackable one
		// 6400.
		return stack.isEmpty() ? 0 : 6400 / stack.getMaxStackSize();
	}

	/** FE one converted item costs. */
	public int requiredEnergy()
	{
		return Config.ATOMIC_ENERGY.get();
	}
}
