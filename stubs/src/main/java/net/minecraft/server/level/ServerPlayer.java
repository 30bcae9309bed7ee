// Stand-in for the game's ServerPlayer.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.portal.*;
import net.minecraft.world.phys.*;

public class ServerPlayer extends Player {
	public ServerPlayer(ServerLevel level, UUID id) { super(level); setUUID(id); }

	public ServerLevel serverLevel() { return (ServerLevel) level(); }
	public net.minecraft.server.MinecraftServer getServer() { return serverLevel().getServer(); }
	public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
		changeDimension(new DimensionTransition(level, new Vec3(x, y, z), Vec3.ZERO, yRot, xRot, DimensionTransition.DO_NOTHING));
	}
}
