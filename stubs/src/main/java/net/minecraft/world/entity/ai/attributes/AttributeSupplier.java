// Stand-in for the game's AttributeSupplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

public class AttributeSupplier {
	private final Map<Attribute, Double> values;

	private AttributeSupplier(Map<Attribute, Double> values) { this.values = values; }
	/**
	 * A missing attribute gives its default here; the game throws.
	 */
	public double getValue(Attribute a) { return values.getOrDefault(a, a.defaultValue()); }

	public static Builder builder() { return new Builder(); }

	public static class Builder {
		private final Map<Attribute, Double> values = new HashMap<>();

		public Builder add(Attribute a, double v) { values.put(a, v); return this; }
		public AttributeSupplier build() { return new AttributeSupplier(Map.copyOf(values)); }
	}
}
