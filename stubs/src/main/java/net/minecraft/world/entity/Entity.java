// Stand-in for the game's Entity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.portal.*;
import net.minecraft.world.phys.*;

public abstract class Entity {
	private static int ids;
	private final EntityType<?> type;
	private Level level;
	private double x, y, z;
	private float yRot, xRot;
	private UUID uuid = UUID.randomUUID();
	private RemovalReason removalReason;
	private CompoundTag persistentData;
	/**
	 * Seeded by creation order, so runs repeat, while the game seeds each entity's random
	 * unpredictably.
	 */
	protected final Random random = new Random(++ids);
	public int tickCount;

	public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

	public EntityType<?> getType() { return type; }
	public Level level() { return level; }
	public RegistryAccess registryAccess() { return level.registryAccess(); }
	protected void setLevel(Level level) { this.level = level; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public Vec3 position() { return new Vec3(x, y, z); }
	public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
	public ChunkPos chunkPosition() { return new ChunkPos(blockPosition()); }
	public float getBbWidth() { return type.width; }
	public AABB getBoundingBox() { double w = type.width / 2; return new AABB(x - w, y, z - w, x + w, y + type.height, z + w); }
	public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yRot; this.xRot = xRot; }
	public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
	public float getYRot() { return yRot; }
	public float getXRot() { return xRot; }
	public void setYRot(float r) { yRot = r; }
	public void setXRot(float r) { xRot = r; }
	public float getEyeHeight() { return type.height * 0.85f; }
	public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }
	/** Yaw 0 faces +Z, pitch 90 faces down, as in the game. */
	public Vec3 getLookAngle() { double a = Math.toRadians(yRot), b = Math.toRadians(xRot); return new Vec3(-Math.sin(a) * Math.cos(b), -Math.sin(b), Math.cos(a) * Math.cos(b)); }
	public UUID getUUID() { return uuid; }
	public void setUUID(UUID uuid) { this.uuid = uuid; }
	public boolean isSpectator() { return false; }
	public boolean isAlive() { return !isRemoved(); }
	public boolean isAlliedTo(Entity other) { return false; }
	public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
	public CompoundTag getPersistentData() { return persistentData == null ? persistentData = new CompoundTag() : persistentData; }
	public double distanceToSqr(double px, double py, double pz) { return position().distanceToSqr(new Vec3(px, py, pz)); }
	public double distanceToSqr(Vec3 v) { return position().distanceToSqr(v); }
	public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
	public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }
	/**
	 * Only counts ticks; none of the game's base ticking runs here.
	 */
	public void tick() { tickCount++; }
	public void onAddedToLevel() {}
	public void remove(RemovalReason reason) { if (removalReason == null) removalReason = reason; level.removeEntity(this); }
	public void discard() { remove(RemovalReason.DISCARDED); }
	public boolean isRemoved() { return removalReason != null; }
	public RemovalReason getRemovalReason() { return removalReason; }

	/** Moves this same entity into the transition's level. */
	public Entity changeDimension(DimensionTransition t) {
		// The game copies non-player entities into a new object and removes the old one; here
		// references stay valid across the move.
		boolean other = t.newLevel() != level;
		if (other) level.removeEntity(this);
		level = t.newLevel();
		moveTo(t.pos().x, t.pos().y, t.pos().z, t.yRot(), t.xRot());
		if (other) level.addFreshEntity(this);
		t.postDimensionTransition().onTransition(this);
		return this;
	}

	public CompoundTag saveWithoutId(CompoundTag tag) {
		// Position and rotation go under keys of their own, while the game writes Pos and Rotation
		// lists.
		tag.putDouble("X", x); tag.putDouble("Y", y); tag.putDouble("Z", z); tag.putDouble("Yaw", yRot); tag.putDouble("Pitch", xRot);
		tag.putUUID("UUID", uuid);
		if (persistentData != null) tag.put("NeoForgeData", persistentData.copy());
		addAdditionalSaveData(tag);
		return tag;
	}
	/**
	 * Always writes and returns true, while the game returns false for entities removed in a way
	 * that shouldn't save.
	 */
	public boolean save(CompoundTag tag) { tag.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString()); saveWithoutId(tag); return true; }
	public void load(CompoundTag tag) {
		moveTo(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), (float) tag.getDouble("Yaw"), (float) tag.getDouble("Pitch"));
		uuid = tag.getUUID("UUID");
		if (tag.contains("NeoForgeData")) persistentData = tag.getCompound("NeoForgeData").copy();
		readAdditionalSaveData(tag);
	}
	public void addAdditionalSaveData(CompoundTag tag) {}
	public void readAdditionalSaveData(CompoundTag tag) {}

	public enum RemovalReason {
		KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION;

		public boolean shouldDestroy() { return ordinal() < 2; }
		public boolean shouldSave() { return this == UNLOADED_TO_CHUNK; }
	}
}
