// Stand-in for the game's WorldBorder.
package net.minecraft.world.level.border;

import net.minecraft.core.*;
import net.minecraft.world.phys.*;

public class WorldBorder {
	private double centerX, centerZ, size = 5.9999968E7;

	public void setCenter(double x, double z) { centerX = x; centerZ = z; }
	public void setSize(double size) { this.size = size; }
	/**
	 * Both edges count as inside; the game excludes the maximum edge.
	 */
	public boolean isWithinBounds(double x, double z) { return Math.abs(x - centerX) <= size / 2 && Math.abs(z - centerZ) <= size / 2; }
	public boolean isWithinBounds(BlockPos p) { return isWithinBounds(p.getX() + 0.5, p.getZ() + 0.5); }
	public boolean isWithinBounds(AABB b) { return isWithinBounds(b.minX, b.minZ) && isWithinBounds(b.maxX, b.maxZ); }
}
