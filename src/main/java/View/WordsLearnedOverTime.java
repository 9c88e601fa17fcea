package View;

import Controller.Controller;

import java.awt.Graphics;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Draws, up to the current iteration, the number of learned words and the number of different
 * words seen so far.
 */
public class WordsLearnedOverTime extends DataPanel {

	private static final long serialVersionUID = 1L;

	public WordsLearnedOverTime(Controller c) {
		super(c);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Only iterations that have a situation are drawn.
		int last = Math.min(cont.getCurrentIteration(), cont.getLastIteration());
		Map<Integer, Integer> learnedOverTime = cont.getWordsLearnedOverTimeData();
		TreeMap<Integer, Double> learned = new TreeMap<Integer, Double>();
		TreeMap<Integer, Double> appeared = new TreeMap<Integer, Double>();
		int learnedCount = 0;
		double yMax = 1;
		for (int i = 1; i <= last; i++) {
			// The counts are running totals, so an iteration without an entry keeps the last one.
			if (learnedOverTime.containsKey(i)) {
				learnedCount = learnedOverTime.get(i);
			}
			learned.put(i, (double) learnedCount);
			appeared.put(i, (double) cont.getNumberOfAppearedWords(i));
			yMax = Math.max(yMax, Math.max(learnedCount, appeared.get(i)));
		}
		Map<String, TreeMap<Integer, Double>> lines = new LinkedHashMap<String, TreeMap<Integer, Double>>();
		lines.put("Words seen", appeared);
		lines.put("Words learned", learned);
		drawChart(g, "Number of words", yMax, last, lines);
	}
}
