/*
 * Draws and drives the client screen for atomic machines over a FactoryMenu. It shows an energy
 * bar, the three machine slots, a paged 6-by-3 grid of learned materials, a soup bar and cost
 * text. Buttons, grid clicks and scrolling send ids through handleInventoryButtonClick, using the
 * ATOMIC ids of FactoryMenu.clickMenuButton: 3 for mode, 1 and 2 to run, 4 and 5 to page, 100 and
 * up to select. The current page comes from synced data slot 6, while the learned list, selection,
 * mode and fluid are read from the client's copy of the machine.
 */
package dev.telsaria.client;

import dev.telsaria.AtomicState;
import dev.telsaria.Config;
import dev.telsaria.FactoryMenu;
import dev.telsaria.TelsaRia;
import dev.telsaria.Theme;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

final class AtomicScreen extends FittedContainerScreen<FactoryMenu> {
	/**
	 * Kept so their labels can be refreshed every frame.
	 */
	private Button mode, run;

	AtomicScreen(final FactoryMenu menu, final Inventory inventory, final Component title)
	{
		super(menu, inventory, title);
		// Same as the menu's panel width for 14 columns, so label X 54 matches the inventory's
		// left edge.
		imageWidth = 268;
		// Leaves room below inventoryY for three rows and the hotbar, which ends 76 pixels down.
		imageHeight = menu.inventoryY + 82;
		inventoryLabelX = 54;
		inventoryLabelY = menu.inventoryY - 11;
	}

	private void action(final int id)
	{
		// Sends the id to the server, where FactoryMenu.clickMenuButton handles it.
		if(minecraft.gameMode != null) minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id);
	}

	@Override protected void init()
	{
		super.init();
		mode = addRenderableWidget(Button.builder(Component.empty(), button -> action(3))
				.bounds(leftPos + 8, topPos + 82, 132, 20)
				.tooltip(Tooltip.create(Component.literal("Switch between material-to-soup and soup-to-material. Switching stops both processes.")))
				.build());
		// Chooses the id at click time: 2 toggles output when reconstructing, 1 toggles input
		// otherwise.
		run = addRenderableWidget(Button.builder(Component.empty(), button -> action(menu.machine.atomic.reconstruct ? 2 : 1))
				.bounds(leftPos + 8, topPos + 106, 132, 20)
				.tooltip(Tooltip.create(Component.literal("Start or stop the selected conversion mode."))).build());
		// "<" sends 5 for the previous page and ">" sends 4 for the next; both wrap on the server.
		addRenderableWidget(Button.builder(Component.literal("<"), button -> action(5)).bounds(leftPos + 152, topPos + 112, 22, 18).build());
		addRenderableWidget(Button.builder(Component.literal(">"), button -> action(4)).bounds(leftPos + 238, topPos + 112, 22, 18).build());
	}

	@Override protected void renderBg(final GuiGraphics g, final float partialTick, final int mx, final int my)
	{
		g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, Theme.frame());
		g.fill(leftPos + 2, topPos + 2, leftPos + imageWidth - 2, topPos + imageHeight - 2, Theme.panel());
		// Draws a backdrop under every menu slot, player inventory included.
		for(final Slot slot : menu.slots)
		{
			final int x = leftPos + slot.x, y = topPos + slot.y;
			g.fill(x - 1, y - 1, x + 17, y + 17, Theme.border());
			g.fill(x, y, x + 16, y + 16, Theme.slot());
		}
		final AtomicState atomic = menu.machine.atomic;
		final int ink = 0xff25212d;
		g.drawString(font, "Power", leftPos + 8, topPos + 34, ink, false);
		g.drawString(font, "Input", leftPos + 50, topPos + 34, ink, false);
		g.drawString(font, "Output", leftPos + 102, topPos + 34, ink, false);
		g.drawString(font, "Learned materials", leftPos + 152, topPos + 34, ink, false);
		final int energy = menu.storedEnergy(), energyMax = menu.machine.energy.getMaxEnergyStored();
		g.fill(leftPos + 8, topPos + 20, leftPos + 260, topPos + 29, 0xff292231);
		// Fills up to 250 pixels in proportion, so 50000 of 100000 FE gives 125. Long maths avoids
		// overflow and max(1, ...) avoids dividing by zero.
		g.fill(leftPos + 9, topPos + 21, leftPos + 9 + (int)(250L * energy / Math.max(1, energyMax)), topPos + 28, 0xff7f56b8);
		g.drawString(font, energy + " / " + energyMax + " FE", leftPos + 14, topPos + 20, 0xffffffff, false);
		// Show the selected material inside the empty output slot.
		if(menu.machine.items.getStackInSlot(2).isEmpty() && !atomic.selected.isEmpty())
			g.renderFakeItem(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(atomic.selected))), leftPos + 112, topPos + 48);

		// Learned materials, 18 per page in three rows of six.
		for(int visible=0; visible<18; ++visible)
		{
			// Turns the page-relative cell into an absolute list index using the synced page.
			final int learnedIndex = menu.value(6) * 18 + visible;
			final int x = leftPos + 152 + visible % 6 * 18, y = topPos + 48 + visible / 6 * 18;
			g.fill(x - 1, y - 1, x + 17, y + 17, Theme.border());
			g.fill(x, y, x + 16, y + 16, Theme.slot());
			if(learnedIndex < atomic.learned.size())
			{
				final String id = atomic.learned.get(learnedIndex);
				g.renderItem(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id))), x, y);
				if(id.equals(atomic.selected)) g.renderOutline(x - 1, y - 1, 18, 18, 0xffb56ce4);
			}
		}
		// Shown 1-based, with the same page count the server uses.
		g.drawString(font, (menu.value(6) + 1) + " / " + Math.max(1, (atomic.learned.size() + 17) / 18),
				leftPos + 184, topPos + 117, ink, false);

		g.drawString(font, "Atomic Soup", leftPos + 8, topPos + 138, ink, false);
		final int soup = menu.machine.fluid.getFluidAmount(), soupMax = menu.machine.fluid.getCapacity();
		g.fill(leftPos + 8, topPos + 150, leftPos + 260, topPos + 161, 0xff292231);
		g.fill(leftPos + 9, topPos + 151, leftPos + 9 + (int)(250L * soup / Math.max(1, soupMax)), topPos + 160, 0xffaa77ce);
		g.drawString(font, soup + " / " + soupMax + " mB", leftPos + 14, topPos + 151, 0xffffffff, false);
		final ItemStack input = menu.machine.items.getStackInSlot(1);
		// Reconstructing shows the cost of the selected material (0 if none); deconstructing shows
		// the value of the input stack.
		final int use = atomic.reconstruct
				? (atomic.selected.isEmpty() ? 0 : AtomicState.value(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(atomic.selected)))))
				: AtomicState.value(input);
		g.drawString(font, (atomic.reconstruct ? "Uses " : "Makes ") + use + " mB per item", leftPos + 8, topPos + 170, ink, false);
		g.drawString(font, "Cost: " + atomic.requiredEnergy() + " FE or " + Config.xp(TelsaRia.Kind.ATOMIC) + " XP", leftPos + 8, topPos + 182, ink, false);
	}

	@Override protected void renderFitted(final GuiGraphics g, final int mx, final int my, final float partialTick)
	{
		final AtomicState atomic = menu.machine.atomic;
		// Labels are set before super.renderFitted draws the widgets, so each frame shows the
		// current state.
		mode.setMessage(Component.literal(atomic.reconstruct ? "Mode: Reconstruct" : "Mode: Deconstruct"));
		run.setMessage(Component.literal((atomic.reconstruct ? atomic.outputRunning : atomic.inputRunning) ? "Stop" : "Start"));
		super.renderFitted(g, mx, my, partialTick);
		renderTooltip(g, mx, my);
		final int index = learnedIndex(mx, my);
		if(index >= 0 && index < atomic.learned.size())
		{
			g.renderTooltip(font, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(atomic.learned.get(index)))), mx, my);
		}
		else if(mx >= leftPos + 8 && mx < leftPos + 260 && my >= topPos + 20 && my < topPos + 29)
			g.renderTooltip(font, Component.literal(menu.storedEnergy() + " / " + menu.machine.energy.getMaxEnergyStored() + " FE"), mx, my);
	}

	/**
	 * Maps a point in the 108-by-54 grid to an absolute index: an offset of (40, 20) is row 1,
	 * column 2, giving page*18 + 8. It returns -1 outside the grid.
	 */
	private int learnedIndex(final double mx, final double my)
	{
		if(mx < leftPos + 152 || mx >= leftPos + 260 || my < topPos + 48 || my >= topPos + 102) return -1;
		return menu.value(6) * 18 + (int)(my - topPos - 48) / 18 * 6 + (int)(mx - leftPos - 152) / 18;
	}

	@Override protected boolean mouseClickedFitted(final double mx, final double my, final int button)
	{
		final int index = learnedIndex(mx, my);
		if(button == 0 && index >= 0 && index < menu.machine.atomic.learned.size())
		{
			// index % 18 turns the index back into a position on the page, since the server adds
			// its own atomicPage*18.
			action(100 + index % 18);
			return true;
		}
		return super.mouseClickedFitted(mx, my, button);
	}

	@Override protected boolean mouseScrolledFitted(final double mx, final double my, final double dx, final double dy)
	{
		// Covers the learned area from its heading to the page buttons; scrolling down (dy < 0)
		// goes to the next page.
		if(mx >= leftPos + 152 && mx < leftPos + 260 && my >= topPos + 34 && my < topPos + 132)
		{
			action(dy < 0 ? 4 : 5);
			return true;
		}
		return super.mouseScrolledFitted(mx, my, dx, dy);
	}
}
