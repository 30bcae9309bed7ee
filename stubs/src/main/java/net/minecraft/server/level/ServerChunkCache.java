// Stand-in for the game's ServerChunkCache.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.world.level.*;

public class ServerChunkCache {
	private record Ticket(TicketType<?> type, ChunkPos pos, int radius, Object value) {}
	private final ServerLevel level;
	private final Map<Ticket, Long> tickets = new HashMap<>();

	ServerChunkCache(ServerLevel level) { this.level = level; }

	public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value) {
		// Tickets only record an expiry here and load no chunks, unlike the game.
		tickets.values().removeIf(until -> until <= level.getGameTime());
		tickets.put(new Ticket(type, pos, radius, value), type.timeout() > 0 ? level.getGameTime() + type.timeout() : Long.MAX_VALUE);
	}
	public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int radius, T value) { tickets.remove(new Ticket(type, pos, radius, value)); }

	/** Whether an unexpired ticket's region covers the chunk. */
	public boolean ticketed(ChunkPos chunk) {
		for (Map.Entry<Ticket, Long> e : tickets.entrySet()) {
			Ticket t = e.getKey();
			if (e.getValue() > level.getGameTime() && Math.max(Math.abs(t.pos().x() - chunk.x()), Math.abs(t.pos().z() - chunk.z())) <= t.radius()) return true;
		}
		return false;
	}
}
