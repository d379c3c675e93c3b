/*
 * Two-key table whose outer row map is a LinkedHashMap, so rows keep insertion order. Building,
 * lookup and mutation live in BaseTable, which is also given a serializable MapSupplier that
 * produces Map<C, V> instances through iU0.j with a fixed expected size.
 */
package unnamed;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class LinkedHashBasedTable<R, C, V> extends BaseTable<R, C, V>
{
	/**
	 * Serializable so a table that keeps this supplier can itself be serialized.
	 */
	public static class MapSupplier<C, V> implements XK1<Map<C, V>>, Serializable
	{
		private static final long serialVersionUID = 0L;
		public final int expectedSize;

		@Override
		public Map<C, V> get()
		{
			return iU0.j(expectedSize);
		}

		public MapSupplier(int i)
		{
			expectedSize = i;
		}
	}

	private static final long serialVersionUID = 0L;

	public LinkedHashBasedTable(Map<R, Map<C, V>> map, MapSupplier<C, V> supplier)
	{
		super(map, supplier);
	}

	public static <R, C, V> LinkedHashBasedTable<R, C, V> create()
	{
		// A new table starts with no rows and an expected size of 0 for every Map<C, V> that the
		// supplier creates.
		return new LinkedHashBasedTable<>(new LinkedHashMap<>(), new MapSupplier<>(0));
	}
}
