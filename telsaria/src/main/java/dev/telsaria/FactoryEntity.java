/*
 * One block entity serves every machine kind: the block's kind sizes the item handler, and
 * serverTick passes each server tick to the atomic, chunk loader or autocrafter logic, while other
 * kinds only keep state. The inner ChunkLoader, Solar and Crafting work on the outer entity's
 * tanks, energy, items and running flag. Every field outside the item handler is saved and
 * restored by hand, so saveAdditional and loadAdditional must name the same keys.
 */
package dev.telsaria;

import dev.telsaria.crafting.Pattern;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.ItemStackHandler;

public final class FactoryEntity extends BlockEntity implements MenuProvider
{
	/** Ticks one atomic conversion takes. */
	private static final int ATOMIC_STEP = 20;
	public final TelsaRia.Kind kind;
	public final ItemStackHandler items;
	public final EnergyStorage energy = new EnergyStorage(1_000_000);
	public final FluidTank xp = new FluidTank(10_000), fluid = new FluidTank(100_000);
	public int progress, burn, workLength = 9, workWidth = 9;
	public boolean running;
	public final ChunkLoader chunkLoader = new ChunkLoader();
	public final Solar solar = new Solar();
	public final Phase phase = new Phase();
	public final Crafting crafting = new Crafting();
	public final AtomicState atomic = new AtomicState();
	/** Players viewing a chest. */
	int viewers;

	public FactoryEntity(final BlockPos pos, final BlockState state)
	{
		super(TelsaRia.ENTITY.get(), pos, state);
		// The entity type is built only for MachineBlock blocks, so this cast holds.
		kind = ((TelsaRia.MachineBlock)state.getBlock()).kind;
		items = new ItemStackHandler(kind.slots)
		{
			@Override protected void onContentsChanged(final int slot) { setChanged(); }
		};
	}

	public void open() { ++viewers; }
	public void close() { viewers = Math.max(0, viewers - 1); }

	/** Marks the machine changed and sends its state to clients. */
	public void sync()
	{
		setChanged();
		// Flag 3 notifies neighbours and sends the change to clients; with no level yet, only the
		// dirty mark happens.
		if(level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
	}

	@Override public Component getDisplayName() { return Component.literal(kind.name()); }
	@Override public AbstractContainerMenu createMenu(final int id, final Inventory inventory, final Player player) { return new FactoryMenu(id, inventory, this); }

	void serverTick()
	{
		if(kind == TelsaRia.Kind.ATOMIC) atomicTick();
		else if(kind == TelsaRia.Kind.CHUNK_LOADER) chunkLoader.tick((ServerLevel)level);
		else if(kind == TelsaRia.Kind.AUTOCRAFTER) crafting.tick((ServerLevel)level);
	}

	/** Pays one step with energy, or with XP when energy is short. */
	private boolean pay(final int fe, final int xpCost)
	{
		// Simulating first means energy is taken only when the whole amount is there, never in
		// part.
		if(energy.extractEnergy(fe, true) == fe) return energy.extractEnergy(fe, false) == fe;
		// Otherwise XP pays, and only when the tank holds the full cost: with 0 FE and 5 mB of XP,
		// a 5 XP step drains the tank to 0.
		return xp.getFluidAmount() >= xpCost && xp.drain(xpCost, FluidAction.EXECUTE).getAmount() == xpCost;
	}

	private void atomicTick()
	{
		final boolean deconstruct = !atomic.reconstruct && atomic.inputRunning;
		final boolean make = atomic.reconstruct && atomic.outputRunning && !atomic.selected.isEmpty();
		// progress advances only while a mode is active, and a step fires on the twentieth tick;
		// it resets even if the step then fails, so a blocked step retries 20 ticks later.
		if(!deconstruct && !make || ++progress < ATOMIC_STEP) return;
		progress = 0;
		if(deconstruct)
		{
			final ItemStack input = items.getStackInSlot(1).copy();
			final int value = AtomicState.value(input);
			// Room for the whole value is checked before paying, so a full tank never costs energy
			// or XP; an iron ingot needs 100 mB.
			if(input.isEmpty() || fluid.fill(new FluidStack(TelsaRia.SOUP, value), FluidAction.SIMULATE) < value
					|| !pay(atomic.requiredEnergy(), Config.xp(kind))) return;
			fluid.fill(new FluidStack(TelsaRia.SOUP, value), FluidAction.EXECUTE);
			final String id = BuiltInRegistries.ITEM.getKey(input.getItem()).toString();
			if(!atomic.learned.contains(id)) atomic.learned.add(id);
			input.shrink(1);
			items.setStackInSlot(1, input.isEmpty() ? ItemStack.EMPTY : input);
		}
		else
		{
			final ItemStack made = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(atomic.selected)));
			final ItemStack output = items.getStackInSlot(2);
			// Output goes into an empty slot or onto a matching stack that is not full, one item
			// per step.
			final boolean fits = output.isEmpty() || ItemStack.isSameItemSameComponents(output, made) && output.getCount() < output.getMaxStackSize();
			// Soup and room are checked before paying, so a blocked step costs nothing.
			if(!fits || fluid.getFluidAmount() < AtomicState.value(made) || !pay(atomic.requiredEnergy(), Config.xp(kind))) return;
			fluid.drain(AtomicState.value(made), FluidAction.EXECUTE);
			items.setStackInSlot(2, made.copyWithCount(output.getCount() + 1));
		}
		sync();
	}

	@Override protected void saveAdditional(final CompoundTag tag, final HolderLookup.Provider registries)
	{
		tag.put("Items", items.serializeNBT(registries));
		tag.putInt("Energy", energy.getEnergyStored());
		tag.putInt("Xp", xp.getFluidAmount());
		tag.putInt("Fluid", fluid.getFluidAmount());
		tag.putInt("Progress", progress);
		tag.putInt("Burn", burn);
		tag.putBoolean("Running", running);
		tag.putInt("Length", workLength);
		tag.putInt("Width", workWidth);
		tag.putInt("Radius", chunkLoader.radius);
		tag.putLong("PaidUntil", chunkLoader.paidUntil);
		tag.putBoolean("Liquefying", phase.liquefying);
		tag.putBoolean("InputRunning", atomic.inputRunning);
		tag.putBoolean("OutputRunning", atomic.outputRunning);
		tag.putBoolean("Reconstruct", atomic.reconstruct);
		tag.putString("Learned", String.join(",", atomic.learned));
		tag.putString("Selected", atomic.selected);
	}

	@Override protected void loadAdditional(final CompoundTag tag, final HolderLookup.Provider registries)
	{
		items.deserializeNBT(registries, tag.getCompound("Items"));
		// Energy and both tanks are emptied first, so loading replaces their contents instead of
		// adding to them.
		energy.extractEnergy(Integer.MAX_VALUE, false);
		energy.receiveEnergy(tag.getInt("Energy"), false);
		xp.drain(Integer.MAX_VALUE, FluidAction.EXECUTE);
		xp.fill(new FluidStack(TelsaRia.XP, tag.getInt("Xp")), FluidAction.EXECUTE);
		fluid.drain(Integer.MAX_VALUE, FluidAction.EXECUTE);
		fluid.fill(new FluidStack(TelsaRia.SOUP, tag.getInt("Fluid")), FluidAction.EXECUTE);
		progress = tag.getInt("Progress");
		burn = tag.getInt("Burn");
		running = tag.getBoolean("Running");
		workLength = tag.getInt("Length");
		workWidth = tag.getInt("Width");
		chunkLoader.radius = tag.getInt("Radius");
		chunkLoader.paidUntil = tag.getLong("PaidUntil");
		phase.liquefying = tag.getBoolean("Liquefying");
		atomic.inputRunning = tag.getBoolean("InputRunning");
		atomic.outputRunning = tag.getBoolean("OutputRunning");
		atomic.reconstruct = tag.getBoolean("Reconstruct");
		atomic.learned.clear();
		// An empty string splits into one empty element, which is skipped, so a machine that
		// learned nothing loads an empty list.
		for(final String id : tag.getString("Learned").split(","))
			if(!id.isEmpty()) atomic.learned.add(id);
		atomic.selected = tag.getString("Selected");
	}

	/** Forces the chunks around the machine while its upkeep is paid. */
	public final class ChunkLoader
	{
		/** 0 to 2 chunks around the machine's own. */
		public int radius;
		/** The game time the upkeep is paid until. */
		public long paidUntil;
		private final Set<ChunkPos> held = new HashSet<>();

		public int areaWidth() { return 2 * radius + 1; }
		/**
		 * Upkeep scales with the area of the square: radius 1 gives a 3 x 3 of 9 chunks, 9 times
		 * the per-chunk cost.
		 */
		public int upkeepXp() { return Config.CHUNK_XP.get() * areaWidth() * areaWidth(); }
		public int upkeepEnergy() { return Config.CHUNK_ENERGY.get() * areaWidth() * areaWidth(); }

		/** Unforces the chunks it holds. */
		public void release()
		{
			for(final ChunkPos chunk : held)
				((ServerLevel)level).setChunkForced(chunk.x(), chunk.z(), false);
			held.clear();
		}

		void tick(final ServerLevel world)
		{
			if(!running)
			{
				release();
				return;
			}
			// Payment falls due once game time reaches paidUntil; a new loader starts at 0, so it
			// pays on its first running tick.
			if(world.getGameTime() >= paidUntil)
			{
				// XP pays when the tank holds the whole upkeep, else energy after a simulated
				// check; at radius 1 with 85 XP, 90 XP is short, so 9000 FE is taken.
				final boolean paid = xp.getFluidAmount() >= upkeepXp() ? xp.drain(upkeepXp(), FluidAction.EXECUTE).getAmount() == upkeepXp()
						: energy.extractEnergy(upkeepEnergy(), true) == upkeepEnergy() && energy.extractEnergy(upkeepEnergy(), false) == upkeepEnergy();
				// An unpaid loader unforces everything and keeps paidUntil, so it tries to pay
				// again every tick.
				if(!paid)
				{
					release();
					return;
				}
				paidUntil = world.getGameTime() + Config.CHUNK_INTERVAL.get();
				setChanged();
			}
			final ChunkPos center = new ChunkPos(worldPosition);
			for(int dx=-radius; dx<=radius; ++dx)
				for(int dz=-radius; dz<=radius; ++dz)
					if(held.add(new ChunkPos(center.x() + dx, center.z() + dz)))
						world.setChunkForced(center.x() + dx, center.z() + dz, true);
		}
	}

	public final class Solar
	{
		/** The redstone signal the machine receives, 0 to 15. */
		public int releaseSignal() { return level == null ? 0 : level.getBestNeighborSignal(worldPosition); }
		public int soupSecondsRemaining() { return fluid.getFluidAmount() / Config.SOUP_PER_SECOND.get(); }
	}

	public static final class Phase
	{
		public boolean liquefying;
	}

	/** The autocrafter's queue: each job is the output item, its count what is still to make. */
	public final class Crafting
	{
		private static final int PATTERNS = 18;
		private final List<ItemStack> queue = new ArrayList<>();

		public boolean request(final ServerPlayer player, final ItemStack output, final int count)
		{
			// Empty outputs and non-positive counts are refused; the job keeps its own copy of the
			// stack.
			if(output.isEmpty() || count <= 0) return false;
			queue.add(output.copyWithCount(count));
			setChanged();
			return true;
		}

		public void cancel()
		{
			queue.clear();
			setChanged();
		}

		/** One craft a tick from the stock slots; a job ends when its count is made or the inputs run out. */
		void tick(final ServerLevel world)
		{
			if(queue.isEmpty()) return;
			final ItemStack job = queue.get(0);
			for(int slot=0; slot<PATTERNS; ++slot)
			{
				final Pattern pattern = Pattern.read(items.getStackInSlot(slot), world.registryAccess());
				pattern.validate(world);
				if(pattern.valid() && ItemStack.isSameItemSameComponents(pattern.outputs.get(0), job) && craft(pattern))
				{
					// The job shrinks by the recipe's output count: one stick asked of a 4-stick
					// recipe leaves -3, so the job ends after one craft.
					job.shrink(pattern.outputs.get(0).getCount());
					if(job.getCount() <= 0) queue.remove(0);
					return;
				}
			}
			// No pattern could craft, for lack of inputs or room, so the job is dropped rather
			// than retried.
			queue.remove(0);
		}

		private boolean craft(final Pattern pattern)
		{
			// Works on copies of the stock and writes back only at the end, so a failed craft
			// changes no slot.
			final List<ItemStack> stock = new ArrayList<>();
			for(int slot=PATTERNS; slot<items.getSlots(); ++slot)
				stock.add(items.getStackInSlot(slot).copy());
			for(final ItemStack input : pattern.inputs)
			{
				if(input.isEmpty()) continue;
				// Each non-empty input takes one item from the first matching stock stack; a stack
				// shrunk to 0 counts as empty afterwards.
				final ItemStack found = stock.stream().filter(s -> ItemStack.isSameItemSameComponents(s, input) && s.getCount() > 0).findFirst().orElse(null);
				if(found == null) return false;
				found.shrink(1);
			}
			for(final ItemStack output : pattern.outputs)
			{
				// Outputs join stacks of their own item first, then empty slots.
				final ItemStack rest = output.copy();
				// Two rounds over the stock: while i is below its size, empty slots offer no room,
				// so only matching stacks fill; in the second round, empty slots take a full
				// stack. Four sticks beside planks in stock slot 0 find no match in the first
				// round and land in slot 1.
				for(int i=0; i<2 * stock.size() && !rest.isEmpty(); ++i)
				{
					final ItemStack s = stock.get(i % stock.size());
					final int room = s.isEmpty() ? (i < stock.size() ? 0 : rest.getMaxStackSize()) : ItemStack.isSameItemSameComponents(s, rest) ? s.getMaxStackSize() - s.getCount() : 0;
					final int n = Math.min(room, rest.getCount());
					if(n > 0) stock.set(i % stock.size(), rest.copyWithCount(s.getCount() + n));
					rest.shrink(n);
				}
				// A craft whose outputs do not all fit fails with nothing written.
				if(!rest.isEmpty()) return false;
			}
			for(int i=0; i<stock.size(); ++i)
				items.setStackInSlot(PATTERNS + i, stock.get(i).isEmpty() ? ItemStack.EMPTY : stock.get(i));
			return true;
		}
	}
}
