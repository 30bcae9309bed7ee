// Stand-in for the game's EntityRenderers.
package net.minecraft.client.renderer.entity;

import java.util.*;
import net.minecraft.world.entity.*;

public final class EntityRenderers {
	public static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

	public static <T extends net.minecraft.world.entity.Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
		// Builds the renderer at once, while the game keeps the provider until resources load.
		RENDERERS.put(type, provider.create(new EntityRendererProvider.Context()));
	}
}
