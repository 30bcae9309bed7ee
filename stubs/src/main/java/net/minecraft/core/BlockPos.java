// Stand-in for the game's BlockPos: an integer position, packed into a long as the game does.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.Vec3;

public class BlockPos {
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);
	protected int x, y, z;

	public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
	public static BlockPos containing(double x, double y, double z) { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public BlockPos immutable() { return new BlockPos(x, y, z); }
	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
	public BlockPos relative(Direction d) { return offset(d.getStepX(), d.getStepY(), d.getStepZ()); }
	public BlockPos below() { return offset(0, -1, 0); }
	public BlockPos above() { return offset(0, 1, 0); }
	public double distSqr(BlockPos o) { double dx = x - o.x, dy = y - o.y, dz = z - o.z; return dx * dx + dy * dy + dz * dz; }
	public Vec3 getCenter() { return Vec3.atCenterOf(this); }
	public long asLong() { return asLong(x, y, z); }
	public static long asLong(int x, int y, int z) { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; }
	public static BlockPos of(long v) { return new BlockPos((int) (v >> 38), (int) (v << 52 >> 52), (int) (v << 26 >> 38)); }

	/** Positions spiralling out from the centre in the plane of the two directions, up to size steps away. */
	public static Iterable<MutableBlockPos> spiralAround(BlockPos center, int size, Direction first, Direction second) {
		List<MutableBlockPos> out = new ArrayList<>();
		int total = (2 * size + 1) * (2 * size + 1), a = 0, b = 0, leg = 1;
		Direction[] turn = {first, second, first.getOpposite(), second.getOpposite()};
		out.add(new MutableBlockPos(center.x, center.y, center.z));
		for (int t = 0; out.size() < total; t++) {
			Direction d = turn[t % 4];
			for (int i = 0; i < leg && out.size() < total; i++) {
				a += d.getStepX(); b += d.getStepZ();
				if (Math.abs(a) <= size && Math.abs(b) <= size) out.add(new MutableBlockPos(center.x + a, center.y, center.z + b));
			}
			if (t % 2 == 1) leg++;
		}
		return out;
	}

	@Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
	@Override public int hashCode() { return (y + z * 31) * 31 + x; }
	@Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() { super(0, 0, 0); }
		public MutableBlockPos(int x, int y, int z) { super(x, y, z); }
		public MutableBlockPos set(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
	}
}
