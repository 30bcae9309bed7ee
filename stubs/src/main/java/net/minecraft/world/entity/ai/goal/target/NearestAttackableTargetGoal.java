// Stand-in for the game's NearestAttackableTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.goal.*;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
	private final Mob mob;
	private final Class<T> type;
	private final int interval;
	private final Predicate<LivingEntity> selector;
	private LivingEntity found;

	/**
	 * mustSee and mustReach are ignored here, while the game's goal skips targets out of sight or
	 * out of path reach.
	 */
	public NearestAttackableTargetGoal(Mob mob, Class<T> type, int interval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
		this.mob = mob; this.type = type; this.interval = interval; this.selector = selector == null ? e -> true : selector;
	}

	private double range() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }
	private boolean valid(LivingEntity e) { return e != mob && e.isAlive() && selector.test(e) && mob.canAttack(e); }

	@Override public boolean canUse() {
		if (interval > 0 && mob.getRandom().nextInt(interval) != 0) return false;
		double r = range();
		found = mob.level().getEntitiesOfClass(type, mob.getBoundingBox().inflate(r, 4, r), this::valid).stream()
			.min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
		return found != null;
	}
	@Override public boolean canContinueToUse() {
		LivingEntity t = mob.getTarget();
		return t != null && valid(t) && mob.distanceToSqr(t) <= range() * range();
	}
	@Override public void start() { mob.setTarget(found); }
	@Override public void stop() { mob.setTarget(null); }
}
