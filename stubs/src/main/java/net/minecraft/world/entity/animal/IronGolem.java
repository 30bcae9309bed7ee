// Stand-in for the game's IronGolem.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.*;

/**
 * No goals are registered here, unlike the game's golem, which targets hostile mobs.
 */
public class IronGolem extends AbstractGolem {
	private boolean playerCreated;

	public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 100).add(Attributes.MOVEMENT_SPEED, 0.25).add(Attributes.ATTACK_DAMAGE, 15);
	}
	public boolean isPlayerCreated() { return playerCreated; }
	public void setPlayerCreated(boolean value) { playerCreated = value; }

	@Override public void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putBoolean("PlayerCreated", playerCreated); }
	@Override public void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); playerCreated = tag.getBoolean("PlayerCreated"); }
}
