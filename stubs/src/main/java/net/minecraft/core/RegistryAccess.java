// Stand-in for the game's RegistryAccess: the game's registries, all built in here.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
	RegistryAccess BUILTIN = new RegistryAccess() {};
}
