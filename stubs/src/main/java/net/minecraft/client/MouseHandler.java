// Stand-in for the game's MouseHandler.
package net.minecraft.client;

public class MouseHandler {
	private final Minecraft mc;

	MouseHandler(Minecraft mc) { this.mc = mc; }

	public void onPress(long window, int button, int action, int mods) { if (action == 1 && button == 1) mc.startUseItem(); }
}
