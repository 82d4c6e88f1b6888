package au.edu.mellaza.cs.prometheus.gui.dictionary;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Table of all model entities: an icon column, then type and name. Rows can be sorted by
 * clicking a column header.
 */
public class DictionaryTable extends JTable
{
	/**
	 * Shows the icon of column 0 instead of its text.
	 */
	private final TableCellRenderer iconRenderer = new DefaultTableCellRenderer()
	{
		protected void setValue(Object value)
		{
			setIcon((Icon) value);
			setText("");
		}
	};

	public DictionaryTable()
	{
		super(new DictionaryTableModel());
		setRowHeight(18);
		setAutoCreateRowSorter(true);
		getColumnModel().getColumn(0).setMaxWidth(30);
	}

	public TableCellRenderer getCellRenderer(int row, int column)
	{
		if (convertColumnIndexToModel(column) == 0)
			return iconRenderer;
		return super.getCellRenderer(row, column);
	}
}
