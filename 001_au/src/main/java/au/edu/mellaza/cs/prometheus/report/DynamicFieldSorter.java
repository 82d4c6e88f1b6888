package au.edu.mellaza.cs.prometheus.report;

import au.edu.mellaza.cs.prometheus.gui.dynamicform.DynamicFormField;

import java.awt.GridBagConstraints;
import java.util.Comparator;

/**
 * Orders dynamic form fields as the form lays them out: by row, then by column. Fields in the
 * same cell are ordered by name.
 */
public class DynamicFieldSorter implements Comparator {

	public int compare(Object element1, Object element2) {
		DynamicFormField field1 = (DynamicFormField) element1;
		DynamicFormField field2 = (DynamicFormField) element2;
		GridBagConstraints constraints1 = field1.getFieldConstraints();
		GridBagConstraints constraints2 = field2.getFieldConstraints();

		if (constraints1.gridy != constraints2.gridy)
			return constraints1.gridy < constraints2.gridy ? -1 : 1;
		if (constraints1.gridx != constraints2.gridx)
			return constraints1.gridx < constraints2.gridx ? -1 : 1;
		return String.valueOf(field1.getName()).compareTo(String.valueOf(field2.getName()));
	}
}
