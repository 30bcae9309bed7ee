/*
 * Subclasses override the Fitted hooks rather than the final methods, so every coordinate they see
 * is already in the scaled space. init shrinks width and height by the scale before the base
 * layout runs, so leftPos and topPos end up in that space too.
 */
package dev.telsaria.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * A container screen that scales itself down when its image does not fit the GUI. It works in
 * its own scaled coordinates: drawing goes through renderFitted and input through the Fitted
 * methods, with the mouse already divided by the scale.
 */
public abstract class FittedContainerScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T>
{
	protected float scale = 1;

	protected FittedContainerScreen(final T menu, final Inventory inventory, final Component title)
	{
		super(menu, inventory, title);
	}

	@Override protected void init()
	{
		// A 4 px margin on each side. 290 px high in a 270 px GUI gives 262 / 290 = 0.9.
		scale = Math.min(1, Math.min((width - 8f) / imageWidth, (height - 8f) / imageHeight));
		// This is the virtual size the base layout centres in: a 480 x 270 GUI at 0.9 becomes 533
		// x 300.
		width = (int)(width / scale);
		height = (int)(height / scale);
		super.init();
	}

	@Override public final void render(final GuiGraphics g, final int mx, final int my, final float partialTick)
	{
		g.pose().pushPose();
		// Scales the drawing back onto the real screen; the push and pop keep the scale out of
		// later rendering.
		g.pose().scale(scale, scale, 1);
		renderFitted(g, (int)(mx / scale), (int)(my / scale), partialTick);
		g.pose().popPose();
	}

	protected void renderFitted(final GuiGraphics g, final int mx, final int my, final float partialTick)
	{
		super.render(g, mx, my, partialTick);
	}

	@Override public final boolean mouseClicked(final double mx, final double my, final int button)
	{
		// The same division as in render, so a click hits what was drawn at that scaled spot.
		return mouseClickedFitted(mx / scale, my / scale, button);
	}

	protected boolean mouseClickedFitted(final double mx, final double my, final int button)
	{
		return super.mouseClicked(mx, my, button);
	}

	@Override public final boolean mouseScrolled(final double mx, final double my, final double dx, final double dy)
	{
		return mouseScrolledFitted(mx / scale, my / scale, dx, dy);
	}

	protected boolean mouseScrolledFitted(final double mx, final double my, final double dx, final double dy)
	{
		return super.mouseScrolled(mx, my, dx, dy);
	}
}
