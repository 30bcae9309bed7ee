// Stand-in for the game's MultiPlayerGameMode: the client's actions, carried out on the server as its packets would be.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.*;

public class MultiPlayerGameMode {
	private static ServerPlayer server(Player p) { return ((LocalPlayer) p).twin; }

	/** The server hears of the use first, as the game sends its packet before the client's own event. */
	public InteractionResult interact(Player player, Entity target, InteractionHand hand) {
		PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(server(player), hand, target));
		InteractionResult result = event.isCanceled() ? event.getCancellationResult() : target.interact(server(player), hand);
		PlayerInteractEvent.EntityInteract client = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, target));
		return client.isCanceled() ? client.getCancellationResult() : result;
	}

	public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
		ServerLevel level = server(player).serverLevel();
		BlockState state = level.getBlockState(hit.getBlockPos());
		// Only the block's own use without an item runs, and the off hand always passes; the game
		// also tries the held item on the block.
		return hand == InteractionHand.MAIN_HAND ? state.useWithoutItem(level, server(player), hit) : InteractionResult.PASS;
	}

	public void handleInventoryButtonClick(int containerId, int id) {
		ServerPlayer player = server(net.minecraft.client.Minecraft.getInstance().player);
		AbstractContainerMenu menu = player.containerMenu;
		if (menu != null && menu.containerId == containerId && menu.clickMenuButton(player, id)) menu.broadcastChanges();
	}

	public void handleInventoryMouseClick(int containerId, int slot, int button, ClickType type, Player player) {
		AbstractContainerMenu menu = server(player).containerMenu;
		if (menu == null || menu.containerId != containerId) return;
		menu.clicked(slot, button, type, server(player));
		menu.broadcastChanges();
	}
}
