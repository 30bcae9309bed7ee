// Stand-in for the game's MultiPlayerGameMode.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.*;

public class MultiPlayerGameMode {
	/** The server hears of the use first, as the game sends its packet before the client's own event. */
	public InteractionResult interact(Player player, Entity target, InteractionHand hand) {
		var server = ((LocalPlayer) player).twin;
		PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(server, hand, target));
		InteractionResult result = event.isCanceled() ? event.getCancellationResult() : target.interact(server, hand);
		PlayerInteractEvent.EntityInteract client = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, target));
		return client.isCanceled() ? client.getCancellationResult() : result;
	}
}
