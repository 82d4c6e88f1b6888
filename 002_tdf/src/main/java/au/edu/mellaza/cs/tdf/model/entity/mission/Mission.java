/*
 * Mission entity holding six free-text planning fields and a list of scenario numbers, each tagged
 * with XMLOutput under the name shown beside it. Every text field starts as an empty string and
 * the scenario list starts empty, so a new Mission has no null fields until code assigns one.
 */
package au.edu.mellaza.cs.tdf.model.entity.mission;

import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class Mission extends Entity {

	@XMLOutput(fieldName = "Objective")
	public String objective = "";
	
	@XMLOutput(fieldName = "SecondaryObjective")
	public String seocndaryObjective = "";
	
	@XMLOutput(fieldName = "Statement")
	public String statement = "";
	
	@XMLOutput(fieldName = "Constraints")
	public String constraints = "";

	@XMLOutput(fieldName = "Risks")
	public String risks = "";
	
	@XMLOutput(fieldName = "Opportunities")
	public String opportunities = "";
	
	/**
	 * Scenario entries are BigInteger values kept in one mutable list that callers read and change
	 * in place.
	 */
	@XMLOutput(fieldName = "Scenarios")
	public List<BigInteger> scenarios = new ArrayList<BigInteger>();


}
