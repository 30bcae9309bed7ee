// Stand-in for the game's LocalPlayer: the ServerPlayer's twin, sharing its inventory; a move made on either side reaches the other each tick.
package net.minecraft.client.player;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public class LocalPlayer extends Player {
	public final ServerPlayer twin;
	private double[] synced;

	public LocalPlayer(ClientLevel level, ServerPlayer twin) {
		super(level);
		this.twin = twin;
		setUUID(twin.getUUID());
		inventory = new Inventory(this, twin.getInventory());
		sync();
	}

	public void setClientLevel(ClientLevel level) { setLevel(level); }
	@Override public float getHealth() { return twin.getHealth(); }
	private double[] state() { return new double[]{getX(), getY(), getZ(), getYRot(), getXRot()}; }

	public void sync() {
		// If both sides moved since the last sync, the client's position wins and is pushed to the
		// server player; otherwise the server's is pulled in.
		if (synced != null && !Arrays.equals(synced, state())) twin.moveTo(getX(), getY(), getZ(), getYRot(), getXRot());
		else moveTo(twin.getX(), twin.getY(), twin.getZ(), twin.getYRot(), twin.getXRot());
		synced = state();
	}

	public void openMenu(AbstractContainerMenu server, RegistryFriendlyByteBuf buf, Component title) {
		containerMenu = server.twin = server.getType().create(server.containerId, inventory, buf);
		Minecraft.getInstance().setScreen(MenuScreens.create(server.getType(), containerMenu, inventory, title));
	}
	@Override public void closeContainer() { twin.closeContainer(); }
	public void clientSideCloseContainer() { containerMenu = null; Minecraft.getInstance().setScreen(null); }
}
