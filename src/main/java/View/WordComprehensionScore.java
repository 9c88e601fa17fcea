package View;

import Controller.Controller;

import Model.Word;

import java.awt.Graphics;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Draws, for each focused word, the probability of its correct meaning up to the current
 * iteration.
 */
public class WordComprehensionScore extends DataPanel {

	private static final long serialVersionUID = 1L;

	public WordComprehensionScore(Controller c) {
		super(c);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int current = cont.getCurrentIteration();
		Map<String, TreeMap<Integer, Double>> lines = new LinkedHashMap<String, TreeMap<Integer, Double>>();
		for (Word word : new TreeSet<Word>(cont.getFocusedWords())) {
			try {
				TreeMap<Integer, Double> scores = new TreeMap<Integer, Double>(cont.getComprehensionScore(word));
				lines.put(word.getStringRep(), new TreeMap<Integer, Double>(scores.headMap(current, true)));
			} catch (Exception e) {
				// A word without a correct meaning has no score to draw.
			}
		}
		drawChart(g, "Probability of the correct meaning", 1, current, lines);
	}
}
