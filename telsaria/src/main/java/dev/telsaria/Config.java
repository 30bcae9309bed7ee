/*
 * Defines the server config values for chunk upkeep, control soup use and atomic conversion costs,
 * each with a default and an allowed range.
 */
package dev.telsaria;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config
{
	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
	/** Ticks between two upkeep payments of a chunk loader. */
	public static final ModConfigSpec.IntValue CHUNK_INTERVAL = BUILDER.defineInRange("chunkInterval", 1200, 20, 1_000_000);
	/**
	 * Charged per chunk, so a radius 1 loader's 9 chunks cost 90 XP by default.
	 */
	public static final ModConfigSpec.IntValue CHUNK_XP = BUILDER.defineInRange("chunkUpkeepXp", 10, 0, 10_000);
	public static final ModConfigSpec.IntValue CHUNK_ENERGY = BUILDER.defineInRange("chunkUpkeepEnergy", 1000, 0, 1_000_000);
	public static final ModConfigSpec.IntValue SOUP_PER_SECOND = BUILDER.defineInRange("controlSoupPerSecond", 10, 1, 100_000);
	public static final ModConfigSpec.IntValue ATOMIC_ENERGY = BUILDER.defineInRange("atomicEnergyPerItem", 2000, 0, 1_000_000);
	public static final ModConfigSpec.IntValue ATOMIC_XP = BUILDER.defineInRange("atomicXpPerItem", 5, 0, 10_000);
	/**
	 * Built last so it takes in every value defined above it.
	 */
	static final ModConfigSpec SPEC = BUILDER.build();

	private Config() {}

	/** XP one step of a machine costs when its energy is short. */
	public static int xp(final TelsaRia.Kind kind)
	{
		// Only ATOMIC has an XP price; every other kind gets 0.
		return kind == TelsaRia.Kind.ATOMIC ? ATOMIC_XP.get() : 0;
	}
}
