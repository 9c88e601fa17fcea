package View;

import Controller.Controller;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * All state is static so listeners can call updatePanels without an instance. That call assumes
 * the window has already been built.
 */
public class GUI extends View {
	
	private static JFrame frame;
	private static Controller cont;
	private static List<DataPanel> dataPanels = new ArrayList<DataPanel>();
	private static NavigationPanel nav;
	private static SidePanel side;
	
	/**
	 * The window is built later on the Swing event thread, so the static fields stay null until
	 * createAndShowGUI has run.
	 */
	public GUI(Controller cont) {
		GUI.cont = cont;

		// Creates and shows GUI.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}

	private void createAndShowGUI() {
		// Create and set up the window.
		frame = new JFrame("Learning-Meanings");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setTitle("Learning-Meanings");
		frame.setLayout(new GridBagLayout());
		// One constraints object is reused and changed between adds, so the order of the settings
		// below matters.
		GridBagConstraints c = new GridBagConstraints();

		// Create and add the  menubar.
		MenuBar menu = new MenuBar(cont);
		frame.setJMenuBar(menu);

		// Create and add the MainPanel (multiple data panels).
		c.weightx = 0.8;
		c.weighty = 0.95;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;

		DataPanel parameters = new ParameterPanel(cont);
		dataPanels.add(parameters);

		DataPanel scenes = new ScenePanel(cont);
		dataPanels.add(scenes);

		DataPanel wordsLearnedOverTime = new WordsLearnedOverTime(cont);
		dataPanels.add(wordsLearnedOverTime);

		DataPanel wordComprehensionScore = new WordComprehensionScore(cont);
		dataPanels.add(wordComprehensionScore);

		DataPanel wordTable = new WordTablePanel(cont);
		dataPanels.add(wordTable);

		// Create a tabbed pane
		JTabbedPane tabbedPane = new JTabbedPane();
		// Tab order matches the order the panels were added to dataPanels.
		tabbedPane.add("Parameters", parameters);
		tabbedPane.add("Scenes", scenes);
		tabbedPane.add("Words learned over time", wordsLearnedOverTime);
		tabbedPane.add("Word comprehension score", wordComprehensionScore);
		tabbedPane.add("Word table", wordTable);

		frame.add(tabbedPane, c);

		// Create and add the navigation panel.
		nav = new NavigationPanel(cont);
		// RELATIVE (-1) places the navigation panel just below the tabbed pane, with the 0.05
		// vertical share.
		c.gridy = -1;
		c.weighty = 0.05;
		frame.add(nav,c);

		// Create and add the SidePanel.
		side = new SidePanel(cont);
		c.gridx = 1;
		c.gridy = 0;
		c.weighty = 1.0;
		c.weightx = 0.2;
		// Spanning both rows puts the side panel beside the tabs and the navigation bar, with 0.2
		// of the width.
		c.gridheight = 2;
		frame.add(side, c);

		// Display the window.
		frame.pack();
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		frame.setVisible(true);
		frame.repaint();
	}

	/**
	 * This will update all associated panels by calling their updatePanel
	 * methods and then repaint the window.
	 */
	public static void updatePanels() {
		// Data panels refresh in insertion order, then the side and navigation panels.
		for(int i=0; i< dataPanels.size(); i++) {
			dataPanels.get(i).updatePanel();
		}
		side.updatePanel();
		nav.updatePanel();
		frame.repaint();
	}
}
