// Stand-in for the game's NbtIo.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

public final class NbtIo {
	public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
		// Writes with Java serialization, not the game's NBT binary format.
		try (ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) { out.writeObject(tag); }
	}

	public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
		if (Files.size(file) > accounter.quota()) throw new IOException("Tag larger than " + accounter.quota() + " bytes");
		try (ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(Files.newInputStream(file)))) { return (CompoundTag) in.readObject(); }
		catch (ClassNotFoundException e) { throw new IOException(e); }
	}
}
