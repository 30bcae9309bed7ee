/*
 * Builds the container menu for a machine block entity and keeps it in step between server and
 * client. Slots are added in a fixed order: one per machine item-handler slot, then 27 main
 * inventory slots, then 9 hotbar slots, all placed by machine kind. A ContainerData exposes
 * machine state as ints, with wide values split into low and high 16-bit halves. The server
 * registers live values, while the client registers its own array that sync fills. Button ids go
 * to clickMenuButton, which changes machine state per kind and then syncs.
 */
package dev.telsaria;

import dev.telsaria.crafting.Pattern;
import dev.telsaria.solar.SolarShieldItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

public final class FactoryMenu extends AbstractContainerMenu {
	public final FactoryEntity machine;
	public final int columns, rows;
	/** Screen position of the player's real inventory. */
	public final int inventoryY;
	public final ContainerData data;
	/**
	 * Page of the learned-materials list for ATOMIC machines; it belongs to this menu, not the
	 * machine, and reaches the client through data slot 6.
	 */
	private int atomicPage;
	/**
	 * Non-null only on the client, where value() reads from it instead of the live data.
	 */
	private ContainerData dataClient;
	/**
	 * Makes sure removed() closes a chest at most once for this menu.
	 */
	private boolean closed;

	public FactoryMenu(final int id, final Inventory inv, final RegistryFriendlyByteBuf buf)
	{
		// The buffer must begin with the position of the machine's block entity.
		this(id, inv, (FactoryEntity)inv.player.level().getBlockEntity(buf.readBlockPos()));
	}

	public FactoryMenu(final int id, final Inventory inv, final FactoryEntity machine)
	{
		super(TelsaRia.MENU.get(), id);
		this.machine = machine;
		// Paired with the close in removed(), also server side and chest kind only.
		if(!inv.player.level().isClientSide && machine.kind == TelsaRia.Kind.CHEST)
			machine.open();
		final int count = machine.items.getSlots();
		// For example, 108 slots give 18 columns and 27 slots give 9; ATOMIC always uses 14.
		columns = machine.kind == TelsaRia.Kind.ATOMIC ? 14 : count > 54 ? 18 : 9;
		// Ceiling division: 108 slots in 18 columns give (108+17)/18 = 6 rows.
		rows = (count + columns - 1) / columns;
		// Chests place the inventory below their grid, so 3 rows give 34 + 54 = 88; kinds not
		// listed use 112.
		inventoryY = machine.kind == TelsaRia.Kind.PHASE ? 154
				: machine.kind == TelsaRia.Kind.QUARRY ? 190
				: machine.kind == TelsaRia.Kind.CHUNK_LOADER || machine.kind == TelsaRia.Kind.COLLECTOR || machine.kind == TelsaRia.Kind.PUMP ? 148
				: machine.kind == TelsaRia.Kind.SHIELD || machine.kind == TelsaRia.Kind.CONTROL
				|| machine.kind == TelsaRia.Kind.COMPRESSOR || machine.kind == TelsaRia.Kind.HARVESTER ? 148
				: machine.kind == TelsaRia.Kind.AUTOCRAFTER ? 172
				: machine.kind == TelsaRia.Kind.ATOMIC ? 208
				: machine.kind == TelsaRia.Kind.CHEST ? 34 + rows * 18 : 112;

		for(int slot=0; slot<count; ++slot)
		{
			final int sx, sy;
			if(machine.kind == TelsaRia.Kind.CHEST)
			{
				sx = 8 + slot % columns * 18;
				sy = 20 + slot / columns * 18;
			}
			else if(machine.kind == TelsaRia.Kind.ATOMIC)
			{
				// The table holds three positions, so this layout needs the atomic machine to have
				// at most three slots.
				sx = new int[]{16, 56, 112}[slot];
				sy = 48;
			}
			else
			{
				// Non-chest, non-atomic kinds always use a 9-wide grid starting lower, whatever
				// columns says.
				sx = 8 + slot % 9 * 18;
				sy = 38 + slot / 9 * 18;
			}
			addSlot(new SlotItemHandler(machine.items, slot, sx, sy));
		}

		// Centres the 162-pixel player grid in a panel max(176, columns*18+16) wide: 18 columns
		// give (340-176)/2+8 = 90, 14 columns give 54 and 9 columns give 8.
		final int inventoryX = (Math.max(176, columns * 18 + 16) - 176) / 2 + 8;
		// Inventory indices 9..35 are the main rows; slot/9 - 1 maps them to rows 0..2, and the
		// hotbar sits 58 pixels down.
		for(int slot=9; slot<36; ++slot)
			addSlot(new Slot(inv, slot, inventoryX + slot % 9 * 18,
					inventoryY + (slot / 9 - 1) * 18));
		for(int slot=0; slot<9; ++slot)
			addSlot(new Slot(inv, slot, inventoryX + slot * 18, inventoryY + 58));

		data = new ContainerData(){
			// Only the first getCount indices are registered as data slots, so higher indices are
			// never synced for that kind.
			@Override public int getCount()
			{
				return switch(machine.kind){
					case CHUNK_LOADER -> 13;
					case SHIELD, COMPRESSOR -> 10;
					case CONTROL -> 12;
					default -> 7;
				};
			}
			@Override public int get(final int slot)
			{
				return switch(slot){
					// Energy is split into low and high 16-bit halves; storedEnergy() joins them
					// again.
					case 0 -> machine.energy.getEnergyStored() & 0xffff;
					case 1 -> machine.energy.getEnergyStored() >>> 16;
					case 2 -> machine.xp.getFluidAmount();
					case 3 -> machine.progress;
					case 4 -> machine.burn;
					case 5 -> machine.running ? 1 : 0;
					case 6 -> atomicPage;
					// Slots 7 to 12 change meaning with the kind, so a screen must read them as
					// its own kind defines them.
					case 7 -> machine.kind == TelsaRia.Kind.CHUNK_LOADER ? machine.chunkLoader.areaWidth()
							: machine.kind == TelsaRia.Kind.COMPRESSOR ? SolarShieldItem.power(machine.items.getStackInSlot(0))
							: machine.solar.releaseSignal();
					case 8 -> machine.kind == TelsaRia.Kind.CHUNK_LOADER ? machine.chunkLoader.upkeepXp() : machine.fluid.getFluidAmount() & 0xffff;
					case 9 -> machine.kind == TelsaRia.Kind.CHUNK_LOADER ? machine.chunkLoader.upkeepEnergy() & 0xffff : machine.fluid.getFluidAmount() >>> 16;
					case 10 -> machine.kind == TelsaRia.Kind.CONTROL ? machine.solar.soupSecondsRemaining() & 0xffff : machine.chunkLoader.upkeepEnergy() >>> 16;
					case 11 -> machine.kind == TelsaRia.Kind.CONTROL ? machine.solar.soupSecondsRemaining() >>> 16 : Config.CHUNK_INTERVAL.get() & 0xffff;
					case 12 -> Config.CHUNK_INTERVAL.get() >>> 16;
					default -> 0;
				};
			}
			// Values flow only from the machine, so client writes go to dataClient rather than
			// here.
			@Override public void set(final int slot, final int value) {}
		};
		// The client keeps its own array filled by sync packets; the server supplies live values.
		if(inv.player.level().isClientSide)
		{
			// Sized from the same count as the server's data so that the slot indices line up.
			dataClient = new SimpleContainerData(data.getCount());
			addDataSlots(dataClient);
		}
		else addDataSlots(data);
	}

	public int value(final int index)
	{
		// Gives the synced copy on the client and the live value on the server.
		return (dataClient == null ? data : dataClient).get(index);
	}

	public int storedEnergy()
	{
		// For example, a high half of 1 and a low half of 34464 give 100000; masking the low half
		// removes any sign extension.
		return value(1) << 16 | value(0) & 0xffff;
	}

	@Override public void removed(final Player player)
	{
		super.removed(player);
		// The closed flag stops a repeated removed() call from closing the chest twice.
		if(!closed && !player.level().isClientSide && machine.kind == TelsaRia.Kind.CHEST)
		{
			closed = true;
			machine.close();
		}
	}

	@Override public boolean stillValid(final Player player)
	{
		// Only a server player is checked for access.
		if(player instanceof final ServerPlayer sp && !Access.mayUse(sp, sp.serverLevel(), machine.getBlockPos()))
			return false;
		// The block there must still be this same entity, and the player must be within 8 blocks
		// (64 is 8 squared).
		return machine.getLevel() != null && machine.getLevel().getBlockEntity(machine.getBlockPos()) == machine
				&& player.distanceToSqr(machine.getBlockPos().getCenter()) <= 64;
	}

	@Override public boolean clickMenuButton(final Player player, final int id)
	{
		if(!stillValid(player)) return false;
		// Switching phase direction drops any partial progress.
		if(machine.kind == TelsaRia.Kind.PHASE && id == 13)
		{
			machine.phase.liquefying = !machine.phase.liquefying;
			machine.progress = 0;
			machine.sync();
			return true;
		}
		if(machine.kind == TelsaRia.Kind.CHUNK_LOADER && id == 12)
		{
			// Releases the current area before the radius changes; the radius cycles 0, 1, 2, 0,
			// and clearing paidUntil makes the new area pay upkeep again.
			machine.chunkLoader.release();
			machine.chunkLoader.radius = (machine.chunkLoader.radius + 1) % 3;
			machine.chunkLoader.paidUntil = 0;
			machine.sync();
			return true;
		}
		if((machine.kind == TelsaRia.Kind.QUARRY || machine.kind == TelsaRia.Kind.COLLECTOR)
				&& (id == 1 || id == 2 || id == 41 || id == 42))
		{
			// Ids 1 and 2 grow length and width by 2, and ids 41 and 42 shrink them.
			final boolean reverse = id >= 40;
			final int axis = reverse ? id - 40 : id;
			int size = axis == 1 ? machine.workLength : machine.workWidth;
			// Wraps within 3..34: 33 grown gives 3 + floorMod(32, 32) = 3, and 3 shrunk gives 3 +
			// floorMod(-2, 32) = 33.
			size = 3 + Math.floorMod(size - 3 + (reverse ? -2 : 2), 32);
			if(axis == 1) machine.workLength = size;
			else machine.workWidth = size;
			machine.sync();
			return true;
		}
		// Runs only with a server player, so nothing is requested client side.
		if(machine.kind == TelsaRia.Kind.AUTOCRAFTER && player instanceof final ServerPlayer sp)
		{
			if(id == 90)
			{
				machine.crafting.cancel();
				return true;
			}
			// Ids 10..27 request the pattern's own output count and ids 40..57 a full stack; id 45
			// asks for a full stack from slot 5.
			final boolean allPatterns = id >= 40 && id < 58;
			final int patternSlot = allPatterns ? id - 40 : id - 10;
			if(patternSlot >= 0 && patternSlot < 18)
			{
				final ItemStack card = machine.items.getStackInSlot(patternSlot);
				final Pattern pattern = Pattern.read(card, player.registryAccess());
				pattern.validate(sp.serverLevel());
				if(pattern.valid())
				{
					// Takes the first non-empty output, or EMPTY if there is none.
					final ItemStack output = pattern.outputs.stream().filter(stack -> !stack.isEmpty()).findFirst().orElse(ItemStack.EMPTY);
					return machine.crafting.request(sp, output, allPatterns ? output.getMaxStackSize() : output.getCount());
				}
			}
		}
		if(machine.kind == TelsaRia.Kind.ATOMIC)
		{
			final AtomicState atomic = machine.atomic;
			// Ids 1 to 5 and 100 to 117 are handled and synced; any other id returns false without
			// syncing.
			if(id == 1) atomic.inputRunning = !atomic.inputRunning;
			else if(id == 2) atomic.outputRunning = !atomic.outputRunning;
			else if(id == 3)
			{
				atomic.reconstruct = !atomic.reconstruct;
				atomic.outputRunning = false;
				atomic.inputRunning = false;
				machine.progress = 0;
			}
			else if(id == 4 || id == 5)
			{
				// At least one page: 20 learned give 2 pages, and going back from page 0 gives
				// floorMod(-1, 2) = 1.
				final int pages = Math.max(1, (atomic.learned.size() + 17) / 18);
				atomicPage = Math.floorMod(atomicPage + (id == 4 ? 1 : -1), pages);
			}
			else if(id >= 100 && id < 118 && atomicPage * 18 + id - 100 < atomic.learned.size())
			{
				final String chosen = atomic.learned.get(atomicPage * 18 + id - 100);
				// Clicking the selected material again clears the selection to "".
				atomic.selected = chosen.equals(atomic.selected) ? "" : chosen;
			}
			else return false;
			machine.sync();
			return true;
		}
		// Id 0 toggles running, except for kinds with no run switch.
		if(id != 0 || machine.kind == TelsaRia.Kind.CHEST || machine.kind == TelsaRia.Kind.TANK || machine.kind == TelsaRia.Kind.BATTERY || machine.kind == TelsaRia.Kind.PIPE) return false;
		machine.running = !machine.running;
		machine.setChanged();
		return true;
	}

	@Override public ItemStack quickMoveStack(final Player player, final int index)
	{
		if(index < 0 || index >= slots.size()) return ItemStack.EMPTY;
		Slot slot = slots.get(index);
		if(!slot.hasItem()) return ItemStack.EMPTY;
		ItemStack stack = slot.getItem(), original = stack.copy();
		int machineSlots = machine.items.getSlots();
		if(index < machineSlots)
		{
			// Machine slots move into the player slots, filled from the end; player slots move
			// into machine slots from the start, which relies on the slot order built in the
			// constructor.
			if(!moveItemStackTo(stack, machineSlots, slots.size(), true)) return ItemStack.EMPTY;
		}
		else if(!moveItemStackTo(stack, 0, machineSlots, false)) return ItemStack.EMPTY;
		if(stack.isEmpty()) slot.set(ItemStack.EMPTY); else slot.setChanged();
		// Returning EMPTY when nothing moved ends the repeated shift-click; otherwise the copy
		// taken before the move is returned.
		return original;
	}
}
