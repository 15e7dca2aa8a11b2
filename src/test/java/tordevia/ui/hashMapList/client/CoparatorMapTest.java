/*
 * Sorts one-entry maps by key "k" with CoparatorMap, ascending when the flag is true and
 * descending when false, and reads the values back in order. Values that are all numbers sort
 * numerically, so "2.5" comes first and "9" before "10"; once words are mixed in, "10" comes
 * before "9x" as in string order.
 */
package tordevia.ui.hashMapList.client;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class CoparatorMapTest {

	private List sorted(boolean order, String[] values) {
		List list = new ArrayList();
		for (int i = 0; i < values.length; i++) {
			HashMap map = new HashMap();
			map.put("k", values[i]);
			list.add(map);
		}
		Collections.sort(list, new CoparatorMap(order, "k"));
		List result = new ArrayList();
		for (int i = 0; i < list.size(); i++)
			result.add(((HashMap) list.get(i)).get("k"));
		return result;
	}

	@Test
	public void numbersSortNumericallyBothWays() {
		String[] values = { "10", "9", "100", "2.5" };
		assertEquals(List.of("2.5", "9", "10", "100"), sorted(true, values));
		assertEquals(List.of("100", "10", "9", "2.5"), sorted(false, values));
	}

	@Test
	public void wordsSortAsStringsBothWays() {
		String[] values = { "b", "10", "a", "9x" };
		assertEquals(List.of("10", "9x", "a", "b"), sorted(true, values));
		assertEquals(List.of("b", "a", "9x", "10"), sorted(false, values));
	}
}
