// Stand-in for the game's start, doing the loader's part too.
package net.minecraft.client.main;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.imageio.*;
import net.minecraft.client.*;
import net.minecraft.core.registries.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.registries.*;

public final class Main {
	public static final UUID PLAYER = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes());
	public static final Map<String, ModContainer> MODS = new LinkedHashMap<>();

	public static void main(String[] args) throws IOException {
		boot();
		tick(20);
		ImageIO.write(Minecraft.getInstance().render(0, 0), "png", new File("screenshot.png"));
		MODS.keySet().forEach(System.out::println);
		System.exit(0);
	}

	/** Loads the parts the first time, then opens a new world with one player. */
	public static void boot() {
		// Unlike the game, each boot deletes saves/world first, so every start is a new world.
		if (MODS.isEmpty()) load();
		Minecraft mc = Minecraft.getInstance();
		Path world = mc.gameDirectory.toPath().resolve("saves/world");
		try (Stream<Path> walk = Files.exists(world) ? Files.walk(world) : Stream.empty()) {
			for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
		} catch (IOException e) { throw new UncheckedIOException(e); }
		MinecraftServer server = new MinecraftServer(world);
		ServerPlayer player = new ServerPlayer(server.overworld(), PLAYER);
		player.moveTo(0.5, 64, 0.5, 0, 0);
		server.getPlayerList().getPlayers().add(player);
		server.overworld().addFreshEntity(player);
		mc.connect(server);
	}

	public static void tick(int n) { for (int i = 0; i < n; i++) Minecraft.getInstance().tick(); }

	private static void load() {
		Blocks.AIR.defaultBlockState(); Items.AIR.asItem(); EntityType.PLAYER.create(null);
		try {
			for (URL url : Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
				List<String> ids = new ArrayList<>();
				for (String section : new String(url.openStream().readAllBytes()).split("\\[\\[")) {
					Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(section);
					// Mod ids come from a regex over [[mods]] sections, not a TOML parser, and
					// only a section's first modId counts.
					if (section.startsWith("mods]]") && m.find()) ids.add(m.group(1));
				}
				for (String id : ids) MODS.put(id, new ModContainer(id, BusBuilder.builder().build()));
				for (Class<?> c : classes(url)) join(c, ids);
			}
		} catch (IOException | ReflectiveOperationException e) { throw new IllegalStateException(e); }
		DeferredRegister.registerAll(BuiltInRegistries.ALL);
		post(new EntityAttributeCreationEvent());
		post(new EntityRenderersEvent.RegisterRenderers());
		post(new RegisterMenuScreensEvent());
	}

	private static void post(Event event) { for (ModContainer mod : MODS.values()) mod.getEventBus().post(event); }

	/** Builds a @Mod class and joins an @EventBusSubscriber to its bus. */
	private static void join(Class<?> c, List<String> ids) throws ReflectiveOperationException {
		Mod mod = c.getAnnotation(Mod.class);
		if (mod != null) {
			ModContainer container = MODS.get(mod.value());
			// The first public constructor is used, and any parameter that is neither IEventBus
			// nor Dist receives the ModContainer.
			Constructor<?> ctor = c.getConstructors()[0];
			ctor.newInstance(Stream.of(ctor.getParameterTypes()).map(t -> t == IEventBus.class ? container.getEventBus() : t == Dist.class ? Dist.CLIENT : container).toArray());
		}
		EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
		// The subscriber's value is ignored, so a DEDICATED_SERVER-only subscriber joins too; an
		// empty modid falls back to the toml's first mod id.
		if (sub != null) (sub.bus() == EventBusSubscriber.Bus.GAME ? NeoForge.EVENT_BUS : MODS.get(sub.modid().isEmpty() ? ids.get(0) : sub.modid()).getEventBus()).register(c);
	}

	/** Every class beside the toml, in its folder or jar. */
	private static List<Class<?>> classes(URL toml) throws IOException, ReflectiveOperationException {
		String s = toml.toString(), base = s.substring(0, s.length() - "META-INF/neoforge.mods.toml".length());
		boolean jar = base.startsWith("jar:");
		List<Class<?>> out = new ArrayList<>();
		try (FileSystem fs = jar ? FileSystems.newFileSystem(Path.of(URI.create(base.substring(4, base.indexOf("!/"))))) : null;
			Stream<Path> walk = Files.walk(jar ? fs.getPath("/") : Path.of(URI.create(base)))) {
			Path root = jar ? fs.getPath("/") : Path.of(URI.create(base));
			for (Path p : walk.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
				String name = root.relativize(p).toString().replace('/', '.');
				out.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
			}
		}
		return out;
	}
}
