package View;

import Controller.Controller;

import javax.swing.JPanel;

public class MyPanel extends JPanel {
	protected Controller cont;
	
	/**
	 * Constructor for the class. Stores the controller reference for later use.
	 * 
	 * @param controller
	 */
	public MyPanel(Controller controller) {
		this.cont = controller;
	}
	
	/**
	 * Repaints this panel.
	 * Override in subclasses to reread the panel's data from the model.
	 * 
	 */
	public void updatePanel() {
		// The default only repaints. Subclasses override this to reread controller data first.
		this.repaint();
	}
}
