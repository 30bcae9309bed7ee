// Stand-in for the game's DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.saveddata.*;

public class DimensionDataStorage {
	private final Path dir;
	private final Map<String, SavedData> cache = new HashMap<>();

	public DimensionDataStorage(Path dir) { this.dir = dir; }

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
		return (T) cache.computeIfAbsent(name, n -> {
			Path file = dir.resolve(n + ".dat");
			if (!Files.isRegularFile(file)) return factory.constructor().get();
			try { return factory.deserializer().apply(NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()).getCompound("data"), RegistryAccess.BUILTIN); }
			catch (IOException e) { throw new UncheckedIOException(e); }
		});
	}

	public void save() {
		try {
			for (Map.Entry<String, SavedData> e : cache.entrySet()) {
				if (!e.getValue().isDirty()) continue;
				CompoundTag root = new CompoundTag();
				// Only the data tag is written; the game also stores the data version beside it.
				root.put("data", e.getValue().save(new CompoundTag(), RegistryAccess.BUILTIN));
				Files.createDirectories(dir);
				NbtIo.writeCompressed(root, dir.resolve(e.getKey() + ".dat"));
				e.getValue().setDirty(false);
			}
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}
}
