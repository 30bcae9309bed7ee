// Stand-in for the game's Screen.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.*;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width, height;
	protected final List<Renderable> renderables = new ArrayList<>();
	private final List<AbstractWidget> children = new ArrayList<>();

	protected Screen(Component title) { this.title = title; }
	public static boolean hasShiftDown() { return KeyboardHandler.HELD.contains(340) || KeyboardHandler.HELD.contains(344); }

	public final void init(Minecraft mc, int width, int height) { minecraft = mc; font = mc.font; this.width = width; this.height = height; renderables.clear(); children.clear(); init(); }
	protected void init() {}
	public void tick() {}
	protected <T extends AbstractWidget> T addRenderableWidget(T widget) { renderables.add(widget); children.add(widget); return widget; }
	public List<AbstractWidget> children() { return children; }
	public void render(GuiGraphics g, int mx, int my, float partialTick) { for (Renderable r : renderables) r.render(g, mx, my, partialTick); }
	/**
	 * Unlike the game, a click sets no focus or dragging state.
	 */
	public boolean mouseClicked(double mx, double my, int button) { for (AbstractWidget w : children) if (w.mouseClicked(mx, my, button)) return true; return false; }
	public boolean mouseScrolled(double mx, double my, double dx, double dy) { return false; }
	/**
	 * Escape always closes here; the game first asks shouldCloseOnEsc().
	 */
	public boolean keyPressed(int key, int scan, int modifiers) { if (key == 256) { onClose(); return true; } return false; }
	public void onClose() { minecraft.setScreen(null); }
	public void removed() {}
}
