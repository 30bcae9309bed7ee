// Stand-in for the game's ServerPlayer.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.client.*;
import net.minecraft.network.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.portal.*;
import net.minecraft.world.phys.*;

public class ServerPlayer extends Player {
	private int menuId;

	public ServerPlayer(ServerLevel level, UUID id) { super(level); setUUID(id); }

	public ServerLevel serverLevel() { return (ServerLevel) level(); }
	public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
		changeDimension(new DimensionTransition(level, new Vec3(x, y, z), Vec3.ZERO, yRot, xRot, DimensionTransition.DO_NOTHING));
	}

	/** Opens the server's menu and, through the menu type, the client's, with the screen registered for it. */
	public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
		closeContainer();
		// Ids count up without bound, while the game's ids cycle from 1 to 100.
		containerMenu = provider.createMenu(++menuId, inventory, this);
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		extraData.accept(buf);
		Minecraft.getInstance().player.openMenu(containerMenu, buf, provider.getDisplayName());
		containerMenu.broadcastChanges();
		return OptionalInt.of(menuId);
	}

	@Override public void closeContainer() {
		if (containerMenu == null) return;
		AbstractContainerMenu menu = containerMenu;
		// Closing leaves no menu at all, where the game falls back to the player's inventory menu.
		containerMenu = null;
		menu.removed(this);
		Minecraft.getInstance().player.clientSideCloseContainer();
	}

	@Override public void tick() {
		super.tick();
		if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
		if (containerMenu != null) containerMenu.broadcastChanges();
	}
}
