// Stand-in for NeoForge's ModContainer.
package net.neoforged.fml;

import net.neoforged.bus.api.*;
import net.neoforged.fml.config.*;
import net.neoforged.neoforge.common.*;

public class ModContainer {
	private final String modId;
	private final IEventBus bus;

	public ModContainer(String modId, IEventBus bus) { this.modId = modId; this.bus = bus; }
	public String getModId() { return modId; }
	public IEventBus getEventBus() { return bus; }
	/**
	 * Empty here; NeoForge would register this config.
	 */
	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {}
}
