// Stand-in for the game's EntityType.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.animal.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class EntityType<T extends Entity> {
	public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 0.6f, 1.95f, 20);
	public static final EntityType<Cow> COW = register("cow", Cow::new, 0.9f, 1.4f, 10);
	public static final EntityType<Player> PLAYER = register("player", (t, l) -> null, 0.6f, 1.8f, 20);

	private final EntityFactory<T> factory;
	final float width, height;
	public AttributeSupplier attributes;

	EntityType(EntityFactory<T> factory, float width, float height) { this.factory = factory; this.width = width; this.height = height; }

	private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, float w, float h, double health) {
		EntityType<T> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, id, new EntityType<>(factory, w, h));
		type.attributes = Mob.createMobAttributes().add(Attributes.MAX_HEALTH, health).add(Attributes.MOVEMENT_SPEED, 0.23).build();
		return type;
	}

	public T create(Level level) { return factory.create(this, level); }

	/** Makes an entity from its save data, by the type named under "id". */
	public static Optional<Entity> create(CompoundTag tag, Level level) {
		return Optional.ofNullable(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("id")))).map(type -> {
			Entity e = type.create(level);
			e.load(tag);
			return e;
		});
	}

	public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private float width, height;

		private Builder(EntityFactory<T> factory) { this.factory = factory; }
		/**
		 * The category is ignored in this stub, unlike the game's builder, which stores it on the
		 * built type.
		 */
		public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
		public Builder<T> sized(float w, float h) { width = w; height = h; return this; }
		public EntityType<T> build(String id) { return new EntityType<>(factory, width, height); }
	}
}
