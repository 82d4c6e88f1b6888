/*
 * Creates message entities through EntityCreationDialog, supplying the type label, a Message built
 * from the typed name, the candidate list and the name check. setEntities loads every Message in
 * the model into validEntities, which isValidName then compares against.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

public class MessageCreationDialog extends EntityCreationDialog {

	public MessageCreationDialog(Frame owner) {
		super(owner, null, null);
	}
	
	public MessageCreationDialog(Dialog owner) {
		super(owner, null);
	}

	@Override
	protected String getEntityType() {
		return "message";
	}
	
	@Override
	protected Entity createEntity(String name) {
		Message message = new Message();
		message.name = name;
		return message;
	}
	
	@Override
	protected boolean isValidName(String name) {
		if (!super.isValidName(name)) {
			return false;
		}
		
		List validEntities = getValidEntities();
		
		List validGoalNames = new ArrayList();
		
		// A name the model does not hold is accepted outright; one it does hold passes only if
		// some listed message carries it, e.g. an existing message "Ping".
		if (!PrometheusModel.getModel().isPartOfModel(name)) {
			return true;
		}
		
		for (int i = 0; i < validEntities.size(); i++) {
			Message message = (Message) validEntities.get(i);
			validGoalNames.add(message.name);
		}
		
		if (validGoalNames.contains(name)) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void setEntities() {
		validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Message.class));
	}

}
