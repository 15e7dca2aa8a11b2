/*
 * Comparator over HashMap rows that orders them by the value stored under one key, ascending when
 * sort is true and descending otherwise. Each compare call first tries to parse both values as
 * doubles. If both parse, it compares them as numbers; otherwise it compares their toString forms
 * lexicographically. The chosen mode is kept in a field and recomputed on every compare.
 */
package tordevia.ui.hashMapList.client;

import java.util.Comparator;
import java.util.HashMap;

public class CoparatorMap implements Comparator {

	private boolean sort = true;

	private boolean compareAsString = true;

	private String key =  null;

	public CoparatorMap(boolean order, String key) {
		this.sort = order;		
		this.key = key;
	}

	public CoparatorMap() {
	}

	/**
	 * @return the sort
	 */
	public boolean getSort() {
		return sort;
	}

	/**
	 * @param sort
	 *            the sort to set
	 */
	public void setSort(boolean sort) {
		this.sort = sort;
	}

	

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @param key
	 *            the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Sets compareAsString false only when both values parse. Any failure, including a missing
	 * key, falls back to string order.
	 */
	@SuppressWarnings("unchecked")
	public void checkDouble(HashMap m1, HashMap m2) {
		try {
			Double.parseDouble(m1.get(key).toString());
			Double.parseDouble(m2.get(key).toString());
			compareAsString = false;
		} catch (Exception e) {
			compareAsString = true;
		}
	}

	/**
	 * Compares by character. From compare it runs only when a value is not numeric; for example,
	 * "name10" sorts before "name9". A row without key throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public int sortString(HashMap m1, HashMap m2) {
		String s1 = m1.get(key).toString();
		String s2 = m2.get(key).toString();
		if (sort) {

			if (s1.compareTo(s2) > 0)
				return 1;
			else if (s1.compareTo(s2) < 0)
				return -1;
			else
				return 0;

		} else {
			if (s1.compareTo(s2) < 0)
				return 1;
			else if (s1.compareTo(s2) > 0)
				return -1;
			else
				return 0;
		}
	}

	/**
	 * Example: "9" and "10" parse to 9.0 and 10.0, so ascending order puts "9" first, unlike
	 * string order.
	 */
	@SuppressWarnings("unchecked")
	public int sortDouble(HashMap m1, HashMap m2) {
		double dou1 = Double.parseDouble((m1.get(key).toString()));
		double dou2 = Double.parseDouble((m2.get(key).toString()));

		if (sort) {
			if (dou1 > dou2)
				return 1;
			else if (dou1 < dou2)
				return -1;
			else
				return 0;

		} else {
			if (dou1 < dou2)
				return 1;
			else if (dou1 > dou2)
				return -1;
			else
				return 0;
		}

	}

	/**
	 * Both arguments must be HashMaps. For a pair such as "5" and "x", the non-numeric value makes
	 * the pair compare as strings.
	 */
	@SuppressWarnings("unchecked")
	public int compare(Object o1, Object o2) {
		HashMap m1 = (HashMap) o1;
		HashMap m2 = (HashMap) o2;

		this.checkDouble(m1, m2);

		if (compareAsString) {
			return sortString(m1, m2);
		} else {
			return sortDouble(m1, m2);
		}

	}

}
