// Stand-in for the game's Screen: widgets, input and drawing.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width, height;

	protected Screen(Component title) { this.title = title; }

	public final void init(Minecraft mc, int width, int height) { minecraft = mc; font = mc.font; this.width = width; this.height = height; init(); }
	protected void init() {}
	public void tick() {}
	public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
	public boolean keyPressed(int key, int scan, int modifiers) { if (key == 256 && shouldCloseOnEsc()) { onClose(); return true; } return false; }
	public boolean shouldCloseOnEsc() { return true; }
	public void onClose() { minecraft.setScreen(null); }
	public void removed() {}
	public boolean isPauseScreen() { return true; }
	public Component getTitle() { return title; }
}
