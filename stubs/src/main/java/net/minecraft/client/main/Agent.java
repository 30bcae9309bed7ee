// Stand-in for the loader's mixin transformer: a java agent.
package net.minecraft.client.main;

import java.lang.instrument.*;

public final class Agent {
	/**
	 * Registers no transformer, so no class is changed at load.
	 */
	public static void premain(String args, Instrumentation inst) {}
}
