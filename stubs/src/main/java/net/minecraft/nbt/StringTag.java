// Stand-in for the game's StringTag.
package net.minecraft.nbt;

public record StringTag(String getAsString) implements Tag {
	public static StringTag valueOf(String s) { return new StringTag(s); }
	@Override public Tag copy() { return this; }
}
