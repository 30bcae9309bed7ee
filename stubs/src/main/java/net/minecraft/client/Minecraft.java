// Stand-in for the game's client: one world with its integrated server, ticked together, and a GUI drawn into an image.
package net.minecraft.client;

import java.awt.image.*;
import java.io.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.core.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.server.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public ClientLevel level;
	public LocalPlayer player;
	public HitResult hitResult;
	public Screen screen;
	public final Font font = new Font();
	public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
	public MultiPlayerGameMode gameMode;
	public final MouseHandler mouseHandler = new MouseHandler(this);
	public final File gameDirectory = new File(System.getProperty("stub.gameDir", "run"));
	private final Window window = new Window();
	private MinecraftServer server;

	public static Minecraft getInstance() { return INSTANCE; }
	public Window getWindow() { return window; }
	public MinecraftServer getSingleplayerServer() { return server; }

	/** Joins the server's world as its first player, after leaving the world open before. */
	public void connect(MinecraftServer server) {
		setScreen(null);
		level = null; player = null;
		tick();
		if (this.server != null) this.server.saveAll();
		this.server = server;
		level = new ClientLevel(server.overworld());
		player = new LocalPlayer(level, server.getPlayerList().getPlayers().get(0));
		gameMode = new MultiPlayerGameMode();
	}

	public void tick() {
		if (player != null) {
			player.sync();
			// The game's integrated server ticks on its own thread; here each client tick runs
			// exactly one server tick between two player syncs.
			server.tickServer();
			player.sync();
			if (player.twin.level() != level.twin) player.setClientLevel(level = new ClientLevel(player.twin.serverLevel()));
			player.tick();
			pick();
		}
		if (screen != null) screen.tick();
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	public void setScreen(Screen next) {
		if (screen != null) screen.removed();
		screen = next;
		if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
	}

	/** What the crosshair points at: the nearest entity within 3 blocks, or else a block within 4.5. */
	private void pick() {
		Vec3 eye = player.getEyePosition(), look = player.getLookAngle(), end = eye.add(look.scale(3));
		hitResult = null;
		for (double t = 0; t <= 4.5 && hitResult == null; t += 0.05) {
			Vec3 p = eye.add(look.scale(t));
			BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
			var state = level.getBlockState(pos);
			if (!state.isAir() && !state.isLiquid()) hitResult = new BlockHitResult(p, pos);
		}
		double best = hitResult == null ? 3 : Math.min(3, hitResult.getLocation().subtract(eye).length());
		for (Entity e : level.getEntitiesOfClass(Entity.class, player.getBoundingBox().inflate(4), e -> e != player)) {
			var at = e.getBoundingBox().clip(eye, end);
			if (at.isPresent() && at.get().subtract(eye).length() <= best) { best = at.get().subtract(eye).length(); hitResult = new EntityHitResult(e, at.get()); }
		}
	}

	/**
	 * The game's version also tries interactAt first and falls back to using the held item; this
	 * one never uses the item and tries blocks with the main hand only.
	 */
	void startUseItem() {
		if (hitResult instanceof EntityHitResult e) for (InteractionHand hand : InteractionHand.values())
			if (gameMode.interact(player, e.getEntity(), hand).consumesAction()) return;
		if (hitResult instanceof BlockHitResult b) gameMode.useItemOn(player, InteractionHand.MAIN_HAND, b);
	}

	/** One frame of the GUI: the HUD with no screen open, else the screen. */
	public BufferedImage render(int mouseX, int mouseY) {
		GuiGraphics g = new GuiGraphics(window.getGuiScaledWidth(), window.getGuiScaledHeight());
		g.fill(0, 0, g.guiWidth(), g.guiHeight(), 0xFF6E8FBF);
		if (screen == null) NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
		else screen.render(g, mouseX, mouseY, 0);
		return g.image;
	}
}
