package au.edu.mellaza.cs.prometheus.gui.diagram.entity.protocol;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.EntityGraphCell;

public class ProtocolGraphCell extends EntityGraphCell {

	public ProtocolGraphCell(ProtocolDistributionPair protocolDistributionPair) {
		super(protocolDistributionPair);
	}

	public ProtocolGraphCell(Protocol protocol) {
		super(protocol);
	}

	/**
	 * The label is the protocol's name when the cell wraps a Protocol. Otherwise the user object
	 * is a ProtocolDistributionPair and its type's name is shown.
	 */
	public String toString() {
		if (getUserObject() instanceof Protocol)
			return ((Protocol) getUserObject()).name;

		final ProtocolDistributionPair distributionPair = ((ProtocolDistributionPair) getUserObject());
		return distributionPair.type.name;
	}

}
