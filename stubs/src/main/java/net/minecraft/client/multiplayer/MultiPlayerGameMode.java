// Stand-in for the game's MultiPlayerGameMode: the client's actions, carried out on the server as the game's packets would.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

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
