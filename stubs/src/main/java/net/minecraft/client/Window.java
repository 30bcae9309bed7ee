// Stand-in for the game's Window: a GUI of 480 x 270 at scale 1.
package net.minecraft.client;

public class Window {
	/**
	 * Fixed here; the game derives it from window size and GUI scale.
	 */
	public int getGuiScaledWidth() { return 480; }
	public int getGuiScaledHeight() { return 270; }
}
