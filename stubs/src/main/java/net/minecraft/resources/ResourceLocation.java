// Stand-in for the game's ResourceLocation.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) implements Comparable<ResourceLocation> {
	/**
	 * No character check here, unlike the game, which throws on invalid characters.
	 */
	public static ResourceLocation parse(String id) { int i = id.indexOf(':'); return i < 0 ? withDefaultNamespace(id) : new ResourceLocation(id.substring(0, i), id.substring(i + 1)); }
	public static ResourceLocation fromNamespaceAndPath(String ns, String path) { return new ResourceLocation(ns, path); }
	public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }
	@Override public String toString() { return getNamespace + ":" + getPath; }
	@Override public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
