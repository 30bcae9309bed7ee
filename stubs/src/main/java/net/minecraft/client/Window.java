// Stand-in for the game's window: a GUI of 480 x 270 at scale 1.
package net.minecraft.client;

public class Window {
	public int width = 480, height = 270;

	public long getWindow() { return 1L; }
	public int getGuiScaledWidth() { return width; }
	public int getGuiScaledHeight() { return height; }
	public int getScreenWidth() { return width; }
	public int getScreenHeight() { return height; }
}
