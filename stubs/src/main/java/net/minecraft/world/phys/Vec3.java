// Stand-in for the game's Vec3.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class Vec3 {
	public static final Vec3 ZERO = new Vec3(0, 0, 0);
	public final double x, y, z;

	public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public static Vec3 atLowerCornerOf(BlockPos p) { return new Vec3(p.getX(), p.getY(), p.getZ()); }
	public static Vec3 atBottomCenterOf(BlockPos p) { return atLowerCornerOf(p).add(0.5, 0, 0.5); }
	public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
	public Vec3 add(Vec3 o) { return add(o.x, o.y, o.z); }
	public Vec3 subtract(Vec3 o) { return add(-o.x, -o.y, -o.z); }
	public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
	public double length() { return Math.sqrt(x * x + y * y + z * z); }
	/**
	 * Squaring a square root can make the low bits differ from the game's sum of squares.
	 */
	public double distanceToSqr(Vec3 o) { double l = subtract(o).length(); return l * l; }
}
