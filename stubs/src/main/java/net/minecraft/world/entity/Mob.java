// Stand-in for the game's Mob.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.entity.ai.navigation.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public abstract class Mob extends LivingEntity {
	public final GoalSelector goalSelector = new GoalSelector();
	public final GoalSelector targetSelector = new GoalSelector();
	private final PathNavigation navigation = new PathNavigation(this);
	private LivingEntity target;
	private boolean persistenceRequired;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		if (level != null && !level.isClientSide) registerGoals();
	}

	public static AttributeSupplier.Builder createMobAttributes() { return AttributeSupplier.builder().add(Attributes.FOLLOW_RANGE, 16); }
	protected void registerGoals() {}
	public PathNavigation getNavigation() { return navigation; }
	public LivingEntity getTarget() { return target; }
	public void setTarget(LivingEntity target) { this.target = target; }
	public void setPersistenceRequired() { persistenceRequired = true; }
	public boolean isPersistenceRequired() { return persistenceRequired; }
	public Random getRandom() { return random; }

	public boolean doHurtTarget(Entity target) {
		// Damage here is only the attack damage attribute, unlike the game, which also adds
		// enchantment bonuses, knockback and fire.
		return target instanceof LivingEntity living && living.hurt((float) getAttributeValue(Attributes.ATTACK_DAMAGE));
	}

	@Override public void aiStep() {
		if (level().isClientSide) return;
		targetSelector.tick();
		goalSelector.tick();
		navigation.tick();
	}

	@Override public InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }
	protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

	@Override public void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putBoolean("PersistenceRequired", persistenceRequired); }
	@Override public void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); persistenceRequired = tag.getBoolean("PersistenceRequired"); }
}
