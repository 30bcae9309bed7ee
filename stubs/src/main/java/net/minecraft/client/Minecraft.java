// Stand-in for the game's client: one singleplayer world with its integrated server, ticked together, and a GUI drawn into an image.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public ClientLevel level;
	public LocalPlayer player;
	public Screen screen;
	public HitResult hitResult;
	public MultiPlayerGameMode gameMode;
	public final Font font = new Font();
	public final Options options = new Options();
	public final MouseHandler mouseHandler = new MouseHandler(this);
	public final File gameDirectory = new File(System.getProperty("stub.gameDir", "run"));
	private final Window window = new Window();
	private MinecraftServer server;

	public static Minecraft getInstance() { return INSTANCE; }
	public Window getWindow() { return window; }
	public MinecraftServer getSingleplayerServer() { return server; }

	/** Joins the server's world as its first player, after leaving any world open before. */
	public void connect(MinecraftServer server) {
		setScreen(null);
		level = null; player = null; gameMode = null;
		tick();
		if (this.server != null) this.server.saveAll();
		this.server = server;
		ServerPlayer sp = server.getPlayerList().getPlayers().get(0);
		level = new ClientLevel(sp.serverLevel());
		player = new LocalPlayer(level, sp);
		gameMode = new MultiPlayerGameMode();
	}

	public void setScreen(Screen next) {
		if (screen != null) screen.removed();
		screen = next;
		if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
	}

	public void tick() {
		if (player != null) {
			player.sync();
			server.tickServer();
			player.sync();
			if (player.twin.level() != level.twin) { level = new ClientLevel(player.twin.serverLevel()); player.setClientLevel(level); }
			player.tick();
			pick();
		}
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
		if (screen != null) screen.tick();
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	/** What the crosshair points at: the nearest entity within 3 blocks or solid block within 4.5. */
	private void pick() {
		Vec3 eye = player.getEyePosition(), look = player.getLookAngle();
		hitResult = BlockHitResult.miss(eye.add(look.scale(4.5)));
		BlockPos last = BlockPos.containing(eye.x, eye.y, eye.z);
		for (double t = 0; t <= 4.5; t += 0.05) {
			Vec3 p = eye.add(look.scale(t));
			BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
			if (pos.equals(last)) continue;
			var state = level.getBlockState(pos);
			if (!state.isAir() && !state.isLiquid()) { hitResult = new BlockHitResult(p, face(pos, last), pos, false); break; }
			last = pos;
		}
		double best = Math.min(3, hitResult.getLocation().subtract(eye).length());
		for (Entity e : level.getEntitiesOfClass(Entity.class, player.getBoundingBox().inflate(4), e -> e != player)) {
			var at = e.getBoundingBox().clip(eye, eye.add(look.scale(3)));
			if (at.isPresent() && at.get().subtract(eye).length() <= best) { best = at.get().subtract(eye).length(); hitResult = new EntityHitResult(e, at.get()); }
		}
	}
	private static Direction face(BlockPos hit, BlockPos from) {
		for (Direction d : Direction.values()) if (hit.relative(d).equals(from)) return d;
		return Direction.UP;
	}

	void startUseItem() {
		if (hitResult instanceof EntityHitResult e) for (InteractionHand hand : InteractionHand.values())
			if (gameMode.interact(player, e.getEntity(), hand).consumesAction()) return;
	}

	/** One frame of the GUI: the HUD with no screen open, otherwise the screen. */
	public BufferedImage render(int mouseX, int mouseY) {
		GuiGraphics g = new GuiGraphics(window.getGuiScaledWidth(), window.getGuiScaledHeight());
		g.fill(0, 0, g.guiWidth(), g.guiHeight(), 0xFF6E8FBF);
		if (screen == null) NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
		else screen.render(g, mouseX, mouseY, 0);
		return g.image;
	}
}
