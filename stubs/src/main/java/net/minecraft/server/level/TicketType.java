// Stand-in for the game's TicketType: a named chunk ticket that lapses after its lifespan in ticks.
package net.minecraft.server.level;

import java.util.Comparator;

public record TicketType<T>(String name, Comparator<T> comparator, long timeout) {
	public static <T> TicketType<T> create(String name, Comparator<T> comparator, int lifespan) { return new TicketType<>(name, comparator, lifespan); }
}
