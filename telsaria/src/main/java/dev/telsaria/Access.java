/*
 * Gates machine use on the level's own interaction check for that player and block position.
 */
package dev.telsaria;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class Access
{
	private Access() {}

	public static boolean mayUse(final ServerPlayer player, final ServerLevel level, final BlockPos pos)
	{
		return level.mayInteract(player, pos);
	}
}
