/*
 * Tracks the last seen dimension, block and owner of every owned guard. Callers use the static
 * record and forget, which reach the single instance through get and call setDirty only when the
 * map really changes, so save writes it back just then; load rebuilds the map from the Guards list
 * that save writes.
 */
package dev.bratavio;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Each bound guard's last known place for the whole server, keyed by the guard's UUID. It is the
 * overworld's saved data, so it outlives chunk unloads and restarts.
 */
public final class GuardLocations extends SavedData {
	/**
	 * Records compare by value, which lets record spot an unchanged place.
	 */
	record Place(ResourceLocation dimension, BlockPos pos, UUID owner) {}

	final Map<UUID, Place> places = new HashMap<>();

	/**
	 * Loads it when saved, else starts empty; any level works, as only its server is used.
	 */
	static GuardLocations get(ServerLevel world) {
		return world.getServer().overworld().getDataStorage()
			.computeIfAbsent(new SavedData.Factory<>(GuardLocations::new, GuardLocations::load), "worker_golems_guards");
	}

	public static void record(ServerLevel world, PersonalGuard guard) {
		if (guard.ownerId() == null) {
			return;
		}
		GuardLocations data = get(world);
		Place place = new Place(world.dimension().location(), guard.blockPosition(), guard.ownerId());
		// put returns the old place or null: the same block and dimension compare equal and leave
		// the data clean, while a first entry compares unequal to null.
		if (!place.equals(data.places.put(guard.getUUID(), place))) {
			data.setDirty();
		}
	}

	public static void forget(ServerLevel world, UUID guard) {
		GuardLocations data = get(world);
		// Forgetting an unknown guard marks nothing.
		if (data.places.remove(guard) != null) {
			data.setDirty();
		}
	}

	private static GuardLocations load(CompoundTag tag, HolderLookup.Provider registries) {
		GuardLocations data = new GuardLocations();
		for (Tag item : tag.getList("Guards", Tag.TAG_COMPOUND)) {
			CompoundTag entry = (CompoundTag) item;
			data.places.put(entry.getUUID("Guard"), new Place(ResourceLocation.parse(entry.getString("Dimension")),
				BlockPos.of(entry.getLong("Pos")), entry.getUUID("Owner")));
		}
		return data;
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
		ListTag list = new ListTag();
		this.places.forEach((guard, place) -> {
			CompoundTag entry = new CompoundTag();
			entry.putUUID("Guard", guard);
			entry.putString("Dimension", place.dimension().toString());
			entry.putLong("Pos", place.pos().asLong());
			entry.putUUID("Owner", place.owner());
			list.add(entry);
		});
		tag.put("Guards", list);
		return tag;
	}
}
