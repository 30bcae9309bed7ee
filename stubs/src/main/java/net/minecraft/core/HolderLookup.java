// Stand-in for the game's HolderLookup: what saving and loading may look registries up in.
package net.minecraft.core;

public interface HolderLookup {
	interface Provider {}
}
