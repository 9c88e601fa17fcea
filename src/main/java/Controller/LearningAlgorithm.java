package Controller;

import Model.Meaning;
import Model.Situation;
import Model.Word;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The LearningAlgorithm class provides an implementation for the interface
 * {@link Algorithm}. It runs an algorithm that is based on Bayes' rule and
 * serves the main learning process of the project.
 * 
 */
public class LearningAlgorithm implements Algorithm {

	private List<Situation> situationList;
	private double lamda;
	private double beta;
	private Word dummy;

	/**
	 * Constructs a LearningAlgorithm with a given list of situations.
	 * 
	 * @param situationList
	 *            The given list of situations.
	 */
	public LearningAlgorithm(List<Situation> situationList) {
		this.situationList = situationList;
		beta = computeBeta(situationList);
		// lamda = 1/(10*beta), so beta*lamda is always 0.1. For example, 5 distinct meanings give
		// lamda 0.02. With no meanings at all beta is 0 and lamda is infinite.
		lamda = (1.0 / beta) / 10.0;
		dummy = new Word("dummy_01");
	}

	@Override
	public void run() {
		for (int i = 0; i < situationList.size(); i++) {
			Situation situation = situationList.get(i);
			// The shared dummy word joins every utterance only for its step, so it takes part in
			// normalisation and keeps its own state across steps. It is removed again so the
			// situation keeps its original utterance.
			situation.getUtterance().add(dummy);
			step(situation, i + 1);
			situation.getUtterance().remove(dummy);
		}
	}

	@Override
	public void step(Situation situation, int iteration) {
		// New probabilities are collected first and stored only after all words are done. Every
		// word therefore reads the other words' states from before this step.
		List<HashMap<Meaning, Double>> stateList = new LinkedList<HashMap<Meaning, Double>>();
		List<Word> utterance = situation.getUtterance();
		for (Word w : utterance) {
			w.setFrequency(w.getFrequency() + 1);
			HashMap<Meaning, Double> newProp = new HashMap<Meaning, Double>();
			// calculate prop
			for (Meaning m : situation.getScene()) {
				double pPrev = w.getLastState() != null ? getValue(w
						.getLastState().getSecond(), w, m) : 0;
				double norm = 0;
				for (Word other : utterance) {
					if (!w.equals(other)) {
						norm += other.getLastState() != null ? getValue(
								other.getLastState().getSecond(), other, m) : 0;
					}
				}
				// When no other word has a previous value for m, the divisor is 1 and a_wm equals
				// pPrev.
				if (norm == 0)
					norm = 1;
				double a_wm = pPrev / norm;
				double oldScore = w.getLastAssociationScore(m);
				double newScore = oldScore + a_wm;
				// Keeps the running sum of all association scores up to date without summing them
				// again.
				w.setAssocSum(w.getAssocSum() - oldScore + newScore);
				w.setAssociationScore(m, newScore);
			}

			for (Meaning m : situation.getScene()) {
				// Smoothing keeps each value within 0 to 1. For example, sum 2, score 1, beta 5
				// and lamda 0.02 give 1.02/2.1, which is about 0.486.
				double norm = w.getAssocSum() + beta * lamda;
				double pNew = (w.getLastAssociationScore(m) + lamda) / norm;
				assert (pNew >= 0 && pNew <= 1);
				newProp.put(m, pNew);
			}
			stateList.add(newProp);
		}
		for (int i = 0; i < utterance.size(); i++) {
			Word w = utterance.get(i);
			w.setState(iteration, stateList.get(i));
		}
	}

	private double getValue(Map<Meaning, Double> map, Word w, Meaning m) {
		if (map == null) {
			return 0;
		}
		double res;
		if (map.containsKey(m)) {
			res = map.get(m);
		} else {
			res = 0;
		}
		return res;
	}

	/**
	 * Computes the beta term of Bayes' rule.
	 * 
	 * @param situationList
	 *            The list of situations you wish to compute beta for.
	 * @return The beta-term of Bayes' rule.
	 */
	public double computeBeta(List<Situation> situationList) {
		// Beta is the number of distinct meanings across all scenes, as judged by Meaning's equals
		// and hashCode.
		HashSet<Meaning> exp = new HashSet<Meaning>();
		for (Situation s : situationList) {
			exp.addAll(s.getScene());
		}
		return exp.size();
	}
}
