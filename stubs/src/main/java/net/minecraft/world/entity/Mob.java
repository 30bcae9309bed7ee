// Stand-in for the game's Mob: goal and target selectors, navigation, a target and persistence.
package net.minecraft.world.entity;

import java.util.Random;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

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
