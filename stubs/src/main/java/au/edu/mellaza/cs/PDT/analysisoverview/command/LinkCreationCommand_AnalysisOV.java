/* Stand-in for the base plug-in's LinkCreationCommand_AnalysisOV: a link of the analysis overview. */
package au.edu.mellaza.cs.PDT.analysisoverview.command;

import au.edu.mellaza.cs.PDT.core.command.create.CreateRelationshipCommand;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.util.TypeUtil;

public class LinkCreationCommand_AnalysisOV extends CreateRelationshipCommand {

	public LinkCreationCommand_AnalysisOV(EntityCell from) {
		super(from, TypeUtil.RELATION_GENERAL);
	}
}
