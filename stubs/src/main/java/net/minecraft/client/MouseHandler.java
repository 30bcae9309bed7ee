// Stand-in for the game's MouseHandler: the cursor in GUI coordinates; input goes to the open screen, else to using.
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
		// Outside screens left clicks do nothing here; in the game they attack.
		if (mc.screen != null) mc.screen.mouseClicked(x, y, button);
		else if (button == 1) mc.startUseItem();
	}

	public void onScroll(long window, double dx, double dy) { if (mc.screen != null) mc.screen.mouseScrolled(x, y, dx, dy); }
}
