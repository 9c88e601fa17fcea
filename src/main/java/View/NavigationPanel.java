/*
 * Lays out the iteration navigation controls. Buttons jump to the first or last iteration, or step
 * back or forward by the amount typed into a text field. A slider and a label show the current
 * iteration. Every control changes the position only through the controller and then calls
 * GUI.updatePanels, which refreshes all panels including this one. updatePanel is therefore where
 * the slider and label are brought back in line with the controller.
 */
package View;

import Controller.Controller;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class NavigationPanel extends MyPanel {
	private JButton firstButton, previousButton, nextButton, lastButton;
	private JTextField field;
	private JSlider slidebar;
	private JLabel label;

	/**
	 * Constructor for the class. Creates the UI of the panel and adds the
	 * corresponding listeners.
	 * 
	 * @param controller
	 */
	public NavigationPanel(Controller controller) {
		super(controller);
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 0.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		// The buttons span both rows so that the slider and the label can stack in column five
		// beside them.
		c.gridheight = 2;
		c.gridx = 0;
		c.gridy = 0;
		String urlString = "images/Rewind24.gif";
		// The relative path is resolved against this class's package. The icon files must be
		// present there, because the URL goes straight into ImageIcon.
		URL iconURL = getClass().getResource(urlString);
		ImageIcon first = new ImageIcon(iconURL);
		firstButton = new JButton(first);
		add(firstButton, c);

		firstButton.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent event){
				cont.goToFirstIteration();
				GUI.updatePanels();
			}
		});	

		c.gridx = 1;
		urlString = "images/StepBack24.gif";
		iconURL = getClass().getResource(urlString);
		ImageIcon left = new ImageIcon(iconURL);
		previousButton = new JButton(left);
		add(previousButton, c);

		previousButton.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent event){
				int stepSize = 1; // standard step size
				try {
					stepSize = Integer.parseInt(field.getText()); // retrieves chosen step size
				} catch (NumberFormatException e) { }
				cont.goBackward(stepSize);
				GUI.updatePanels();
			}
		});
		c.gridx = 2;
		c.fill = GridBagConstraints.NONE;
		field = new JTextField("1");
		field.setFont(new Font("mine", Font.BOLD, 30));
		field.setColumns(3);
		add(field,c);

		c.gridx = 3;
		c.fill = GridBagConstraints.HORIZONTAL;
		urlString = "images/StepForward24.gif";
		iconURL = getClass().getResource(urlString);
		ImageIcon right = new ImageIcon(iconURL);
		nextButton = new JButton(right);
		add(nextButton,c);

		nextButton.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent event){
				int stepSize = 1; // standard step size
				try {
					stepSize = Integer.parseInt(field.getText()); // retrieves chosen step size
				} catch (NumberFormatException e) { }	
				cont.goForward(stepSize);
				GUI.updatePanels();
			}
		});
		c.gridx = 4;
		urlString = "images/FastForward24.gif";
		iconURL = getClass().getResource(urlString);
		ImageIcon last = new ImageIcon(iconURL);
		lastButton = new JButton(last);
		add(lastButton,c);

		lastButton.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent event){
				cont.goToLastIteration();
				GUI.updatePanels();
			}
		});

		c.weightx = 0.7;
		c.gridx = 5;
		c.gridheight = 1;
		// The range starts as 1 to 2 and is widened in updatePanel, so the current iteration must
		// be 1 or 2 when the panel is built, or the slider constructor rejects it.
		slidebar = new JSlider(JSlider.HORIZONTAL, 1, 2, cont.getCurrentIteration());
		slidebar.setPaintTicks(true);
		slidebar.addChangeListener(new ChangeListener () {
			public void stateChanged(ChangeEvent event){
				int iteration = slidebar.getValue();
				// Runs on every change of the slider value, including changes made by updatePanel,
				// and then refreshes all panels.
				cont.goToStep(iteration);
				GUI.updatePanels();
			}
		});
		add(slidebar,c);

		c.gridy = 1;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.CENTER;
		label = new JLabel(Integer.toString(cont.getCurrentIteration()));
		add(label,c);
	}

	/**
	 * This will read the necessary data from the model and update
	 * the visual represantation.
	 * 
	 */
	@Override
	public void updatePanel() {
		// When the last iteration is 1 or less, the maximum stays at 2, so the range remains 1 to
		// 2 instead of collapsing or inverting.
		if (cont.getLastIteration() > 1) {
			slidebar.setMaximum(cont.getLastIteration());	
		}
		int iteration = cont.getCurrentIteration();
		// setValue fires the change listener only when the value actually differs. For example,
		// going from 3 to 5 calls goToStep(5) on the iteration that is already current.
		slidebar.setValue(iteration);
		label.setText(Integer.toString(iteration));
	}
}
