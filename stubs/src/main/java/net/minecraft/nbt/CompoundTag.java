// Stand-in for the game's CompoundTag: named values kept as plain Java objects.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
	private final LinkedHashMap<String, Object> map = new LinkedHashMap<>();

	private <T> T get(String key, Class<T> type, T fallback) { Object v = map.get(key); return type.isInstance(v) ? type.cast(v) : fallback; }
	public void putInt(String k, int v) { map.put(k, v); }
	public void putLong(String k, long v) { map.put(k, v); }
	public void putDouble(String k, double v) { map.put(k, v); }
	public void putFloat(String k, float v) { map.put(k, v); }
	public void putBoolean(String k, boolean v) { map.put(k, v); }
	public void putString(String k, String v) { map.put(k, v); }
	public void putIntArray(String k, int[] v) { map.put(k, v.clone()); }
	public void putLongArray(String k, long[] v) { map.put(k, v.clone()); }
	public void putUUID(String k, UUID v) { map.put(k, v); }
	public Tag put(String k, Tag v) { map.put(k, v); return v; }
	public int getInt(String k) { return get(k, Integer.class, 0); }
	public long getLong(String k) { return get(k, Long.class, 0L); }
	public double getDouble(String k) { return get(k, Double.class, 0.0); }
	public float getFloat(String k) { return get(k, Float.class, 0f); }
	public boolean getBoolean(String k) { return get(k, Boolean.class, false); }
	public String getString(String k) { return get(k, String.class, ""); }
	public int[] getIntArray(String k) { return get(k, int[].class, new int[0]).clone(); }
	public long[] getLongArray(String k) { return get(k, long[].class, new long[0]).clone(); }
	public boolean hasUUID(String k) { return map.get(k) instanceof UUID; }
	public UUID getUUID(String k) { return (UUID) map.get(k); }
	public CompoundTag getCompound(String k) { return get(k, CompoundTag.class, new CompoundTag()); }
	public ListTag getList(String k, int type) { return get(k, ListTag.class, new ListTag()); }
	public boolean contains(String k) { return map.containsKey(k); }
	public boolean contains(String k, int type) { return map.containsKey(k); }
	public void remove(String k) { map.remove(k); }
	public Set<String> getAllKeys() { return map.keySet(); }
	public boolean isEmpty() { return map.isEmpty(); }
	@Override public CompoundTag copy() {
		CompoundTag c = new CompoundTag();
		for (Map.Entry<String, Object> e : map.entrySet()) c.map.put(e.getKey(), e.getValue() instanceof Tag t ? t.copy() : e.getValue());
		return c;
	}
	@Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.toString().equals(toString()); }
	@Override public int hashCode() { return toString().hashCode(); }
	@Override public String toString() { return map.toString(); }
}
