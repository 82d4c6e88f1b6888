/*
 * Declares a diagram connection that carries a label string, tagged with XMLOutput as LABEL.
 */
package au.edu.mellaza.cs.tdf.model.diagram;

import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

/**
 * Links class for Plan Diagram
 */


public class ConnectionLink extends Connection {
	

	@XMLOutput(fieldName = "LABEL")
	public String label;


}
