// Stand-in for the game's MeleeAttackGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.*;

public class MeleeAttackGoal extends Goal {
	private final PathfinderMob mob;
	private final double speed;
	private int cooldown;

	/**
	 * followEvenIfNotSeen is ignored here; the game uses it to keep chasing a target out of sight.
	 */
	public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen) { this.mob = mob; this.speed = speed; }

	@Override public boolean canUse() { LivingEntity t = mob.getTarget(); return t != null && t.isAlive(); }
	@Override public void start() { mob.getNavigation().moveTo(mob.getTarget(), speed); cooldown = 0; }
	@Override public void stop() { mob.getNavigation().stop(); }
	@Override public void tick() {
		LivingEntity t = mob.getTarget();
		if (t == null) return;
		mob.getNavigation().moveTo(t, speed);
		cooldown = Math.max(0, cooldown - 1);
		if (cooldown == 0 && mob.getBoundingBox().inflate(0.83, 0, 0.83).intersects(t.getBoundingBox())) {
			cooldown = 20;
			mob.doHurtTarget(t);
		}
	}
}
