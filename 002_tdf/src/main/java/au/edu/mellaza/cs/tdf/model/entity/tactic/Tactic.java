/*
 * Tactic entity made of ten free-text fields, from Objective through Source, each tagged with
 * XMLOutput under its own name. Every field starts as an empty string, so a new Tactic has no null
 * fields until code assigns one.
 */
package au.edu.mellaza.cs.tdf.model.entity.tactic;

import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

/**
 * Tactic Entity for TDF Editor
 */
public class Tactic extends Entity {

	@XMLOutput(fieldName = "Objective")
	public String objective="";

	@XMLOutput(fieldName = "Problem")
	public String problem = "";

	@XMLOutput(fieldName = "Solution")
	public String solution = "";

	@XMLOutput(fieldName = "Context")
	public String context = "";

	@XMLOutput(fieldName = "Outcomes")
	public String outcomes = "";

	@XMLOutput(fieldName = "Restriction")
	public String restriction = "";

	@XMLOutput(fieldName = "InformationRequired")
	public String informationRequired = "";

	@XMLOutput(fieldName = "InformationUpdated")
	public String informationUpdated ="";

	@XMLOutput(fieldName = "Trigger")
	public String trigger = "";

	@XMLOutput(fieldName = "Source")
	public String source = "";

}
