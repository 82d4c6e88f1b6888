/*
 * Creates protocol entities via EntityCreationDialog with no parent. setEntities loads every
 * Protocol in the model into validEntities; after the base checks, isValidName accepts a name if
 * the model does not hold it, or if a listed protocol carries it.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

public class ProtocolCreationDialog extends EntityCreationDialog {
	public ProtocolCreationDialog(Frame owner) {
		super(owner, null, null);
	}

	@Override
	protected String getEntityType() {
		return "protocol";
	}
	
	@Override
	protected Entity createEntity(String name) {
		Protocol protocol = new Protocol();
		protocol.name = name;
		return protocol;
	}
	
	/**
	 * Checks whether names are valid and unique.
	 */
	@Override
	protected boolean isValidName(String name) {
		if (!super.isValidName(name)) {
			return false;
		}
		
		List validEntities = getValidEntities();
		List validProtocolNames = new ArrayList();
		
		// A fresh name returns here, so the protocol list is only scanned for names the model
		// already knows; e.g. an existing protocol "Handshake" is accepted.
		if (!PrometheusModel.getModel().isPartOfModel(name)) {
			return true;
		}
		
		for (int i = 0; i < validEntities.size(); i++) {
			Protocol protocol = (Protocol) validEntities.get(i);
			validProtocolNames.add(protocol.name);
		}
		
		if(validProtocolNames.contains(name)){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	protected void setEntities() {
		validEntities = JacobUtil.convertToList(PrometheusModel.getModel().getEntities(Protocol.class));
	}

}
