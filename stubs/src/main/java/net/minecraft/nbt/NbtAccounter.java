// Stand-in for the game's NbtAccounter.
package net.minecraft.nbt;

public record NbtAccounter(long quota) {
	public static NbtAccounter create(long quota) { return new NbtAccounter(quota); }
	public static NbtAccounter unlimitedHeap() { return new NbtAccounter(Long.MAX_VALUE); }
}
