package Controller;

import Model.Meaning;
import Model.Model;
import Model.Parameters;
import Model.Situation;
import Model.Word;
import Model.WordFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;
import java.util.TreeSet;

/**
 * Keeps a 1-based iteration cursor over the model's situations. Iteration i shows situation i-1,
 * and the cursor is meant to stay between 1 and getLastIteration().
 */
public class Controller {

	private Model model;
	private LogWriter logger;
	private int currentIteration = 1;

	/**
	 * Constructs a controller with a given {@link Model}.
	 * 
	 * @param model
	 *            The controller's model.
	 */
	public Controller(Model model) {
		this.model = model;
	}

	/**
	 * Sets parameters for the model.
	 * 
	 * @param utterance
	 *            Path to the utterance file containing the utterances.
	 * @param imageDB
	 *            Path to the directory that contains the picture database.
	 * @param log
	 *            Path to the log file that contains all informations regarding
	 *            the analysis data.
	 * @param subtractiveNoise
	 *            Probability for every word to be removed from the utterance.
	 * @param additiveNoise
	 *            Probability for every word to be added to the utterance.
	 * @param learningThreshold
	 *            Threshold of very often repeated words like "the" to prevent
	 *            them from being learned.
	 */
	public void setParameters(File utterance, File imageDB, File log,
			double subtractiveNoise, double additiveNoise,
			double learningThreshold) {
		Parameters params = model.getParameters();
		WordFilter filter = model.getWordFilter();
		params.setUtteranceFile(utterance);
		params.setImageDB(imageDB);
		params.setLogFile(log);
		params.setSubtractiveNoise(subtractiveNoise);
		params.setAdditiveNoise(additiveNoise);
		filter.setLT(learningThreshold);
		params.setThreshold(learningThreshold);
	}

	/**
	 * Preprocesses a given utterance file and image data base and creates
	 * appropriate {@link Situation}s.
	 * 
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public void preprocess() throws FileNotFoundException, IOException {
		Preprocessor preprocessor = new Preprocessor();
		preprocessor.preprocess(model);
		// The log tree is built only after preprocessing, so it already holds the parameters, all
		// situations and the filled word table.
		logger = new LogWriter(model.getParameters().getLogFile());
		logger.buildTree(model);
		// Observers are attached to the words present in the word table now. A word added to the
		// table later gets neither the model nor the logger as observer.
		registerObserverWithWords(model);
		registerObserverWithWords(logger);
	}

	/**
	 * Processes data by running an {@link Algorithm}.
	 */
	public void process() {
		List<Situation> situations = model.getSituations();
		Processor processor = new Processor(situations);
		processor.runAlgorithm();
		// A word's hash code follows its states, so words focused before processing are hashed
		// again; otherwise they could no longer be found in the set to be removed.
		model.setFocusedWords(new HashSet<Word>(model.getFocusedWords()));
	}

	/**
	 * Returns the situation to the current iteration.
	 * 
	 * @return The {@link Situation} of the current iteration, or null if the
	 *         current iteration is out of range.
	 */
	public Situation getSituationData() {
		if (currentIteration > 0
				&& currentIteration <= getLastIteration()) {
			// Iterations are 1-based and the list is 0-based, so iteration 1 reads index 0.
			return model.getSituations().get(currentIteration-1);
		}
		return null;
	}

	/**
	 * Returns the comprehension score of a word for each iteration, that is
	 * the probability the word had for its correct meaning.
	 * 
	 * @param w
	 *            The word to compute the comprehension score for.
	 * @return A map from iteration number to the probability of the correct
	 *         {@link Meaning}.
	 * @throws Exception If no correct meaning is found for the word.
	 */
	 public Map<Integer, Double> getComprehensionScore(Word w) throws Exception {
		 HashMap<Integer, HashMap<Meaning, Double>> states = w.getStates();
		 HashMap<Integer, Double> comprehensionScore = new HashMap<Integer, Double>();
		 Meaning correctMeaning = model.getMeaningForString(w.getStringRep());
		 if(correctMeaning == null){
			 throw new Exception("No correct meaning found.");
		 }
		 for(Map.Entry<Integer, HashMap<Meaning, Double>> entry : states.entrySet()){
			int iteration = entry.getKey();
			HashMap<Meaning, Double> probability = entry.getValue();
			// A state that has no entry for the correct meaning counts as probability 0. This way
			// every iteration recorded for the word gets a score.
			Double score = probability.get(correctMeaning);
			if(score == null){
				score = 0d;
			}
			comprehensionScore.put(iteration, score);
		 }
		 return comprehensionScore;
	 }

	/**
	 * Pairs an iteration number with a set of focused words. The set is stored as given.
	 */
	class WordComprehensionScoreData {
		public int currentIteration;
		public Set<Word> focusedWords;

		public WordComprehensionScoreData(int currentIteration,
				Set<Word> focusedWords) {
			this.currentIteration = currentIteration;
			this.focusedWords = focusedWords;
		}
	}

	/**
	 * Returns a map of the number of words learned over time.
	 * 
	 * @return A map of the number of words learned over time.
	 */
	public Map<Integer, Integer> getWordsLearnedOverTimeData() {
		return model.getWordsLearnedOverTime();
	}

	/**
	 * Returns a set of words that have been used at least once in an utterance.
	 * 
	 * @return A set of words that have been used at least once in an utterance.
	 */
	public Set<Word> getWordTableData() {
		return model.getWordTable();
	}

	/**
	 * Adds a word to the set of words other myFrequencyPanels will draw.
	 * 
	 * @param word
	 *            The word to be added to the set.
	 */
	public void addWordToFocusedPanel(Word word) {
		model.getFocusedWords().add(word);
	}

	/**
	 * Removes a word from the set of words other myFrequencyPanels will draw.
	 * 
	 * @param word
	 *            The word to be removed from the set.
	 */
	public void removeWordFromFocusedPanel(Word word) {
		model.getFocusedWords().remove(word);
	}

	/**
	 * Returns a set of the currently focused words.
	 * 
	 * @return A set of the currently focused words.
	 */
	public Set<Word> getFocusedWords() {
		return model.getFocusedWords();
	}

	/**
	 * Shifts current iteration variable stepSize iterations ahead. If offset
	 * exceeds last iteration, last iteration value will be set by default, thus
	 * implementing a max(f,g)-like feature.
	 * 
	 * @param stepSize The number of steps to go forward
	 */
	public void goForward(int stepSize) {
		int lastStep = getLastIteration();
		// Clamps to the last iteration. With no situations the last iteration is 0, so the cursor
		// becomes 0 and getSituationData returns null.
		if(currentIteration + stepSize > lastStep){
			currentIteration = lastStep;
			return;
		}
		currentIteration += stepSize;
	}

	/**
	 * Shifts current iteration variable stepSize iterations back. If offset
	 * exceeds first iteration, first iteration value will be set by default, thus
	 * implementing a min(f,g)-like feature.
	 * 
	 * @param stepSize The number of steps to go backward
	 */
	public void goBackward(int stepSize) {
		// Clamps to 1. Iteration 1 is set even when there are no situations.
		if(currentIteration - stepSize < 1){
			currentIteration = 1;
			return;
		}
		currentIteration -= stepSize;
	}

	/**
	 * Returns to first iteration.
	 */
	public void goToFirstIteration() {
		currentIteration = 1;
	}

	/**
	 * Returns to last iteration.
	 */
	public void goToLastIteration() {
		currentIteration = getLastIteration();
	}

	/**
	 * Go to a certain step.
	 * 
	 * @param i
	 * 	The step number to go to.
	 */
	public void goToStep(int i){
		// These checks run only with assertions enabled. Otherwise any value is stored, and
		// getSituationData returns null when it is out of range.
		assert i > 0;
		assert i <= getLastIteration();
		currentIteration = i;
	}

	/**
	 * Create logfile.
	 */
	public void saveCompleteResults() throws IOException {
		// Needs preprocess() to have run first, because the logger is created there. Each call
		// writes the whole current tree.
		logger.flush();
	}

	/**
	 * Returns the number of the last iteration.
	 * 
	 * @return The number of the last iteration.
	 */
	public int getLastIteration() {
		// One situation is one iteration, so the last iteration number equals the situation count.
		return model.getSituations().size();
	}

	/**
	 * Returns the number of the current iteration.
	 * 
	 * @return The number of the current iteration
	 */
	public int getCurrentIteration() {
		return currentIteration;
	}

	/**
	 * Register an observer with each word in the word table.
	 * 
	 * @param o
	 * 	Observer to register.
	 */
	public void registerObserverWithWords(Observer o){
		Iterator<Word> wordIterator = model.getWordTable().iterator();
		while(wordIterator.hasNext()){
			wordIterator.next().addObserver(o);
		}
	}

	/**
	 * Computes the number of different appeared words in all the situations till
	 * a certain time step.
	 * 
	 * @param iteration The iteration step till which to compute the number
	 * 		of different appeared words.
	 * 
	 * @return The number of different words.
	 */
	public int getNumberOfAppearedWords(int iteration){
		// Distinctness follows Word's ordering in the TreeSet, not its identity. The argument must
		// not exceed the situation count. For example, iteration 3 counts distinct words over
		// situations 1 to 3.
		Set<Word> words = new TreeSet<Word>();
		for(int i = 0; i < iteration; i++){
			Situation sit = model.getSituations().get(i);
			for(Word w : sit.getUtterance()){
				words.add(w);
			}
		}
		return words.size();
	}
}
