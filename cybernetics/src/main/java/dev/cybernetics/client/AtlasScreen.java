/*
 * Shows a full-screen view of one stored Atlas map and lets the player switch maps, pan by
 * dragging, zoom by scrolling, and add or remove waypoints. The key and centre belong to the
 * screen, while waypoints go straight into Atlas.MARKS and are saved at once. The tooltip, click
 * and wheel handlers all use the panel from x 8 to width-8 and y 38 to height-40, and the centre
 * formula of Atlas.draw, to turn mouse positions into block coordinates.
 */
package dev.cybernetics.client;

import java.util.ArrayList;
import java.util.Comparator;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.Heightmap;

public final class AtlasScreen extends Screen {
    /**
     * scale is screen pixels per block, from 1 to 8; panX and panZ hold the fraction of a block
     * left over from dragging.
     */
    private String key; private int x; private int z; private int scale=2; private EditBox name; private double panX, panZ;
    public AtlasScreen() { super(Component.literal("Cybernetic Atlas")); }
    @Override protected void init() {
        // The key is only set on the first init, so a resize, which reruns init, keeps the current
        // view.
        if (key == null) { key = Atlas.key(); x = minecraft.player.getBlockX(); z = minecraft.player.getBlockZ(); }
        // Cycles to the next map key; an unknown key has index -1 and wraps to the first key.
        // Below tier 3 only surface maps are offered.
        addRenderableWidget(Button.builder(Component.literal("Layer / dimension"), b -> { var keys=new ArrayList<>(Atlas.MAPS.keySet()); if (Atlas.tier()<3) keys.removeIf(k -> !k.endsWith("|surface")); if (!keys.isEmpty()) key=keys.get((keys.indexOf(key)+1)%keys.size()); }).bounds(8,8,140,20).build());
        addRenderableWidget(Button.builder(Component.literal("Close"), b -> onClose()).bounds(width-68,8,60,20).build());
        name = addRenderableWidget(new EditBox(font,8,height-28,120,20,Component.literal("Waypoint name"))); name.setMaxLength(40); name.setHint(Component.literal("Waypoint name"));
        // The 128 limit matches the cap applied on load.
        addRenderableWidget(Button.builder(Component.literal("Mark here"), b -> { if (Atlas.MARKS.size()<128) { LocalPlayer p=minecraft.player; Atlas.MARKS.add(new Atlas.Mark(name.getValue().isBlank()?"Waypoint":name.getValue(),Atlas.dimension(),p.getBlockX(),p.getBlockY(),p.getBlockZ())); Atlas.save(); }}).bounds(132,height-28,85,20).build());
        // Only waypoints in the player's dimension are considered; the save runs even when nothing
        // was removed.
        addRenderableWidget(Button.builder(Component.literal("Remove nearest"), b -> { Atlas.MARKS.stream().filter(m -> m.dimension().equals(Atlas.dimension())).min(Comparator.comparingDouble(m -> minecraft.player.distanceToSqr(m.x(),m.y(),m.z()))).ifPresent(Atlas.MARKS::remove); Atlas.save(); }).bounds(221,height-28,110,20).build());
    }
    @Override public void render(GuiGraphics g, int mx, int my, float partial) {
        renderBackground(g, mx, my, partial); Atlas.draw(g,key,8,38,width-16,height-78,x,z,scale); g.drawCenteredString(font,key,width/2,12,0xFFFFFFFF); for (Renderable widget : renderables) widget.render(g,mx,my,partial);
        // Converts the mouse position to a block, e.g. at scale 2 a mouse 10 pixels right of the
        // panel centre gives x+5; the block name is read one block below the player's height.
        if (mx>8 && my>38 && mx<width-8 && my<height-40) { int bx=x+(int)Math.floor((mx-width/2.0)/scale), bz=z+(int)Math.floor((my-(38.0+(height-78)/2.0))/scale); BlockPos p=new BlockPos(bx,minecraft.player.getBlockY()-1,bz); String text="X "+bx+" Z "+bz; if (key.startsWith(Atlas.dimension()+"|") && minecraft.level.hasChunkAt(p)) text += " · "+minecraft.level.getBlockState(p).getBlock().getName().getString(); g.renderTooltip(font, Component.literal(text), mx, my); }
    }
    @Override public boolean mouseClicked(double mx, double my, int button) {
        // Right-click adds a waypoint in the map's dimension, taken from the key before its last
        // '|'. The y comes from the surface height when that column is loaded in the current
        // dimension, otherwise it is the player's y.
        if (button==1 && mx>=8 && mx<width-8 && my>=38 && my<height-40 && Atlas.MARKS.size()<128) { int bx=x+(int)Math.floor((mx-width/2.0)/scale), bz=z+(int)Math.floor((my-(38.0+(height-78)/2.0))/scale); String dimension=key.substring(0,key.lastIndexOf('|')); int by=minecraft.player.getBlockY(); if (dimension.equals(Atlas.dimension()) && minecraft.level.hasChunk(bx>>4,bz>>4)) by=minecraft.level.getHeight(Heightmap.Types.WORLD_SURFACE,bx,bz); Atlas.MARKS.add(new Atlas.Mark(name.getValue().isBlank()?"Waypoint":name.getValue(),dimension,bx,by,bz)); Atlas.save(); return true; }
        return super.mouseClicked(mx,my,button);
    }
    /**
     * Each scroll event changes the zoom by one step, whatever its size.
     */
    @Override public boolean mouseScrolled(double mx, double my, double dx, double dy) { if (mx<8 || mx>=width-8 || my<38 || my>=height-40 || dy==0) return super.mouseScrolled(mx,my,dx,dy); scale=Mth.clamp(scale+(dy>0?1:-1),1,8); return true; }
    /**
     * Moves the view only by whole blocks and keeps the remainder, e.g. at scale 4 two 3-pixel
     * drags give 0.75 then 1.5, so the view moves 1 block and keeps 0.5; the centre moves against
     * the drag so the map follows the cursor.
     */
    @Override public boolean mouseDragged(double mx, double my, int button, double dx, double dy) { if (button!=0 || my<=38 || my>=height-40) return super.mouseDragged(mx,my,button,dx,dy); panX+=dx/scale; panZ+=dy/scale; int moveX=(int)panX, moveZ=(int)panZ; x-=moveX; z-=moveZ; panX-=moveX; panZ-=moveZ; return true; }
    /**
     * Returning false keeps the game from pausing while the atlas is open.
     */
    @Override public boolean isPauseScreen() { return false; }
}
