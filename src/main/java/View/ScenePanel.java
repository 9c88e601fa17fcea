package View;

import Controller.Controller;

import Model.Meaning;
import Model.Situation;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The ScenePanel shows the current scene with its corresponding utterance.
 */
public class ScenePanel extends DataPanel {

	/**
	 * Reused on every update. All fields used are set again in updatePanel, so earlier values do
	 * not leak into a new layout.
	 */
	private GridBagConstraints constraints;
	
	/**
	 * Constructor for ScenePanel.
	 * 
	 * @param c - Controller
	 */
	public ScenePanel(Controller c) {
		super(c);
		setLayout(new GridBagLayout());
		constraints = new GridBagConstraints();
	}
	
	/**
	 * Update the panel content
	 */
	public void updatePanel() {
		// Empty the content of this panel
		removeAll();
		// Retrieve the current situation from the controller
		Situation current = cont.getSituationData();
		if (current != null) {
			// Initiate the scene
			List<Meaning> scene = current.getScene();
			
			// Set layout such that we can place the utterance at the top of the panel
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.weightx = 1.0;
			// The utterance row takes a tenth of the spare height and the scene row nine tenths.
			constraints.weighty = 0.1;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.CENTER;
			// Add the original utterance
			String utt = current.getOriginalUtterance();
			JLabel uttLabel = new JLabel(utt);
			
			add(uttLabel, constraints);
			
			// Switch to the next row
			constraints.gridy = 1;
			constraints.weighty = 0.9;
			constraints.fill = GridBagConstraints.BOTH;
			// Make the panel for the scene
			
			int row = 1;
			
			// Finds the smallest row with row*row at least the scene size. For 5 meanings, row is
			// 3; for an empty scene it stays 1.
			while (row*row < scene.size()) {
				row++;
			}
			
			JPanel container = new JPanel();
			// With a nonzero row count, GridLayout derives the column count from the component
			// count. For example, 5 images in 3 rows gives 2 columns.
			container.setLayout(new GridLayout(row, row));
			
			// Divide the space fairly over the number of pictures that are
			// presented to the user.
			int height = this.getHeight();
			int width = this.getWidth();
			// At least one pixel: the panel has no size before it is laid out, and scaling to zero
			// throws.
			height = Math.max(1, height / (row + 1));
			width = Math.max(1, width / (row + 1));
			
			for (int i = 0; i < scene.size(); i++) {
				// Get a meaning
				Meaning meaning = scene.get(i);
				// Get its image
				Image image = meaning.getImage();
				// If there is no image present use the Information24.gif picture,
				// otherwise resize the image to satisfy the constraints
				if (image == null) {
					container.add(new JLabel(new ImageIcon(getClass().getResource("images/Information24.gif"))));
				} else {
					container.add(new JLabel(new ImageIcon(image.getScaledInstance(
							width, height, Image.SCALE_REPLICATE))));
				}
			}
			
			add(container, constraints);
		}
	}

}
