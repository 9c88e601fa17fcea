package View;

import Controller.Controller;

import Model.Word;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The SidePanel lists the words with a check box each. A ticked word is focused and drawn by the
 * word comprehension score panel.
 */
public class SidePanel extends MyPanel {

	private static final long serialVersionUID = 1L;
	private JPanel wordList;

	public SidePanel(Controller controller) {
		super(controller);
		setLayout(new BorderLayout());
		wordList = new JPanel();
		wordList.setLayout(new BoxLayout(wordList, BoxLayout.Y_AXIS));
		add(new JScrollPane(wordList), BorderLayout.CENTER);
		updatePanel();
	}

	/**
	 * Rebuilds the list, since the word table fills only after preprocessing.
	 */
	@Override
	public void updatePanel() {
		wordList.removeAll();
		for (final Word word : new TreeSet<Word>(cont.getWordTableData())) {
			final JCheckBox box = new JCheckBox(word.getStringRep(),
					cont.getFocusedWords().contains(word));
			box.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (box.isSelected()) {
						cont.addWordToFocusedPanel(word);
					} else {
						cont.removeWordFromFocusedPanel(word);
					}
					GUI.updatePanels();
				}
			});
			wordList.add(box);
		}
		revalidate();
		repaint();
	}
}
