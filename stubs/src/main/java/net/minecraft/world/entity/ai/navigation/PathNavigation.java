// Stand-in for the game's PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.phys.*;

public class PathNavigation {
	private final Mob mob;
	private Vec3 goal;
	private Entity follow;
	private double speed;

	public PathNavigation(Mob mob) { this.mob = mob; }

	/**
	 * Every move succeeds in a straight line through blocks here; the game plans a path and
	 * returns false when none exists.
	 */
	public boolean moveTo(double x, double y, double z, double speed) { goal = new Vec3(x, y, z); follow = null; this.speed = speed; return true; }
	public boolean moveTo(Entity entity, double speed) { follow = entity; goal = null; this.speed = speed; return true; }
	public void stop() { goal = null; follow = null; }
	public boolean isDone() { return goal == null && follow == null; }

	public void tick() {
		if (follow != null && follow.level() != mob.level()) stop();
		if (isDone()) return;
		Vec3 to = follow != null ? follow.position() : goal, d = to.subtract(mob.position());
		double step = speed * mob.getAttributeValue(Attributes.MOVEMENT_SPEED), dist = d.length();
		double stopAt = follow != null ? (mob.getBbWidth() + follow.getBbWidth()) / 2 + 0.5 : 0;
		if (dist - stopAt <= step) {
			if (follow == null) mob.setPos(to.x, to.y, to.z);
			else { Vec3 p = mob.position().add(d.scale(dist == 0 ? 0 : Math.max(0, dist - stopAt) / dist)); mob.setPos(p.x, p.y, p.z); }
			stop();
			return;
		}
		Vec3 p = mob.position().add(d.scale(step / dist));
		mob.setPos(p.x, p.y, p.z);
		mob.setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
	}
}
