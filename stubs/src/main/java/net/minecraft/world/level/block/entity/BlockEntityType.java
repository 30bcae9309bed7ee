// Stand-in for the game's BlockEntityType.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class BlockEntityType<T extends BlockEntity> {
	private final BlockEntitySupplier<T> factory;

	private BlockEntityType(BlockEntitySupplier<T> factory) { this.factory = factory; }
	public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }

	public interface BlockEntitySupplier<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }

	public static class Builder<T extends BlockEntity> {
		private final BlockEntitySupplier<T> factory;

		private Builder(BlockEntitySupplier<T> factory) { this.factory = factory; }
		/**
		 * The blocks are dropped here; the game keeps them as the valid blocks for the type.
		 */
		public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<T> factory, Block... blocks) { return new Builder<>(factory); }
		public BlockEntityType<T> build(Object dataFixer) { return new BlockEntityType<>(factory); }
	}
}
