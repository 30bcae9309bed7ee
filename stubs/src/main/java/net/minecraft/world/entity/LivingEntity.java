// Stand-in for the game's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.nbt.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.*;

public abstract class LivingEntity extends Entity {
	private float health;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); health = getMaxHealth(); }

	public double getAttributeValue(Attribute a) { return getType().attributes == null ? a.defaultValue() : getType().attributes.getValue(a); }
	public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
	public float getHealth() { return health; }
	public void setHealth(float h) { health = Math.max(0, Math.min(h, getMaxHealth())); }
	@Override public boolean isAlive() { return !isRemoved() && health > 0; }

	/** Takes damage; at no health the entity dies and is removed. */
	public boolean hurt(float amount) {
		if (level().isClientSide || !isAlive()) return false;
		setHealth(health - amount);
		// Removal is immediate here, unlike the game, where a dead entity stays for its death
		// animation before it is removed.
		if (health <= 0) remove(RemovalReason.KILLED);
		return true;
	}

	public boolean canAttack(LivingEntity target) { return target.canBeSeenAsEnemy(); }
	public boolean canBeSeenAsEnemy() { return isAlive() && !isSpectator(); }

	@Override public void tick() { super.tick(); aiStep(); }
	public void aiStep() {}

	@Override public void addAdditionalSaveData(CompoundTag tag) { tag.putDouble("Health", health); }
	@Override public void readAdditionalSaveData(CompoundTag tag) { health = (float) tag.getDouble("Health"); }
}
