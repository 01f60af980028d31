/*
 * Wraps one LinkedHashMap with Object keys and values, so callers cast what get returns.
 */
package com.taltavik.riextensions.utilities;

import java.util.LinkedHashMap;

/**
 * Untyped key-value store that keeps keys in insertion order. get returns null for a missing key.
 */
public class DictionaryKeyValue
{
    private LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();

    public void put(Object key, Object value)
    {
        // Putting a key again replaces its value and keeps its first position.
        map.put(key, value);
    }

    public Object get(Object key)
    {
        return map.get(key);
    }

    public void remove(Object key)
    {
        map.remove(key);
    }

    public Object[] keys()
    {
        // Returns a copy, so entries can be removed while iterating over it.
        return map.keySet().toArray();
    }
}
