// Stand-in for the game's Tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.*;

public record Tooltip(Component text) {
	public static Tooltip create(Component text) { return new Tooltip(text); }
}
