/*
 * Modal Swing dialog for editing one Data entity: its fields and the operation stored on each of
 * its posted events. The upper field table and its form write straight into data.dataField, and
 * printDataField then rebuilds data.includedFields as a comma-joined "type name" summary. The
 * lower event table lists data.postedEvents and gives each row its own combo editor; a pending
 * choice is copied into PostedEvent.operation only when Save Operator Type is pressed. Both table
 * models read data on every call, so handlers change the lists first and then call updateUI. Close
 * fires a whole-model update notification and then disposes the dialog.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelEvent;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModelListener;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataField;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.PostedEvent;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.data.DataUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/**
 * The dialog listens to every button and to field-table selection; actionPerformed tells the
 * buttons apart by event source.
 */
public class DataEditingDialog extends JDialog implements ActionListener,
		ListSelectionListener {
	private JButton closeButton;

	private JButton fieldRemoveButton;

	private JButton saveButton;

	private JButton removeButton;

	private JButton fieldSaveButton;

	private JButton fieldAddButton;

	private JTable eventTable;

	private JTable fieldTable;

	/**
	 * Holds "False" or "True"; Add and Change field compare the selected string with "True" to set
	 * DataField.isKey.
	 */
	private JComboBox isKey;

	/**
	 * Editor for the operator column; it also holds each row's pending, unsaved operator choice.
	 */
	private EventTableEditor eventEditor;

	private JTextField fieldName;

	private JTextField typeName;

	private Data data;

	/**
	 * Returned by EventTableEditor.getValueAt for a row with no editor yet; callers test it with
	 * != by reference, so only this exact object means "no pending choice".
	 */
	public final Object EMPTYVALUE = "";

	/**
	 * Result of getOperation that tells the save handler to leave a row's stored operation
	 * untouched.
	 */
	public final int NOCHANGE = -1;

	/**
	 * The index in this array is the numeric PostedEvent.operation, e.g. operation 2 is shown as
	 * "Update"; every combo editor offers these same four labels.
	 */
	private final Object[] options = { "New", "Remove", "Update", "Modify" };

	public DataEditingDialog(JFrame owner, DataConnection connect) {
		// set modality to true
		super(owner, true);
		// Edits the Data reached through the connection's type field.
		data = connect.type;
		doDialogLayout();
		setTitle("Data " + data.name);
	}

	public DataEditingDialog(JFrame owner, Data data) {
		// set modality to true
		super(owner, true);
		this.data = data;
		doDialogLayout();
		setTitle("Data" + data.name);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == saveButton) {
			// Commits pending combo choices: getOperation turns a row's label back into its index,
			// e.g. "Modify" becomes 3, while rows never edited return NOCHANGE and keep their
			// stored operation.
			for (int i = 0; i < eventTable.getRowCount(); i++) {
				PostedEvent event = ((EventTableModel) eventTable.getModel())
						.getElement(i);
				if (eventEditor.getOperation(i) != NOCHANGE)
					event.operation = eventEditor.getOperation(i);

			}
		} else if (e.getSource() == closeButton) {
			// Sends one notification to model listeners for all edits made in the dialog, then
			// releases the window.
			PrometheusModel.getModel().firePrometheusModelUpdated(); 
			dispose();
		} else if (e.getSource() == removeButton) {
			int row = eventTable.getSelectedRow();
			if (row < 0)
				return;
			PostedEvent event = ((EventTableModel) eventTable.getModel())
					.getElement(row);
			data.postedEvents.rm(event);
			// Cached editors are keyed by row index, and rows shift after a removal, so old
			// entries would attach to the wrong events; clearing them discards every pending
			// unsaved operator choice.
			eventEditor.editors.clear();
			// Also detaches this data's connections from the message distribution pairs of the
			// removed event's message.
			removeMDPConnection(event.type);
			eventTable.updateUI();
		} else if (e.getSource() == fieldSaveButton) {
			int row = fieldTable.getSelectedRow();
			if (row < 0)
				return;
			DataField field = ((FieldTableModel) fieldTable.getModel())
					.getElementAt(row);
			if (fieldName != null)
				field.name = fieldName.getText().trim();
			if (typeName != null)
				field.type = typeName.getText().trim();
			if (isKey.getSelectedItem().equals("True"))
				field.isKey = true;
			else
				field.isKey = false; 

			// Rebuilds data.includedFields so the summary string matches the changed field.
			printDataField();
			fieldTable.updateUI();
			fieldSaveButton.setEnabled(false);
			fieldTable.clearSelection(); 
		} else if (e.getSource() == fieldAddButton) {
			// Appends a field built from the current form values; the form is not cleared, so
			// pressing Add twice adds two identical fields.
			DataField newField = new DataField();
			if (fieldName != null)
				newField.name = fieldName.getText().trim();
			if (typeName != null)
				newField.type = typeName.getText().trim();
			if (isKey.getSelectedItem().equals("True"))
				newField.isKey = true;
			else
				newField.isKey = false;  

			data.dataField.addLast(newField);
			fieldTable.updateUI();
			printDataField();
		} else if (e.getSource() == fieldRemoveButton) {
			int row = fieldTable.getSelectedRow();
			DataField field = ((FieldTableModel) fieldTable.getModel())
					.getElementAt(row);
			data.dataField.rm(field);
			fieldTable.updateUI();
			printDataField();
		}
	}

	/**
	 * Finds the DataConnection entities that match this dialog's data and the
	 * MessageDistributionPair entities that match msg, then passes both lists to DataUtil to
	 * disconnect them.
	 */
	private void removeMDPConnection(Message msg) {
		List dataconnections = DataUtil.getMatchingDataConnection(
				PrometheusModel.getModel().getEntities(DataConnection.class), data);
		List MDPs = MessageUtil.getMatchingMessages(PrometheusModel.getModel()
				.getEntities(MessageDistributionPair.class), msg);
		DataUtil.disconnectConnectionFromMDP(dataconnections, MDPs); 
	}

	/**
	 * Stacks the field panel, the event panel and the Close button vertically; the two table
	 * panels share extra height equally (weighty 1.0), while the button row gets none and sits at
	 * the east edge.
	 */
	private void doDialogLayout() {
		JPanel panel = Util.createEmptyPanel();
		GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0);
		panel.add(getFieldPanel(), c);

		c = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0);
		panel.add(getPostedEventPanel(), c);

		JPanel buttonpanel = getButtonPanel();
		c = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);

		panel.add(buttonpanel, c);
		

		panel.setBorder(Util.DIALOG_BORDER);
		getContentPane().add(panel);
	}

	private JPanel getPostedEventPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		eventTable = new JTable(new EventTableModel());
		// Column 0 holds the row number and is pinned to 24 pixels.
		eventTable.getColumnModel().getColumn(0).setMinWidth(24);
		eventTable.getColumnModel().getColumn(0).setMaxWidth(24);
		eventTable.getColumnModel().getColumn(1).setPreferredWidth(40);
		eventTable.getColumnModel().getColumn(2).setPreferredWidth(40);
		eventTable.setRowHeight(20); 

		eventEditor = new EventTableEditor();
		// Only column 2 gets the custom editor, which matches isCellEditable in EventTableModel.
		eventTable.getColumnModel().getColumn(2).setCellEditor(eventEditor);

		eventTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0);
		panel.add(new JScrollPane(eventTable), c);

		c = new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);

		saveButton = new JButton("Save Operator Type");
		saveButton.addActionListener(this);
		removeButton = new JButton("Remove");
		removeButton.addActionListener(this);
		JPanel temp = new JPanel();
		temp.add(saveButton);
		temp.add(removeButton);
		panel.add(temp, c);

		eventTable.updateUI();
		panel.setBorder(BorderFactory.createTitledBorder("Post Events"));

		return panel;

	}

	private JPanel getFieldPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		fieldTable = new JTable(new FieldTableModel());
		fieldTable.getColumnModel().getColumn(0).setMinWidth(24);
		fieldTable.getColumnModel().getColumn(0).setMaxWidth(24);
		fieldTable.getColumnModel().getColumn(1).setPreferredWidth(40);
		fieldTable.getColumnModel().getColumn(2).setPreferredWidth(40);
		fieldTable.getColumnModel().getColumn(3).setPreferredWidth(20);
		fieldTable.setRowHeight(20); 
		fieldTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Selecting a field row loads that field into the edit form through valueChanged.
		fieldTable.getSelectionModel().addListSelectionListener(this);
		GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0);
		panel.add(new JScrollPane(fieldTable), c);

		c = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);
		panel.add(getEditPanel(), c);

		// add fieldRemove button
		c = new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);

		fieldRemoveButton = new JButton("Remove");
		fieldRemoveButton.addActionListener(this);
		panel.add(fieldRemoveButton, c);
		panel.setBorder(BorderFactory.createTitledBorder("Data Field"));

		return panel;

	}

	/**
	 * Builds the form used by both Add and Change field: the key combo, then the name and type
	 * text fields on separate rows, then the two buttons.
	 */
	private JPanel getEditPanel() {
		JPanel editPanel = new JPanel(new GridBagLayout());
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);
		panel.add(new JLabel("Is Key:"), c);

		c = new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);
		// Starts on "False", the first item.
		isKey = new JComboBox(new Object[] { "False", "True" });

		panel.add(isKey, c);

		c = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 0, 2, 0), 0, 0);
		editPanel.add(panel, c);

		panel = new JPanel(new GridBagLayout());
		c = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);
		panel.add(new JLabel("Field Name:"), c);

		c = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);
		fieldName = new JTextField(50);
		panel.add(fieldName, c);

		c = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 2, 0), 0, 0);
		editPanel.add(panel, c);

		panel = new JPanel(new GridBagLayout());
		c = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);
		panel.add(new JLabel("Field Type:"), c);

		c = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);

		typeName = new JTextField(50);
		panel.add(typeName, c);

		c = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 2, 0), 0, 0);
		editPanel.add(panel, c);

		c = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);
		JPanel temp = new JPanel(new GridBagLayout());
		fieldSaveButton = new JButton("Change field");
		fieldSaveButton.addActionListener(this);
		temp.add(fieldSaveButton);

		fieldAddButton = new JButton("Add");
		fieldAddButton.addActionListener(this);
		temp.add(fieldAddButton);

		editPanel.add(temp, c);
		editPanel.setBorder(BorderFactory.createTitledBorder("Add a new data field"));

		return editPanel;

	}

	private JPanel getButtonPanel() {
		JPanel buttonPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);


		closeButton = new JButton("Close");
		closeButton.addActionListener(this);
		buttonPanel.add(closeButton, c);
		return buttonPanel;
	}

	/**
	 * Table model over data.postedEvents that works out every cell on demand instead of keeping
	 * rows in DefaultTableModel's storage.
	 */
	private class EventTableModel extends DefaultTableModel implements
			PrometheusModelListener {

		public PostedEvent getElement(int index) {
			if (index > getRowCount())
				return null;
			return (PostedEvent) data.postedEvents.elementAt(index);

		}

		public int getColumnCount() {
			return 3;
		}

		public String getColumnName(int col) {
			switch (col) {
			case 0:
				return " ";
			case 1:
				return "Message";
			case 2:
				return "Operator";
			default:
				return "";
			}
		}

		public int getRowCount() {
			// No data gives an empty table.
			return (data == null) ? 0 : data.postedEvents.size;
		}

		public Object getValueAt(int row, int col) {
			PostedEvent event = (PostedEvent) data.postedEvents.elementAt(row);

			String messagename = event.type.name;
			String condition = event.condition;
			int operation = event.operation;


			switch (col) {
			case 0:
				return row + 1;
			case 1:
				return messagename;
			case 2:
				// While the operator column is selected, a row with a pending combo choice shows
				// that label so the unsaved edit stays visible; otherwise the stored operation
				// indexes options.
				if (eventTable.getSelectedColumn() == 2
						&& eventEditor.getValueAt(row) != EMPTYVALUE)
					return eventEditor.getValueAt(row);
				return options[operation];

			default:
				return "";
			}
		}

		public boolean isCellEditable(int row, int col) {
			if (col == 2) // only operator can be modified
				return true;
			else
				return false;
		}

		/**
		 * Edits are not written here; the chosen operator stays in that row's combo editor until
		 * the save button copies it into the event.
		 */
		public void setValueAt(Object value, int row, int col) {
		}

		public void prometheusModelChanged(PrometheusModelEvent arg0) {
			fireTableDataChanged();
		}

	}

	/**
	 * TableCellEditor that keeps a separate DefaultCellEditor, each with its own combo, for every
	 * row it has seen, so each row remembers its pending choice; all calls go to editor, the one
	 * last picked by selectEditor.
	 */
	private class EventTableEditor implements TableCellEditor {

		protected Hashtable editors = new Hashtable();

		protected TableCellEditor editor;

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int col) {
			if (col == 2) {
				return editor.getTableCellEditorComponent(table, value, isSelected,
						row, col);
			}
			return null;
		}

		public void addCellEditorListener(CellEditorListener arg0) {

			editor.addCellEditorListener(arg0);
		}

		public void cancelCellEditing() {
			editor.cancelCellEditing();
		}

		public Object getCellEditorValue() {
			return editor.getCellEditorValue();
		}

		public boolean isCellEditable(EventObject arg0) {
			// Editing starts here, so the row's editor is chosen first; a trigger that is not a
			// mouse event passes null and falls back to the selection anchor.
			selectEditor(arg0 instanceof MouseEvent ? (MouseEvent) arg0 : null);
			return editor.isCellEditable(arg0);
		}

		public void removeCellEditorListener(CellEditorListener arg0) {
			editor.removeCellEditorListener(arg0);
		}

		public boolean shouldSelectCell(EventObject arg0) {
			selectEditor((MouseEvent) arg0);
			return editor.shouldSelectCell(arg0);
		}

		public boolean stopCellEditing() {
			return editor.stopCellEditing();
		}

		/**
		 * Takes the row from the mouse position, or from the selection anchor when there is no
		 * event, then fetches or creates that row's editor; e.g. the first click on row 3 creates
		 * one and caches it under key 3, and later clicks reuse it.
		 */
		protected void selectEditor(MouseEvent e) {
			int row;
			if (e == null) {
				row = eventTable.getSelectionModel()
						.getAnchorSelectionIndex();
			} else {
				row = eventTable.rowAtPoint(e.getPoint());
			}

			// new Integer(row) equals the autoboxed key used by put, so lookup and insert reach
			// the same entry.
			editor = (TableCellEditor) editors.get(new Integer(row));
			if (editor == null) {
				editor = new DefaultCellEditor(new JComboBox(options));
				editors.put(row, editor);
			}
		}

		/**
		 * Pending label for the row, or EMPTYVALUE if the row was never edited.
		 */
		public Object getValueAt(int row) {
			TableCellEditor editor = (TableCellEditor) editors.get(row);
			if (editor != null)
				return editor.getCellEditorValue();
			else
				return EMPTYVALUE;
		}

		/**
		 * Maps the pending label to its index in options; a value matching no label falls through
		 * to -1, which equals NOCHANGE.
		 */
		public int getOperation(int row) {
			Object op = getValueAt(row);

			if (op != EMPTYVALUE) {
				for (int i = 0; i < options.length; i++) {
					if (options[i].equals(op))
						return i;
				}
			} else
				return NOCHANGE;

			return -1;

		}

	}

	/**
	 * Read-only model over data.dataField; fields change only through the form below the table.
	 */
	private class FieldTableModel extends DefaultTableModel implements
			PrometheusModelListener {

		public DataField getElementAt(int index) {
			if (index > getRowCount())
				return null;

			return (DataField) data.dataField.elementAt(index);

		}

		public int getColumnCount() {
			return 4;
		}

		public String getColumnName(int col) {
			switch (col) {
			case 0:
				return " ";
			case 1:
				return "Name";
			case 2:
				return "Type";
			case 3:
				return "Key";
			default:
				return null;
			}
		}


		/**
		 * Each row-count query has side effects: it disables Change field when there are no fields
		 * and rewrites data.includedFields.
		 */
		public int getRowCount() {
			int rowNum = (data == null) ? 0 : data.dataField.size;
			if (fieldSaveButton != null && rowNum == 0)
				fieldSaveButton.setEnabled(false); 
			printDataField(); 
			return rowNum;
		}

		public Object getValueAt(int row, int col) {
			DataField field = (DataField) data.dataField.elementAt(row);
			// A null list entry falls back to DefaultTableModel's own storage.
			if (field != null) {
				String name = field.name; 
				String type = field.type;
				boolean isKey = field.isKey;

				switch (col) {
				case 0:
					return row + 1;
				case 1:
					return name;
				case 2:
					return type;
				case 3:
					// Shown in lowercase, unlike the capitalized combo labels.
					if (isKey)
						return "true";
					else
						return "false";
				default:
					return null;
				}
			}

			return super.getValueAt(row, col);
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		public void prometheusModelChanged(PrometheusModelEvent arg0) {
			fireTableDataChanged();
		}

	}

	/**
	 * Copies the newly selected field into the edit form and enables Change field; if getElementAt
	 * returns null, the form stays as it was.
	 */
	public void valueChanged(ListSelectionEvent e) {
		int row = fieldTable.getSelectedRow();
		DataField datafield = ((FieldTableModel) fieldTable.getModel())
				.getElementAt(row);
		if (datafield != null) {
			fieldName.setText(datafield.name);
			typeName.setText(datafield.type);
			if (datafield.isKey)
				isKey.setSelectedItem("True");
			else
				isKey.setSelectedItem("False");
			fieldSaveButton.setEnabled(true);
		}

	}

	/**
	 * Joins the fields as "type name" pairs separated by commas, e.g. a field of type int named id
	 * and one of type String named label give "int id,String label"; no fields gives an empty
	 * string.
	 */
	private void printDataField() {
		String temp = "";
		for (int i = 0; i < data.dataField.size; i++) {
			DataField field = (DataField) data.dataField.elementAt(i);
			if (i != 0) {
				temp += ",";
			}
			temp += field.type + " " + field.name;
		}
		data.includedFields = temp;
	}

}
