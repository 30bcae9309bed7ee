/*
 * An iron golem that belongs to one player and either trails that player or holds a fixed post.
 * Binding stores the owner's UUID; every tenth server tick an owned guard passes itself to
 * GuardLocations.record, then walks back to its post or follows the owner, teleporting beside them
 * when far away or in another dimension. Targets are limited to Enemy mobs, and while staying, to
 * those within fifteen blocks of the post. Owner and post survive saves through the NBT hooks.
 */
package dev.bratavio;

import java.util.Comparator;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class PersonalGuard extends IronGolem {
	private UUID owner;
	private BlockPos guardPost;

	public boolean staying() {
		return this.guardPost != null;
	}

	public void toggleStay() {
		// Switching mode drops the current target and path so the guard does not keep chasing
		// something picked under the old mode.
		this.guardPost = this.staying() ? null : this.blockPosition().immutable();
		this.setTarget(null);
		this.getNavigation().stop();
	}
	/**
	 * Tickets last 40 ticks, and tick() refreshes one every 10 ticks, so the chunk stays loaded
	 * only while the guard keeps following.
	 */
	static final TicketType<UUID> TICKET = TicketType.create("worker_golems_personal_guard",
		Comparator.comparing(UUID::toString), 40);

	public PersonalGuard(EntityType<? extends IronGolem> type, Level level) {
		super(type, level);
		this.setPlayerCreated(true);
		this.setPersistenceRequired();
	}

	public UUID ownerId() {
		return this.owner;
	}

	public void bind(ServerPlayer player) {
		this.owner = player.getUUID();
		// The same key is rewritten on load, so the persistent copy always matches the saved
		// owner.
		this.getPersistentData().putUUID("GuardOwner", this.owner);
	}

	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.15D, true));
		this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class,
			10, true, false, entity -> entity instanceof Enemy));
	}

	@Override
	public boolean canAttack(LivingEntity target) {
		// 225 is fifteen blocks squared, so a staying guard ignores enemies standing farther than
		// that from its post.
		return target instanceof Enemy && !this.isAlliedTo(target) && target.canBeSeenAsEnemy()
			&& (!this.staying() || target.blockPosition().distSqr(this.guardPost) <= 225);
	}

	@Override
	public void onAddedToLevel() {
		super.onAddedToLevel();
		if (this.level() instanceof ServerLevel world) {
			GuardLocations.record(world, this);
		}
	}

	@Override
	public void remove(RemovalReason reason) {
		// Only destroying removals clear the stored location; unloads and dimension changes keep
		// it.
		if (reason.shouldDestroy() && this.owner != null && this.level() instanceof ServerLevel world) {
			GuardLocations.forget(world, this.getUUID());
		}
		super.remove(reason);
	}

	@Override
	public void tick() {
		super.tick();
		// Runs on ticks 0, 10, 20 and so on, and only for an owned guard on the server.
		if (this.tickCount % 10 != 0 || this.owner == null || !(this.level() instanceof ServerLevel world)) {
			return;
		}
		GuardLocations.record(world, this);
		if (this.staying()) {
			// Beyond fifteen blocks the target is dropped; with no target, the guard walks back
			// once it is more than two blocks (distSqr 4) from the post.
			if (this.blockPosition().distSqr(this.guardPost) > 225) {
				this.setTarget(null);
			}
			if (this.getTarget() == null && this.blockPosition().distSqr(this.guardPost) > 4) {
				this.getNavigation().moveTo(this.guardPost.getX() + 0.5, this.guardPost.getY(), this.guardPost.getZ() + 0.5, 1.1D);
			}
			return;
		}
		ServerPlayer player = world.getServer().getPlayerList().getPlayer(this.owner);
		if (player == null || !player.isAlive() || player.isSpectator()) {
			return;
		}
		// Keep the guard's chunk loaded while it follows its owner.
		world.getChunkSource().addRegionTicket(TICKET, this.chunkPosition(), 2, this.getUUID());
		// 1024 is 32 blocks squared; beyond that, or across dimensions, walking is replaced by a
		// teleport. Within it, the guard walks once more than four blocks away.
		if (player.level() != world || this.distanceToSqr(player) > 1024) {
			this.catchUp(player);
		} else if (this.getTarget() == null && this.distanceToSqr(player) > 16) {
			this.getNavigation().moveTo(player, 1.1D);
		}
	}

	// Teleports next to the owner onto the first free spot with solid ground.
	private void catchUp(ServerPlayer player) {
		ServerLevel world = player.serverLevel();
		BlockPos center = player.blockPosition();
		// Searches up to four blocks around the owner, skipping spots within two blocks, in
		// unloaded chunks, where the owner may not interact, or without a sturdy floor. If none
		// fits, nothing happens and the next check retries.
		for (BlockPos.MutableBlockPos pos : BlockPos.spiralAround(center, 4, Direction.EAST, Direction.SOUTH)) {
			if (pos.distSqr(center) < 4 || !world.hasChunkAt(pos) || !world.mayInteract(player, pos)
				|| !world.getBlockState(pos.below()).isFaceSturdy(world, pos.below(), Direction.UP)) {
				continue;
			}
			Vec3 feet = Vec3.atBottomCenterOf(pos);
			// Shifts the current hitbox onto the candidate spot to test the border, collisions and
			// liquid there.
			AABB box = this.getBoundingBox().move(feet.subtract(this.position()));
			if (!world.getWorldBorder().isWithinBounds(box) || !world.noCollision(this, box)
				|| world.containsAnyLiquid(box)) {
				continue;
			}
			this.setTarget(null);
			this.getNavigation().stop();
			if (world == this.level()) {
				this.teleportTo(feet.x, feet.y, feet.z);
			} else {
				// Crossing dimensions arrives with zero velocity and no pitch.
				this.changeDimension(new DimensionTransition(world, feet, Vec3.ZERO, this.getYRot(), 0,
					DimensionTransition.DO_NOTHING));
			}
			return;
		}
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		if (this.owner != null) {
			tag.putUUID("GuardOwner", this.owner);
		}
		if (this.guardPost != null) {
			tag.putLong("GuardPost", this.guardPost.asLong());
		}
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		this.owner = tag.hasUUID("GuardOwner") ? tag.getUUID("GuardOwner") : null;
		// The post is stored as a packed long and rebuilt by BlockPos.of.
		this.guardPost = tag.contains("GuardPost") ? BlockPos.of(tag.getLong("GuardPost")) : null;
		if (this.owner != null) {
			this.getPersistentData().putUUID("GuardOwner", this.owner);
		}
	}
}
