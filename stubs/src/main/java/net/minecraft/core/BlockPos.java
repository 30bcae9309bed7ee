// Stand-in for the game's BlockPos.
package net.minecraft.core;

import java.util.*;
import net.minecraft.world.phys.*;

public class BlockPos {
	protected int x, y, z;

	public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
	public static BlockPos containing(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public BlockPos immutable() { return new BlockPos(x, y, z); }
	public BlockPos below() { return new BlockPos(x, y - 1, z); }
	public double distSqr(BlockPos o) { return Vec3.atLowerCornerOf(this).distanceToSqr(Vec3.atLowerCornerOf(o)); }
	public Vec3 getCenter() { return Vec3.atLowerCornerOf(this).add(0.5, 0.5, 0.5); }
	public long asLong() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; }
	public static BlockPos of(long v) { return new BlockPos((int) (v >> 38), (int) (v << 52 >> 52), (int) (v << 26 >> 38)); }

	/** Positions spiralling out from the centre in the plane of the two directions, up to size steps away. */
	public static Iterable<MutableBlockPos> spiralAround(BlockPos center, int size, Direction first, Direction second) {
		// Every position is a new object that callers may keep, while the game reuses one mutable
		// position that callers copy with immutable().
		List<MutableBlockPos> out = new ArrayList<>(List.of(new MutableBlockPos(center.x, center.y, center.z)));
		int total = (2 * size + 1) * (2 * size + 1), a = 0, b = 0;
		Direction[] turn = {first, second, first.getOpposite(), second.getOpposite()};
		for (int t = 0; out.size() < total; t++)
			for (int i = 0; i < t / 2 + 1; i++) {
				a += turn[t % 4].getStepX(); b += turn[t % 4].getStepZ();
				if (Math.abs(a) <= size && Math.abs(b) <= size && out.size() < total) out.add(new MutableBlockPos(center.x + a, center.y, center.z + b));
			}
		return out;
	}

	@Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
	@Override public int hashCode() { return Long.hashCode(asLong()); }

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos(int x, int y, int z) { super(x, y, z); }
	}
}
