// Stand-in for the game's Block.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;

public class Block {
	public final Properties properties;
	private final BlockState defaultState = new BlockState(this);

	public Block(Properties properties) { this.properties = properties; }
	public BlockState defaultBlockState() { return defaultState; }
	public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }

	public static class Properties {
		public boolean solid = true, liquid, air;

		public static Properties of() { return new Properties(); }
	}
}
