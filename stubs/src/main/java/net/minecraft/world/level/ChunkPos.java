// Stand-in for the game's ChunkPos.
package net.minecraft.world.level;

import net.minecraft.core.*;

public record ChunkPos(int x, int z) {
	public ChunkPos(BlockPos p) { this(p.getX() >> 4, p.getZ() >> 4); }
	public ChunkPos(long packed) { this((int) packed, (int) (packed >> 32)); }
	public long toLong() { return asLong(x, z); }
	public static long asLong(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }
	public int getMinBlockX() { return x << 4; }
	public int getMinBlockZ() { return z << 4; }
}
