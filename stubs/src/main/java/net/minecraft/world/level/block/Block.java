// Stand-in for the game's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;

public class Block {
	public final Properties properties;
	private final BlockState defaultState = new BlockState(this);

	public Block(Properties properties) { this.properties = properties; }
	public BlockState defaultBlockState() { return defaultState; }

	public static class Properties {
		public boolean solid = true, liquid, air;

		public static Properties of() { return new Properties(); }
	}
}
