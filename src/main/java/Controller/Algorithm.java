package Controller;

import Model.Situation;

/**
 * This Algorithm interface provides a structure for different kinds of
 * algorithms. Since the project dedicates itself to language learning,
 * the only algorithm implemented so far is the LearningAlgorithm. 
 * 
 * @see LearningAlgorithm
 *
 */
public interface Algorithm {

	/**
	 * The run method runs the algorithm without external influence.
	 */
	public void run();
	
	/**
	 * The step method is called in each iteration of the algorithm. It
	 * receives the {@link Situation} that is addressed in the current iteration
	 * and the number of the iteration.
	 * @param s The current {@link Situation}.
	 * @param currentIterationNumber The number of the current iteration. 
	 */
	public void step(Situation s, int currentIterationNumber);
}
