// Stand-in for the game's ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class ClientLevel extends Level {
	public final ServerLevel twin;

	public ClientLevel(ServerLevel twin) { super(twin.dimension(), twin); this.twin = twin; }

	@Override protected List<Entity> view() {
		List<Entity> out = new ArrayList<>();
		for (Entity e : entities) if (!(e instanceof ServerPlayer)) out.add(e);
		if (Minecraft.getInstance().player != null) out.add(Minecraft.getInstance().player);
		return out;
	}
	/**
	 * Chunks count as present only near the local player here, while the game asks the client's
	 * chunk cache.
	 */
	@Override public boolean hasChunk(int x, int z) { return Minecraft.getInstance().player != null && near(Minecraft.getInstance().player, x, z); }
}
