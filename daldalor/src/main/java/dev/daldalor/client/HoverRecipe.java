/*
 * Draws a floating preview near the mouse while the open key, bound to a keyboard key, is held
 * over an occupied slot of a container screen. It shows recipes producing the item, or recipes
 * using it while Shift is held. The lookup is cached in static fields and redone only when the
 * recipe manager, the hovered item or the Shift state changes, which also restarts the timer. With
 * several matches the preview rotates every 1.8 seconds.
 */
package dev.daldalor.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.daldalor.browser.RecipeDisplay;
import dev.daldalor.browser.RecipeLookup;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "recipe_tree", value = Dist.CLIENT)
public final class HoverRecipe {
    /**
     * Together with manager and uses, this forms the cache key for choices; started marks when the
     * current lookup was made.
     */
    private static ItemStack last = ItemStack.EMPTY;
    private static RecipeManager manager;
    private static boolean uses;
    private static List<RecipeHolder<?>> choices = List.of();
    private static long started;

    @SubscribeEvent
    public static void render(ScreenEvent.Render.Post event) {
        var mc = Minecraft.getInstance();
        if (!DaldaLorClient.browserEnabled() || mc.level == null
            || !(event.getScreen() instanceof AbstractContainerScreen<?> screen)) return;
        // No preview while the player is typing into a field of this screen.
        if (DaldaLorClient.typingIn(screen)) return;
        var key = DaldaLorClient.OPEN.getKey();
        // Mouse-button bindings cannot be polled this way, so only keyboard bindings show the
        // preview.
        if (key.getType() != InputConstants.Type.KEYSYM
            || !InputConstants.isKeyDown(mc.getWindow().getWindow(), key.getValue())) return;
        var slot = screen.getSlotUnderMouse();
        if (slot == null || !slot.hasItem()) return;
        var stack = slot.getItem();
        boolean showUses = Screen.hasShiftDown();
        if (manager != mc.level.getRecipeManager()
            || !ItemStack.isSameItemSameComponents(last, stack)
            || uses != showUses) {
            manager = mc.level.getRecipeManager();
            // Copied so later changes to the slot's stack cannot alter the cache key.
            last = stack.copy();
            uses = showUses;
            choices = RecipeLookup.find(manager, mc.level.registryAccess(), stack, uses);
            started = System.currentTimeMillis();
        }
        if (choices.isEmpty()) return;
        // Rotates every 1800 ms; with 4 choices and 5000 ms elapsed, 5000 / 1800 = 2 and 2 % 4 =
        // 2, shown as 3/4.
        int current = (int) ((System.currentTimeMillis() - started) / 1800 % choices.size());
        var display = RecipeDisplay.of(choices.get(current), mc.level.registryAccess());
        // The input grid is capped at 3 by 3 cells.
        int cols = Math.min(3, display.columns());
        int rows = Math.min(3, display.rows());
        String title = display.station() + (choices.size() > 1 ? " " + (current + 1) + "/" + choices.size() : "");
        // Width fits the grid plus 70 px for the equals sign and output, the title or the hint
        // line, whichever is widest.
        int w = Math.max(cols * 20 + 70, Math.max(mc.font.width(title) + 12, mc.font.width("R + click: open recipes") + 12));
        int h = rows * 20 + 42;
        // Placed 14 px below and right of the mouse, then clamped to stay 2 px inside the screen.
        int x = Math.max(2, Math.min(screen.width - w - 2, event.getMouseX() + 14));
        int y = Math.max(2, Math.min(screen.height - h - 2, event.getMouseY() + 14));
        var g = event.getGuiGraphics();
        g.pose().pushPose();
        // Raised in z so the panel covers item renders below it.
        g.pose().translate(0, 0, 500);
        g.fill(x - 1, y - 1, x + w + 1, y + h + 1, 0xff8a70a0);
        g.fill(x, y, x + w, y + h, 0xff201827);
        g.drawString(mc.font, title, x + 6, y + 6, 0xffffff, false);
        int inputPage = (int) ((System.currentTimeMillis() - started) / 1800 % display.inputPages());
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                var item = display.inputAt(inputPage, col, row, System.currentTimeMillis() / 1000);
                if (item.isEmpty()) continue;
                int sx = x + 8 + col * 20;
                int sy = y + 22 + row * 20;
                g.fill(sx - 1, sy - 1, sx + 17, sy + 17, 0xff4c4055);
                g.renderFakeItem(item, sx, sy);
                g.renderItemDecorations(mc.font, item, sx, sy);
            }
        }
        // Vertical center of the input grid, used to line up the equals sign and the output item.
        int middle = y + 22 + (rows * 20 - 16) / 2;
        var output = display.output();
        g.drawString(mc.font, "=", x + cols * 20 + 16, middle + 4, 0xffffff, false);
        g.renderFakeItem(output, x + cols * 20 + 36, middle);
        g.renderItemDecorations(mc.font, output, x + cols * 20 + 36, middle);
        g.drawString(mc.font, "R + click: open recipes", x + 6, y + h - 12, 0xd8c5e8, false);
        g.pose().popPose();
    }
}
