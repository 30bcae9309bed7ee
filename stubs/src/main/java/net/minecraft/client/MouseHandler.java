// Stand-in for the game's MouseHandler: buttons go to the open screen, or with none to using and attacking.
package net.minecraft.client;

public class MouseHandler {
	private final Minecraft mc;
	private double x, y;

	MouseHandler(Minecraft mc) { this.mc = mc; }
	public double xpos() { return x; }
	public double ypos() { return y; }

	public void onMove(long window, double x, double y) { this.x = x; this.y = y; }

	public void onPress(long window, int button, int action, int mods) {
		if (action != 1) return;
		if (mc.screen == null && button == 1) mc.startUseItem();
	}
}
