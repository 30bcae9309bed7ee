// Stand-in for NeoForge's PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.neoforged.bus.api.*;

public abstract class PlayerInteractEvent extends Event implements ICancellableEvent {
	private final Player player;
	private final InteractionHand hand;
	private InteractionResult result = InteractionResult.PASS;

	protected PlayerInteractEvent(Player player, InteractionHand hand) { this.player = player; this.hand = hand; }
	public Player getEntity() { return player; }
	public InteractionHand getHand() { return hand; }
	public Level getLevel() { return player.level(); }
	public ItemStack getItemStack() { return player.getItemInHand(hand); }
	public InteractionResult getCancellationResult() { return result; }
	public void setCancellationResult(InteractionResult result) { this.result = result; }

	public static class EntityInteract extends PlayerInteractEvent {
		private final Entity target;

		public EntityInteract(Player player, InteractionHand hand, Entity target) { super(player, hand); this.target = target; }
		public Entity getTarget() { return target; }
	}
}
