// Stand-in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	private final Registry<R> registry;
	private final ResourceLocation id;
	private final Supplier<? extends T> factory;
	private T value;

	DeferredHolder(Registry<R> registry, ResourceLocation id, Supplier<? extends T> factory) { this.registry = registry; this.id = id; this.factory = factory; }
	public ResourceLocation getId() { return id; }
	/**
	 * Registers on first call; NeoForge's holder throws until registration has run.
	 */
	@Override public T get() { if (value == null) value = registry.register(id, factory.get()); return value; }
	public T value() { return get(); }
}
