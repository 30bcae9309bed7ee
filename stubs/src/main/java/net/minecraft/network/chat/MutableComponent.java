// Stand-in for the game's MutableComponent: text or a translation key, a colour and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	private final String text, key;
	private final List<Component> siblings = new ArrayList<>();
	private Integer color;

	MutableComponent(String text, String key) { this.text = text; this.key = key; }
	public MutableComponent withStyle(ChatFormatting f) { color = f.getColor(); return this; }
	public MutableComponent append(Component c) { siblings.add(c); return this; }
	public MutableComponent append(String s) { return append(Component.literal(s)); }
	public Integer color() { return color; }
	@Override public String getString() {
		StringBuilder b = new StringBuilder(text != null ? text : Language.getInstance().getOrDefault(key));
		for (Component c : siblings) b.append(c.getString());
		return b.toString();
	}
	@Override public String toString() { return getString(); }
}
