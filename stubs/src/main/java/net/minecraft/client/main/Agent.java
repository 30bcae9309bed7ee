// Stand-in for the loader's class transformation: the java agent that applies the parts' accessor mixins.
package net.minecraft.client.main;

import java.lang.instrument.Instrumentation;

public final class Agent {
	public static void premain(String args, Instrumentation inst) {}
}
