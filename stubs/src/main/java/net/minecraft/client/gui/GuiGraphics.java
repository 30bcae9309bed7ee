// Stand-in for the game's GuiGraphics: paints into an ARGB image of the GUI's size, honouring the pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import net.minecraft.network.chat.Component;
import org.joml.Matrix4f;

public class GuiGraphics {
	private static final java.awt.Font TEXT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
	public final BufferedImage image;
	private final Graphics2D g;
	private final PoseStack pose = new PoseStack();

	public GuiGraphics(int width, int height) {
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		g = image.createGraphics();
		g.setFont(TEXT);
		g.setComposite(AlphaComposite.SrcOver);
	}

	public PoseStack pose() { return pose; }
	public int guiWidth() { return image.getWidth(); }
	public int guiHeight() { return image.getHeight(); }

	private Graphics2D paint(int argb) {
		Matrix4f m = pose.matrix();
		g.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
		g.setColor(new Color(argb, true));
		return g;
	}

	public void fill(int x1, int y1, int x2, int y2, int argb) { paint(argb).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)); }
	public void renderOutline(int x, int y, int w, int h, int argb) {
		fill(x, y, x + w, y + 1, argb); fill(x, y + h - 1, x + w, y + h, argb);
		fill(x, y + 1, x + 1, y + h - 1, argb); fill(x + w - 1, y + 1, x + w, y + h - 1, argb);
	}

	/** Text with no alpha bits is drawn opaque, as the game's font does. */
	public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
		int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
		if (shadow) paint(argb & 0xFF000000 | (argb & 0xFCFCFC) >> 2).drawString(text, x + 1, y + 9);
		paint(argb).drawString(text, x, y + 8);
		return x + font.width(text);
	}
	public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }
	public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text.getString(), x, y, color, true); }
	public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }
	public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color); }
	public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }
}
