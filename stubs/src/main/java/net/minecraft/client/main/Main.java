// Stand-in for the game's start: does the loader's part (finds each part by its neoforge.mods.toml, builds its @Mod class, joins its subscribers, posts the registration events), then opens a singleplayer world.
package net.minecraft.client.main;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Parameter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Main {
	public static final UUID PLAYER = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));
	private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
	public static final Map<String, ModContainer> MODS = new LinkedHashMap<>();

	public static void main(String[] args) throws IOException {
		boot();
		tick(20);
		ImageIO.write(Minecraft.getInstance().render(0, 0), "png", new File("screenshot.png"));
		for (String id : MODS.keySet()) System.out.println(id);
		System.exit(0);
	}

	/** Loads the parts the first time, then opens a new singleplayer world with one player. */
	public static void boot() {
		if (MODS.isEmpty()) load();
		Minecraft mc = Minecraft.getInstance();
		Path world = mc.gameDirectory.toPath().resolve("saves/world");
		delete(world);
		MinecraftServer server = new MinecraftServer(world);
		ServerLevel overworld = server.overworld();
		ServerPlayer player = new ServerPlayer(overworld, PLAYER);
		player.moveTo(0.5, 64, 0.5, 0, 0);
		server.getPlayerList().getPlayers().add(player);
		overworld.addFreshEntity(player);
		mc.connect(server);
	}

	public static void tick(int n) { for (int i = 0; i < n; i++) Minecraft.getInstance().tick(); }

	private static void load() {
		Blocks.bootstrap();
		Items.AIR.asItem();
		EntityType.IRON_GOLEM.getCategory();
		try {
			for (URL url : Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
				String toml = new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
				List<String> ids = new ArrayList<>();
				for (String section : toml.split("\\[\\[")) {
					Matcher m = MOD_ID.matcher(section);
					if (section.startsWith("mods]]") && m.find()) ids.add(m.group(1));
				}
				for (String id : ids) MODS.put(id, new ModContainer(id, BusBuilder.builder().build()));
				for (Class<?> c : classes(url)) join(c, ids);
			}
		} catch (IOException e) { throw new UncheckedIOException(e); }
		for (String id : MODS.keySet()) Language.getInstance().load(id);
		DeferredRegister.registerAll(BuiltInRegistries.ALL);
		post(new EntityAttributeCreationEvent());
		post(new EntityRenderersEvent.RegisterRenderers());
	}

	private static void post(Event event) { for (ModContainer mod : MODS.values()) mod.getEventBus().post(event); }

	private static void join(Class<?> c, List<String> ids) {
		Mod mod = c.getAnnotation(Mod.class);
		if (mod != null) {
			ModContainer container = MODS.get(mod.value());
			try {
				Constructor<?> ctor = c.getConstructors()[0];
				List<Object> args = new ArrayList<>();
				for (Parameter p : ctor.getParameters())
					args.add(p.getType() == IEventBus.class ? container.getEventBus() : p.getType() == Dist.class ? Dist.CLIENT : container);
				ctor.newInstance(args.toArray());
			} catch (ReflectiveOperationException e) { throw new IllegalStateException("Could not build " + c, e); }
		}
		EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
		if (sub != null) {
			if (sub.bus() == EventBusSubscriber.Bus.GAME) NeoForge.EVENT_BUS.register(c);
			else MODS.get(sub.modid().isEmpty() ? ids.get(0) : sub.modid()).getEventBus().register(c);
		}
	}

	/** Every class beside the toml, in its folder or jar. */
	private static List<Class<?>> classes(URL toml) throws IOException {
		String s = toml.toString(), base = s.substring(0, s.length() - "META-INF/neoforge.mods.toml".length());
		List<Class<?>> out = new ArrayList<>();
		FileSystem jar = null;
		Path root;
		if (base.startsWith("jar:")) {
			jar = FileSystems.newFileSystem(Path.of(java.net.URI.create(base.substring(4, base.indexOf("!/")))));
			root = jar.getPath("/");
		} else root = Path.of(java.net.URI.create(base));
		try (Stream<Path> walk = Files.walk(root)) {
			for (Path p : walk.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
				String name = root.relativize(p).toString().replace('/', '.').replace('\\', '.');
				out.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
			}
		} catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
		finally { if (jar != null) jar.close(); }
		return out;
	}

	private static void delete(Path dir) {
		if (!Files.exists(dir)) return;
		try (Stream<Path> walk = Files.walk(dir)) {
			for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}
}
