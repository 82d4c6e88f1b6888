/*
 * Decides which pairs of analysis-overview elements may be linked and builds the link command in
 * two steps. The constructor fills the inherited table of allowed source and target class pairs
 * and its count, which both later checks read. When a connection starts,
 * getConnectionCreateCommand makes a LinkCreationCommand_AnalysisOV from the host's cell and
 * stores it in the request. When the connection ends on a target, getConnectionCompleteCommand
 * takes that same command back from the request and sets its target cell, so the start step must
 * run first.
 */
package au.edu.mellaza.cs.tdf.editors.policies;

import au.edu.mellaza.cs.PDT.analysisoverview.command.LinkCreationCommand_AnalysisOV;
import au.edu.mellaza.cs.PDT.core.part.ModelElementPart;
import au.edu.mellaza.cs.PDT.core.part.NotePart;
import au.edu.mellaza.cs.PDT.core.policy.RelationshipCreateEditPolicy;
import au.edu.mellaza.cs.PDT.model.diagram.EntityCell;
import au.edu.mellaza.cs.PDT.model.entity.Action;
import au.edu.mellaza.cs.PDT.model.entity.Actor;
import au.edu.mellaza.cs.PDT.model.entity.Agent;
import au.edu.mellaza.cs.PDT.model.entity.Capability;
import au.edu.mellaza.cs.PDT.model.entity.Data;
import au.edu.mellaza.cs.PDT.model.entity.Message;
import au.edu.mellaza.cs.PDT.model.entity.Note;
import au.edu.mellaza.cs.PDT.model.entity.Percept;
import au.edu.mellaza.cs.PDT.model.entity.Plan;
import au.edu.mellaza.cs.PDT.model.entity.Protocol;
import au.edu.mellaza.cs.PDT.model.entity.Role;
import au.edu.mellaza.cs.PDT.model.entity.Scenario;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateConnectionRequest;

public class LinkCreationPolicyAnalysisOV extends RelationshipCreateEditPolicy {

	public LinkCreationPolicyAnalysisOV(){
		
		// Each row is a source class followed by a target class, so direction matters: Agent to
		// Message and Message to Agent are listed as two rows. In the Note rows, Note appears only
		// as the source.
		Class[][] temp = {
							{Agent.class, Message.class},
							{Message.class, Agent.class},
							{Agent.class, Data.class},
							{Data.class, Agent.class},
							{Data.class, Message.class},
							{Protocol.class, Agent.class},
							{Agent.class, Protocol.class},
							{Protocol.class, Action.class},
							{Percept.class, Protocol.class},
							{Agent.class, Action.class},
							{Percept.class, Agent.class},
							{Role.class, Action.class},
							{Role.class, TDFGoal.class},
							{Percept.class, Role.class},
							{TDFGoal.class, TDFGoal.class},
							{Percept.class, Scenario.class},
							{Scenario.class, Action.class},
							{Actor.class, Scenario.class},
							{Action.class, Actor.class},
							{Actor.class, Percept.class},
							{Data.class, Role.class},
							{Role.class, Data.class},
							{Agent.class, Role.class},
							
							{Note.class, Plan.class},
							{Note.class, Percept.class},
							{Note.class, Action.class},
							{Note.class, Capability.class},
							{Note.class, Message.class},
							{Note.class, Data.class},
							{Note.class, Agent.class},
							{Note.class, Protocol.class},
							{Note.class, Actor.class},
							{Note.class, Role.class},
							{Note.class, TDFGoal.class},
							{Note.class, Scenario.class}
						 };
		
		allowedLinks = temp;
		// The count is kept equal to the table length because both are passed together to the
		// allowed checks.
		ALLOWED_LINK_NO = temp.length;
	}

	// Adding the 'to' cell into the command once the command is completed.
	// Overriding the function in parent.
	@Override
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {

		EditPart to = request.getTargetEditPart();

		// Only a ModelElementPart can end a link here, so a NotePart can start a link but never
		// receive one.
		if (to != null && to instanceof ModelElementPart) {

			EditPart from = request.getSourceEditPart();

			// Returning null tells GEF the connection cannot end on this target.
			if (!isTargetAllowed(from.getModel(), to.getModel(), allowedLinks, ALLOWED_LINK_NO)) {
				return null;
			}

			// The cast relies on the start command having been set by getConnectionCreateCommand
			// in this same policy.
			LinkCreationCommand_AnalysisOV cmd = (LinkCreationCommand_AnalysisOV) request
					.getStartCommand();

			EntityCell cell = (EntityCell) to.getModel();

			cmd.setToCell(cell);

			return cmd;
		}
		return null;
	}

	// Adding the 'from' cell into the command
	@Override
	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {

		EditPart src = getHost();

		if (src==null){
			return null;
		}
		// Notes are accepted as sources here, which matches the Note rows in the table.
		if (src instanceof ModelElementPart || src instanceof NotePart){

			if (!isSourceAllowed(src.getModel(), allowedLinks, ALLOWED_LINK_NO)) {
				return null;
			}

			LinkCreationCommand_AnalysisOV cmd = null;

			EntityCell cell = (EntityCell)src.getModel();
			
			cmd = new LinkCreationCommand_AnalysisOV(cell);
			// The command is stored on the request so the completion step can fetch it and add the
			// target cell.
			request.setStartCommand(cmd);

			return cmd;
		}

		return null;
	}


}
