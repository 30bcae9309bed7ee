// Stand-in for the game's TicketType.
package net.minecraft.server.level;

import java.util.*;

public record TicketType<T>(String name, Comparator<T> comparator, long timeout) {
	public static <T> TicketType<T> create(String name, Comparator<T> comparator, int lifespan) { return new TicketType<>(name, comparator, lifespan); }
}
