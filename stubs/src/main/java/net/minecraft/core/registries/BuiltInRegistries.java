// Stand-in for the game's BuiltInRegistries: plain maps, filled with the vanilla entries at class load and the parts' at boot.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
	public static final Registry<Block> BLOCK = new Registry<>("block", "minecraft:air");
	public static final Registry<Item> ITEM = new Registry<>("item", "minecraft:air");
	public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>("entity_type", null);
	public static final List<Registry<?>> ALL = List.of(BLOCK, ITEM, ENTITY_TYPE);

	@SuppressWarnings("unchecked")
	public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
		for (Registry<?> r : ALL) if (r.key.equals(key)) return (Registry<T>) r;
		throw new IllegalArgumentException("No registry " + key);
	}
}
