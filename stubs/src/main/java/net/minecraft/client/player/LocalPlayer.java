// Stand-in for the game's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;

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

	public ClientLevel clientLevel() { return (ClientLevel) level(); }
	public void setClientLevel(ClientLevel level) { setLevel(level); }
	@Override public float getHealth() { return twin.getHealth(); }

	private double[] state() { return new double[]{getX(), getY(), getZ(), getYRot(), getXRot()}; }

	/** A move made here since the last sync goes to the server; otherwise the server's position comes here. */
	public void sync() {
		if (synced != null && !java.util.Arrays.equals(synced, state())) twin.moveTo(getX(), getY(), getZ(), getYRot(), getXRot());
		else moveTo(twin.getX(), twin.getY(), twin.getZ(), twin.getYRot(), twin.getXRot());
		synced = state();
	}
}
