// Stand-in for NeoForge's RenderGuiEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.*;
import net.neoforged.bus.api.*;

public abstract class RenderGuiEvent extends Event {
	private final GuiGraphics graphics;

	protected RenderGuiEvent(GuiGraphics graphics) { this.graphics = graphics; }
	public GuiGraphics getGuiGraphics() { return graphics; }

	public static class Post extends RenderGuiEvent { public Post(GuiGraphics g) { super(g); } }
}
