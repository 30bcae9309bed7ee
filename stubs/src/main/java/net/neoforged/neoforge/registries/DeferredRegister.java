// Stand-in for NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.neoforged.bus.api.*;

public class DeferredRegister<T> {
	private static final List<DeferredRegister<?>> ATTACHED = new ArrayList<>();
	private final Registry<T> registry;
	private final String modId;
	private final List<DeferredHolder<T, ?>> entries = new ArrayList<>();

	protected DeferredRegister(ResourceKey<? extends Registry<T>> key, String modId) { this.registry = BuiltInRegistries.byKey(key); this.modId = modId; }
	public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modId) { return new DeferredRegister<>(key, modId); }

	public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
		// No duplicate check; NeoForge throws when a name is registered twice.
		DeferredHolder<T, I> holder = new DeferredHolder<>(registry, ResourceLocation.fromNamespaceAndPath(modId, name), factory);
		entries.add(holder);
		return holder;
	}
	public void register(IEventBus bus) { ATTACHED.add(this); }

	/** The loader's registration step: every attached entry, in the order of the registries. */
	public static void registerAll(List<Registry<?>> order) {
		for (Registry<?> r : order) for (DeferredRegister<?> d : ATTACHED) if (d.registry == r) d.entries.forEach(DeferredHolder::get);
	}
}
