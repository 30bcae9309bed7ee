// Stand-in for the game's DataComponents.
package net.minecraft.core.component;

import net.minecraft.world.item.component.*;

public final class DataComponents {
	public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>();
}
