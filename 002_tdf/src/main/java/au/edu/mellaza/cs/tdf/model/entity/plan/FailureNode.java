/*
 * Plan entity with four text fields, Context, Failure, FailureRecovery and Procedure, each null
 * until assigned; InitialNode and SuccessNode declare the same four.
 */
package au.edu.mellaza.cs.tdf.model.entity.plan;

import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.xml.XMLOutput;

public class FailureNode extends Entity {

	@XMLOutput(fieldName = "Context")
	public String context;
	
	@XMLOutput(fieldName = "Failure")
	public String failure;
	
	@XMLOutput(fieldName = "FailureRecovery")
	public String failureRecovery;
	
	@XMLOutput(fieldName = "Procedure")
	public String procedure;

}
