/*
 * End-to-end tests of the personal guard on the stubbed client and server. Each test gets a fresh
 * world with one player at (0.5, 64, 0.5), spawns entities into the server level, advances time
 * with Main.tick and right-clicks through the mouse handler, so clicks go through the crosshair
 * pick and WorkerGolems.interact. Distances are compared squared.
 */
package dev.bratavio;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PersonalGuardTest {
	private Minecraft mc;
	private ServerPlayer player;
	private ServerLevel world;

	@BeforeEach
	void boot() {
		Main.boot();
		this.mc = Minecraft.getInstance();
		this.player = this.mc.player.twin;
		this.world = this.player.serverLevel();
	}

	private <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
		T entity = type.create(this.world);
		entity.moveTo(x, 64, z, 0, 0);
		this.world.addFreshEntity(entity);
		return entity;
	}

	// The player looks along +Z, so a guard two blocks ahead is under the crosshair.
	private PersonalGuard clickedGuard() {
		// The guard's 1.4-wide box begins 1.3 blocks past the eye, within the pick's 3-block
		// entity reach.
		PersonalGuard guard = this.spawn(WorkerGolems.PERSONAL_GUARD.get(), 0.5, 2.5);
		this.rightClick();
		return guard;
	}

	private void rightClick() {
		// One tick first lets the client re-pick, so the click sees entities spawned since the
		// last tick.
		Main.tick(1);
		this.mc.mouseHandler.onPress(1L, 1, 1, 0);
	}

	@Test
	void rightClickBindsAndOnlyAnEmptyHandDoes() {
		this.player.getInventory().items.set(0, new ItemStack(Items.IRON_INGOT));
		assertNull(this.clickedGuard().ownerId());
		this.player.getInventory().items.set(0, ItemStack.EMPTY);
		this.rightClick();
		PersonalGuard guard = this.world.getEntitiesOfClass(PersonalGuard.class, this.player.getBoundingBox().inflate(4)).get(0);
		assertEquals(this.player.getUUID(), guard.ownerId());
		assertTrue(guard.isPlayerCreated() && guard.isPersistenceRequired());
		assertEquals(this.player.getUUID(), guard.saveWithoutId(new CompoundTag()).getUUID("GuardOwner"));
		assertEquals(this.player.getUUID(), guard.getPersistentData().getUUID("GuardOwner"));
	}

	@Test
	void followsWalkingNearAndTeleportingFar() {
		PersonalGuard guard = this.clickedGuard();
		// Ten blocks off; after 40 ticks it must be within 4 blocks and keep its chunk ticketed.
		guard.teleportTo(10.5, 64, 0.5);
		Main.tick(40);
		assertTrue(guard.distanceToSqr(this.player) <= 16, "walked to its owner");
		assertTrue(this.world.getChunkSource().ticketed(guard.chunkPosition()));
		this.player.teleportTo(100.5, 64, 0.5);
		Main.tick(20);
		double d = guard.distanceToSqr(this.player);
		// Squared bounds 4 and 32 mean 2 to about 5.7 blocks; for example, 4 blocks off on both
		// axes gives 32.
		assertTrue(d >= 4 && d <= 32, "teleported 2 to 4 blocks away: " + d);
		ServerLevel nether = this.world.getServer().getLevel(Level.NETHER);
		// Water over 9 by 9 blocks around the arrival leaves no dry spot.
		for (int x = -4; x <= 4; x++) {
			for (int z = -4; z <= 4; z++) {
				nether.setBlockAndUpdate(new BlockPos(x, 64, z), Blocks.WATER.defaultBlockState());
			}
		}
		this.player.teleportTo(nether, 0.5, 64, 0.5, 0, 0);
		Main.tick(20);
		assertSame(this.world, guard.level(), "no dry spot: it stays put");
		// Forty blocks on, past the water, the guard must cross into the nether and its saved
		// dimension must follow.
		this.player.teleportTo(nether, 40.5, 64, 0.5, 0, 0);
		Main.tick(10);
		assertSame(nether, guard.level());
		assertEquals(Level.NETHER.location(), GuardLocations.get(this.world).places.get(guard.getUUID()).dimension());
	}

	@Test
	void stayingKeepsItsPostUntilToggledOff() {
		PersonalGuard guard = this.clickedGuard();
		this.rightClick();
		assertTrue(guard.staying());
		// The zombie stands 16 blocks from the post, just past the 15-block limit.
		Zombie far = this.spawn(EntityType.ZOMBIE, 0.5, 18.5);
		guard.teleportTo(0.5, 64, 8.5);
		Main.tick(60);
		assertTrue(guard.blockPosition().distSqr(new BlockPos(0, 64, 2)) <= 4, "walked back to its post");
		assertNull(guard.getTarget(), "nothing beyond 15 blocks of the post");
		// Even when carried to a forced target beyond that limit, the guard must drop it.
		guard.setTarget(far);
		guard.teleportTo(0.5, 64, 18.5);
		Main.tick(10);
		assertNotSame(far, guard.getTarget());
		far.discard();
		// Sixty ticks let the guard walk back to its post under the crosshair before the toggling
		// click.
		Main.tick(60);
		this.rightClick();
		assertFalse(guard.staying());
		guard.teleportTo(0.5, 64, 12.5);
		Main.tick(40);
		assertTrue(guard.distanceToSqr(this.player) <= 16, "follows again");
	}

	@Test
	void fightsEnemiesButNeverPassiveMobsOrPlayers() {
		PersonalGuard guard = this.clickedGuard();
		Cow cow = this.spawn(EntityType.COW, 3.5, 3.5);
		// Cow about 4.2 blocks off, zombie 8.5; only the zombie may ever be targeted.
		Zombie zombie = this.spawn(EntityType.ZOMBIE, 6.5, 6.5);
		for (int i = 0; i < 200 && zombie.isAlive(); i++) {
			Main.tick(1);
			assertTrue(guard.getTarget() == null || guard.getTarget() == zombie);
		}
		assertFalse(zombie.isAlive());
		assertTrue(cow.isAlive() && this.player.isAlive());
	}

	@Test
	void ownerAndPostSurviveSaving() {
		PersonalGuard guard = this.clickedGuard();
		this.rightClick();
		CompoundTag tag = guard.saveWithoutId(new CompoundTag());
		PersonalGuard copy = WorkerGolems.PERSONAL_GUARD.get().create(this.world);
		copy.load(tag);
		assertEquals(this.player.getUUID(), copy.ownerId());
		assertEquals(this.player.getUUID(), copy.getPersistentData().getUUID("GuardOwner"));
		assertTrue(copy.staying());
		// Toggling off, moving and toggling on again must save a new GuardPost instead of the
		// first.
		copy.toggleStay();
		copy.teleportTo(5.5, 64, 5.5);
		copy.toggleStay();
		assertFalse(BlockPos.of(copy.saveWithoutId(new CompoundTag()).getLong("GuardPost")).equals(new BlockPos(0, 64, 2)));
	}

	@Test
	void locationIsKeptOnUnloadAndDroppedOnDiscard() {
		PersonalGuard unbound = this.spawn(WorkerGolems.PERSONAL_GUARD.get(), 5.5, 5.5);
		PersonalGuard guard = this.clickedGuard();
		this.rightClick();
		Main.tick(10);
		var places = GuardLocations.get(this.world).places;
		assertEquals(new BlockPos(0, 64, 2), places.get(guard.getUUID()).pos());
		assertFalse(places.containsKey(unbound.getUUID()));
		// Four hundred blocks away the guard's chunk unloads within two ticks; its entry must
		// stay.
		this.player.teleportTo(400.5, 64, 0.5);
		Main.tick(2);
		assertEquals(Entity.RemovalReason.UNLOADED_TO_CHUNK, guard.getRemovalReason());
		assertTrue(places.containsKey(guard.getUUID()));
		this.player.teleportTo(0.5, 64, 0.5);
		Main.tick(2);
		// Discarding drops the entry at once, with no tick in between.
		this.world.getEntity(guard.getUUID()).discard();
		assertFalse(places.containsKey(guard.getUUID()));
	}
}
