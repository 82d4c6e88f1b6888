/*
 * Creation dialog for agents, which have no parent entity: createEntity makes an Agent holding the
 * entered name, setEntities lists every agent in the model, and isValidName, after the inherited
 * check, accepts a name the model does not report as used or one held by a listed agent. Either a
 * Frame or a Dialog can own it.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

public class AgentCreationDialog extends EntityCreationDialog {

	public AgentCreationDialog(Frame owner) {
		super(owner, null, null);
	}

	public AgentCreationDialog(Dialog owner) {
		super(owner, null);
	}

	@Override
	protected String getEntityType() {
		return "agent";
	}

	@Override
	protected Entity createEntity(String name) {
		Agent agent = new Agent();
		agent.name = name;
		return agent;
	}

	/**
	 * Checks whether names are valid and unique: an unused name passes; a name already in the
	 * model passes only if it belongs to one of the listed agents.
	 */
	@Override
	protected boolean isValidName(String name) {
		if (!super.isValidName(name)) {
			return false;
		}

		List validEntities = getValidEntities();

		List validAgentNames = new ArrayList();
		for (int i = 0; i < validEntities.size(); i++) {
			Agent agent = (Agent) validEntities.get(i);
			validAgentNames.add(agent.name);
		}

		// A name held by some non-agent entity is part of the model yet absent from the agent
		// names, so it is refused.
		if (!PrometheusModel.getModel().isPartOfModel(name)) {
			return true;
		}

		return validAgentNames.contains(name);
	}

	@Override
	protected void setEntities() {
		validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Agent.class));
	}
}
