/*
 * Loads the real hashMapList.csv through getHashMapList and checks there are 12 rows, the first
 * and last keyed by the header's id, name, city and score.
 */
package tordevia.ui.hashMapList.server;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class AjaxImplTest {

	@Test
	public void answersTheDataFileRowsKeyedByTheHeader() {
		List list = new AjaxImpl().getHashMapList();
		assertEquals(12, list.size());
		assertEquals(new HashMap(Map.of("id", "1", "name", "Zhang San", "city", "Beijing", "score", "86")), list.get(0));
		assertEquals(new HashMap(Map.of("id", "12", "name", "Wei Si", "city", "Suzhou", "score", "69")), list.get(11));
	}
}
