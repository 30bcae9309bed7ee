/*
 * Client-only wiring for the mod. The outer class listens on the mod bus to register the five key
 * bindings, the backpack menu screen and a ShellLayer on every player renderer. The nested Events
 * class listens on the game bus and turns input into server packets: key presses and module-list
 * scrolling become Actions packets, and right-clicking a module item opens its settings screen. It
 * also adds module previews and lists to armour tooltips, ticks Atlas each client tick and draws
 * CyHud when no screen is open.
 */
package dev.cybernetics.client;

import com.mojang.datafixers.util.Either;

import dev.cybernetics.Actions;
import dev.cybernetics.BackpackMenu;
import dev.cybernetics.Cybernetics;
import dev.cybernetics.Modules;

import java.util.ArrayList;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.BundleTooltip;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

/**
 * Registration events fire on the mod bus, so only they live here; gameplay and render events go
 * to the nested Events class, which uses the default bus.
 */
@EventBusSubscriber(modid = "cybernetics", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class CyClient {
    public static final KeyMapping BACKPACK = key("backpack", GLFW.GLFW_KEY_B);
    public static final KeyMapping TORCH = key("torch", GLFW.GLFW_KEY_G);
    public static final KeyMapping NIGHT = key("night", GLFW.GLFW_KEY_N);
    public static final KeyMapping MAP = key("map", GLFW.GLFW_KEY_M);
    public static final KeyMapping MINI = key("minimap", GLFW.GLFW_KEY_J);

    /**
     * Every binding gets a "key.cybernetics." translation key and shares one controls category;
     * the code passed in is only the default key.
     */
    private static KeyMapping key(String id, int code) { return new KeyMapping("key.cybernetics." + id, code, "key.categories.cybernetics"); }

    /**
     * A binding that is declared but not passed to the event never reaches the controls menu, so
     * all five constants must be listed here.
     */
    @SubscribeEvent public static void keys(RegisterKeyMappingsEvent event) { for (var key : new KeyMapping[]{BACKPACK, TORCH, NIGHT, MAP, MINI}) event.register(key); }
    @SubscribeEvent public static void screens(RegisterMenuScreensEvent event) { event.register(Cybernetics.BACKPACK.get(), (menu, inv, title) -> new BackpackScreen(menu, inv, title)); }

    /**
     * Each player skin model has its own renderer, so the layer is added once per model; a model
     * without a renderer is skipped.
     */
    @SubscribeEvent public static void layers(EntityRenderersEvent.AddLayers event) {
        for (PlayerSkin.Model model : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(model);
            if (renderer != null) renderer.addLayer(new ShellLayer(renderer, event.getEntityModels()));
        }
    }

    /**
     * True only when a night_vision module of tier 1 or more is worn in the head slot and that
     * helmet's tag has NightOn set.
     */
    public static boolean night() {
        var player = Minecraft.getInstance().player;
        return Cybernetics.worn(player, EquipmentSlot.HEAD, "night_vision") > 0 && Cybernetics.tag(player.getItemBySlot(EquipmentSlot.HEAD)).getBoolean("NightOn");
    }

    @EventBusSubscriber(modid = "cybernetics", value = Dist.CLIENT)
    public static final class Events {
        @SubscribeEvent public static void configure(PlayerInteractEvent.RightClickItem event) {
            // Runs only on the client copy of the event; the screen is opened locally and the use
            // is cancelled so the item's normal right-click does not go ahead.
            if (!event.getLevel().isClientSide) return;
            Cybernetics.Module module = Cybernetics.module(event.getItemStack());
            if (module == null) return;
            Minecraft.getInstance().setScreen(new ModuleSettingsScreen(module));
            event.setCancellationResult(InteractionResult.SUCCESS); event.setCanceled(true);
        }

        /**
         * Adds a bundle-style preview of the modules fitted in an armour piece to its tooltip,
         * with the selected module first.
         */
        @SubscribeEvent public static void modulePreview(RenderTooltipEvent.GatherComponents event) {
            if (Cybernetics.piece(event.getItemStack()) == null) return;
            var modules = Modules.contents(event.getItemStack());
            if (modules.isEmpty()) return;
            int selected = Modules.selected(event.getItemStack());
            var visible = new ArrayList<ItemStack>();
            // The list is rotated to start at the selected index and wraps around, e.g. three
            // modules with selection 1 give order 1, 2, 0; copies are used so the preview never
            // holds the real stacks.
            for (int i = 0; i < modules.size(); i++) visible.add(modules.get((selected + i) % modules.size()).copy());
            event.getTooltipElements().add(Either.right(new BundleTooltip(new BundleContents(visible))));
        }

        @SubscribeEvent public static void tooltip(ItemTooltipEvent event) {
            // The written module list and usage hints only appear while Shift is held; the
            // graphical preview above does not depend on it.
            if (!Screen.hasShiftDown()) return;
            ItemStack stack = event.getItemStack();
            if (Cybernetics.piece(stack) == null) return;
            var modules = Modules.contents(stack);
            // The selected module gets a "▶ " prefix, and the others get two spaces so the names
            // stay aligned.
            for (int i = 0; i < modules.size(); i++) event.getToolTip().add(Component.literal((i == Modules.selected(stack) ? "▶ " : "  ") + modules.get(i).getHoverName().getString()).withStyle(ChatFormatting.LIGHT_PURPLE));
            event.getToolTip().add(Component.literal("Left-click module: install · empty right-click: remove").withStyle(ChatFormatting.GRAY));
            event.getToolTip().add(Component.literal("Scroll: select module · craft shell + armour: fit").withStyle(ChatFormatting.GRAY));
        }

        @SubscribeEvent public static void tick(ClientTickEvent.Post event) {
            Minecraft client = Minecraft.getInstance();
            // While there is no player (menu or disconnected), Atlas.disconnect runs every tick
            // and nothing else is done.
            if (client.player == null) { Atlas.disconnect(); return; }
            Atlas.tick();
            // Key clicks are only drained when no screen is open; each while loop sends one packet
            // per queued press. Action codes 0, 1 and 2 match those sent by ModuleSettingsScreen
            // for backpack, torch and night vision.
            if (client.screen != null) return;
            while (BACKPACK.consumeClick()) send(0);
            while (TORCH.consumeClick()) send(1);
            while (NIGHT.consumeClick()) send(2);
            while (MINI.consumeClick()) Atlas.visible = !Atlas.visible;
            while (MAP.consumeClick()) if (Atlas.tier() >= 2) client.setScreen(new AtlasScreen());
        }

        /**
         * Scrolling over an armour piece in a container screen cycles its selected module on the
         * server as action 3.
         */
        @SubscribeEvent public static void scroll(ScreenEvent.MouseScrolled.Pre event) {
            Minecraft client = Minecraft.getInstance();
            // The creative inventory is excluded, so its own scrolling keeps working.
            if (client.player == null || !(event.getScreen() instanceof AbstractContainerScreen<?> screen) || screen instanceof CreativeModeInventoryScreen) return;
            Slot slot = screen.getSlotUnderMouse();
            // The cycle is only sent when the hovered stack has at least two modules and nothing
            // is held on the cursor.
            if (slot == null || Modules.contents(slot.getItem()).size() < 2 || !client.player.containerMenu.getCarried().isEmpty()) return;
            // Scrolling up sends -1 and scrolling down sends +1, along with the menu id and slot
            // index so the server can find the stack; cancelling the event stops the screen from
            // scrolling too.
            PacketDistributor.sendToServer(new Actions(3, screen.getMenu().containerId, slot.index, event.getScrollDeltaY() > 0 ? -1 : 1));
            event.setCanceled(true);
        }

        @SubscribeEvent public static void hud(RenderGuiEvent.Post event) {
            if (Minecraft.getInstance().screen == null) CyHud.render(event.getGuiGraphics());
        }

        /**
         * Key actions need no target, so the other three fields are sent as zero.
         */
        private static void send(int action) { PacketDistributor.sendToServer(new Actions(action, 0, 0, 0)); }
    }
}
