/*
 * Graph cell for a message node that can wrap either a message or a message distribution pair, and
 * shows the matching name as its label text.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.message;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;

public class MessageGraphCell extends EntityGraphCell {

	public MessageGraphCell(MessageDistributionPair messageDistributionPair) {
		super(messageDistributionPair);
	}

	public MessageGraphCell(Message message) {
		super(message);
	}
	
	/**
	 * A user object that is not a Message is treated as a MessageDistributionPair, and then the
	 * label is the name of its type field.
	 */
	public String toString() {
		if (getUserObject() instanceof Message)
			return ((Message) getUserObject()).name;
		
		final MessageDistributionPair distributionPair = ((MessageDistributionPair) getUserObject());
		return distributionPair.type.name;
	}

}
