/*
 * Checks that a Model observing one Word counts it as learned while its correct meaning reaches
 * the threshold, and removes it once the meaning drops below.
 */
package Model;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeMap;

import org.junit.Test;

public class ModelTest {

	private static HashMap<Meaning, Double> state(Meaning m, double p) {
		HashMap<Meaning, Double> state = new HashMap<Meaning, Double>();
		state.put(m, p);
		return state;
	}

	@Test
	public void aWordIsLearnedAtTheThresholdAndUnlearnedBelowIt() {
		Meaning dog = new Meaning("dog");
		Word word = new Word("dog");
		Situation situation = new Situation();
		situation.getUtterance().add(word);
		situation.getScene().add(dog);
		LinkedList<Situation> situations = new LinkedList<Situation>();
		situations.add(situation);
		Model model = new Model(situations, new Parameters(), new WordFilter(0.7, 0));
		// No controller runs here, so the model is attached to the word directly.
		word.addObserver(model);

		// 0.7 equals the threshold, and the model counts a score that is greater than or equal to
		// it as learned.
		word.setState(1, state(dog, 0.7));
		word.setState(3, state(dog, 0.9));
		// 0.2 is below 0.7, so iteration 4's count falls from 1 to 0.
		word.setState(4, state(dog, 0.2));
		// Iteration 3 carries the count of iteration 1 forward and does not count the word twice.
		assertEquals("{1=1, 3=1, 4=0}", new TreeMap<Integer, Integer>(model.getWordsLearnedOverTime()).toString());
		assertEquals(0, model.getLearnedWords().size());
	}
}
