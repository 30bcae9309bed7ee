/*
 * Each test boots the game, places a machine at POS and opens it with a real right-click, then
 * works it through the screen. Input comes as clicks at virtual coordinates, buttons found by
 * their labels, shift presses and scrolling. Assertions check both the server-side machine and the
 * values synced to the client menu, covering layout, upkeep, crafting, shift-moving, loss of
 * access and the atomic screen.
 */
package dev.telsaria.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.telsaria.AtomicState;
import dev.telsaria.FactoryEntity;
import dev.telsaria.FactoryMenu;
import dev.telsaria.TelsaRia;
import dev.telsaria.Theme;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Every job is done as a player: right-clicking the machine, then clicking, scrolling and typing on its screen. */
class MachineScreensTest
{
	static final BlockPos POS = new BlockPos(0, 65, 2);
	Minecraft mc;
	ServerPlayer player;
	ServerLevel world;

	@BeforeEach void boot()
	{
		Main.boot();
		mc = Minecraft.getInstance();
		player = mc.player.twin;
		world = player.serverLevel();
	}

	/** The player looks along +Z, so the machine two blocks ahead is under the crosshair. */
	FactoryEntity place(final TelsaRia.Kind kind)
	{
		world.setBlockAndUpdate(POS, TelsaRia.MACHINES.get(kind).get().defaultBlockState());
		return (FactoryEntity)world.getBlockEntity(POS);
	}

	FactoryMenu open(final TelsaRia.Kind kind)
	{
		// Keeps an existing machine of the wanted kind, so state set on it before opening
		// survives.
		if(!(world.getBlockEntity(POS) instanceof final FactoryEntity machine) || machine.kind != kind) place(kind);
		Main.tick(1);
		// Button 1 with action 1 is a right-click on whatever the crosshair hits.
		mc.mouseHandler.onPress(1L, 1, 1, 0);
		return (FactoryMenu)player.containerMenu;
	}

	FittedContainerScreen<?> screen() { return (FittedContainerScreen<?>)mc.screen; }

	/** Moves the mouse to a point in the screen's own coordinates, draws a frame there and clicks. */
	void click(final double x, final double y, final int button)
	{
		// Points are given in the screen's virtual coordinates and multiplied by the scale into
		// real ones, the inverse of FittedContainerScreen's division.
		mc.mouseHandler.onMove(1L, x * screen().scale, y * screen().scale);
		// Rendering a frame at the point first makes the hovered slot current when the press
		// arrives.
		mc.render((int)(x * screen().scale), (int)(y * screen().scale));
		mc.mouseHandler.onPress(1L, button, 1, 0);
	}

	void press(final String label)
	{
		mc.render(0, 0);
		// Clicks the centre of the button with that label; orElseThrow fails the test if no button
		// has it.
		final AbstractWidget w = screen().children().stream().filter(c -> c.getMessage().getString().equals(label)).findFirst().orElseThrow();
		click(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0, 0);
	}

	void clickSlot(final int index, final int button)
	{
		final var slot = screen().getMenu().slots.get(index);
		click(screen().getGuiLeft() + slot.x + 8, screen().getGuiTop() + slot.y + 8, button);
	}

	/**
	 * Key 340 is left shift; action 1 presses it and 0 releases it.
	 */
	void shift(final boolean down) { mc.keyboardHandler.keyPress(1L, 340, 0, down ? 1 : 0, 0); }

	@Test void openingBuildsTheSameLayoutOnBothSidesAndTheChestCountsItsViewer()
	{
		final FactoryMenu chest = open(TelsaRia.Kind.CHEST);
		final FactoryMenu client = (FactoryMenu)mc.player.containerMenu;
		assertNotSame(chest, client);
		assertEquals(9, client.columns);
		assertEquals(3, client.rows);
		assertEquals(chest.slots.size(), client.slots.size());
		assertEquals(20 + 18, client.slots.get(9).y);
		assertEquals(client.inventoryY, client.slots.get(27).y);
		assertEquals(1, viewers(chest.machine));
		// Key 256 is Escape, which closes the screen; the viewer count must then fall back to 0.
		mc.keyboardHandler.keyPress(1L, 256, 0, 1, 0);
		assertNull(mc.screen);
		assertEquals(0, viewers(chest.machine));
		final FactoryMenu atomic = open(TelsaRia.Kind.ATOMIC);
		assertEquals(112, atomic.slots.get(2).x);
		assertEquals(208, atomic.slots.get(3).y);
		final FactoryMenu quarry = open(TelsaRia.Kind.QUARRY);
		assertEquals(8, quarry.slots.get(9).x);
		assertEquals(56, quarry.slots.get(9).y);
	}

	static int viewers(final FactoryEntity machine)
	{
		try
		{
			// viewers is package-private to dev.telsaria, so this client-package test reads it by
			// reflection.
			final var field = FactoryEntity.class.getDeclaredField("viewers");
			field.setAccessible(true);
			return field.getInt(machine);
		}
		catch(final ReflectiveOperationException e) { throw new AssertionError(e); }
	}

	@Test void syncedValuesReachTheClientIncludingEnergyAbove65535()
	{
		final FactoryMenu loader = open(TelsaRia.Kind.CHUNK_LOADER);
		// 100000 FE is above 65535, so this checks that storedEnergy reaches the client whole.
		loader.machine.energy.receiveEnergy(100000, false);
		Main.tick(1);
		final FactoryMenu client = (FactoryMenu)mc.player.containerMenu;
		assertEquals(100000, client.storedEnergy());
		// At radius 0 these match areaWidth 1, upkeepXp 10, upkeepEnergy 1000 and the default
		// 1200-tick interval.
		assertEquals(1, client.value(7));
		assertEquals(10, client.value(8));
		assertEquals(1000, client.value(9));
		assertEquals(1200, client.value(11));
	}

	@Test void runTogglesOnlyOnKindsWithAProcess()
	{
		final FactoryMenu quarry = open(TelsaRia.Kind.QUARRY);
		press("Run");
		assertTrue(quarry.machine.running);
		assertEquals(1, ((FactoryMenu)mc.player.containerMenu).value(5));
		final FactoryMenu tank = open(TelsaRia.Kind.TANK);
		// Sent straight to the menu because TANK shows no Run button; the id must still change
		// nothing.
		mc.gameMode.handleInventoryButtonClick(tank.containerId, 0);
		assertFalse(tank.machine.running);
	}

	@Test void phaseModeFlipsAndResetsProgress()
	{
		final FactoryMenu phase = open(TelsaRia.Kind.PHASE);
		phase.machine.progress = 5;
		press("Mode");
		assertTrue(phase.machine.phase.liquefying);
		assertEquals(0, phase.machine.progress);
	}

	@Test void chunkLoaderPaysForItsAreaAndTheRadiusButtonReleasesIt()
	{
		final FactoryMenu loader = open(TelsaRia.Kind.CHUNK_LOADER);
		// 95 mB of XP pays the 10 XP for one chunk and leaves 85.
		loader.machine.xp.fill(new FluidStack(TelsaRia.XP, 95), FluidAction.EXECUTE);
		press("Run");
		Main.tick(1);
		assertEquals(1, world.getForcedChunks().size());
		assertEquals(85, loader.machine.xp.getFluidAmount());
		assertEquals(world.getGameTime() + 1200, loader.machine.chunkLoader.paidUntil);
		press("Radius");
		assertTrue(world.getForcedChunks().isEmpty());
		assertEquals(1, loader.machine.chunkLoader.radius);
		// Radius 1 costs 9 x 10 = 90 XP, more than the 85 left, so the 9 x 1000 = 9000 FE is taken
		// instead.
		loader.machine.energy.receiveEnergy(9000, false);
		Main.tick(1);
		assertEquals(9, world.getForcedChunks().size());
		assertEquals(0, loader.machine.energy.getEnergyStored(), "90 XP short of 85, so paid in energy");
		// With 85 XP and 0 FE left, moving paidUntil one tick ahead makes the next payment fail.
		loader.machine.chunkLoader.paidUntil = world.getGameTime() + 1;
		Main.tick(2);
		assertTrue(world.getForcedChunks().isEmpty(), "unpaid, it releases");
		press("Radius");
		press("Radius");
		assertEquals(0, loader.machine.chunkLoader.radius);
	}

	@Test void quarrySizesGrowAndShrinkByTwoAndWrap()
	{
		final FactoryMenu quarry = open(TelsaRia.Kind.QUARRY);
		press("L+");
		assertEquals(11, quarry.machine.workLength);
		// 33 is the upper bound: L+ wraps it to 3, and L- from 3 wraps back to 33.
		quarry.machine.workLength = 33;
		press("L+");
		assertEquals(3, quarry.machine.workLength);
		press("L-");
		assertEquals(33, quarry.machine.workLength);
		press("W-");
		assertEquals(7, quarry.machine.workWidth);
		final FactoryEntity loaded = new FactoryEntity(POS, world.getBlockState(POS));
		loaded.loadWithComponents(quarry.machine.saveWithoutMetadata(world.registryAccess()), world.registryAccess());
		assertEquals(33, loaded.workLength);
		assertEquals(7, loaded.workWidth);
	}

	@Test void autocrafterCraftsRequestsFromStockAndCancels()
	{
		final FactoryEntity crafter = place(TelsaRia.Kind.AUTOCRAFTER);
		final ItemStack card = new ItemStack(TelsaRia.PATTERN_CARD.get());
		final CompoundTag tag = new CompoundTag();
		tag.putString("Input1", "minecraft:oak_planks");
		tag.putString("Input4", "minecraft:oak_planks");
		card.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
		crafter.items.setStackInSlot(0, card);
		crafter.items.setStackInSlot(1, new ItemStack(TelsaRia.PATTERN_CARD.get()));
		crafter.items.setStackInSlot(18, new ItemStack(Items.OAK_PLANKS, 6));
		open(TelsaRia.Kind.AUTOCRAFTER);
		// The blank card's request must not queue a job, or the single tick below would be spent
		// dropping that job.
		clickSlot(1, 1);
		clickSlot(0, 1);
		Main.tick(1);
		// One craft takes 2 of the 6 planks and puts 4 sticks in the first empty stock slot, 19.
		assertEquals(4, crafter.items.getStackInSlot(19).getCount());
		assertEquals(4, crafter.items.getStackInSlot(18).getCount());
		clickSlot(0, 1);
		// Cancel clears the request before it is worked, so three ticks make nothing.
		press("Cancel");
		Main.tick(3);
		assertEquals(4, crafter.items.getStackInSlot(19).getCount());
		shift(true);
		clickSlot(0, 1);
		shift(false);
		// One craft per tick: the 4 planks left allow two more crafts, giving 4 + 8 = 12 sticks,
		// and the unfinished job is then dropped.
		Main.tick(4);
		assertEquals(12, crafter.items.getStackInSlot(19).getCount(), "a stack is asked for; the planks run out after two crafts");
		assertTrue(crafter.items.getStackInSlot(18).isEmpty());
	}

	@Test void shiftClickMovesStacksBetweenMachineAndPlayer()
	{
		player.getInventory().items.set(9, new ItemStack(Items.OAK_PLANKS, 10));
		final FactoryMenu chest = open(TelsaRia.Kind.CHEST);
		shift(true);
		// Slot 27 is the first player slot after the 27 chest slots and holds the planks put at
		// inventory index 9.
		clickSlot(27, 0);
		assertEquals(10, chest.machine.items.getStackInSlot(0).getCount());
		clickSlot(0, 0);
		shift(false);
		assertEquals(10, player.getInventory().items.get(8).getCount(), "back into the hotbar's last slot");
	}

	@Test void theMenuClosesWhenThePlayerMayNoLongerUseIt()
	{
		open(TelsaRia.Kind.QUARRY);
		// Ten blocks away the menu no longer passes its use check, and one tick closes it on both
		// sides.
		player.teleportTo(0.5, 64, 12.5);
		Main.tick(1);
		assertNull(player.containerMenu);
		assertNull(mc.screen);
		player.teleportTo(0.5, 64, 0.5);
		open(TelsaRia.Kind.QUARRY);
		world.setBlockAndUpdate(POS, world.getBlockState(POS.below()));
		Main.tick(1);
		assertNull(player.containerMenu);
		open(TelsaRia.Kind.QUARRY);
		// A 2-block border around the origin leaves POS outside it, so use is refused: the menu
		// closes and cannot be opened again.
		world.getWorldBorder().setSize(2);
		Main.tick(1);
		assertNull(player.containerMenu);
		open(TelsaRia.Kind.QUARRY);
		assertNull(player.containerMenu, "nor does it open");
	}

	int page() { return ((FactoryMenu)mc.player.containerMenu).value(6); }

	@Test void atomicScreenFitsAndItsButtonsGridAndScrollAct()
	{
		final FactoryMenu menu = open(TelsaRia.Kind.ATOMIC);
		final AtomicState atomic = menu.machine.atomic;
		assertInstanceOf(AtomicScreen.class, mc.screen);
		// The atomic panel is 290 px high, so it must scale down to fit a 270 px GUI.
		assertTrue(screen().scale < 1 && 290 * screen().scale <= 270);
		final var frame = mc.render(0, 0);
		assertEquals(Theme.panel(), frame.getRGB((int)((screen().getGuiLeft() + 4) * screen().scale), (int)((screen().getGuiTop() + 4) * screen().scale)));
		final int x = (int)((screen().getGuiLeft() + 100) * screen().scale), y = (int)((screen().getGuiTop() + 24) * screen().scale);
		assertNotEquals(frame.getRGB(x + 20, y - 5), mc.render(x, y).getRGB(x + 20, y - 5), "the energy bar's tooltip");

		menu.machine.energy.receiveEnergy(10000, false);
		menu.machine.items.setStackInSlot(1, new ItemStack(Items.IRON_INGOT, 2));
		press("Start");
		assertTrue(atomic.inputRunning);
		// Twenty ticks make one ATOMIC_STEP: one iron ingot, stack size 64, becomes 6400 / 64 =
		// 100 mB for 2000 FE.
		Main.tick(20);
		assertEquals(100, menu.machine.fluid.getFluidAmount());
		assertEquals(1, menu.machine.items.getStackInSlot(1).getCount());
		assertEquals(8000, menu.machine.energy.getEnergyStored());
		assertEquals("minecraft:iron_ingot", atomic.learned.get(0));

		press("Mode: Deconstruct");
		assertTrue(atomic.reconstruct);
		assertFalse(atomic.inputRunning || atomic.outputRunning);
		click(screen().getGuiLeft() + 160, screen().getGuiTop() + 56, 0);
		assertEquals("minecraft:iron_ingot", atomic.selected);
		// Energy drops to 0, and 5 mB of XP is exactly ATOMIC_XP, so the step must be paid in XP
		// and drain the 100 mB of soup.
		menu.machine.energy.extractEnergy(8000, false);
		menu.machine.xp.fill(new FluidStack(TelsaRia.XP, 5), FluidAction.EXECUTE);
		press("Start");
		Main.tick(20);
		assertEquals(Items.IRON_INGOT, menu.machine.items.getStackInSlot(2).getItem());
		assertEquals(0, menu.machine.fluid.getFluidAmount());
		assertEquals(0, menu.machine.xp.getFluidAmount(), "paid in XP when energy is short");

		// Eighteen more entries open a second page, so > moves to page 1 and a scroll of -1 over
		// the list returns to page 0.
		for(int i=0; i<18; ++i)
			atomic.learned.add("minecraft:stick");
		press(">");
		assertEquals(1, page());
		mc.mouseHandler.onMove(1L, (screen().getGuiLeft() + 160) * screen().scale, (screen().getGuiTop() + 60) * screen().scale);
		mc.mouseHandler.onScroll(1L, 0, -1);
		assertEquals(0, page());
		press("<");
		// From page 0, < leads to a page whose first cell holds a stick; clicking the selected
		// item again clears the selection.
		click(screen().getGuiLeft() + 160, screen().getGuiTop() + 56, 0);
		assertEquals("minecraft:stick", atomic.selected);
		click(screen().getGuiLeft() + 160, screen().getGuiTop() + 56, 0);
		assertEquals("", atomic.selected);
	}
}
