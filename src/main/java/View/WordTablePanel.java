/*
 * Fills a four-column table with each word's last state, one row per meaning, showing the word
 * text, the meaning, the value mapped to it and the word's frequency. Each update first counts the
 * meanings across all words to size the table model, then walks the words in sorted order.
 */
package View;

import Controller.Controller;

import Model.Meaning;
import Model.Pair;
import Model.Word;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class WordTablePanel extends DataPanel {
	
	MyTableModel myTable;
	
	public WordTablePanel(Controller c) {
		super(c);
		
		// Starts as an empty zero-by-zero model; updatePanel resizes it before writing rows.
		Object[][] data = new Object[0][0];
		String[] columns = {"Word", "Meaning", "probability", "frequency"};
		
		myTable = new MyTableModel(columns, data, false);
        JTable table = new JTable(myTable);
        JScrollPane scrollPane = new JScrollPane(table);
        table.setFillsViewportHeight(true);

		this.setLayout(new GridBagLayout());
		GridBagConstraints c1 = new GridBagConstraints();
		c1.fill = GridBagConstraints.BOTH;
		c1.weightx = 1.;
		c1.weighty = 1.;
		this.add(scrollPane, c1);
	}

	public void updatePanel() {
		
		int maxRows = 0;
		Iterator<Word> it = cont.getWordTableData().iterator();
		
		// Make sure the MyTable is the correct size for the current data
		while(it.hasNext()) {
			Word w = it.next();
			Pair<Integer, HashMap<Meaning, Double>> pair = w.getLastState();
			// Words with no last state add no rows, matching what setRows writes for them.
			if (pair != null) {
				maxRows += pair.getSecond().size();
			}
		}
		
		// Sizes the model to the counted rows and four columns before any setRow call.
		myTable.emptyResize(maxRows, 4);
		
		// update data table
		TreeSet<Word> sortedWords = new TreeSet<Word>(cont.getWordTableData());
		it = sortedWords.iterator();
		
		// Add all the data to the table
		int nextRow = 0;
		
		while (it.hasNext()) {
			nextRow = setRows(it.next(), nextRow);
		}
	}
	
	/* Private methods */
	
	/**
	 * Add all table data of a word and its meanings.
	 */
	private int setRows(Word w, int nextRow) {
		// Writes rows from nextRow in the meanings' sorted order and returns the next free row;
		// for example, a word with three meanings starting at row 5 returns 8.
		int freq = w.getFrequency();
		Pair<Integer, HashMap<Meaning, Double>> statePair = w.getLastState();
		if (statePair != null) {
			HashMap<Meaning, Double> state = statePair.getSecond();
			TreeSet<Meaning> sortedKeys = new TreeSet<Meaning>(state.keySet());
			Iterator<Meaning> it = sortedKeys.iterator();
			
			while (it.hasNext()) {
				Meaning mean = it.next();
				myTable.setRow(new Object[] {w.getStringRep(), mean, state.get(mean), freq}, nextRow);
				nextRow++;
			}
			return nextRow;
		} else {
			return nextRow;
		}
	}
}
