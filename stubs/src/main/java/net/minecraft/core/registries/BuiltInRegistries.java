// Stand-in for the game's BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.*;

public final class BuiltInRegistries {
	public static final Registry<Block> BLOCK = new Registry<>("block", "minecraft:air");
	public static final Registry<Item> ITEM = new Registry<>("item", "minecraft:air");
	public static final Registry<MenuType<?>> MENU = new Registry<>("menu", null);
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>("block_entity_type", null);
	public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>("entity_type", null);
	public static final List<Registry<?>> ALL = List.of(BLOCK, ITEM, ENTITY_TYPE, MENU, BLOCK_ENTITY_TYPE);

	@SuppressWarnings("unchecked")
	public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
		for (Registry<?> r : ALL) if (r.key.equals(key)) return (Registry<T>) r;
		throw new IllegalArgumentException("No registry " + key);
	}
}
