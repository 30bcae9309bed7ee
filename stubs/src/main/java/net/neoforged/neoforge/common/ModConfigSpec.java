// Stand-in for NeoForge's ModConfigSpec: values live in memory.
package net.neoforged.neoforge.common;

import java.util.function.*;

public class ModConfigSpec {
	public static class ConfigValue<T> implements Supplier<T> {
		protected T value;

		ConfigValue(T value) { this.value = value; }
		@Override public T get() { return value; }
		public void set(T value) { this.value = value; }
	}
	public static class IntValue extends ConfigValue<Integer> { IntValue(int v) { super(v); } }

	public static class Builder {
		/**
		 * Path and range ignored; NeoForge checks values against the range.
		 */
		public IntValue defineInRange(String path, int value, int min, int max) { return new IntValue(value); }
		public ModConfigSpec build() { return new ModConfigSpec(); }
	}
}
