package View;

import javax.swing.table.AbstractTableModel;

/**
 * A table model over a plain array of rows, resized and filled by its panel.
 */
public class MyTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private String[] columnNames;
	private Object[][] data;
	private boolean editable;

	public MyTableModel(String[] columnNames, Object[][] data, boolean editable) {
		this.columnNames = columnNames;
		this.data = data;
		this.editable = editable;
	}

	/**
	 * Replaces the data with an empty table of the given size.
	 */
	public void emptyResize(int rows, int columns) {
		data = new Object[rows][columns];
		fireTableDataChanged();
	}

	/**
	 * Puts a row at the given index.
	 */
	public void setRow(Object[] row, int index) {
		data[index] = row;
		fireTableRowsUpdated(index, index);
	}

	public int getRowCount() {
		return data.length;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	public Object getValueAt(int row, int column) {
		return data[row][column];
	}

	public boolean isCellEditable(int row, int column) {
		return editable;
	}
}
