/*
 * Passes every call straight through to an inner java.util.ArrayList.
 */
package com.taltavik.platform;

public class ArrayList<T>
{
	private java.util.ArrayList<T> items = new java.util.ArrayList<T>();

	public void add(T item)
	{
		items.add(item);

	}

	public T get(int i)
	{
		return items.get(i);
	}

	public void remove(T item)
	{
		items.remove(item);
	}

	public void removeAt(int i)
	{
		items.remove(i);
	}

	public void clear()
	{
		items.clear();
	}

	public int size()
	{
		return items.size();
	}

	@Override
	public String toString()
	{
		return items.toString();
	}


	/**
	 * The elements must all be Strings, because arraycopy into the String array throws
	 * ArrayStoreException for anything else.
	 */
	public <T> T[] toArray()
	{
		Object[] values = items.toArray();
		String array[] = new String[values.length];
		System.arraycopy(values, 0, array, 0, values.length);
		return (T[]) array;
	}
}
