/*
 * Tests the View panels without a window: helpers search a panel's component tree for widgets by
 * type and shown text, click buttons, and paint charts into an off-screen image to look for a
 * colour. Most tests start from ControllerTest.preprocessedExample with a log file in a temporary
 * folder, then drive the controller (process, goToLastIteration) before checking what a panel
 * shows. Order matters: the chart tests process and move to the last iteration before painting.
 */
package View;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Controller.Controller;
import Controller.ControllerTest;
import Model.Model;
import Model.Word;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The panels without a window: a headless test builds no frame, so GUI.updatePanels, which the
 * listeners call last, has nothing to refresh and fails after the listener's own work is done.
 */
public class ViewTest {

	/**
	 * Gives each test its own temporary folder, so the run.log files of different tests never
	 * collide.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Walks the tree depth first, adding a match before searching inside it, so results keep the
	 * panel's component order.
	 */
	private static <T extends Component> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}

	/**
	 * The type must be a button or a text component, since any other type fails the cast; returns
	 * the first match in find's order.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (T t : find(c, type)) {
			String s = t instanceof AbstractButton ? ((AbstractButton) t).getText() : ((JTextComponent) t).getText();
			if (s.equals(text)) {
				return t;
			}
		}
		throw new AssertionError("nothing shows " + text);
	}

	private static void click(AbstractButton button) {
		try {
			button.doClick();
		} catch (NullPointerException noWindow) {
			// GUI.updatePanels without a window.
		}
	}

	@Test
	public void preprocessLocksThePanelOnlyWhenItSucceeds() throws Exception {
		ParameterPanel panel = new ParameterPanel(new Controller(new Model()));
		// Points the log field, found by its default text, at a file in the temporary folder.
		find(panel, JTextField.class, "log_default.log").setText(folder.newFile("run.log").getPath());
		JTextField images = find(panel, JTextField.class, "exp_pic");
		AbstractButton preprocess = find(panel, AbstractButton.class, "Preprocess");
		AbstractButton process = find(panel, AbstractButton.class, "Process");

		// A folder that does not exist must leave the panel unlocked and Process still disabled.
		images.setText("no_such_folder");
		click(preprocess);
		assertTrue(preprocess.isEnabled());
		assertTrue(images.isEnabled());
		assertFalse(process.isEnabled());

		images.setText("exp_pic");
		click(preprocess);
		assertFalse(preprocess.isEnabled());
		assertFalse(images.isEnabled());
		assertTrue(process.isEnabled());
	}

	@Test
	public void navigationIconsAndScenesLoadBeforeLayout() throws Exception {
		Controller cont = ControllerTest.preprocessedExample(folder.newFile("run.log"), 0);
		for (AbstractButton button : find(new NavigationPanel(cont), AbstractButton.class)) {
			// Every navigation button already has its 24-pixel icon once the panel is constructed.
			assertEquals(24, button.getIcon().getIconWidth());
		}
		// Not laid out: the panel has no size yet.
		ScenePanel scenes = new ScenePanel(cont);
		scenes.updatePanel();
		assertEquals(3, find(scenes, JLabel.class).size());
	}

	@Test
	public void wordTableShowsEachWordsLastState() throws Exception {
		Controller cont = ControllerTest.preprocessedExample(folder.newFile("run.log"), 0);
		cont.process();
		WordTablePanel panel = new WordTablePanel(cont);
		panel.updatePanel();
		MyTableModel table = panel.myTable;
		// Seven rows are expected for this example after processing.
		assertEquals(7, table.getRowCount());
		assertEquals("probability", table.getColumnName(2));
		// Words and their meanings in order; ball was last heard with cat.
		assertArrayEquals(new Object[] {"ball", "cat", "dog"}, new Object[] {table.getValueAt(0, 0),
				table.getValueAt(1, 1).toString(), table.getValueAt(6, 1).toString()});
		// The first row's probability must be within 0.001 of 0.998, and its fourth column must
		// hold 5.
		assertEquals(0.998, (Double) table.getValueAt(0, 2), 0.001);
		assertEquals(5, table.getValueAt(0, 3));
		assertFalse(table.isCellEditable(0, 0));
	}

	@Test
	public void sidePanelFocusesTheWordsTheChartDraws() throws Exception {
		Controller cont = ControllerTest.preprocessedExample(folder.newFile("run.log"), 0);
		SidePanel side = new SidePanel(cont);
		List<JCheckBox> boxes = find(side, JCheckBox.class);
		// The check boxes list the words alphabetically; index 3 is dog.
		assertEquals("[ball, bird, cat, dog]", boxes.stream().map(JCheckBox::getText).toList().toString());
		// Ticked before processing, which changes the word.
		click(boxes.get(3));
		cont.process();
		assertEquals("[dog]", cont.getFocusedWords().toString());

		WordComprehensionScore chart = new WordComprehensionScore(cont);
		cont.goToLastIteration();
		// With dog focused, the word comprehension chart draws something in blue.
		assertTrue(draws(chart, Color.BLUE));

		side.updatePanel();
		JCheckBox dog = find(side, JCheckBox.class, "dog");
		assertTrue(dog.isSelected());
		click(dog);
		assertTrue(cont.getFocusedWords().isEmpty());
		// Unticking dog empties the focus, and the chart's blue goes with it.
		assertFalse(draws(chart, Color.BLUE));
	}

	@Test
	public void wordsLearnedOverTimeDrawsBothLines() throws Exception {
		Controller cont = ControllerTest.preprocessedExample(folder.newFile("run.log"), 0);
		cont.process();
		cont.goToLastIteration();
		WordsLearnedOverTime chart = new WordsLearnedOverTime(cont);
		assertTrue(draws(chart, Color.BLUE));
		assertTrue(draws(chart, Color.RED));
	}

	private static boolean draws(DataPanel chart, Color color) {
		// Sizing the chart gives paint a 600 by 400 area that matches the image.
		chart.setSize(600, 400);
		BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		chart.paint(image.getGraphics());
		for (int x = 0; x < 600; x++) {
			for (int y = 0; y < 400; y++) {
				// Only exact colour matches count; getRGB on this opaque image and Color.getRGB
				// both carry full alpha, so a pure blue or red pixel compares equal.
				if (image.getRGB(x, y) == color.getRGB()) {
					return true;
				}
			}
		}
		return false;
	}
}
