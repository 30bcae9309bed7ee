// Stand-in for the game's ClientLevel: shares its server twin's store; its entity view has the local player instead of its server twin.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public final ServerLevel twin;

	public ClientLevel(ServerLevel twin) { super(twin.dimension(), twin); this.twin = twin; }

	@Override protected List<Entity> view() {
		List<Entity> out = new ArrayList<>();
		for (Entity e : entities) if (!(e instanceof ServerPlayer)) out.add(e);
		if (Minecraft.getInstance().player != null) out.add(Minecraft.getInstance().player);
		return out;
	}
	@Override public boolean hasChunk(int x, int z) { return Minecraft.getInstance().player != null && near(Minecraft.getInstance().player, x, z); }
}
