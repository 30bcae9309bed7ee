// Stand-in for the game's KeyboardHandler: keys held, and presses for the open screen.
package net.minecraft.client;

import java.util.*;

public class KeyboardHandler {
	/**
	 * Stub-only; the game polls held keys through GLFW.
	 */
	public static final Set<Integer> HELD = new HashSet<>();
	private final Minecraft mc;

	KeyboardHandler(Minecraft mc) { this.mc = mc; }

	public void keyPress(long window, int key, int scan, int action, int mods) {
		if (action == 0) { HELD.remove(key); return; }
		HELD.add(key);
		if (mc.screen != null) mc.screen.keyPressed(key, scan, mods);
	}
}
