/*
 * Checks that MyStore keeps a score list for each mode, holding the best three highest first, plus
 * a last score. It also checks that unreadable stored text reads as none, using keys prefixed with
 * the mode number.
 */
package m6world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyStoreTest {
	private final MyStore store = new MyStore(RuntimeEnvironment.getApplication());

	@Test
	public void eachModeKeepsItsBestThreeHighestFirst() {
		store.setMode(0);
		// Of 5, 12, 8 and 3, the list keeps 12, 8 and 5, while 3 is still recorded as the last
		// score.
		for (double score : new double[] { 5, 12, 8, 3 }) {
			store.setScores(score);
		}
		assertEquals(Arrays.asList(12.0, 8.0, 5.0), store.getScores(null));
		assertEquals(3, store.getLastScore(), 0);

		store.setMode(1);
		assertTrue(store.getScores(null).isEmpty());
		assertEquals("a missing last score reads 0", 0, store.getLastScore(), 0);
		// A score saved in mode 1 leaves mode 0's list as it was.
		store.setScores(7);
		store.setMode(0);
		assertEquals(Arrays.asList(12.0, 8.0, 5.0), store.getScores(null));
	}

	@Test
	public void unreadableStoredTextReadsAsNone() {
		store.setMode(0);
		store.setString("0SCORES", "abc");
		store.setString("0LASTSCORE", "x");
		assertTrue(store.getScores(null).isEmpty());
		assertEquals(0, store.getLastScore(), 0);
	}
}
