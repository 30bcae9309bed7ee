// Stand-in for the game's AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.*;

public abstract class AbstractWidget implements Renderable {
	protected int x, y, width, height;
	public boolean visible = true, active = true;
	private Component message;
	private Tooltip tooltip;

	protected AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public Component getMessage() { return message; }
	public void setMessage(Component message) { this.message = message; }
	public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }
	public boolean isMouseOver(double mx, double my) { return visible && mx >= x && my >= y && mx < x + width && my < y + height; }
	/**
	 * No click sound plays, unlike the game.
	 */
	public boolean mouseClicked(double mx, double my, int button) { if (!active || button != 0 || !isMouseOver(mx, my)) return false; onClick(mx, my); return true; }
	public void onClick(double mx, double my) {}
	@Override public void render(GuiGraphics g, int mx, int my, float pt) {
		if (!visible) return;
		// Draws every widget as a flat box and label; in the game each widget draws itself.
		g.fill(x, y, x + width, y + height, isMouseOver(mx, my) ? 0xFF8A8AA0 : 0xFF5A5A6E);
		g.drawString(Minecraft.getInstance().font, message.getString(), x + 4, y + (height - 8) / 2, 0xFFFFFF, false);
		if (tooltip != null && isMouseOver(mx, my)) g.renderTooltip(Minecraft.getInstance().font, tooltip.text(), mx, my);
	}
}
