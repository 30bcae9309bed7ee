/*
 * Settings screen opened when a module item is right-clicked. init builds controls based on the
 * module's family: visibility toggles that flip and save client config values, or buttons that
 * send the same Actions codes as the key bindings. render draws the module's name, description,
 * slot and minimum tier above those controls.
 */
package dev.cybernetics.client;

import dev.cybernetics.Actions;
import dev.cybernetics.ClientFeatures;
import dev.cybernetics.CyEvents;
import dev.cybernetics.Cybernetics;

import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ModuleSettingsScreen extends Screen {
    private final Cybernetics.Module module;
    public ModuleSettingsScreen(Cybernetics.Module module) { super(Component.literal("Module settings")); this.module = module; }

    /**
     * Not a pause screen, so a single-player world keeps ticking while settings are open.
     */
    @Override public boolean isPauseScreen() { return false; }

    private void toggle(String label, ModConfigSpec.BooleanValue value, int y) {
        addRenderableWidget(Button.builder(label(label, value.get()), button -> {
            // The config value is flipped and saved at once, then the button label is rebuilt from
            // the new value.
            value.set(!value.get()); value.save(); button.setMessage(label(label, value.get()));
        }).bounds(width / 2 - 120, y, 240, 20).build());
    }

    private static Component label(String label, boolean on) { return Component.literal(label + ": " + (on ? "On" : "Off")); }

    @Override protected void init() {
        int y = height / 2 - 45;
        String family = module.family();
        // The map family shares the mob visibility toggles; only mob_detection also gets the
        // creeper warning toggle.
        if (family.equals("mob_detection") || family.equals("map")) {
            toggle("Hostile mobs", ClientFeatures.SHOW_HOSTILES, y);
            toggle("Passive mobs", ClientFeatures.SHOW_PASSIVE, y + 24);
            toggle("Players", ClientFeatures.SHOW_PLAYERS, y + 48);
            if (family.equals("mob_detection")) toggle("Creeper warning", ClientFeatures.CREEPER_WARNING, y + 72);
        } else if (family.equals("night_vision") || family.equals("mining_torch")) {
            boolean night = family.equals("night_vision");
            // Sends action 2 for night vision or 1 for the mining torch, the same codes used by
            // the N and G keys.
            addRenderableWidget(Button.builder(Component.literal(night ? "Toggle Night Vision" : "Toggle Mining Torch"), button -> PacketDistributor.sendToServer(new Actions(night ? 2 : 1, 0, 0, 0))).bounds(width / 2 - 120, y, 240, 20).build());
        } else if (family.equals("backpack")) {
            // This screen is closed before the request is sent, so it does not stay on top once
            // the server opens the backpack.
            addRenderableWidget(Button.builder(Component.literal("Open equipped backpack"), button -> { onClose(); PacketDistributor.sendToServer(new Actions(0, 0, 0, 0)); }).bounds(width / 2 - 120, y, 240, 20).build());
        }
        addRenderableWidget(Button.builder(Component.literal("Done"), button -> onClose()).bounds(width / 2 - 60, height - 35, 120, 20).build());
    }

    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick); super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, module.item().get().getDescription(), width / 2, 25, 0xFFFFFFFF);
        g.drawCenteredString(font, CyEvents.description(module.family()), width / 2, 43, 0xFFDDD0E8);
        g.drawCenteredString(font, "Equip on " + module.slot().getName() + " · minimum tier " + module.minTier(), width / 2, 59, 0xFFDDD0E8);
        // Families not in this set have no controls above, so a note says they work automatically.
        if (!Set.of("mob_detection", "map", "night_vision", "mining_torch", "backpack").contains(module.family()))
            g.drawCenteredString(font, "This module works automatically while equipped.", width / 2, height / 2, 0xFFFFFFFF);
    }
}
