// Stand-in for the game's EntityType: a factory, a size, attributes and an id.
package net.minecraft.world.entity;

import java.util.Optional;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	public static final EntityType<IronGolem> IRON_GOLEM = register("iron_golem", Builder.of(IronGolem::new, MobCategory.MISC).sized(1.4f, 2.7f), IronGolem.createAttributes().build());
	public static final EntityType<Zombie> ZOMBIE = register("zombie", Builder.of(Zombie::new, MobCategory.MONSTER).sized(0.6f, 1.95f), Zombie.createAttributes().build());
	public static final EntityType<Cow> COW = register("cow", Builder.of(Cow::new, MobCategory.CREATURE).sized(0.9f, 1.4f), Cow.createAttributes().build());
	public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of((t, l) -> null, MobCategory.MISC).sized(0.6f, 1.8f), Player.createAttributes().build());

	private final EntityFactory<T> factory;
	private final MobCategory category;
	final float width, height;
	public AttributeSupplier attributes;

	EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) { this.factory = factory; this.category = category; this.width = width; this.height = height; }

	private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder, AttributeSupplier attributes) {
		EntityType<T> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, id, builder.build(id));
		type.attributes = attributes;
		return type;
	}

	public T create(Level level) { return factory.create(this, level); }
	public MobCategory getCategory() { return category; }
	public Component getDescription() { ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this); return Component.translatable("entity." + id.getNamespace() + "." + id.getPath()); }

	/** Makes an entity from its save data, by the type named under "id". */
	public static Optional<Entity> create(CompoundTag tag, Level level) {
		EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("id")));
		if (type == null) return Optional.empty();
		Entity e = type.create(level);
		e.load(tag);
		return Optional.of(e);
	}

	public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private final MobCategory category;
		private float width = 0.6f, height = 1.8f;

		private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
		public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
		public Builder<T> sized(float w, float h) { width = w; height = h; return this; }
		public EntityType<T> build(String id) { return new EntityType<>(factory, category, width, height); }
	}
}
