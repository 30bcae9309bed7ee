/*
 * Mod entry point: registers the personal_guard entity type through a deferred register on the mod
 * bus, gives it iron golem attributes, handles right-clicks on guards on the game bus, and on the
 * client registers a renderer. PERSONAL_GUARD.get() only resolves after the constructor's
 * ENTITIES.register(bus) has run, which the later attribute and renderer events rely on.
 */
package dev.bratavio;

import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.IronGolem;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(WorkerGolems.MODID)
public final class WorkerGolems {
	public static final String MODID = "worker_golems";
	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, MODID);
	public static final DeferredHolder<EntityType<?>, EntityType<PersonalGuard>> PERSONAL_GUARD = ENTITIES.register("personal_guard",
		() -> EntityType.Builder.of(PersonalGuard::new, MobCategory.MISC).sized(1.4F, 2.7F).build("personal_guard"));

	public WorkerGolems(IEventBus bus) {
		ENTITIES.register(bus);
		bus.addListener(this::attributes);
		NeoForge.EVENT_BUS.addListener(this::interact);
	}

	private void attributes(EntityAttributeCreationEvent event) {
		event.put(PERSONAL_GUARD.get(), IronGolem.createAttributes().build());
	}

	// An empty main hand binds a guard that has no owner; the owner's click toggles stay.
	// Anyone else's click changes nothing.
	private void interact(PlayerInteractEvent.EntityInteract event) {
		// Acts only server-side and only for an empty main hand; the off-hand pass is always
		// ignored, so a held item's own use goes ahead.
		if (!(event.getTarget() instanceof PersonalGuard guard) || !(event.getEntity() instanceof ServerPlayer player)
			|| event.getHand() != InteractionHand.MAIN_HAND || !event.getItemStack().isEmpty()) {
			return;
		}
		if (guard.ownerId() == null) {
			guard.bind(player);
		} else if (guard.ownerId().equals(player.getUUID())) {
			guard.toggleStay();
		} else {
			// A stranger's click is left uncancelled, so normal handling continues.
			return;
		}
		// Cancelling with SUCCESS reports the click as consumed and stops vanilla handling of it.
		event.setCancellationResult(InteractionResult.SUCCESS);
		event.setCanceled(true);
	}

	/**
	 * Dist.CLIENT keeps this class, and with it the client-only renderer, from loading on a
	 * dedicated server.
	 */
	@EventBusSubscriber(modid = MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
	public static final class Client {
		@SubscribeEvent
		public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
			event.registerEntityRenderer(PERSONAL_GUARD.get(), IronGolemRenderer::new);
		}
	}
}
