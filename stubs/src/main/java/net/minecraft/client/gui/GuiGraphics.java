// Stand-in for the game's GuiGraphics: paints into an ARGB image of the GUI's size, honouring the pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.*;
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import org.joml.Matrix4f;

public class GuiGraphics {
	public final BufferedImage image;
	private final Graphics2D g;
	private final PoseStack pose = new PoseStack();

	public GuiGraphics(int width, int height) { image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); g = image.createGraphics(); g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10)); }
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
	public void renderOutline(int x, int y, int w, int h, int argb) { paint(argb).drawRect(x, y, w - 1, h - 1); }
	/** Text with no alpha bits is drawn opaque, as the game's font does. */
	public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
		// Font and shadow are ignored, unlike the game, which draws a drop shadow when asked; the
		// y + 8 puts the AWT baseline below the given top.
		paint((color & 0xFC000000) == 0 ? color | 0xFF000000 : color).drawString(text, x, y + 8);
		return x + text.length() * 6;
	}
	/** An item is a 16 x 16 swatch with its initial. */
	public void renderItem(ItemStack stack, int x, int y) {
		if (stack.isEmpty()) return;
		String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
		fill(x, y, x + 16, y + 16, 0xFF000000 | id.hashCode() & 0x7F7F7F);
		drawString(null, id.substring(0, 1).toUpperCase(), x + 5, y + 4, 0xFFFFFF, false);
	}
	public void renderFakeItem(ItemStack stack, int x, int y) { renderItem(stack, x, y); }
	public void renderTooltip(Font font, Component text, int x, int y) {
		int w = font.width(text.getString()) + 6;
		fill(x + 12, y - 12, x + 12 + w, y, 0xF0100010);
		drawString(font, text.getString(), x + 15, y - 11, 0xFFFFFF, false);
	}
	public void renderTooltip(Font font, ItemStack stack, int x, int y) { renderTooltip(font, Component.literal(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()), x, y); }
}
