package View;

import Controller.Controller;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The ParameterPanel contains the parameters for preprocessing the data. For
 * example, the additive and subtractive noise and the name of the input files. The 
 * panel is used to launch the preprocessing and the processing of the data.
 */
public class ParameterPanel extends DataPanel {
	
	/**
	 * The text fields and sliders below are kept in step by listener pairs, each guarded by focus.
	 * The Preprocess button reads only the sliders, so a slider is the value that counts.
	 */
	private static final long serialVersionUID = 1L;
	private JLabel utteranceLabel;
	private JTextField utteranceTextField;
	private JButton utteranceButton;
	private JFileChooser utteranceFileChooser;
	private JLabel imageDBLabel;
	private JTextField imageDBTextField;
	private JButton imageDBButton;
	private JFileChooser imageDBFileChooser;
	private JLabel additiveNoiseLabel;
	private JTextField additiveNoiseTextField;
	private JSlider additiveNoiseSlider;
	private JLabel subtractiveNoiseLabel;
	private JTextField subtractiveNoiseTextField;
	private JSlider subtractiveNoiseSlider;
	private JLabel learningThresholdLabel;
	private JTextField learningThresholdTextField;
	private JSlider learningThresholdSlider;
	private JLabel logLabel;
	private JTextField logTextField;
	private JButton logButton;
	private JFileChooser logFileChooser;
	private JButton preprocessButton;
	private JButton processButton;
	private JButton saveDefaultsButton;
	private JButton loadDefaultsButton;
	
	/**
	 * Constructor for ParameterPanel.
	 */
	public ParameterPanel(Controller c) {
		super(c);
		initComponents();
	}
	
	/**
	 * Nothing here depends on controller state; the widgets are read only when Preprocess is
	 * pressed.
	 */
	public void updatePanel() {
		
	}

	private void initComponents() {
		// The utterance label
		utteranceLabel = new JLabel("Utterance file");
		// The utterance text field
		utteranceTextField = new JTextField();
		utteranceTextField.setColumns(20);
		// A relative default path like this is resolved against the working directory.
		utteranceTextField.setText("utr/Example1.txt");
		// The utterance button
		utteranceButton = new JButton("Browse");
		// The chooser is only assigned further down. This works because the listener runs on a
		// click, after initComponents has finished.
		utteranceButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Open the file chooser
				int returnVal = utteranceFileChooser.showOpenDialog(ParameterPanel.this );
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					// If the file is approved, set the text field
					File file = utteranceFileChooser.getSelectedFile();
					utteranceTextField.setText(file.getAbsolutePath());
				}
			}});
		
		// The utterance file chooser
		utteranceFileChooser = new JFileChooser();
		
		// The image database label
		imageDBLabel = new JLabel("Image database");
		// The image database text field
		imageDBTextField = new JTextField();
		imageDBTextField.setColumns(20);
		imageDBTextField.setText("exp_pic");
		// The image database button
		imageDBButton = new JButton("Browse");
		imageDBButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Open the file chooser
				int returnVal = imageDBFileChooser.showOpenDialog(ParameterPanel.this );
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					// If the file is approved, set the text field
					File file = imageDBFileChooser.getSelectedFile();
					imageDBTextField.setText(file.getAbsolutePath());
				}
			}});
		
		// The image database file chooser
		imageDBFileChooser = new JFileChooser();
		// The image database is picked as a folder, so files cannot be chosen here.
		imageDBFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		// The additive noise label
		additiveNoiseLabel = new JLabel("Additive noise [%]");
		// The additive noise text field
		additiveNoiseTextField = new JTextField();
		additiveNoiseTextField.setColumns(4);
		// Setting the text before the listener is attached means no event fires. That matters
		// because the slider does not exist yet at this point.
		additiveNoiseTextField.setText("0");
		// If the text field is changed, the change is reflected in the slider
		additiveNoiseTextField.getDocument().addDocumentListener(
				new DocumentListener() {

					// Both insert and remove parse the whole text. An emptied field fails to parse
					// and drops the slider to 0. A value outside the range is clamped by the
					// slider, e.g. 150 moves it to its maximum while the field still shows 150.
					public void removeUpdate(DocumentEvent e) {
						try {
							// Only reflect changes in the slider if the 
							// text field is being focused on
							if (additiveNoiseTextField.isFocusOwner()) {
								// The focus guard stops an endless loop. When the focused field
								// moves the slider, the slider listener sees it is not focused and
								// leaves the text alone. Without that, the slider listener would
								// write into the document during its own notification, which Swing
								// refuses with an exception.
								additiveNoiseSlider.setValue(
										Integer.valueOf(
												additiveNoiseTextField.getText()));
							}
						} catch (NumberFormatException ex) {
							// If a non-valid string is inserted in the text
							// field, reset the slider to 0.
							additiveNoiseSlider.setValue(0);
						}
					}

					public void insertUpdate(DocumentEvent e) {
						// Delegating keeps typing and deleting on the same parse path.
						removeUpdate(e);
					}

					public void changedUpdate(DocumentEvent e) {
						// Not used
					}
		});
		// The additive noise slider
		additiveNoiseSlider = new JSlider(0, 1000);
		// The range is 0 to 1000, so up to ten times the input can be passed on. Slider 250
		// becomes 2.5 after the division at Preprocess.
		additiveNoiseSlider.setValue(0);
		additiveNoiseSlider.setMajorTickSpacing(500);
		additiveNoiseSlider.setMinorTickSpacing(100);
		additiveNoiseSlider.setPaintTicks(true);
		additiveNoiseSlider.setPaintLabels(true);
		// If the slider is changed, its value is stored in the text field
		additiveNoiseSlider.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				// Only allow this event if the slider is being focused on
				if (additiveNoiseSlider.isFocusOwner())
					additiveNoiseTextField.setText(Integer.toString(
						additiveNoiseSlider.getValue()));
			}});
		
		// The subtractive noise label
		subtractiveNoiseLabel = new JLabel("Subtractive noise [%]");
		// The subtractive noise text field
		subtractiveNoiseTextField = new JTextField();
		subtractiveNoiseTextField.setColumns(4);
		subtractiveNoiseTextField.setText("0");
		// If the text field is changed, the change is reflected in the slider
		subtractiveNoiseTextField.getDocument().addDocumentListener(
				new DocumentListener() {

					public void removeUpdate(DocumentEvent e) {
						// Only allow this event if the text field is being 
						// focused on
						try {
							if (subtractiveNoiseTextField.isFocusOwner()) {
								subtractiveNoiseSlider.setValue(
										Integer.valueOf(
												subtractiveNoiseTextField.getText()));
							}
						} catch (NumberFormatException ex) {
							// If a non-valid string is inserted in the text
							// field, reset the slider to 0.
							subtractiveNoiseSlider.setValue(0);
						}
					}

					public void insertUpdate(DocumentEvent e) {
						removeUpdate(e);
					}

					public void changedUpdate(DocumentEvent e) {
						// Not used
					}
		});
		// The subtractive noise slider
		subtractiveNoiseSlider = new JSlider(0, 100);
		subtractiveNoiseSlider.setValue(0);
		subtractiveNoiseSlider.setMajorTickSpacing(50);
		subtractiveNoiseSlider.setMinorTickSpacing(10);
		subtractiveNoiseSlider.setPaintTicks(true);
		subtractiveNoiseSlider.setPaintLabels(true);
		// If the slider is changed, its value is stored in the text field
		subtractiveNoiseSlider.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				// Only allow this event if the slider is being focused on
				if (subtractiveNoiseSlider.isFocusOwner())
					subtractiveNoiseTextField.setText(Integer.toString(
							subtractiveNoiseSlider.getValue()));
			}});
		
		// The learning threshold label
		learningThresholdLabel = new JLabel("Learning threshold [%]");
		// The learning threshold text field
		learningThresholdTextField = new JTextField();
		learningThresholdTextField.setColumns(4);
		// This default must match the slider's initial value. The focus guards mean neither side
		// copies the start value to the other.
		learningThresholdTextField.setText("70");
		// If the text field is changed, the change is reflected in the slider
		learningThresholdTextField.getDocument().addDocumentListener(
				new DocumentListener() {

					public void removeUpdate(DocumentEvent e) {
						// Only allow this event if the text field is being 
						// focused on
						try {
							if (learningThresholdTextField.isFocusOwner()) {
								learningThresholdSlider.setValue(
										Integer.valueOf(
												learningThresholdTextField.getText()));
							}
						} catch (NumberFormatException ex) {
							// If a non-valid string is inserted in the text
							// field, reset the slider to 0.
							learningThresholdSlider.setValue(0);
						}
					}

					public void insertUpdate(DocumentEvent e) {
						removeUpdate(e);
					}

					public void changedUpdate(DocumentEvent e) {
						// Not used
					}
		});
		// The learning threshold slider
		learningThresholdSlider = new JSlider(0, 100);
		// Keep equal to the text field default of 70.
		learningThresholdSlider.setValue(70);
		learningThresholdSlider.setMajorTickSpacing(50);
		learningThresholdSlider.setMinorTickSpacing(10);
		learningThresholdSlider.setPaintTicks(true);
		learningThresholdSlider.setPaintLabels(true);
		// If the slider is changed, its value is stored in the text field
		learningThresholdSlider.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				// Only allow this event if the slider is being focused on
				if (learningThresholdSlider.isFocusOwner())
					learningThresholdTextField.setText(Integer.toString(
							learningThresholdSlider.getValue()));
			}});
		
		// The log label
		logLabel = new JLabel("Log file");
		// The log text field
		logTextField = new JTextField();
		logTextField.setColumns(20);
		logTextField.setText("log_default.log");
		// The log button
		logButton = new JButton("Browse");
		logButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Open the file chooser
				int returnVal = logFileChooser.showOpenDialog(ParameterPanel.this );
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					// If the file is approved, set the text field
					File file = logFileChooser.getSelectedFile();
					logTextField.setText(file.getAbsolutePath());
				}
			}});
		
		// The log file chooser
		logFileChooser = new JFileChooser();
		
		// The preprocess button
		preprocessButton = new JButton("Preprocess");
		preprocessButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Set the required files and parameters in the Controller
				try {
					// Each slider value is divided by the double 100., so 70 becomes 0.7. With an
					// int divisor it would truncate to 0. Subtractive noise is passed before
					// additive noise.
					cont.setParameters(new File(utteranceTextField.getText()),
							new File(imageDBTextField.getText()),
							new File(logTextField.getText()),
							subtractiveNoiseSlider.getValue() / 100.,
							additiveNoiseSlider.getValue() / 100.,
							learningThresholdSlider.getValue() / 100.);
					// Start preprocessing the data
					cont.preprocess();
					// Disable the panel for modification
					disablePanel();
					// Enable the Process button so the actual processing of
					// the data can begin
					processButton.setEnabled(true);
				} catch (Exception ex) {
					// If setting parameters or preprocessing throws, the panel stays editable and
					// Process stays disabled, so the user can change values and retry.
					ex.printStackTrace();
				}
			}
			
		});
		
		// The process button
		processButton = new JButton("Process");
		// Process becomes available only after a Preprocess that completes without an exception.
		processButton.setEnabled(false);
		processButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Call the Controller to begin processing
				cont.process();
				// Disable this button so it can't be accidentally pressed repeatedly
				processButton.setEnabled(false);
				// Immediately update the panels
				GUI.updatePanels();
			}
			
		});
		
		// The save defaults button
		saveDefaultsButton = new JButton("Save as default parameters");
		saveDefaultsButton.setEnabled(false);
		
		// The load defaults button
		loadDefaultsButton = new JButton("Load default parameters");
		loadDefaultsButton.setEnabled(false);
		
		// Construct the actual panel
		GridBagLayout gbl = new GridBagLayout();
		this.setLayout(gbl);
		
		// One constraints object is reused for every cell. Any field changed for one component,
		// such as gridwidth, anchor or insets, must be reset before the next one or it carries
		// over.
		GridBagConstraints gbc = new GridBagConstraints();
		// Set the first row with label, textfield and button
		gbc.gridy = 0;
		gbc.gridx = 0;
		gbl.setConstraints(utteranceLabel, gbc);
		add(utteranceLabel);
		gbc.gridx = 1;
		// The file fields span columns 1 and 2, which hold the text field and slider in the rows
		// below. This keeps the Browse buttons in column 3.
		gbc.gridwidth = 2;
		gbl.setConstraints(utteranceTextField, gbc);
		add(utteranceTextField);
		gbc.gridwidth = 1;
		gbc.gridx = 3;
		gbl.setConstraints(utteranceButton, gbc);
		add(utteranceButton);
		
		// Set the second row with label, textfield and button
		gbc.gridy = 1;
		gbc.gridx = 0;
		gbl.setConstraints(imageDBLabel, gbc);
		add(imageDBLabel);
		gbc.gridx = 1;
		gbc.gridwidth = 2;
		gbl.setConstraints(imageDBTextField, gbc);
		add(imageDBTextField);
		gbc.gridwidth = 1;
		gbc.gridx = 3;
		gbl.setConstraints(imageDBButton, gbc);
		add(imageDBButton);
		
		// Set the third row with label, textfield and slider
		gbc.gridy = 2;
		gbc.gridx = 0;
		gbl.setConstraints(additiveNoiseLabel, gbc);
		add(additiveNoiseLabel);
		gbc.gridx = 1;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbl.setConstraints(additiveNoiseTextField, gbc);
		add(additiveNoiseTextField);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridx = 2;
		gbl.setConstraints(additiveNoiseSlider, gbc);
		add(additiveNoiseSlider);
		
		// Set the fourth row with label, textfield and slider
		gbc.gridy = 3;
		gbc.gridx = 0;
		gbl.setConstraints(subtractiveNoiseLabel, gbc);
		add(subtractiveNoiseLabel);
		gbc.gridx = 1;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbl.setConstraints(subtractiveNoiseTextField, gbc);
		add(subtractiveNoiseTextField);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridx = 2;
		gbl.setConstraints(subtractiveNoiseSlider, gbc);
		add(subtractiveNoiseSlider);
		
		// Set the fifth row with label, textfield and slider
		gbc.gridy = 4;
		gbc.gridx = 0;
		gbl.setConstraints(learningThresholdLabel, gbc);
		add(learningThresholdLabel);
		gbc.gridx = 1;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbl.setConstraints(learningThresholdTextField, gbc);
		add(learningThresholdTextField);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridx = 2;
		gbl.setConstraints(learningThresholdSlider, gbc);
		add(learningThresholdSlider);
		
		// Set the sixth row with label, textfield and button
		gbc.gridy = 5;
		gbc.gridx = 0;
		gbl.setConstraints(logLabel, gbc);
		add(logLabel);
		gbc.gridx = 1;
		gbc.gridwidth = 2;
		gbl.setConstraints(logTextField, gbc);
		add(logTextField);
		gbc.gridwidth = 1;
		gbc.gridx = 3;
		gbl.setConstraints(logButton, gbc);
		add(logButton);
		
		// The preprocess button is positioned at the bottom right corner of
		// the panel.
		gbc.gridy = 6;
		gbc.gridx = 3;
		// The top inset separates the action buttons from the parameter rows.
		gbc.insets = new Insets(25, 0, 0, 0);
		gbl.setConstraints(preprocessButton, gbc);
		add(preprocessButton);
		
		// The process button is positioned at the bottom right corner of
		// the panel.
		gbc.gridy = 7;
		gbc.gridx = 3;
		// Reset so the Process button sits directly under Preprocess without a second gap.
		gbc.insets = new Insets(0, 0, 0, 0);
		gbl.setConstraints(processButton, gbc);
		add(processButton);
	}
	
	/**
	 * Disable the window after preprocessing is started.
	 */
	private void disablePanel() {
		// The Process button is disabled here too. The Preprocess handler enables it again
		// afterwards.
		logButton.setEnabled(false);
		logTextField.setEnabled(false);
		preprocessButton.setEnabled(false);
		processButton.setEnabled(false);
		utteranceButton.setEnabled(false);
		utteranceTextField.setEnabled(false);
		additiveNoiseTextField.setEnabled(false);
		additiveNoiseSlider.setEnabled(false);
		subtractiveNoiseTextField.setEnabled(false);
		subtractiveNoiseSlider.setEnabled(false);
		imageDBTextField.setEnabled(false);
		imageDBButton.setEnabled(false);
		learningThresholdTextField.setEnabled(false);
		learningThresholdSlider.setEnabled(false);
	}

}
