// Stand-in for the game's AbstractContainerScreen: the panel, slots and their items, slot clicks and tooltips.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected final T menu;
	/**
	 * inventoryLabelY stays 0 here; the game's constructor sets it to imageHeight - 94.
	 */
	protected int imageWidth = 176, imageHeight = 166, leftPos, topPos, inventoryLabelX = 8, inventoryLabelY;
	private Slot hoveredSlot;

	public AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); this.menu = menu; }
	public T getMenu() { return menu; }
	public int getGuiLeft() { return leftPos; }
	public int getGuiTop() { return topPos; }
	public Slot getSlotUnderMouse() { return hoveredSlot; }

	@Override protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }
	protected abstract void renderBg(GuiGraphics g, float partialTick, int mx, int my);

	@Override public void render(GuiGraphics g, int mx, int my, float partialTick) {
		renderBg(g, partialTick, mx, my);
		super.render(g, mx, my, partialTick);
		hoveredSlot = findSlot(mx, my);
		for (Slot slot : menu.slots) g.renderItem(slot.getItem(), leftPos + slot.x, topPos + slot.y);
		g.drawString(font, title.getString(), leftPos + 8, topPos + 6, 0x404040, false);
		g.drawString(font, "Inventory", leftPos + inventoryLabelX, topPos + inventoryLabelY, 0x404040, false);
	}
	protected void renderTooltip(GuiGraphics g, int mx, int my) { if (hoveredSlot != null && hoveredSlot.hasItem()) g.renderTooltip(font, hoveredSlot.getItem(), mx, my); }

	private Slot findSlot(double mx, double my) {
		for (Slot s : menu.slots) if (mx >= leftPos + s.x - 1 && mx < leftPos + s.x + 17 && my >= topPos + s.y - 1 && my < topPos + s.y + 17) return s;
		return null;
	}

	@Override public boolean mouseClicked(double mx, double my, int button) {
		if (super.mouseClicked(mx, my, button)) return true;
		Slot slot = findSlot(mx, my);
		// Only PICKUP and QUICK_MOVE are sent, for any button; the game also handles drags,
		// double-clicks, middle-click clones and drops outside the panel.
		if (slot != null) minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, button, hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP, minecraft.player);
		return slot != null;
	}
	@Override public void onClose() { minecraft.player.closeContainer(); }
	@Override public void removed() { menu.removed(minecraft.player); }
}
