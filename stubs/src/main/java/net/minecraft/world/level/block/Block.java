// Stand-in for the game's Block: solid, liquid or air, with one default state.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
	public final Properties properties;
	private final BlockState defaultState;

	public Block(Properties properties) { this.properties = properties; this.defaultState = new BlockState(this); }
	public BlockState defaultBlockState() { return defaultState; }
	public MutableComponent getName() {
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
		return Component.translatable("block." + id.getNamespace() + "." + id.getPath());
	}

	public static class Properties {
		public boolean solid = true, liquid, air;

		public static Properties of() { return new Properties(); }
		public Properties noCollission() { solid = false; return this; }
		public Properties liquid() { liquid = true; solid = false; return this; }
		public Properties air() { air = true; solid = false; return this; }
	}
}
