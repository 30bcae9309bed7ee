// Stand-in for the game's GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
	private static final class Wrapped { final int priority; final Goal goal; boolean running; Wrapped(int p, Goal g) { priority = p; goal = g; } }
	private final List<Wrapped> goals = new ArrayList<>();

	public void addGoal(int priority, Goal goal) { goals.add(new Wrapped(priority, goal)); goals.sort(Comparator.comparingInt(w -> w.priority)); }

	/**
	 * All usable goals run at once here; the game's goals compete by flags.
	 */
	public void tick() {
		for (Wrapped w : goals) {
			if (w.running && !w.goal.canContinueToUse()) { w.running = false; w.goal.stop(); }
			else if (!w.running && w.goal.canUse()) { w.running = true; w.goal.start(); }
			if (w.running) w.goal.tick();
		}
	}
}
