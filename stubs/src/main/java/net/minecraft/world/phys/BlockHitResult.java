// Stand-in for the game's BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
	private final BlockPos pos;
	private final Direction direction;
	private final boolean miss;

	public static BlockHitResult miss(Vec3 location) { return new BlockHitResult(location, Direction.UP, BlockPos.containing(location.x, location.y, location.z), true); }
	public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean miss) { super(location); this.pos = pos; this.direction = direction; this.miss = miss; }
	public BlockPos getBlockPos() { return pos; }
	public Direction getDirection() { return direction; }
	@Override public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
