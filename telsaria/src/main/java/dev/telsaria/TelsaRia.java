/*
 * Registers the mod's content when the mod is built: one block per machine kind, one shared block
 * entity type and one shared menu type for all of them, and two single-stack items. It then hooks
 * the registers to the mod event bus and loads the server config. MachineBlock ties each block to
 * FactoryEntity: it creates the entity, gives it a server-only ticker and opens its menu on use.
 */
package dev.telsaria;

import dev.telsaria.solar.SolarShieldItem;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(TelsaRia.MODID)
public final class TelsaRia
{
	public static final String MODID = "telsaria";

	/** Every machine kind with its number of item slots. */
	public enum Kind
	{
		/**
		 * The slot count sizes each FactoryEntity's item handler; kinds with 0 have no item slots.
		 */
		CHEST(27), ATOMIC(3), PHASE(2), QUARRY(18), CHUNK_LOADER(0), COLLECTOR(18), PUMP(1), SHIELD(1), CONTROL(1),
		COMPRESSOR(1), HARVESTER(18), AUTOCRAFTER(27), TANK(1), BATTERY(1), PIPE(0);

		public final int slots;

		Kind(final int slots) { this.slots = slots; }
	}

	/** The fluids the tanks hold: atomic soup and liquid experience. */
	public static final Fluid SOUP = new Fluid(), XP = new Fluid();
	private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, MODID);
	private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MODID);
	private static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
	private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, MODID);
	public static final Map<Kind, DeferredHolder<Block, MachineBlock>> MACHINES = new EnumMap<>(Kind.class);
	static
	{
		// Registry names are the kind names in lower case, so CHUNK_LOADER becomes chunk_loader;
		// Locale.ROOT keeps that lowering the same in every locale.
		for(final Kind kind : Kind.values())
			MACHINES.put(kind, BLOCKS.register(kind.name().toLowerCase(Locale.ROOT), () -> new MachineBlock(kind)));
	}
	/**
	 * The static block runs before this initializer, so MACHINES is full when the supplier later
	 * gathers every machine block as valid for the one type.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FactoryEntity>> ENTITY = ENTITIES.register("machine",
			() -> BlockEntityType.Builder.of(FactoryEntity::new, MACHINES.values().stream().map(DeferredHolder::get).toArray(Block[]::new)).build(null));
	/**
	 * IMenuTypeExtension.create lets the client menu read an extra buffer, here the block position
	 * written on use.
	 */
	public static final DeferredHolder<MenuType<?>, MenuType<FactoryMenu>> MENU = MENUS.register("machine", () -> IMenuTypeExtension.create(FactoryMenu::new));
	public static final DeferredHolder<Item, Item> PATTERN_CARD = ITEMS.register("pattern_card", () -> new Item(new Item.Properties().stacksTo(1)));
	public static final DeferredHolder<Item, SolarShieldItem> SOLAR_SHIELD = ITEMS.register("solar_shield", () -> new SolarShieldItem(new Item.Properties().stacksTo(1)));

	public TelsaRia(final IEventBus bus, final ModContainer container)
	{
		// Deferred entries are only created once their register is attached to the mod bus.
		BLOCKS.register(bus);
		ITEMS.register(bus);
		ENTITIES.register(bus);
		MENUS.register(bus);
		container.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
	}

	/** One block per kind. Using it opens the machine's menu and writes its position for the client. */
	public static final class MachineBlock extends Block implements EntityBlock
	{
		public final Kind kind;

		MachineBlock(final Kind kind)
		{
			super(Block.Properties.of());
			this.kind = kind;
		}

		@Override public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) { return new FactoryEntity(pos, state); }

		@Override public <T extends BlockEntity> BlockEntityTicker<T> getTicker(final Level level, final BlockState state, final BlockEntityType<T> type)
		{
			// Clients get no ticker, so all machine logic runs on the server.
			return level.isClientSide || type != ENTITY.get() ? null : (world, pos, blockState, machine) -> ((FactoryEntity)machine).serverTick();
		}

		@Override public InteractionResult useWithoutItem(final BlockState state, final Level level, final BlockPos pos, final Player player, final BlockHitResult hit)
		{
			// The menu opens only for a server player, on a machine entity, where Access allows
			// it; the position is written into the open request for the client.
			if(player instanceof final ServerPlayer sp && level.getBlockEntity(pos) instanceof final FactoryEntity machine && Access.mayUse(sp, sp.serverLevel(), pos))
				sp.openMenu(machine, buf -> buf.writeBlockPos(pos));
			// Returns SUCCESS whether or not a menu opened, on client and server alike.
			return InteractionResult.SUCCESS;
		}
	}
}
