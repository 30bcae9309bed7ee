// Stand-in for the game's BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
	private final BlockPos pos;

	public BlockHitResult(Vec3 location, BlockPos pos) { super(location); this.pos = pos; }
	public BlockPos getBlockPos() { return pos; }
}
