/*
 * A thin generic wrapper that forwards every call to one LinkedHashMap, so null keys and values
 * behave as they do there.
 */
package com.taltavik.platform;

import java.util.LinkedHashMap;

/**
 * Key/value map that keeps insertion order; keys() and getValues() list entries in that order.
 */
public class DictionaryKeyValue<K, V>
{
	private LinkedHashMap<K, V> items = new LinkedHashMap<K, V>();

	public void put(K key, V value)
	{
		// Putting an existing key replaces its value but keeps the key's original position in the
		// order.
		items.put(key, value);
	}

	/**
	 * Returns null for an absent key.
	 */
	public V get(Object key)
	{
		return items.get(key);
	}

	public V remove(Object key)
	{
		return items.remove(key);
	}

	public boolean containsKey(Object key)
	{
		return items.containsKey(key);
	}

	public Object[] keys()
	{
		// Returns a fresh array, so later changes to the map do not show in it.
		return items.keySet().toArray();
	}

	public Object[] getValues()
	{
		return items.values().toArray();
	}

	public void clear()
	{
		items.clear();
	}
}
