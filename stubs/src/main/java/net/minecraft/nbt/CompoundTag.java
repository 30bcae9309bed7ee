// Stand-in for the game's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
	private final LinkedHashMap<String, Object> map = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	private <T> T get(String k, T fallback) { Object v = map.get(k); return v != null && v.getClass() == fallback.getClass() ? (T) v : fallback; }
	public void putInt(String k, int v) { map.put(k, v); }
	public void putLong(String k, long v) { map.put(k, v); }
	public void putDouble(String k, double v) { map.put(k, v); }
	public void putBoolean(String k, boolean v) { map.put(k, v); }
	public void putString(String k, String v) { map.put(k, v); }
	public void putIntArray(String k, int[] v) { map.put(k, v.clone()); }
	public void putLongArray(String k, long[] v) { map.put(k, v.clone()); }
	public void putUUID(String k, UUID v) { map.put(k, v); }
	public Tag put(String k, Tag v) { map.put(k, v); return v; }
	public int getInt(String k) { return get(k, 0); }
	public long getLong(String k) { return get(k, 0L); }
	public double getDouble(String k) { return get(k, 0.0); }
	public boolean getBoolean(String k) { return get(k, false); }
	public String getString(String k) { return get(k, ""); }
	public int[] getIntArray(String k) { return get(k, new int[0]).clone(); }
	public long[] getLongArray(String k) { return get(k, new long[0]).clone(); }
	public boolean hasUUID(String k) { return map.get(k) instanceof UUID; }
	public UUID getUUID(String k) { return (UUID) map.get(k); }
	public CompoundTag getCompound(String k) { return get(k, new CompoundTag()); }
	/**
	 * This and contains with a type ignore the type argument, which the game checks.
	 */
	public ListTag getList(String k, int type) { return get(k, new ListTag()); }
	public boolean contains(String k) { return map.containsKey(k); }
	public boolean contains(String k, int type) { return map.containsKey(k); }
	public void remove(String k) { map.remove(k); }
	public Set<String> getAllKeys() { return map.keySet(); }
	public boolean isEmpty() { return map.isEmpty(); }
	@Override public CompoundTag copy() { CompoundTag c = new CompoundTag(); map.forEach((k, v) -> c.map.put(k, v instanceof Tag t ? t.copy() : v)); return c; }
	@Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.toString().equals(toString()); }
	@Override public int hashCode() { return toString().hashCode(); }
	@Override public String toString() { return map.toString(); }
}
