// Stand-in for the game's axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;

public class AABB {
	public final double minX, minY, minZ, maxX, maxY, maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
	}
	public AABB(BlockPos p) { this(p.getX(), p.getY(), p.getZ(), p.getX() + 1, p.getY() + 1, p.getZ() + 1); }
	public AABB move(Vec3 v) { return move(v.x, v.y, v.z); }
	public AABB move(double dx, double dy, double dz) { return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz); }
	public AABB inflate(double d) { return inflate(d, d, d); }
	public AABB inflate(double dx, double dy, double dz) { return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz); }
	public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }
	public boolean contains(Vec3 v) { return v.x >= minX && v.x < maxX && v.y >= minY && v.y < maxY && v.z >= minZ && v.z < maxZ; }
	public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }

	/** The first point where the segment from a to b enters this box. */
	public Optional<Vec3> clip(Vec3 a, Vec3 b) {
		double lo = 0, hi = 1;
		double[] s = {a.x, a.y, a.z}, d = {b.x - a.x, b.y - a.y, b.z - a.z}, min = {minX, minY, minZ}, max = {maxX, maxY, maxZ};
		for (int i = 0; i < 3; i++) {
			if (d[i] == 0) { if (s[i] < min[i] || s[i] > max[i]) return Optional.empty(); continue; }
			double t1 = (min[i] - s[i]) / d[i], t2 = (max[i] - s[i]) / d[i];
			lo = Math.max(lo, Math.min(t1, t2)); hi = Math.min(hi, Math.max(t1, t2));
		}
		return lo <= hi ? Optional.of(a.add(b.subtract(a).scale(lo))) : Optional.empty();
	}
}
