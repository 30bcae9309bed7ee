// Stand-in for the game's Registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> {
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> byValue = new HashMap<>();
	private final ResourceLocation fallback;
	public final ResourceKey<Registry<T>> key;

	public Registry(String name, String fallback) { this.key = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace(name)); this.fallback = fallback == null ? null : ResourceLocation.parse(fallback); }
	public <V extends T> V register(ResourceLocation id, V value) {
		if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
		byId.put(id, value); byValue.put(value, id); return value;
	}
	public static <V, W extends V> W register(Registry<V> registry, String id, W value) { return registry.register(ResourceLocation.parse(id), value); }
	public T get(ResourceLocation id) { T v = byId.get(id); return v != null || fallback == null ? v : byId.get(fallback); }
	/**
	 * Unknown values give null even in registries with a fallback, where the game's defaulted
	 * registry gives the fallback key.
	 */
	public ResourceLocation getKey(T value) { return byValue.get(value); }
}
