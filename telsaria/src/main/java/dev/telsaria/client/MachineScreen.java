/*
 * Lays out one screen for every non-atomic machine from FactoryMenu's columns, rows and
 * inventoryY, draws it flat in Theme colours and adds the kind's row of buttons. Each button, and
 * each autocrafter right-click, sends a numeric id through handleInventoryButtonClick for the
 * server menu to act on. Registration picks AtomicScreen or this class for each opened menu.
 */
package dev.telsaria.client;

import dev.telsaria.FactoryMenu;
import dev.telsaria.TelsaRia;
import dev.telsaria.Theme;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** The screen of every kind but ATOMIC: the panel, the slots, the synced values and the kind's buttons. */
final class MachineScreen extends FittedContainerScreen<FactoryMenu>
{
	MachineScreen(final FactoryMenu menu, final Inventory inventory, final Component title)
	{
		super(menu, inventory, title);
		// At least the 176 px of the player inventory; 9 columns give 9 * 18 + 16 = 178.
		imageWidth = Math.max(176, menu.columns * 18 + 16);
		imageHeight = menu.inventoryY + 82;
		// Centres the inventory label over the 176 px player grid inside a wider panel.
		inventoryLabelX = (imageWidth - 176) / 2 + 8;
		inventoryLabelY = menu.inventoryY - 11;
	}

	/** The left edge of the next button in the row. */
	private int buttonX;

	private void button(final String label, final int id)
	{
		// Width is 6 px per character plus 10, with a 2 px gap before the next button; "Run" is 28
		// wide, and the next button starts 30 px further on.
		addRenderableWidget(Button.builder(Component.literal(label), button -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id))
				.bounds(buttonX, topPos + 17, label.length() * 6 + 10, 18).build());
		buttonX += label.length() * 6 + 12;
	}

	@Override protected void init()
	{
		// super.init sets leftPos, so buttonX restarts from it on every init.
		super.init();
		buttonX = leftPos + 8;
		final TelsaRia.Kind kind = menu.machine.kind;
		// Storage-only kinds get no Run button.
		if(kind != TelsaRia.Kind.CHEST && kind != TelsaRia.Kind.TANK && kind != TelsaRia.Kind.BATTERY && kind != TelsaRia.Kind.PIPE) button("Run", 0);
		if(kind == TelsaRia.Kind.PHASE) button("Mode", 13);
		if(kind == TelsaRia.Kind.CHUNK_LOADER) button("Radius", 12);
		if(kind == TelsaRia.Kind.AUTOCRAFTER) button("Cancel", 90);
		if(kind == TelsaRia.Kind.QUARRY || kind == TelsaRia.Kind.COLLECTOR)
		{
			button("L+", 1);
			button("L-", 41);
			button("W+", 2);
			button("W-", 42);
		}
	}

	@Override protected void renderBg(final GuiGraphics g, final float partialTick, final int mx, final int my)
	{
		g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, Theme.frame());
		g.fill(leftPos + 2, topPos + 2, leftPos + imageWidth - 2, topPos + imageHeight - 2, Theme.panel());
		for(final Slot slot : menu.slots)
		{
			g.fill(leftPos + slot.x - 1, topPos + slot.y - 1, leftPos + slot.x + 17, topPos + slot.y + 17, Theme.border());
			g.fill(leftPos + slot.x, topPos + slot.y, leftPos + slot.x + 16, topPos + slot.y + 16, Theme.slot());
		}
		if(menu.machine.kind == TelsaRia.Kind.CHEST) return;
		// Info lines start below the slot rows and step down 10 px each.
		int y = topPos + 42 + menu.rows * 18;
		g.drawString(font, menu.storedEnergy() + " FE  " + menu.value(2) + " XP", leftPos + 8, y, 0xff25212d, false);
		g.drawString(font, "Progress " + menu.value(3) + (menu.value(5) == 1 ? "  running" : ""), leftPos + 8, y += 10, 0xff25212d, false);
		// Every synced value from index 7 up is printed raw as "#i value", so a kind can show
		// extra values without changes here.
		for(int i=7; i<menu.data.getCount(); ++i)
			g.drawString(font, "#" + i + " " + menu.value(i), leftPos + 8, y += 10, 0xff25212d, false);
	}

	@Override protected void renderFitted(final GuiGraphics g, final int mx, final int my, final float partialTick)
	{
		super.renderFitted(g, mx, my, partialTick);
		// Drawn after the screen so tooltips sit on top.
		renderTooltip(g, mx, my);
	}

	/** A right click on autocrafter pattern slot n requests one craft (10+n), with shift a stack (40+n). */
	@Override protected boolean mouseClickedFitted(final double mx, final double my, final int button)
	{
		final Slot slot = getSlotUnderMouse();
		// Anything but a right-click on an autocrafter pattern slot (index under 18) keeps the
		// normal slot behaviour.
		if(menu.machine.kind != TelsaRia.Kind.AUTOCRAFTER || button != 1 || slot == null || slot.index >= 18) return super.mouseClickedFitted(mx, my, button);
		minecraft.gameMode.handleInventoryButtonClick(menu.containerId, (hasShiftDown() ? 40 : 10) + slot.index);
		return true;
	}

	@EventBusSubscriber(modid = TelsaRia.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
	static final class Registration
	{
		@SubscribeEvent static void screens(final RegisterMenuScreensEvent event)
		{
			// Both screens extend FittedContainerScreen, so one factory for the shared menu type
			// can return either.
			event.<FactoryMenu, FittedContainerScreen<FactoryMenu>>register(TelsaRia.MENU.get(), (menu, inventory, title) ->
					menu.machine.kind == TelsaRia.Kind.ATOMIC ? new AtomicScreen(menu, inventory, title) : new MachineScreen(menu, inventory, title));
		}
	}
}
