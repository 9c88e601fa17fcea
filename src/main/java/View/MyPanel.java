package View;

import Controller.Controller_2;

import javax.swing.JPanel;

public class MyPanel extends JPanel {
	protected Controller_2 cont;
	
	/**
	 * Constructor for the class. Stores the controller reference for later use.
	 * 
	 * @param controller
	 */
	public MyPanel(Controller_2 controller) {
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
