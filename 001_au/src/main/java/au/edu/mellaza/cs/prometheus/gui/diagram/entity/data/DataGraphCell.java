package au.edu.mellaza.cs.prometheus.gui.diagram.entity.data;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;

public class DataGraphCell extends EntityGraphCell {

	public DataGraphCell(DataConnection dataConnection) {
		super(dataConnection);
	}

	public DataGraphCell(Data data) {
		super(data);
	}

	/**
	 * The label is the data's name when the cell wraps a Data. Otherwise the user object is a
	 * DataConnection and its type's name is shown.
	 */
	public String toString() {
		if (getUserObject() instanceof Data)
			return ((Data) getUserObject()).name;

		final DataConnection connection = ((DataConnection) getUserObject());
		return connection.type.name;
	}

}
