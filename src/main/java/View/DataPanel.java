package View;

import Controller.Controller_2;

/**
 * Base type for the tab panels that GUI refreshes together through updatePanel.
 */
public abstract class DataPanel extends MyPanel {
	
	public DataPanel(Controller_2 controller) {
		super(controller);
	}
}
