/*
 * A modal dialog that lets the user pick a message, one sender agent and one or more receiver
 * agents for a protocol, then writes that choice into the shared PrometheusModel. Each Add button
 * opens a creation dialog, registers the returned entity with the model, and shows it in a
 * read-only field; Ok stays disabled until all three parts are chosen. On Ok,
 * insertProtocolMessage records an interaction in the protocol, links sender and receivers through
 * protocol distribution pairs, builds a message distribution pair and connects the agents to it,
 * and then the model is told it changed. The record helpers keep the cross-references between
 * protocols, agents, actors, percepts, actions and the system overview data free of duplicates.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Interaction;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.InteractionDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.ProtocolDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.SystemOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.agent.AgentUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.entity.message.MessageUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class is use to insert a new message to a protocol in the
 * system overview diagram. It also updates the data structures
 * used in JACOB to reflect the newly inserted message.
 */
public class InsertProtocolMessageDialog
    extends JDialog 
    implements ActionListener  {

    /**
     * Ok commits the selection and Cancel only closes. The three Add buttons share one label and
     * actionPerformed tells them apart only by object reference.
     */
    public final JButton
	okButton = new JButton("Ok"),
	cancelButton = new JButton("Cancel"),
	addMessageButton = new JButton("Add"),
	addToAgentButton = new JButton("Add"),
	addFromAgentButton = new JButton("Add");

    private JLabel messageLabel = new JLabel("Message:");
    /**
     * The text fields are made non-editable in getFieldPanel, so they only mirror what the Add
     * buttons have chosen.
     */
    public final JTextField messageField = new JTextField();
    private JLabel toAgentLabel = new JLabel("To agent:");
    public final JTextField toAgentField = new JTextField();
    private JLabel fromAgentLabel = new JLabel("From agent:");
    public final JTextField fromAgentField = new JTextField();

    /**
     * Protocol that receives the new message. buildProtocolDistributionPair and the record helpers
     * read it through this field.
     */
    private Protocol protocol;
    /**
     * Raw list of receiver Agents in the order they were picked. The add-to-agent path checks
     * contains first, so it never holds the same agent twice.
     */
    private List toAgents;
    /**
     * Sender and message stay null until chosen, and Ok needs both to be non-null.
     */
    private Agent fromAgent;
    private Message message;

    public InsertProtocolMessageDialog(JDialog owner,
				       Protocol protocol) {

	super(owner, true);
	this.protocol = protocol;
	doDialogLayout();
	setTitle("Insert Message To Protocol");
	
	// This must be assigned before updateOkButton runs, because that method calls toAgents.size().
	// doDialogLayout can run earlier since it never touches the list.
	this.toAgents = new ArrayList();
	// Ok starts disabled because nothing has been chosen yet.
	updateOkButton();
    }

    public void actionPerformed(ActionEvent e) {
	if(e.getSource() == this.cancelButton) {
	    closeDialog();
	}
	else if(e.getSource() == this.okButton) {
	    // Commits exactly what the fields hold. The Ok button can only fire once updateOkButton
	    // has found all three parts set.
	    insertProtocolMessage(this.message, this.fromAgent, this.toAgents);

	    // The update is fired after every link has been made, so listeners see the finished state.
	    PrometheusModel.getModel().firePrometheusModelUpdated();
	    closeDialog();
	}
	else if(e.getSource() == this.addMessageButton) {
	    MessageCreationDialog createMessage =
		new MessageCreationDialog(this);
	    createMessage.pack();
	    
	    // The creation dialog is placed against the right edge of this dialog at the same top
	    // edge. Util.checkCoordinatesForWindow gets its size before the location is applied.
	    Point location =
		new Point(this.getLocation().x + this.getWidth(),
			  this.getLocation().y);
	    Util.checkCoordinatesForWindow(location, createMessage.getSize());
	    createMessage.setLocation(location);

	    createMessage.setVisible(true);
	    
	    // The entity is read after setVisible returns. A null result leaves the current selection
	    // unchanged, but the Ok state is still recomputed.
	    Message message = (Message) createMessage.getEntity();

	    if(message != null) {
		PrometheusModel.getModel().addEntity(message);
		this.message = message;
		this.messageField.setText(message.name);
	    }

	    updateOkButton();
	}
	else if(e.getSource() == this.addToAgentButton) {
	    AgentCreationDialog createAgent =
		new AgentCreationDialog(this);
	    createAgent.pack();
	    
	    Point location =
		new Point(this.getLocation().x + this.getWidth(),
			  this.getLocation().y);
	    Util.checkCoordinatesForWindow(location, createAgent.getSize());
	    createAgent.setLocation(location);

	    createAgent.setVisible(true);
	    
	    Agent agent = (Agent) createAgent.getEntity();

	    if(agent != null) {
		// The agent is appended to the diagram's agent list only if it is absent, so choosing an
		// existing agent adds no second copy.
		if(! JacobUtil.contains(PrometheusModel.getModel().
					getSystemOverviewDiagramData().agents,
					agent)) {
		    
		    PrometheusModel.getModel().
			getSystemOverviewDiagramData().agents.addLast(agent);
		}

		// The agent is registered with the model whether or not it was new to the diagram.
		PrometheusModel.getModel().addEntity(agent);

		// A repeat choice is ignored. Example: picking A gives "A", then picking B gives "A, B",
		// and picking A again leaves "A, B".
		if(! this.toAgents.contains(agent)) {
		    this.toAgents.add(agent);

		    if(this.toAgents.size() == 1) {
			this.toAgentField.setText(agent.name);
		    }
		    else {
			this.toAgentField.setText(this.toAgentField.getText() + ", " + agent.name);
		    }
		}
	    }
	    
	    updateOkButton();
	}
	else if(e.getSource() == this.addFromAgentButton) {
	    AgentCreationDialog createAgent =
		new AgentCreationDialog(this);
	    createAgent.pack();
	    
	    Point location =
		new Point(this.getLocation().x + this.getWidth(),
			  this.getLocation().y);
	    Util.checkCoordinatesForWindow(location, createAgent.getSize());
	    createAgent.setLocation(location);

	    createAgent.setVisible(true);
	    
	    Agent agent = (Agent) createAgent.getEntity();

	    if(agent != null) {
		if(! JacobUtil.contains(PrometheusModel.getModel().
					getSystemOverviewDiagramData().agents,
					agent)) {
		    
		    PrometheusModel.getModel().
			getSystemOverviewDiagramData().agents.addLast(agent);
		}

		PrometheusModel.getModel().addEntity(agent);

		// A single sender is kept, so a later choice replaces the earlier one and its field text.
		this.fromAgent = agent;
		this.fromAgentField.setText(this.fromAgent.name);
	    }
	    
	    updateOkButton();
	}
    }

    void insertProtocolMessage(Message message,
			       Agent fromAgent,
			       List toAgents) {

	// A single interaction entry covers the sender and all receivers together.
	recordDetailsInProtocol(message, fromAgent, toAgents);

	// Each receiver gets its own protocol link with the sender.
	for(int j=0; j < toAgents.size(); j++) {
	    Agent toAgent = (Agent)toAgents.get(j);
	    buildProtocolDistributionPair(fromAgent, toAgent);
	}
	
	// MessageUtil.createMDP builds the message distribution pair for this message under the
	// protocol, using the protocol's includedMessages list.
	MessageDistributionPair
	    protocolMessagePair =
	    MessageUtil.createMDP(message, this.protocol,
				  this.protocol.includedMessages,
				  "protocolMessagePair");
	
	// Null entries in the receiver list are skipped here and in the connect loop below.
	for(int i=0; i < toAgents.size(); i++) {
	    Agent toAgent = (Agent)toAgents.get(i);
	    
	    if(toAgent != null) {
		protocolMessagePair.toEntities.addLast(toAgent);
	    }
	}
	
	if(fromAgent != null) {
	    protocolMessagePair.fromEntities.addLast(fromAgent);
	}
	
	for(int i=0; i < toAgents.size(); i++) {
	    Agent toAgent = (Agent)toAgents.get(i);

	    if(toAgent != null) {
		AgentUtil.connectParentMDPtoAgent(protocolMessagePair,
						  toAgent);
	    }
	}
	
	if(fromAgent!=null) {
	    // The sender is connected as a source only when it is not also a receiver. An agent that
	    // sends to itself is therefore connected once, through the receiver loop above.
	    if(!toAgents.contains(fromAgent)) {
		AgentUtil.connectAgentToParentMDP(fromAgent,
						  protocolMessagePair);
	    }
	}
    }

    /**
     * Every call appends a new InteractionDistributionPair to protocol.aumlInteractions with no
     * duplicate check. A null source or target simply leaves that side empty.
     */
    void recordDetailsInProtocol(Interaction payload,
				 Entity src,
				 Entity dst) {

	InteractionDistributionPair idp = new InteractionDistributionPair();
	idp.type = payload;
	if(src != null) { idp.origins.addLast(src); }
	if(dst != null) { idp.targets.addLast(dst); }
	protocol.aumlInteractions.addLast(idp);
    }

    /**
     * Same as the single-target form, but it copies each non-null element of dst. dst itself must
     * be non-null because its iterator is taken.
     */
    void recordDetailsInProtocol(Interaction payload,
				 Entity src,
				 List dst) {

	InteractionDistributionPair idp = new InteractionDistributionPair();
	idp.type = payload;
	if(src != null) { idp.origins.addLast(src); }

	Iterator list = dst.iterator();
	while(list.hasNext()) {
	    Entity target = (Entity)list.next();
	    if(target != null) { idp.targets.addLast(target); }
	}

	protocol.aumlInteractions.addLast(idp);
    }
    
    /**
     * Records a percept that an actor sends to an agent under this protocol.
     */
    void insertProtocolPercept(Percept percept,
			       Actor src,
			       Agent dst) {
		
	recordDetailsInProtocol(percept, src, dst);

	// The agent-only link (no sender) is built only when the diagram does not already show a
	// one-sided pair for dst and this protocol.
	if(!isInSystemOverview(dst)) {
	    buildProtocolDistributionPair(null, dst);
	}
	
	// Each record call links one side to the other and adds nothing if the link is already there,
	// so the order of these calls does not matter.
	recordProtocolInActor(src, protocol);
	recordActorInProtocol(protocol, src);
	recordPerceptInProtocol(protocol, percept);
	recordProtocolInPercept(percept, protocol);
	recordPerceptInActor(src, percept);
	recordPerceptInAgent(dst, percept);
	recordAgentInPercept(percept, dst);
	recordPerceptInSystemOverviewDiagram(PrometheusModel.
					     getModel().
					     getSystemOverviewDiagramData(),
					     percept);
    }

    /**
     * Mirror of insertProtocolPercept for an action that an agent performs on an actor. Here the
     * agent is the side that may need the one-sided protocol link.
     */
    void insertProtocolAction(Action action,
			      Agent src,
			      Actor dst) {
		
	recordDetailsInProtocol(action, src, dst);

	if(!isInSystemOverview(src)) {
	    buildProtocolDistributionPair(null, src);
	}
	
	recordProtocolInActor(dst, protocol);
	recordActorInProtocol(protocol, dst);
	recordActionInProtocol(protocol, action);
	recordProtocolInAction(action, protocol);
	recordActionInAgent(src, action);
	recordAgentInAction(action, src);
	recordActionInActor(dst, action);
	recordActionInSystemOverviewDiagram(PrometheusModel.getModel().
					      getSystemOverviewDiagramData(),
					      action);
    }

    /**
     * Scans the diagram's pair list for a pair of this protocol whose agent1 is the given agent
     * and whose agent2 is null. That is the shape buildProtocolDistributionPair gives a link built
     * with a null source.
     */
    private boolean isInSystemOverview(Agent agent) {
	for(int i=0;
	    i < PrometheusModel.getModel().getSystemOverviewDiagramData().protocolsDistributionPairs.size;
	    ++i) {

	    ProtocolDistributionPair pdp =
		(ProtocolDistributionPair)PrometheusModel.getModel().
		getSystemOverviewDiagramData().
		protocolsDistributionPairs.elementAt(i);

	    if((pdp.agent1 != null) &&
	       pdp.agent1.equals(agent) &&
	       (pdp.agent2 == null) &&
	       pdp.type.equals(protocol)) {

		return true;
	    }
	}

	return false;
    }
	
    /**
     * Works in three phases. First it looks for an existing pair of this protocol joining src and
     * dst. If none exists, it reuses an empty pair or creates a new one. Finally, once a real
     * two-agent link exists, it drops the one-sided pairs of this protocol from the diagram.
     */
    void buildProtocolDistributionPair(Agent src, Agent dst) {
	// A snapshot of every pair in the model, taken before any new pair is registered, so the later
	// loops never see a pair created by this call.
	List protocolPairs =
	    JacobUtil.convertToList(PrometheusModel.getModel().
				    getEntities(ProtocolDistributionPair.class));
	// isFirst ends true only when the snapshot holds no pair of this protocol at all. Once a pair
	// of the protocol is seen it turns false and stays false, and a match always has the
	// protocol's type.
	boolean isFirst = true;
	boolean alreadyExists = false;

	// Check to see if the Protocol Distribution Pair for the Agent and Protocol already exists
	Iterator list = protocolPairs.iterator();
	while(list.hasNext() && (! alreadyExists)) {
	    ProtocolDistributionPair protocolPair = (ProtocolDistributionPair)list.next();
	    // Endpoints are matched by identity in either orientation. Example: a pair with agent1 B
	    // and agent2 A matches src A and dst B through case2. A null src matches a pair whose
	    // agent2 or agent1 is null.
	    boolean case1 = (protocolPair.agent1==src) &&
		(protocolPair.agent2==dst);
	    boolean case2 = (protocolPair.agent2==src) &&
		(protocolPair.agent1==dst);
	    boolean isSameType = (protocolPair.type == this.protocol);

	    alreadyExists = ((case1 || case2) && isSameType);

	    if(isFirst) {
		isFirst = !isSameType;
	    }
	}

	if(! alreadyExists) {
	    // If not, then go through the list of Protocol Distribution Pairs
	    // to find an empty pair and instead make it a link between the 2 Agents.
	    boolean foundEmptyProtocolPair = false;

	    // Reuses the first pair of this protocol that has both agents null, filling it with agent1
	    // as dst and agent2 as src, the same orientation used for new pairs.
	    list = protocolPairs.iterator();
	    while(list.hasNext() && (! foundEmptyProtocolPair)) {
		ProtocolDistributionPair protocolPair =
		    (ProtocolDistributionPair)list.next();

		boolean case3 = (protocolPair.agent2 == null) &&
		    (protocolPair.agent1 == null);
		boolean isSameType = (protocolPair.type == this.protocol);
		
		if(isSameType && case3) {
		    protocolPair.agent1 = dst;
		    protocolPair.agent2 = src;

		    recordProtocolInAgent(dst, protocol);
		    recordProtocolInAgent(src, protocol);
		    recordAgentInProtocol(protocol, dst);
		    recordAgentInProtocol(protocol, src);
			    
		    foundEmptyProtocolPair = true;
		}
	    }

	    // If all pairs are used, then create a new Protocol Distribution Pair
	    // to store the link between the 2 Agents.
	    if(! foundEmptyProtocolPair) {
		// The new pair always goes into the protocol's own list and the model. Only its entry in
		// the diagram list depends on the case below.
		ProtocolDistributionPair newProtocolPair = new ProtocolDistributionPair();
		newProtocolPair.type = this.protocol;
		newProtocolPair.agent1 = dst;
		newProtocolPair.agent2 = src;

		protocol.protocolDistributionPairs.addLast(newProtocolPair);
		
		SystemOverviewDiagramData systemOverviewDiagramData =
		    PrometheusModel.getModel().getSystemOverviewDiagramData();
		
		// A sender-less link is shown in the diagram only when the protocol had no pair yet.
		// Example: dst B, src null, and the protocol already has a pair, so the new pair is stored
		// but not added to the diagram list. Any other combination of src and dst is always added.
		if((src == null) && (dst != null)) {
		    if(isFirst) {
			systemOverviewDiagramData.
			    protocolsDistributionPairs.addLast(newProtocolPair);
		    }
		}
		else {
		    systemOverviewDiagramData.
			protocolsDistributionPairs.addLast(newProtocolPair);
		}
		
		PrometheusModel.getModel().addEntity(newProtocolPair);

		// The record helpers skip null, so a sender-less link records only dst.
		recordProtocolInAgent(dst, protocol);
		recordProtocolInAgent(src, protocol);
		recordAgentInProtocol(protocol, dst);
		recordAgentInProtocol(protocol, src);
	    }
	}
	
	// Since we have just added an actual link between 2 agents to the System Overview diagram,
	// we no longer need the empty link used to show external agents
	if( (! isFirst) &&
	    (src != null) &&
	    (dst != null)) {
	    
	    // This loop runs only when no matching pair existed, because its condition re-tests
	    // alreadyExists. It removes every one-sided pair of this protocol (agent1 set, agent2
	    // null) from the diagram list only, so the model and protocol still hold them.
	    list = protocolPairs.iterator();
	    while(list.hasNext() && (! alreadyExists)) {
		ProtocolDistributionPair pdp =
		    (ProtocolDistributionPair)list.next();

		boolean isSameType = (pdp.type == this.protocol);
		
		if((pdp.agent1 != null) &&
		   (pdp.agent2 == null) &&
		   isSameType) {

		    SystemOverviewDiagramData systemOverviewDiagramData =
			PrometheusModel.getModel().getSystemOverviewDiagramData();
		    systemOverviewDiagramData.protocolsDistributionPairs.rm(pdp);
		}
	    }
	}
    }

    /**
     * Like every record helper below, it appends only when both arguments are non-null and
     * JacobUtil.contains reports the value absent, so repeated calls add nothing.
     */
    void recordProtocolInAgent(Agent agent,
			       Protocol protocol) {

	if((agent != null) &&
	   (protocol!=null) &&
	   (!JacobUtil.contains(agent.protocols,protocol))) {
	    
	    agent.protocols.addLast(protocol);
	}
    }

    /**
     * Protocol side of an actor's membership. recordActorInProtocol below keeps the opposite
     * direction.
     */
    void recordProtocolInActor(Actor actor,
			       Protocol protocol) {
		
	if((actor!=null) &&
	   (protocol != null) && 
	   (!JacobUtil.contains(actor.protocols,protocol))) {
	    
	    actor.protocols.addLast(protocol);
	}
    }

    /**
     * Agent list kept on the protocol. recordProtocolInAgent keeps the agent's own view of the
     * same link.
     */
    void recordAgentInProtocol(Protocol protocol,
			       Agent agent) {
		
	if((protocol!=null) &&
	   (agent != null) &&
	   (!JacobUtil.contains(protocol.agents, agent))) {
	    
	    protocol.agents.addLast(agent);
	}
    }

    void recordActorInProtocol(Protocol protocol,
			       Actor actor) {
	
	if((protocol != null) &&
	   (actor!=null) &&
	   (!JacobUtil.contains(protocol.actors, actor))) {
	    
	    protocol.actors.addLast(actor);
	}
    }

    private void recordPerceptInProtocol(Protocol protocol, Percept percept) {
	
	if((protocol != null) &&
	   (percept != null) &&
	   (!JacobUtil.contains(protocol.percepts,percept))) {
	    
	    protocol.percepts.addLast(percept);
	}
    }

    private void recordProtocolInPercept(Percept percept, Protocol protocol) {
	
	if((protocol != null) &&
	   (percept != null) &&
	   (!JacobUtil.contains(percept.protocols, protocol))) {

	    percept.protocols.addLast(protocol);
	}
    }

    private void recordPerceptInActor(Actor actor, Percept percept) {
	if((actor != null) &&
	   (percept != null) &&
	   (!JacobUtil.contains(actor.percepts, percept))) {
	    
	    actor.percepts.addLast(percept);
	}
    }

    private void recordPerceptInAgent(Agent agent, Percept percept) {
	if((agent != null) &&
	   (percept != null) &&
	   (!JacobUtil.contains(agent.percepts, percept))) {
	    
	    agent.percepts.addLast(percept);
	}
    }

    /**
     * The agent goes into the percept's agentsResponding list, which is the percept's view of who
     * receives it.
     */
    private void recordAgentInPercept(Percept percept, Agent agent) {
	if((agent != null) &&
	   (percept != null) &&
	   (!JacobUtil.contains(percept.agentsResponding, agent))) {
	    
	    percept.agentsResponding.addLast(agent);
	}
    }

    /**
     * Adds the percept to the diagram-level percept list kept in SystemOverviewDiagramData.
     */
    private void recordPerceptInSystemOverviewDiagram(SystemOverviewDiagramData
						      sodData,
						      Percept percept) {

	if((sodData != null) &&
	   (percept != null) &&
	   (!JacobUtil.contains(sodData.percepts, percept))) {
	    
	    sodData.percepts.addLast(percept);
	}
    }

    private void recordActionInProtocol(Protocol protocol, Action action) {
	
	if((protocol != null) &&
	   (action != null) &&
	   (!JacobUtil.contains(protocol.actions, action))) {

	    protocol.actions.addLast(action);
	}
    }

    private void recordProtocolInAction(Action action, Protocol protocol) {
	if((protocol != null) &&
	   (action != null) &&
	   (!JacobUtil.contains(action.protocols, protocol))) {
	    action.protocols.addLast(protocol);
	}
    }

    private void recordActionInActor(Actor actor, Action action) {

	if((actor != null) &&
	   (action != null) &&
	   (!JacobUtil.contains(actor.actions,action))) {
	    actor.actions.addLast(action);
	}
    }

    private void recordActionInAgent(Agent agent, Action action) {
	
	if((agent != null) &&
	   (action != null) &&
	   (!JacobUtil.contains(agent.actions, action))) {
	    agent.actions.addLast(action);
	}
    }

    /**
     * The agent goes into the action's agentsPerforming list, the action-side counterpart of
     * recordActionInAgent.
     */
    private void recordAgentInAction(Action action, Agent agent) {
	if((agent != null) &&
	   (action != null) &&
	   (!JacobUtil.contains(action.agentsPerforming, agent))) {
	    
	    action.agentsPerforming.addLast(agent);
	}
    }

    private void recordActionInSystemOverviewDiagram(SystemOverviewDiagramData
						     sodData,
						     Action action) {
	if((sodData != null) &&
	   (action != null) &&
	   (!JacobUtil.contains(sodData.actions,action))) {
	    
	    sodData.actions.addLast(action);
	}
    }

    private final MessageDistributionPair agentHasMDPforMessage(Agent agent, Message message) {
	int j;
	MessageDistributionPair messageDistributionPair;

	if(agent == null) { return null; }

	for(j=0; j<agent.messages.size; ++j) {
	    messageDistributionPair = (MessageDistributionPair)(agent.messages.elementAt(j));
	    if(messageDistributionPair.type.name == message.name) { return messageDistributionPair; }
	}

	return null;
    }

    /**
     * Removes the listeners added by getFieldPanel and getCancelOkButtonPanel before disposing.
     * Both Ok and Cancel end here.
     */
    private void closeDialog() {
	this.okButton.removeActionListener(this);
	this.cancelButton.removeActionListener(this);
	this.addMessageButton.removeActionListener(this);
	this.addToAgentButton.removeActionListener(this);
	this.addFromAgentButton.removeActionListener(this);
	this.dispose();
    }

    /**
     * Ok is enabled only with a message, a sender and at least one receiver. Every Add path calls
     * this, even when nothing was created.
     */
    private void updateOkButton() {
	if((this.message != null) &&
	   (this.toAgents.size() > 0) &&
	   (this.fromAgent != null)) {
		
	    this.okButton.setEnabled(true);
	}
	else {
	    this.okButton.setEnabled(false);
	}
    }

    /**
     * The outer grid has the fields in row 0, an empty filler in row 1 and the Ok and Cancel panel
     * in row 2. The filler's vertical weight of 1.0 takes all extra height, so the fields stay at
     * the top and the buttons at the bottom.
     */
    public void doDialogLayout() {
	JPanel panel = Util.createEmptyPanel();

	JPanel fieldPanel = getFieldPanel();
	GridBagConstraints fieldPanelConstraints =
	    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
				   GridBagConstraints.HORIZONTAL,
				   new Insets(0,0,0,0), 0, 0);

	GridBagConstraints fillfieldPanelConstraints =
	    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				   GridBagConstraints.HORIZONTAL,
				   new Insets(0,0,0,0), 0, 0);
	panel.add(Util.createEmptyPanel(), fillfieldPanelConstraints);
	
	JPanel cancelOkButtonPanel = getCancelOkButtonPanel();
	GridBagConstraints cancelOkButtonPanelConstraints =
	    new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST,
				   GridBagConstraints.HORIZONTAL,
				   new Insets(0,0,0,0), 0, 0);
	
	panel.add(fieldPanel, fieldPanelConstraints);
	panel.add(cancelOkButtonPanel, cancelOkButtonPanelConstraints);
	
	panel.setBorder(Util.DIALOG_BORDER);
	
	this.getContentPane().add(panel);
    }

    /**
     * The empty filler in column 0 has horizontal weight 1.0 and pushes Ok (column 1) and Cancel
     * (column 2) to the right. The grid positions, not the order of the add calls, decide where
     * they appear.
     */
    private JPanel getCancelOkButtonPanel() {
	JPanel cancelOkButtonPanel = Util.createEmptyPanel();
	
	GridBagConstraints fillConstraints =
	    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				   GridBagConstraints.HORIZONTAL,
				   new Insets(0, 0, 0, 0), 0, 0);
	GridBagConstraints okButtonConstraints =
	    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				   GridBagConstraints.NONE,
				   new Insets(2, 4, 2, 4), 0, 0);
	GridBagConstraints cancelButtonConstraints =
	    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				   GridBagConstraints.NONE,
				   new Insets(2, 4, 2, 4), 0, 0);
	
	this.cancelButton.addActionListener(this);
	this.okButton.addActionListener(this);

	cancelOkButtonPanel.add(this.cancelButton, cancelButtonConstraints);
	cancelOkButtonPanel.add(this.okButton, okButtonConstraints);
	cancelOkButtonPanel.add(Util.createEmptyPanel(), fillConstraints);

	return cancelOkButtonPanel;
    }

    /**
     * Column 0 stacks each label over its field: message in rows 0 to 1, sender in rows 2 to 3,
     * receivers in rows 4 to 5. Each Add button sits in column 1 on its field's row. The add calls
     * use a different order, but the constraints fix the placement.
     */
    private JPanel getFieldPanel() {
	JPanel fieldPanel = Util.createEmptyPanel();
	
	GridBagConstraints messageLabelConstraints =
	    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				   GridBagConstraints.NONE,
				   new Insets(0,0,0,0), 0, 0);
	GridBagConstraints messageFieldConstraints =
	    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				   GridBagConstraints.HORIZONTAL,
				   new Insets(0,0,0,0), 0, 0);
	
	GridBagConstraints fromAgentLabelConstraints =
	    new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				   GridBagConstraints.NONE,
				   new Insets(0,0,0,0), 0, 0);
	GridBagConstraints fromAgentFieldConstraints =
	    new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				   GridBagConstraints.HORIZONTAL,
				   new Insets(0,0,0,0), 0, 0);
	
	GridBagConstraints toAgentLabelConstraints =
	    new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				   GridBagConstraints.NONE,
				   new Insets(0,0,0,0), 0, 0);
	GridBagConstraints toAgentFieldConstraints =
	    new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				   GridBagConstraints.HORIZONTAL,
				   new Insets(0,0,0,0), 0, 0);
	
	GridBagConstraints addMessageButtonConstraints =
	    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				   GridBagConstraints.NONE,
				   new Insets(2, 4, 2, 4), 0, 0);
	GridBagConstraints addFromAgentButtonConstraints =
	    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				   GridBagConstraints.NONE,
				   new Insets(2, 4, 2, 4), 0, 0);
	GridBagConstraints addToAgentButtonConstraints =
	    new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				   GridBagConstraints.NONE,
				   new Insets(2, 4, 2, 4), 0, 0);
	
	this.messageField.setColumns(30);
	this.messageField.setEditable(false);

	this.toAgentField.setColumns(30);
	this.toAgentField.setEditable(false);

	this.fromAgentField.setColumns(30);
	this.fromAgentField.setEditable(false);

	// Each Add button keeps its own label width but takes the text field's height, so it lines up
	// with the field beside it.
	Dimension preferredSize =
	    new Dimension(this.addMessageButton.getPreferredSize().width,
			  this.messageField.getPreferredSize().height);
	this.addMessageButton.setPreferredSize(preferredSize);
	this.addToAgentButton.setPreferredSize(preferredSize);
	this.addFromAgentButton.setPreferredSize(preferredSize);

	this.addMessageButton.addActionListener(this);
	this.addToAgentButton.addActionListener(this);
	this.addFromAgentButton.addActionListener(this);
	
	fieldPanel.add(this.messageLabel, messageLabelConstraints);
	fieldPanel.add(this.messageField, messageFieldConstraints);
	fieldPanel.add(this.toAgentLabel, toAgentLabelConstraints);
	fieldPanel.add(this.toAgentField, toAgentFieldConstraints);
	fieldPanel.add(this.fromAgentLabel, fromAgentLabelConstraints);
	fieldPanel.add(this.fromAgentField, fromAgentFieldConstraints);
	fieldPanel.add(this.addMessageButton, addMessageButtonConstraints);	
	fieldPanel.add(this.addToAgentButton, addToAgentButtonConstraints);	
	fieldPanel.add(this.addFromAgentButton, addFromAgentButtonConstraints);	

	return fieldPanel;
    }
}
