// Stand-in for the game's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

public class BlockState {
	private final Block block;

	public BlockState(Block block) { this.block = block; }
	public Block getBlock() { return block; }
	public boolean is(Block b) { return block == b; }
	public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
	public boolean isAir() { return block.properties.air; }
	public boolean isLiquid() { return block.properties.liquid; }
	/**
	 * Ignores the face and position; the game tests the block's support shape on that face.
	 */
	public boolean isFaceSturdy(Level level, BlockPos pos, Direction face) { return block.properties.solid; }
}
