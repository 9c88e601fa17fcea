package View;

import Controller.Controller;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base type for the tab panels that GUI refreshes together through updatePanel.
 */
public abstract class DataPanel extends MyPanel {
	
	private static final Color[] LINE_COLORS = {Color.BLUE, Color.RED, Color.GREEN.darker(),
			Color.MAGENTA, Color.ORANGE.darker(), Color.CYAN.darker(), Color.GRAY};

	public DataPanel(Controller controller) {
		super(controller);
	}

	/**
	 * Draws labelled lines over iterations 1 to xMax on labelled axes, y running from 0 to yMax.
	 * Each line is drawn in its own colour and labelled with its name at its last point.
	 */
	protected void drawChart(Graphics g, String yLabel, double yMax, int xMax,
			Map<String, TreeMap<Integer, Double>> lines) {
		int left = 70, top = 40, right = getWidth() - 120, bottom = getHeight() - 50;
		g.setColor(Color.BLACK);
		g.drawLine(left, bottom, right, bottom);
		g.drawLine(left, bottom, left, top);
		g.drawString("Iteration", (left + right) / 2, bottom + 35);
		g.drawString(yLabel, 5, top - 15);
		g.drawString("1", left, bottom + 15);
		g.drawString(Integer.toString(xMax), right, bottom + 15);
		g.drawString("0", left - 15, bottom);
		g.drawString(String.valueOf(yMax), left - 45, top);
		int color = 0;
		for (Map.Entry<String, TreeMap<Integer, Double>> line : lines.entrySet()) {
			g.setColor(LINE_COLORS[color++ % LINE_COLORS.length]);
			int lastX = -1, lastY = -1;
			for (Map.Entry<Integer, Double> point : line.getValue().entrySet()) {
				int x = left + (xMax > 1 ? (point.getKey() - 1) * (right - left) / (xMax - 1) : 0);
				int y = bottom - (int) (point.getValue() / yMax * (bottom - top));
				g.fillOval(x - 2, y - 2, 5, 5);
				if (lastX >= 0) {
					g.drawLine(lastX, lastY, x, y);
				}
				lastX = x;
				lastY = y;
			}
			if (lastX >= 0) {
				// Shifted down per line, so lines that end at the same point keep readable labels.
				g.drawString(line.getKey(), lastX + 6, lastY + 14 * (color - 1));
			}
		}
	}
}
