/*
 * Records a colour map of the terrain around the player and a list of waypoints, and draws both
 * into GUI panels. Each call to tick samples a slice of nearby columns into a map chosen by a
 * dimension-and-layer key, and bumps revision whenever a pixel changes. drawTerrain compares that
 * revision and a viewport string to decide when to rebuild its texture. All state is static and
 * shared with AtlasScreen, which edits MARKS directly. Data is kept per world-and-player identity:
 * when the identity changes, the old data is saved, both collections are cleared and the new file
 * is loaded, and disconnect does the same teardown.
 */
package dev.cybernetics.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.math.Axis;

import dev.cybernetics.ClientFeatures;
import dev.cybernetics.Cybernetics;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.LoggerFactory;

public final class Atlas {
    /**
     * Every column offset in a 97 by 97 square, nearest first, so each sweep refreshes close
     * terrain before the edges; with 9409 entries at 384 per tick, a full sweep takes about 25
     * ticks.
     */
    private static final List<BlockPos> OFFSETS = offsets();
    private static List<BlockPos> offsets() {
        var list = new ArrayList<BlockPos>(); for (int x=-48; x<=48; x++) for (int z=-48; z<=48; z++) list.add(new BlockPos(x,0,z));
        list.sort(Comparator.comparingInt(p -> p.getX()*p.getX()+p.getZ()*p.getZ())); return list;
    }
    /**
     * identity is "world|uuid", and the empty string means no session is active; cursor carries
     * the position in OFFSETS across ticks; ticks drives the periodic save; file is null when no
     * session is active.
     */
    public static boolean visible = true; private static String identity = ""; private static int cursor; private static int ticks; private static long revision; private static Path file;
    public record Mark(String name, String dimension, int x, int y, int z) {}
    public static final List<Mark> MARKS = new ArrayList<>();
    /**
     * Maps from a "dimension|layer" key to column colours keyed by pos(x,z); both levels keep
     * insertion order, which the trimming in tick relies on to drop the oldest entries first.
     */
    public static final LinkedHashMap<String, LinkedHashMap<Long, Integer>> MAPS = new LinkedHashMap<>();
    private static DynamicTexture terrainTexture; private static ResourceLocation terrainId;

    /**
     * Returns 0 when the feature is off. A tier of 3 or more enables cave layers, and 4 or more
     * enables entity markers.
     */
    public static int tier() { return ClientFeatures.map() ? Cybernetics.worn(Minecraft.getInstance().player, EquipmentSlot.HEAD, "map") : 0; }
    public static String dimension() { return Minecraft.getInstance().level.dimension().location().toString(); }
    /**
     * Cave layers are 8-block bands, e.g. y = -13 gives floorDiv(-13,8) = -2, so "cave:-2" covers
     * y -16 to -9.
     */
    public static String layer() {
        Minecraft mc = Minecraft.getInstance();
        return tier() >= 3 && underground() ? "cave:" + Math.floorDiv(mc.player.getBlockY(), 8) : "surface";
    }
    /**
     * Scans up from two blocks above the feet to the surface; the first solid, full, collidable
     * block that is not a leaf or log counts as a roof, so standing under a tree does not switch
     * to cave mode.
     */
    public static boolean underground() {
        Minecraft mc = Minecraft.getInstance(); BlockPos column = mc.player.blockPosition();
        int top = mc.level.getHeight(Heightmap.Types.WORLD_SURFACE, column.getX(), column.getZ()); var cursor = new BlockPos.MutableBlockPos();
        for (int y = column.getY()+2; y < top; y++) {
            cursor.set(column.getX(), y, column.getZ()); BlockState state = mc.level.getBlockState(cursor);
            if (!state.is(BlockTags.LEAVES) && !state.is(BlockTags.LOGS) && !state.isAir() && !state.getCollisionShape(mc.level, cursor).isEmpty() && state.isSolidRender(mc.level, cursor)) return true;
        }
        return false;
    }
    public static String key() { return dimension()+"|"+layer(); }
    // Packs x into the high and z into the low 32 bits.
    public static long pos(int x, int z) { return ((long) x << 32) | (z & 0xFFFFFFFFL); }

    public static void tick() {
        Minecraft mc = Minecraft.getInstance(); if (mc.level == null || mc.player == null) return;
        // The world part is the absolute singleplayer world folder, else the server address, else
        // "unknown".
        String world = mc.getSingleplayerServer() == null
            ? (mc.getCurrentServer() == null ? "unknown" : mc.getCurrentServer().ip)
            : mc.getSingleplayerServer().getWorldPath(LevelResource.ROOT).toAbsolutePath().toString();
        String id = world+"|"+mc.player.getUUID();
        // Saves under the old file before the switch. The file name is a name-based UUID of the
        // identity, which is stable for each identity and usable as a file name.
        if (!identity.equals(id)) {
            save(); MAPS.clear(); MARKS.clear(); identity = id;
            file = mc.gameDirectory.toPath().resolve("cybernetics-maps").resolve(UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8))+".nbt"); load();
        }
        // Identity handling runs before this check, so a world switch is noticed even at tier 0.
        if (tier() == 0) return;
        String activeLayer = layer(); LinkedHashMap<Long, Integer> map = MAPS.computeIfAbsent(dimension()+"|"+activeLayer, k -> new LinkedHashMap<>());
        // bandFloor is the lowest y of the player's 8-block band, which matches layer().
        boolean cave = activeLayer.startsWith("cave:"); int bandFloor = Math.floorDiv(mc.player.getBlockY(), 8)*8; var sample = new BlockPos.MutableBlockPos(); boolean changed = false;
        for (int n=0; n<384; n++) {
            BlockPos offset = OFFSETS.get(cursor++ % OFFSETS.size()); int x = mc.player.getBlockX()+offset.getX(), z = mc.player.getBlockZ()+offset.getZ();
            // WORLD_SURFACE reports one above the top block, hence the -1.
            if (!mc.level.hasChunk(x>>4, z>>4)) continue; int y = mc.level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z)-1;
            if (cave) {
                // Skip down through the ceiling, then through the open cave space, to the floor below.
                int bottom = Math.max(mc.level.getMinBuildHeight(), bandFloor-20); y = Math.min(bandFloor+7, y);
                while (y >= bottom && !mc.level.getBlockState(sample.set(x,y,z)).isAir()) y--;
                while (y >= bottom && mc.level.getBlockState(sample.set(x,y,z)).isAir()) y--;
                // No floor was found within the band's search range, so any stale pixel for the
                // column is dropped.
                if (y < bottom) { changed |= map.remove(pos(x,z)) != null; continue; }
            }
            // Blocks whose map colour is 0 are skipped and leave any earlier pixel in place.
            sample.set(x, y, z); int rgb = mc.level.getBlockState(sample).getMapColor(mc.level, sample).col; if (rgb == 0) continue;
            // Forces the colour opaque; only a new column or a changed colour counts as a change.
            int color = 0xFF000000 | rgb; Integer old = map.put(pos(x,z), color); if (old == null || old != color) changed = true;
        }
        // Caps each map at 65536 pixels and the total at 32 maps, removing the first keys, which
        // are the oldest inserted because re-putting a key keeps its place. A save happens every
        // 600 calls.
        if (changed) revision++; while (map.size() > 65536) map.remove(map.keySet().iterator().next());
        while (MAPS.size() > 32) MAPS.remove(MAPS.keySet().iterator().next()); if (++ticks % 600 == 0) save();
    }
    /**
     * Releases the texture and clears the viewport so the next draw rebuilds it; the session state
     * is only saved and reset when a session exists.
     */
    public static void disconnect() {
        if (terrainId != null) { Minecraft.getInstance().getTextureManager().release(terrainId); terrainTexture = null; terrainId = null; viewport = ""; }
        if (identity.isEmpty()) return;
        save(); identity = ""; MAPS.clear(); MARKS.clear(); markers = List.of(); markerTick = -100; file = null;
    }
    /**
     * Stores each map as parallel positions and colors arrays under its key, plus the waypoints.
     * Writing to a .tmp file and moving it over the archive means a failed write leaves the
     * previous archive in place.
     */
    public static void save() {
        if (file == null) return;
        try {
            var root = new CompoundTag(); var list = new ListTag();
            for (var entry : MAPS.entrySet()) { CompoundTag c = new CompoundTag(); c.putString("key", entry.getKey()); long[] positions = new long[entry.getValue().size()]; int[] colors = new int[positions.length]; int i=0; for (var pixel : entry.getValue().entrySet()) { positions[i]=pixel.getKey(); colors[i++]=pixel.getValue(); } c.putLongArray("positions", positions); c.putIntArray("colors", colors); list.add(c); }
            root.put("maps", list); ListTag marks = new ListTag(); for (Mark mark : MARKS) { var c = new CompoundTag(); c.putString("name", mark.name); c.putString("dimension", mark.dimension); c.putInt("x", mark.x); c.putInt("y", mark.y); c.putInt("z", mark.z); marks.add(c); } root.put("waypoints", marks);
            Files.createDirectories(file.getParent()); Path temp = file.resolveSibling(file.getFileName()+".tmp"); NbtIo.writeCompressed(root, temp); Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) { LoggerFactory.getLogger("Cybernetics").warn("Could not save map archive", e); }
    }
    /**
     * Only called right after MAPS and MARKS are cleared. Reading is limited to 96 MiB.
     */
    private static void load() {
        // Pairs the parallel arrays up to the shorter length, ignores maps after the 32nd, and
        // stops reading waypoints at 128.
        if (file == null || !Files.isRegularFile(file)) return;
        try {
            var root = NbtIo.readCompressed(file, NbtAccounter.create(96L * 1024 * 1024));
            for (Tag item : root.getList("maps", Tag.TAG_COMPOUND)) { var c = (CompoundTag) item; var map = new LinkedHashMap<Long, Integer>(); long[] positions = c.getLongArray("positions"); int[] colors = c.getIntArray("colors"); for (int i=0; i<Math.min(65536, Math.min(positions.length, colors.length)); i++) map.put(positions[i], colors[i]); if (MAPS.size()<32) MAPS.put(c.getString("key"), map); }
            for (Tag item : root.getList("waypoints", Tag.TAG_COMPOUND)) { if (MARKS.size()>=128) return; var c = (CompoundTag) item; MARKS.add(new Mark(c.getString("name"), c.getString("dimension"), c.getInt("x"), c.getInt("y"), c.getInt("z"))); }
        } catch (Exception e) { LoggerFactory.getLogger("Cybernetics").warn("Could not load map archive", e); }
    }

    /**
     * viewport and terrainRevision are the cache keys for the terrain texture; markerTick starting
     * at -100 forces a marker refresh on the first draw.
     */
    private static String viewport = ""; private static long terrainRevision = -1; private static int markerTick = -100; private static List<LivingEntity> markers = List.of();
    private static void drawTerrain(GuiGraphics g, String key, int left, int top, int width, int height, int centerX, int centerZ, int scale) {
        // The texture has one texel per block, rounded up, e.g. a 300-pixel panel at scale 2 gives
        // 150 texels.
        Minecraft mc = Minecraft.getInstance(); int tw=Math.max(1,(width+scale-1)/scale), th=Math.max(1,(height+scale-1)/scale);
        String view = key+":"+centerX+":"+centerZ+":"+width+":"+height+":"+scale;
        if (terrainTexture == null || terrainTexture.getPixels().getWidth()!=tw || terrainTexture.getPixels().getHeight()!=th) { if (terrainId != null) mc.getTextureManager().release(terrainId); terrainTexture = new DynamicTexture(tw,th,true); terrainId = mc.getTextureManager().register("cybernetics_atlas", terrainTexture); viewport = ""; }
        // Pixels are rebuilt only when the view or revision changes; revision is shared by all
        // maps, so a change in any map triggers a rebuild.
        if (!viewport.equals(view) || terrainRevision != revision) {
            NativeImage pixels = terrainTexture.getPixels(); LinkedHashMap<Long,Integer> map = MAPS.get(key);
            for (int x=0;x<tw;x++) for (int z=0;z<th;z++) {
                // Centres the texture on centerX and centerZ, e.g. width 300 at scale 2 gives
                // floorDiv(300,4) = 75, so texel 75 shows centerX.
                int bx=centerX+x-Math.floorDiv(width,2*scale), bz=centerZ+z-Math.floorDiv(height,2*scale);
                // Swap red and blue: the image expects ABGR.
                int argb = map == null ? 0 : map.getOrDefault(pos(bx,bz),0); int abgr = (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16); pixels.setPixelRGBA(x,z,abgr);
            }
            terrainTexture.upload(); viewport=view; terrainRevision=revision;
        }
        // Stretches the texture back to the panel size, so each block covers scale by scale
        // pixels.
        g.blit(terrainId, left, top, width, height, 0, 0, tw, th, tw, th);
    }
    public static void draw(GuiGraphics g, String key, int left, int top, int width, int height, int centerX, int centerZ, int scale) {
        g.fill(left-2, top-2, left+width+2, top+height+2, 0xDD241D2C); drawTerrain(g,key,left,top,width,height,centerX,centerZ,scale); Minecraft mc=Minecraft.getInstance();
        // The arrow is only drawn on maps of the current dimension; its offset is the player's
        // block distance from the centre times scale.
        if (key.startsWith(dimension()+"|")) { int px=left+width/2+(mc.player.getBlockX()-centerX)*scale, pz=top+height/2+(mc.player.getBlockZ()-centerZ)*scale;
            // Adds 180 degrees to the yaw to turn the upward triangle toward the player's facing.
            if (px>=left && px<left+width && pz>=top && pz<top+height) { g.pose().pushPose(); g.pose().translate(px,pz,0); g.pose().mulPose(Axis.ZP.rotationDegrees(mc.player.getYRot()+180)); g.drawString(mc.font,"▲",-3,-4,0xFFFFFFFF,true); g.pose().popPose(); }
        }
        if (tier() >= 4 && key.startsWith(dimension()+"|")) {
            // Refreshes every 5 ticks, or when tickCount has gone backwards; the list keeps the
            // nearest 128 living entities within 64 blocks.
            if (mc.player.tickCount-markerTick >= 5 || mc.player.tickCount<markerTick) { markerTick=mc.player.tickCount; markers = mc.level.getEntitiesOfClass(LivingEntity.class, mc.player.getBoundingBox().inflate(64.0), e -> e != mc.player && e.isAlive()).stream().sorted(Comparator.comparingDouble(mc.player::distanceToSqr)).limit(128).toList(); }
            for (LivingEntity entity : markers) {
                boolean hostile=entity instanceof Enemy, player=entity instanceof Player; boolean enabled=hostile ? ClientFeatures.SHOW_HOSTILES.get() : player ? ClientFeatures.SHOW_PLAYERS.get() : ClientFeatures.SHOW_PASSIVE.get(); if (!enabled) continue;
                int x=left+width/2+(int)Math.round((entity.getX()-centerX)*scale), z=top+height/2+(int)Math.round((entity.getZ()-centerZ)*scale); if (x<left || x>=left+width || z<top || z>=top+height) continue;
                // Entities out of sky view are drawn faded.
                int color=hostile?0xFF5555:player?0xC76DFF:0x73DF7E; int alpha=mc.level.canSeeSky(entity.blockPosition())?255:110; g.fill(x-1,z-1,x+2,z+2,(alpha<<24)|color);
            }
        }
        // Waypoints are matched by dimension alone, so they appear on every layer of that
        // dimension.
        for (Mark mark : MARKS) if (key.startsWith(mark.dimension+"|")) { int x=left+width/2+(mark.x-centerX)*scale, z=top+height/2+(mark.z-centerZ)*scale; if (x>=left && x<left+width && z>=top && z<top+height) g.fill(x-1,z-1,x+2,z+2,0xFFFFFF55); }
    }
}
