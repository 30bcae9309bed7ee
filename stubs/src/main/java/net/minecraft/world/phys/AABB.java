// Stand-in for the game's AABB.
package net.minecraft.world.phys;

import java.util.*;

public class AABB {
	public final double minX, minY, minZ, maxX, maxY, maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
	}
	public AABB move(Vec3 v) { return new AABB(minX + v.x, minY + v.y, minZ + v.z, maxX + v.x, maxY + v.y, maxZ + v.z); }
	public AABB inflate(double d) { return inflate(d, d, d); }
	public AABB inflate(double dx, double dy, double dz) { return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz); }
	public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }

	/** Where the segment from a to b first enters this box. */
	public Optional<Vec3> clip(Vec3 a, Vec3 b) {
		double lo = 0, hi = 1;
		double[] s = {a.x, a.y, a.z}, d = {b.x - a.x, b.y - a.y, b.z - a.z}, min = {minX, minY, minZ}, max = {maxX, maxY, maxZ};
		for (int i = 0; i < 3; i++) {
			double t1 = (min[i] - s[i]) / d[i], t2 = (max[i] - s[i]) / d[i];
			if (d[i] == 0) { t1 = s[i] < min[i] || s[i] > max[i] ? 2 : 0; t2 = 1; }
			lo = Math.max(lo, Math.min(t1, t2)); hi = Math.min(hi, Math.max(t1, t2));
		}
		return lo <= hi ? Optional.of(a.add(d[0] * lo, d[1] * lo, d[2] * lo)) : Optional.empty();
	}
}
