// Stand-in for the game's IronGolem: its attributes and the player-created flag.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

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
