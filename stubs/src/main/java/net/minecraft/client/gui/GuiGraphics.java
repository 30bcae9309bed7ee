// Stand-in for the game's GuiGraphics: paints into an ARGB image of the GUI's size.
package net.minecraft.client.gui;

import java.awt.*;
import java.awt.image.*;

public class GuiGraphics {
	public final BufferedImage image;
	private final Graphics2D g;

	public GuiGraphics(int width, int height) { image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); g = image.createGraphics(); }
	public int guiWidth() { return image.getWidth(); }
	public int guiHeight() { return image.getHeight(); }
	public void fill(int x1, int y1, int x2, int y2, int argb) { g.setColor(new Color(argb, true)); g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)); }
}
