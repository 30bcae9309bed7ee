/*
 * In-game overlay for head-slot modules and the minimap, called each frame by CyClient when no
 * screen is open. It first draws the sensor readout for the block or entity being looked at, then
 * the Atlas minimap, then mob detection. Mob detection rescans nearby living entities every fifth
 * tick into a shared cached list. For each entity it works out a bearing relative to the player's
 * view, which drives the creeper warning, the red screen-edge danger glow and, at tier 3,
 * on-screen direction markers.
 */
package dev.cybernetics.client;

import com.mojang.math.Axis;

import dev.cybernetics.ClientFeatures;
import dev.cybernetics.CyConfig;
import dev.cybernetics.Cybernetics;
import dev.cybernetics.SensorRequest;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.network.PacketDistributor;

public final class CyHud {
    /**
     * Cached scan result, kept between frames so the entity search runs at most once per fifth
     * tick rather than every frame.
     */
    private static List<LivingEntity> nearby = List.of();
    /**
     * Tick of the last scan; render runs many times per tick, so this stops repeat scans within
     * the same tick.
     */
    private static int lastTick = -1;
    /**
     * Starts far in the past so the first creeper warning can fire straight away.
     */
    private static int lastWarning = -1000;

    public static void render(GuiGraphics g) {
        Minecraft mc = Minecraft.getInstance();
        var player = mc.player;
        if (player == null || mc.options.hideGui) return;
        int w = g.guiWidth(), h = g.guiHeight();

        int sensor = Cybernetics.worn(player, EquipmentSlot.HEAD, "sensor");
        // The sensor readout needs the client feature enabled, a worn sensor module and a hit
        // result that is not a miss.
        if (ClientFeatures.sensor() && sensor > 0 && mc.hitResult != null && mc.hitResult.getType() != HitResult.Type.MISS) {
            String text = "";
            if (mc.hitResult instanceof BlockHitResult bhr) text = mc.level.getBlockState(bhr.getBlockPos()).getBlock().getName().getString();
            else if (mc.hitResult instanceof EntityHitResult ehr) {
                text = ehr.getEntity().getName().getString();
                // At tier 2 living targets also show rounded health, e.g. "Zombie · 14 / 20 HP".
                if (sensor >= 2 && ehr.getEntity() instanceof LivingEntity l) text += " · " + Math.round(l.getHealth()) + " / " + Math.round(l.getMaxHealth()) + " HP";
            }
            if (!text.isEmpty()) {
                // Centres the text; the panel behind it adds 4 pixels of padding on each side and
                // spans y 8 to 22.
                int x = (w - mc.font.width(text)) / 2;
                g.fill(x - 4, 8, x + mc.font.width(text) + 4, 22, 0xB0201928);
                g.drawString(mc.font, text, x, 11, 0xFFFFFFFF);
            }
            if (sensor >= 2 && mc.hitResult instanceof BlockHitResult bhr) {
                // The server is asked for block details every tenth tick instead of every frame.
                if (player.tickCount % 10 == 0) PacketDistributor.sendToServer(new SensorRequest(bhr.getBlockPos()));
                // Reply lines are only drawn if the reply's position matches the block being
                // looked at now, so a stale answer for another block is never shown.
                if (SensorRequest.Client.pos.equals(bhr.getBlockPos())) {
                    int y = 25;
                    for (String line : SensorRequest.Client.lines) { g.drawCenteredString(mc.font, line, w / 2, y, 0xFFE1D4EB); y += 11; }
                }
            }
        }

        // edge warning strength per screen side: 0 left, 1 right, 2 top, 3 bottom
        int[] danger = new int[4];
        int tier = Cybernetics.worn(player, EquipmentSlot.HEAD, "mob_detection");
        int atlasTier = Atlas.tier();
        if (atlasTier > 0 && Atlas.visible) {
            // 96×96 minimap with an 8-pixel margin from the right edge; the "N" sits near its
            // horizontal centre and the coordinates go just under its bottom edge at y 113.
            Atlas.draw(g, Atlas.key(), w - 104, 14, 96, 96, player.getBlockX(), player.getBlockZ(), 1);
            g.drawString(mc.font, "N", w - 58, 3, 0xFFFFFFFF, true);
            g.drawString(mc.font, player.getBlockX() + ", " + player.getBlockY() + ", " + player.getBlockZ(), w - 104, 113, 0xFFFFFFFF, true);
        }
        // With no mob_detection module and an Atlas tier below 4, the entity scan and edge glow
        // are skipped entirely.
        if (tier <= 0 && atlasTier < 4) return;
        if (player.tickCount != lastTick && player.tickCount % 5 == 0) {
            lastTick = player.tickCount;
            // Keeps at most the 64 closest living entities, other than the player, inside the
            // configured detection radius, sorted by squared distance.
            nearby = mc.level.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(CyConfig.DETECTION.get()),
                    entity -> entity != player && entity.isAlive()).stream().sorted(Comparator.comparingDouble(player::distanceToSqr)).limit(64).toList();
        }
        for (LivingEntity entity : nearby) {
            boolean hostile = entity instanceof Enemy;
            double rx = entity.getX() - player.getX(), rz = entity.getZ() - player.getZ();
            // Bearing relative to where the player faces: 0 is straight ahead, positive sine is to
            // the right and negative cosine is behind. For example, an entity directly behind
            // gives π, which is cosine -1 and sine 0.
            double angle = Math.atan2(rz, rx) - Math.toRadians(player.getYRot() + 90);
            double dist = player.distanceTo(entity);
            int color = hostile ? 0xFFFF5555 : entity instanceof Player ? 0xFFC76DFF : 0xFF73DF7E;
            if (tier > 0 && hostile && ClientFeatures.SHOW_HOSTILES.get()) {
                if (ClientFeatures.CREEPER_WARNING.get() && entity instanceof Creeper && dist < 9 && Math.cos(angle) < 0
                        && (player.tickCount - lastWarning > 60 || player.tickCount < lastWarning)) {
                    lastWarning = player.tickCount;
                    player.displayClientMessage(Component.literal("Creeper behind you!"), true);
                    mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.NOTE_BLOCK_PLING, 1));
                }
                if (tier >= 2) {
                    // Glow strength falls off linearly with distance up to 115; for example,
                    // radius 32 and distance 8 give (1 − 0.25) × 115 = 86, and anything at or
                    // beyond the radius gives 0.
                    int alpha = (int) (Math.max(0, 1 - dist / (int) CyConfig.DETECTION.get()) * 115);
                    // A sideways component above 0.5 picks the left or right edge; otherwise the
                    // entity counts as ahead (top) or behind (bottom).
                    int side = Math.abs(Math.sin(angle)) > .5 ? (Math.sin(angle) > 0 ? 1 : 0) : (Math.cos(angle) > 0 ? 2 : 3);
                    // Each side keeps the strongest threat, so many far mobs do not outweigh one
                    // close mob.
                    danger[side] = Math.max(danger[side], alpha);
                }
            }
            boolean show = hostile ? ClientFeatures.SHOW_HOSTILES.get() : entity instanceof Player ? ClientFeatures.SHOW_PLAYERS.get() : ClientFeatures.SHOW_PASSIVE.get();
            if (tier < 3 || !show) continue;
            // Markers sit on an ellipse around the screen centre, inset 14 pixels horizontally and
            // 18 vertically, and the triangle is rotated by the same angle to point toward the
            // entity.
            int x = (int) (w / 2 + Math.sin(angle) * (w / 2 - 14));
            int y = (int) (h / 2 - Math.cos(angle) * (h / 2 - 18));
            g.pose().pushPose(); g.pose().translate(x, y, 0); g.pose().mulPose(Axis.ZP.rotation((float) angle));
            g.drawString(mc.font, "▲", -3, -4, color, true); g.pose().popPose();
        }
        // The glow band is a fifth of the smaller screen side, capped at 32 pixels.
        int depth = Math.min(32, Math.min(w, h) / 5);
        for (int side = 0; side < 4; side++) {
            if (danger[side] <= 0) continue;
            for (int i = 0; i < depth; i++) {
                double fade = 1 - (double) i / depth;
                // Alpha falls off quadratically inward; for example, strength 86 at the band's
                // midpoint gives 86 × 0.25 = 21, combined with the red colour in the low bytes.
                int color = ((int) (danger[side] * fade * fade) << 24) | 0xFF2222;
                // Draws one-pixel strips from each edge inward, i pixels in.
                switch (side) { case 0 -> g.fill(i, 0, i + 1, h, color); case 1 -> g.fill(w - 1 - i, 0, w - i, h, color); case 2 -> g.fill(0, i, w, i + 1, color); default -> g.fill(0, h - 1 - i, w, h - i, color); }
            }
        }
    }
}
