// Stand-in for the game's Language: en_us from every part's lang file; a vanilla key reads as its id in title case.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Language {
	private static final Pattern ENTRY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
	private static Language instance;
	private final Map<String, String> table = new HashMap<>();

	public static Language getInstance() { return instance == null ? instance = new Language() : instance; }

	/** Reads a namespace's en_us.json; the loader calls it for each mod. */
	public void load(String namespace) {
		try {
			for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
				try (InputStream in = url.openStream()) {
					Matcher m = ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
					while (m.find()) table.put(m.group(1), m.group(2).replace("\\\"", "\""));
				}
			}
		} catch (IOException e) { throw new IllegalStateException(e); }
	}

	public String getOrDefault(String key) {
		String v = table.get(key);
		if (v != null) return v;
		String id = key.substring(key.lastIndexOf('.') + 1);
		StringBuilder b = new StringBuilder();
		for (String w : id.split("_")) if (!w.isEmpty()) b.append(b.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
		return b.toString();
	}
}
