package Controller;

import Model.Situation;

import java.util.List;

/**
 * This class processes data by running an algorithm.
 * At the moment, only {@link LearningAlgorithm} is available as an
 * algorithm to run.
 * 
 *
 */
public class Processor {

	List<Situation> situationList;

	/**
	 * Constructs a Processor with the given list of situations.
	 * 
	 * @param situationList
	 *            The given list of situations.
	 */
	public Processor(List<Situation> situationList) {
		this.situationList = situationList;
	}

	/**
	 * Executes an algorithm on the list of situations.
	 */
	public void runAlgorithm() {
		// A new algorithm is made per call, but it updates the same Word objects. Running twice
		// accumulates frequencies and scores.
		Algorithm algo = new LearningAlgorithm(situationList);
		algo.run();
	}
}
