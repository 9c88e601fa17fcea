/*
 * Builds the application's menu bar with File, View and Help menus, and keeps the controller so
 * menu actions can call back into it. Only the Save to log and Exit items are enabled and given
 * listeners. Every other item is created disabled, including the View tick boxes, which all start
 * ticked, so choosing them does nothing. Saving is passed to the controller, and an IOException is
 * turned into an error dialog so it does not escape the event handler.
 */
package View;

import Controller.Controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class MenuBar extends JMenuBar {

	private static final long serialVersionUID = 1L;

	/**
	 * Used by the save listener, which reaches it through MenuBar.this because the listener is an
	 * anonymous inner class.
	 */
	private Controller controller;

	public MenuBar(Controller controller) {
		// Store a reference to the controller in order to call its functions
		this.controller = controller;

		JMenu fileMenu = new JMenu("File");
		JMenu viewMenu = new JMenu("View");
		JMenu helpMenu = new JMenu("Help");

		// Menus appear from left to right in the order they are added.
		add(fileMenu);
		add(viewMenu);
		add(helpMenu);

		// Menu items.
		JMenuItem newAction = new JMenuItem("New");
		newAction.setEnabled(false);

		JMenuItem paraAction = new JMenuItem("Load parameters");
		paraAction.setEnabled(false);

		JMenuItem sceneAction = new JMenuItem("Load Scenes");
		sceneAction.setEnabled(false);

		JMenuItem openAction = new JMenuItem("Open log flile");
		openAction.setEnabled(false);

		JMenuItem saveAction = new JMenuItem("Save to log");

		JMenuItem exitAction = new JMenuItem("Exit");

		// Tick box menu items

		JCheckBoxMenuItem para = new JCheckBoxMenuItem("Parameters");
		para.setSelected(true);
		para.setEnabled(false);

		JCheckBoxMenuItem scenes = new JCheckBoxMenuItem("Scenes");
		scenes.setSelected(true);
		scenes.setEnabled(false);

		JCheckBoxMenuItem wordsLearnedOverTime = new JCheckBoxMenuItem("Words learned over time");
		wordsLearnedOverTime.setSelected(true);
		wordsLearnedOverTime.setEnabled(false);

		JCheckBoxMenuItem wordComprehensionScore = new JCheckBoxMenuItem("Word Comprehension Score");
		wordComprehensionScore.setSelected(true);
		wordComprehensionScore.setEnabled(false);

		JCheckBoxMenuItem table = new JCheckBoxMenuItem("Wordtable");
		table.setSelected(true);
		table.setEnabled(false);

		JMenuItem handbook = new JMenuItem("Handbook");
		handbook.setEnabled(false);

		JMenuItem context = new JMenuItem("Context help");
		context.setEnabled(false);

		JMenuItem about = new JMenuItem("About");
		about.setEnabled(false);


		// Placing the items in their menu.
		fileMenu.add(newAction);
		fileMenu.add(paraAction);
		fileMenu.add(sceneAction);
		fileMenu.add(openAction);
		// Separates the disabled loading items from the save and exit actions.
		fileMenu.addSeparator();
		fileMenu.add(saveAction);
		fileMenu.add(exitAction);

		viewMenu.add(para);
		viewMenu.add(scenes);
		viewMenu.add(wordsLearnedOverTime);
		viewMenu.add(wordComprehensionScore);
		viewMenu.add(table);

		helpMenu.add(handbook);
		helpMenu.add(context);
		helpMenu.add(about);

		// Register a listener for the Exit menu item
		exitAction.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Ends the whole JVM with status 0, which also closes the window.
				System.exit(0);
			}
		});

		// Register a listener for the save menu item
		saveAction.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				try {
					MenuBar.this.controller.saveCompleteResults();
				} catch (IOException ex) {
					// The dialog is parented to the menu bar so it appears over the application
					// window, and it shows the exception's message after a fixed prefix.
					JOptionPane.showMessageDialog(MenuBar.this, "The log could not be saved: "
							+ ex.getMessage(), "Save to log", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
	}
}
