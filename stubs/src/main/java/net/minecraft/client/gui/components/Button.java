// Stand-in for the game's Button.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.*;

public class Button extends AbstractWidget {
	private final OnPress onPress;

	protected Button(int x, int y, int w, int h, Component message, OnPress onPress) { super(x, y, w, h, message); this.onPress = onPress; }
	@Override public void onClick(double mx, double my) { onPress.onPress(this); }
	public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }

	public interface OnPress { void onPress(Button button); }

	public static class Builder {
		private final Component message;
		private final OnPress onPress;
		private int x, y, w = 150, h = 20;
		private Tooltip tooltip;

		Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
		public Builder bounds(int x, int y, int w, int h) { this.x = x; this.y = y; this.w = w; this.h = h; return this; }
		public Builder tooltip(Tooltip tooltip) { this.tooltip = tooltip; return this; }
		public Button build() { Button b = new Button(x, y, w, h, message, onPress); b.setTooltip(tooltip); return b; }
	}
}
