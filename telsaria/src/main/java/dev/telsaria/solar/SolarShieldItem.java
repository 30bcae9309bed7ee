/*
 * Shield stacks are told apart by their item class, so power reads the int under "Power" in a
 * shield's custom data only; a missing key reads as 0.
 */
package dev.telsaria.solar;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class SolarShieldItem extends Item
{
	public SolarShieldItem(final Properties properties)
	{
		super(properties);
	}

	/** The power stored on a shield stack, 0 for any other stack. */
	public static int power(final ItemStack stack)
	{
		return stack.getItem() instanceof SolarShieldItem ? stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("Power") : 0;
	}
}
