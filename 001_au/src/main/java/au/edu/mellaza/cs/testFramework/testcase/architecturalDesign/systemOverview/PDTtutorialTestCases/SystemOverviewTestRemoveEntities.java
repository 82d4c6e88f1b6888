/*
 * Deletes one agent, two percepts, two actions, a message and a data entity from the shared
 * PrometheusModel through the Delete* helpers. After each deletion it checks that the entity is
 * gone from the model, from the system overview diagram data and from its diagram cells. The
 * diagrams are built first, and a private cell lookup is reached by reflection so that diagram
 * positions can be probed for leftover cells. Nothing here loads a project: every name and unique
 * ID must already be present in the model that PrometheusModel.getModel() returns. Each passed
 * check adds a success log to one UnitTestReport, and the edited project is finally saved and
 * compared against a stored end file.
 */
package au.edu.mellaza.cs.testFramework.testcase.architecturalDesign.systemOverview.PDTtutorialTestCases;

import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Action;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Data;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.DataConnection;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Message;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.MessageDistributionPair;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteAction;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteAgent;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteData;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeleteMessage;
import au.edu.mellaza.cs.prometheus.datamodel.util.DeletePercept;
import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramCellSettings;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentacquaintance.AgentAcquaintanceDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentrolecoupling.AgentRoleCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.datacoupling.DataCouplingDiagram;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagram;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.testFramework.report.Log;
import au.edu.mellaza.cs.testFramework.report.ReportRepository;
import au.edu.mellaza.cs.testFramework.report.UnitTestReport;
import au.edu.mellaza.cs.testFramework.util.TestFilePath;
import au.edu.mellaza.cs.testFramework.util.TestIndicator;
import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.awt.Point;
import java.io.File;
import java.lang.reflect.Method;

import junit.framework.TestCase;

import org.jgraph.graph.GraphCell;

/**
 * test remove entities action in system overview diagram
 */
public class SystemOverviewTestRemoveEntities extends TestCase {
	
	/**
	 * remove entities from system overview diagram
	 */
	public void testRemoveEntities(){
		// Both files start as null so the finally block deletes only files that were actually
		// assigned before a failure.
		File endFile = null;
		File tmpFile = null;
		// One report collects every success and failure log for the whole run; its test case class
		// is set to this class.
		UnitTestReport report = new UnitTestReport();
		report.setTestCaseClass(this.getClass());
		// The report is registered with the repository before the try block, so the failure branch
		// also writes into a report the repository already holds.
		ReportRepository.getInstance().addSystemOverviewReport(report);
		try{
			// The panel is used only near the end, where it saves the edited project to the
			// temporary file.
			MainPanel mainPanel = new MainPanel(null);
			SystemOverviewDiagram systemOverviewDiagram = new SystemOverviewDiagram(null);
			// The lookup is declared on the direct superclass of SystemOverviewDiagram, so
			// getDeclaredMethod must be called there and setAccessible lets the test call it. The
			// same Method object is later invoked on the acquaintance and role coupling diagrams,
			// which works only if those are instances of that same superclass; otherwise invoke
			// throws IllegalArgumentException, which the catch block records as a failure.
			Method getGraphCellAtLocation = systemOverviewDiagram.getClass().getSuperclass().getDeclaredMethod("getGraphCellAtLocation", Point.class);
			getGraphCellAtLocation.setAccessible(true);
			
			// Each cast to a model type assumes the name resolves to that type. A wrong type
			// raises ClassCastException, and a missing name gives null and a later
			// NullPointerException; both are caught below and reported.
			Agent agent = (Agent)PrometheusModel.getModel().getEntityByName("CheckoutAgent");
			AgentAcquaintanceDiagram agentAcquaintanceDiagram = new AgentAcquaintanceDiagram(null);
			// The agent's positions in the other two diagrams are read before DeleteAgent runs,
			// while the agent is still in the model. The later checks then probe exactly those
			// points for a leftover cell.
			Point otherDiagramPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentAcquaintanceDiagram.getDiagramId(), agent).getLocation();
			AgentRoleCouplingDiagram agentRoleCouplingDiagram = new AgentRoleCouplingDiagram(null);
			Point anotherDiagramPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(agentRoleCouplingDiagram.getDiagramId(), agent).getLocation();
			
			// Deletion is checked as allowed before it is attempted; a false result fails the test
			// before any model change.
			assertTrue("CheckoutAgent is not allowed to be deleted in system overview diagram",
					DeleteAgent.isDeletionAllowed(agent));
			report.addSuccessfulLog(new Log("CheckoutAgent is allowed to be deleted in system overview diagram"));
			
			// Every check from here to the graph-cell probes inspects side effects of this one
			// call on entities that still hold references to the agent.
			DeleteAgent.deleteAgent(agent);
			
			// The data entity survives the agent's deletion; only its writtenBy list should have
			// dropped the agent.
			Data data =  (Data)PrometheusModel.getModel().getEntityByName("Checkout database");
			assertFalse("Can not remove checkoutAgent from writtenBy list of checkout database data in system overview diagam",
					JacobUtil.convertToList(data.writtenBy).contains(agent));
			report.addSuccessfulLog(new Log("Removing checkoutAgent from writtenBy list of checkout database data in system overview diagam"));
			
			// Unique IDs 5, 8 and 10 are fixed IDs in the project under test; changing that
			// project means updating these literals and the matching assertion messages.
			DataConnection dataConnection = (DataConnection)PrometheusModel.getModel().getEntityByUniqueID(5);
			assertFalse("Can not remove checkoutAgent from writtingEntities list of checkout database data connection in system overview diagram",
					JacobUtil.convertToList(dataConnection.writingEntities).contains(agent));
			report.addSuccessfulLog(new Log("Removing checkoutAgent from writtingEntities list of checkout database data connection in system overview diagam"));
			
			// The variable is reused: after the next lookup it holds pair 10, and that object is
			// kept until the message checks further down, which read its child pairs.
			MessageDistributionPair pair = (MessageDistributionPair)PrometheusModel.getModel().getEntityByUniqueID(8);						
			assertFalse("Can not remove checkoutAgent from toEntities list of Get return date message in system overview diagram",
					JacobUtil.convertToList(pair.toEntities).contains(agent));
			report.addSuccessfulLog(new Log("Removing checkoutAgent from toEntities list of Get return date message in system overview diagram"));
			
			// This pair lists the agent as a sender, while pair 8 lists it as a receiver, so both
			// directions of the message links are covered.
			pair = (MessageDistributionPair)PrometheusModel.getModel().getEntityByUniqueID(10);
			assertFalse("Can not remove checkoutAgent from fromEntities list of Return date message in system overview diagram",
					JacobUtil.convertToList(pair.fromEntities).contains(agent));
			report.addSuccessfulLog(new Log("Removing checkoutAgent from fromEntities list of Return date message in system overview diagram"));
			
			// Three separate stores are checked for each deleted entity: the system overview
			// diagram data, the by-name lookup and the per-type entity list.
			assertFalse("can not remove CheckoutAgent from system overview diagram data after deletion in system overview diagram",
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().agents, agent));
			report.addSuccessfulLog(new Log("Removing CheckoutAgent from system overview diagram data after deletion in system overview diagram"));
			
			// The name is read from the held agent object, so it still works after the model no
			// longer resolves that name.
			assertNull("Can not remove CheckoutAgent from prometheus model after deletion in system overview diagram", 
					PrometheusModel.getModel().getEntityByName(agent.name));
			report.addSuccessfulLog(new Log("Removing CheckoutAgent from prometheus model after deletion in system overview diagram"));			
			
			// Membership is tested against the actual agent object, not by name.
			assertFalse("Can not remove agent from agent entity list of PrometheusModel", 
					JacobUtil.contains(PrometheusModel.getModel().getEntities(Agent.class), agent));
			report.addSuccessfulLog(new Log("Removing agent from agent entity list of PrometheusModel"));			
			
			// Fixed coordinates in the system overview diagram. The check passes when no cell
			// occupies this point, so it depends on the stored layout putting the agent's cell
			// here before deletion.
			Point point = new Point(129, 204);
			GraphCell graphCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewDiagram, point);
			assertNull("Can not remove agent graph cell in system overview diagram", 
					graphCell);
			report.addSuccessfulLog(new Log("Removing agent graph cell in system overview diagram"));			
			
			// Unlike the system overview probe, these points come from DiagramCellSettings, so
			// they follow the agent's stored position rather than literal coordinates.
			GraphCell otherDiagramgraphCell = (GraphCell)getGraphCellAtLocation.invoke(agentAcquaintanceDiagram, otherDiagramPoint);
			assertNull("Can not remove agent graph cell in agent acquaintance diagram by removing a agent in system overview diagram", 
					otherDiagramgraphCell);
			report.addSuccessfulLog(new Log("Removing agent graph cell in agent acquaintance diagram by removing a agent in system overview diagram"));			
			
			otherDiagramgraphCell = (GraphCell)getGraphCellAtLocation.invoke(agentRoleCouplingDiagram, anotherDiagramPoint);
			assertNull("Can not remove agent graph cell in agent role diagram by removing a agent in system overview diagram", 
					otherDiagramgraphCell);
			report.addSuccessfulLog(new Log("Removing agent graph cell in agent role diagram by removing a agent in system overview diagram"));			
			
			
			// No reference check follows for this percept: only the diagram data, the model
			// lookups and the diagram cell are checked.
			Percept percept = (Percept)PrometheusModel.getModel().getEntityByName("Request for checkout");
			assertTrue("Request for checkout percept is not allowed to be deleted in system overview diagram",
					DeletePercept.isDeletionAllowed(percept));
			report.addSuccessfulLog(new Log("Request for checkout percept is allowed to be deleted in system overview diagram"));
			
			// The percept variable is reassigned to another percept further down, so every check
			// on this one must come before that lookup.
			DeletePercept.deletePercept(percept);
			
			assertFalse("can not remove Request for checkout percept from system overview diagram data after deletion in system overview diagram", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Removing Request for checkout percept from system overview diagram data after deletion in system overview diagram"));
			
			assertNull("Can not remove Request for checkout percept from prometheus model after deletion in system overview diagram", 
					PrometheusModel.getModel().getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Removing Request for checkout percept from prometheus model after deletion in system overview diagram"));
			
			assertFalse("Can not remove percept from percept entity list of PrometheusModel", 
					JacobUtil.contains(PrometheusModel.getModel().getEntities(Percept.class), percept));
			report.addSuccessfulLog(new Log("Removing percept from percept entity list of PrometheusModel"));
					
			// Fixed coordinates for the percept's former cell in the system overview diagram.
			point = new Point(30, 30);
			graphCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewDiagram, point);
			assertNull("Can not remove percept graph cell in system overview diagram", 
					graphCell);
			report.addSuccessfulLog(new Log("Removing percept graph cell in system overview diagram"));			
					
			// This action follows the same pattern as the percept: allowed check, deletion, three
			// model stores, then a probe at fixed coordinates.
			Action action = (Action)PrometheusModel.getModel().getEntityByName("Provide book");
			assertTrue("Provide book action is not allowed to be deleted in system overview diagram",
					DeleteAction.isDeletionAllowed(action));
			report.addSuccessfulLog(new Log("Provide book action is allowed to be deleted in system overview diagram"));
			
			DeleteAction.deleteAction(action);
			
			assertFalse("can not remove Provide book action from system overview diagram data after deletion in system overview diagram", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Removing Provide book action from system overview diagram data after deletion in system overview diagram"));
			
			assertNull("Can not remove Provide book action from prometheus model after deletion in system overview diagram", 
					PrometheusModel.getModel().getEntityByName(action.name));
			report.addSuccessfulLog(new Log("Removing Provide book action from prometheus model after deletion in system overview diagram"));
			
			assertFalse("Can not remove action from action entity list of PrometheusModel", 
					JacobUtil.contains(PrometheusModel.getModel().getEntities(Action.class), action));
			report.addSuccessfulLog(new Log("Removing action from action entity list of PrometheusModel"));
			
			// Fixed coordinates for the action's former cell in the system overview diagram.
			point = new Point(210, 342);
			graphCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewDiagram, point);
			assertNull("Can not remove action graph cell in system overview diagram", 
					graphCell);
			report.addSuccessfulLog(new Log("Removing action graph cell in system overview diagram"));						
			
			// This second percept is checked against the agent that held it, which the first
			// percept's checks did not do.
			percept = (Percept)PrometheusModel.getModel().getEntityByName("Start of day");
			assertTrue("Start of day percept is not allowed to be deleted in system overview diagram",
					DeletePercept.isDeletionAllowed(percept));
			report.addSuccessfulLog(new Log("Start of day percept is allowed to be deleted in system overview diagram"));
			
			DeletePercept.deletePercept(percept);
			
			// The agent variable now holds OverdueAgent and keeps it for the action and message
			// checks that follow, until it is reassigned to ReservationAgent.
			agent =  (Agent)PrometheusModel.getModel().getEntityByName("OverdueAgent");
			assertFalse("Can not remove Start of day percept from percepts list of OverdieAgent in system overview diagram",
					JacobUtil.convertToList(agent.percepts).contains(percept));
			report.addSuccessfulLog(new Log("Removing Start of day percept from percepts list of OverdieAgent in system overview diagram"));
			
			assertFalse("can not remove Start of day percept from system overview diagram data after deletion in system overview diagram", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().percepts, percept));
			report.addSuccessfulLog(new Log("Removing Start of day percept from system overview diagram data after deletion in system overview diagram"));
	
			assertNull("Can not remove Start of day percept from prometheus model after deletion in system overview diagram", 
					PrometheusModel.getModel().getEntityByName(percept.name));
			report.addSuccessfulLog(new Log("Removing Start of day percept from prometheus model after deletion in system overview diagram"));
			
			// No per-type entity-list or diagram-cell check follows for this action; the checks
			// stop at the model lookup by name.
			action = (Action)PrometheusModel.getModel().getEntityByName("Send overdue email");
			assertTrue("Send overdue email action is not allowed to be deleted in system overview diagram",
					DeleteAction.isDeletionAllowed(action));
			report.addSuccessfulLog(new Log("Send overdue email action is allowed to be deleted in system overview diagram"));
			
			DeleteAction.deleteAction(action);
			
			// The held OverdueAgent object is read after deletion, so this checks that its own
			// actions list was updated, not that a fresh lookup returns something else.
			assertFalse("Can not remove Send overdue email action from actions list of OverdieAgent in system overview diagram",
					JacobUtil.convertToList(agent.actions).contains(action));
			report.addSuccessfulLog(new Log("Removing Send overdue email action from actions list of OverdieAgent in system overview diagram"));
						
			assertFalse("can not remove Send overdue email action from system overview diagram data after deletion in system overview diagram", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().actions, action));
			report.addSuccessfulLog(new Log("Removing Send overdue email action from system overview diagram data after deletion in system overview diagram"));
	

			assertNull("Can not remove Send overdue email action from prometheus model after deletion in system overview diagram", 
					PrometheusModel.getModel().getEntityByName(action.name));
			report.addSuccessfulLog(new Log("Removing Send overdue email action from prometheus model after deletion in system overview diagram"));
			
			// The message's distribution pair is the pair 10 object held since the agent checks;
			// the assertions below rely on it being this message's pair.
			Message message = (Message)PrometheusModel.getModel().getEntityByName("Return date");
			assertTrue("Return date message is not allowed to be deleted in system overview diagram",
					DeleteMessage.isDeletionAllowed(message));
			report.addSuccessfulLog(new Log("Return date message is allowed to be deleted in system overview diagram"));
							
			// Child pairs 24, 28 and 23 are looked up before the message is deleted, because
			// afterwards these IDs are expected to resolve to null. Each must appear in pair 10's
			// childDistributionPairs, which shows that the later null results come from this
			// deletion.
			MessageDistributionPair childPairOverdueAgent = (MessageDistributionPair)PrometheusModel.getModel().getEntityByUniqueID(24);
			assertTrue("Can not find the OverdueAgent child pair of return date message",
					JacobUtil.convertToList(pair.childDistributionPairs).contains(childPairOverdueAgent));
			report.addSuccessfulLog(new Log("Finding the OverdueAgent child pair of return date message"));
			
			MessageDistributionPair childPairReservationAgent = (MessageDistributionPair)PrometheusModel.getModel().getEntityByUniqueID(28);
			assertTrue("Can not find the ReservationAgent child pair of return date message",
					JacobUtil.convertToList(pair.childDistributionPairs).contains(childPairReservationAgent));
			report.addSuccessfulLog(new Log("Finding the ReservationAgent child pair of return date message"));	
			
			MessageDistributionPair childPairAgent = (MessageDistributionPair)PrometheusModel.getModel().getEntityByUniqueID(23);
			assertTrue("Can not find the agent child pair of return date message",
					JacobUtil.convertToList(pair.childDistributionPairs).contains(childPairAgent));
			report.addSuccessfulLog(new Log("Finding the agent child pair of return date message"));	
			
			// A single deletion is expected to remove the message, its parent pair 10 and all
			// three child pairs, and to clear the agents' message lists.
			DeleteMessage.deleteMessage(message);
			
			// The agents' message lists hold distribution pairs, so the check looks for the child
			// pair object rather than the message itself.
			assertFalse("Can not remove Return date message from messages list of OverdueAgent in system overview diagram",
					JacobUtil.convertToList(agent.messages).contains(childPairOverdueAgent));
			report.addSuccessfulLog(new Log("Removing Return date message from messages list of OverdueAgent in system overview diagram"));
			
			// The agent variable now holds ReservationAgent and is reused by the data connection
			// check after the data deletion.
			agent =  (Agent)PrometheusModel.getModel().getEntityByName("ReservationAgent");
			assertFalse("Can not remove Return date message from messages list of ReservationAgent in system overview diagram",
					JacobUtil.convertToList(agent.messages).contains(childPairReservationAgent));
			report.addSuccessfulLog(new Log("Removing Return date message from messages list of ReservationAgent in system overview diagram"));
								
			// The diagram data stores distribution pairs rather than messages, so the parent pair
			// object is what must be absent.
			assertFalse("can not remove Return date message from system overview diagram data after deletion in system overview diagram", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().messageDistributionPairs, pair));
			report.addSuccessfulLog(new Log("Removing Return date message from system overview diagram data after deletion in system overview diagram"));
			
			// Parent and child IDs are each checked to resolve to null, so a deletion that leaves
			// any child pair behind fails on that ID.
			assertNull("Can not remove Return date message distribution pair(id10) from prometheus model after deletion in system overview diagram", 
					PrometheusModel.getModel().getEntityByUniqueID(10));
			report.addSuccessfulLog(new Log("Removing Return date message distribution pair(id10) from prometheus model after deletion in system overview diagram"));
			
			assertNull("Can not remove Return date message distribution child pair(id24) from prometheus model after deletion in system overview diagram", 
					PrometheusModel.getModel().getEntityByUniqueID(24));
			report.addSuccessfulLog(new Log("Removing Return date message distribution child pair(id24) from prometheus model after deletion in system overview diagram"));
			
			assertNull("Can not remove Return date message distribution child pair(id23) from prometheus model after deletion in system overview diagram", 
					PrometheusModel.getModel().getEntityByUniqueID(23));
			report.addSuccessfulLog(new Log("Removing Return date message distribution child pair(id23) from prometheus model after deletion in system overview diagram"));
			
			assertNull("Can not remove Return date message distribution child pair(id28) from prometheus model after deletion in system overview diagram", 
					PrometheusModel.getModel().getEntityByUniqueID(28));
			report.addSuccessfulLog(new Log("Removing Return date message distribution child pair(id28) from prometheus model after deletion in system overview diagram"));
						
			assertNull("Can not remove Return date message from prometheus model after deletion in system overview diagram", 
					PrometheusModel.getModel().getEntityByName(message.name));
			report.addSuccessfulLog(new Log("Removing Return date message from prometheus model after deletion in system overview diagram"));			
			
			// This lookup uses the ID stored in the held pair object rather than a literal.
			assertNull("Can not remove Return date message pair from prometheus model after deletion in system overview diagram", 
					PrometheusModel.getModel().getEntityByUniqueID(pair.uniqueId));
			report.addSuccessfulLog(new Log("Removing Return date message pair from prometheus model after deletion in system overview diagram"));			
			
			
			// The message and its pair are checked in separate per-type lists, since the model
			// keeps Message and MessageDistributionPair entities apart.
			assertFalse("Can not remove message from message entity list of PrometheusModel", 
					JacobUtil.contains(PrometheusModel.getModel().getEntities(Message.class), message));
			report.addSuccessfulLog(new Log("Removing message from message entity list of PrometheusModel"));			
			
			assertFalse("Can not remove pair from MessageDistributionPair entity list of PrometheusModel", 
					JacobUtil.contains(PrometheusModel.getModel().getEntities(MessageDistributionPair.class), pair));
			report.addSuccessfulLog(new Log("Removing pair from MessageDistributionPair entity list of PrometheusModel"));						
			
			
			// Fixed coordinates for the message's former cell in the system overview diagram.
			point = new Point(474, 330);
			graphCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewDiagram, point);
			assertNull("Can not remove message graph cell in system overview diagram", 
					graphCell);
			report.addSuccessfulLog(new Log("Removing message graph cell in system overview diagram"));			
			
			// The data entity is looked up by name and deleted directly, after reading its
			// position in a data coupling diagram.
			data =  (Data)PrometheusModel.getModel().getEntityByName("Reserve database");			
			DataCouplingDiagram dataCouplingDiagram = new DataCouplingDiagram(null);
			otherDiagramPoint = DiagramCellSettings.getDiagramCellSettings().getEntitySettings(dataCouplingDiagram.getDiagramId(), data).getLocation();
			
			DeleteData.deleteData(data);
			
			// Data connection 27 is looked up after the deletion and must not appear in
			// ReservationAgent's data list, which holds connection objects rather than data
			// entities.
			dataConnection = (DataConnection)PrometheusModel.getModel().getEntityByUniqueID(27);
			assertFalse("Can not remove Reserve database data from data list of ReservationAgent in system overview diagram",
					JacobUtil.convertToList(agent.data).contains(dataConnection));
			report.addSuccessfulLog(new Log("Removing Reserve database data from data list of ReservationAgent in system overview diagram"));
						
			// The diagram data is checked for data connection 18, which is also looked up after
			// the deletion has run.
			assertFalse("can not remove Reserve database data from system overview diagram data after deletion in system overview diagram", 
					JacobUtil.contains(PrometheusModel.getModel().getSystemOverviewDiagramData().dataConnections, 
							(DataConnection)PrometheusModel.getModel().getEntityByUniqueID(18)));
			report.addSuccessfulLog(new Log("Removing Reserve database data from system overview diagram data after deletion in system overview diagram"));	

			// The name is read from the held data object, which stays usable after the model drops
			// it.
			assertNull("Can not remove Reserve database data from prometheus model after deletion in system overview diagram", 
					PrometheusModel.getModel().getEntityByName(data.name));
			report.addSuccessfulLog(new Log("Removing Reserve database data from prometheus model after deletion in system overview diagram"));
			
			assertFalse("Can not remove data from data entity list of PrometheusModel", 
					JacobUtil.contains(PrometheusModel.getModel().getEntities(Data.class), data));
			report.addSuccessfulLog(new Log("Removing data from data entity list of PrometheusModel"));			
			
			// Fixed coordinates for the data entity's former cell in the system overview diagram.
			point = new Point(1119, 322);
			graphCell = (GraphCell)getGraphCellAtLocation.invoke(systemOverviewDiagram, point);
			assertNull("Can not remove data graph cell in system overview diagram", 
					graphCell);
			report.addSuccessfulLog(new Log("Removing data graph cell in system overview diagram"));			
			
			// The temporary path is built from this class's package name and simple name under the
			// temporary file directory, so each test class writes its own file.
			String tmp = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
					TestFilePath.getEndFilePath(TestFilePath.tmpFileDirectory,this.getClass().getSimpleName()));
			tmpFile = new File(tmp);
			TestUtil.createParentDirectory(tmpFile);
			// Saving writes the model, edited by all the deletions above, to the temporary file; a
			// missing parent directory was created just before.
			mainPanel.saveProject(tmpFile, true);
			
			String end = TestUtil.getResourcePath(this.getClass().getPackage().getName(),
					TestFilePath.getEndFilePath(TestFilePath.endFileDirectory,this.getClass().getSimpleName()));
			File storedEndFile = new File(end);

			// The stored end file and the saved file pass through the same cleaning step, so
			// whatever it removes is ignored on both sides. Both variables now point to the files
			// this step returns, and the finally block deletes those.
			endFile = TestUtil.cleanPositionAndProjectDataInformation(
					storedEndFile);
			tmpFile = TestUtil.cleanPositionAndProjectDataInformation(
					tmpFile);
			
			// Despite its name, a true result from isDiff is treated as a match; the success log
			// states that the files match.
			assertTrue("tmp file is different with the end file of SystemOverviewTestRemoveEntities test case", TestUtil.isDiff(endFile, tmpFile));
			report.addSuccessfulLog(new Log("tmp file matches the end file of SystemOverviewTestRemoveEntities test case"));
		}catch(Throwable e){
			// Failed assertions throw AssertionFailedError, which is a Throwable, so every
			// assertion message above also ends up in the fail log.
			report.addFailLog(new Log(e.getMessage()));
			TestIndicator.getInstance().getResult().stop();
			// The shared TestIndicator result is stopped before fail, because fail throws and
			// nothing after it in this block runs; the finally block still runs.
			this.fail(e.getMessage());
		}finally{
			// Deleting here removes the cleaned files returned earlier, or the saved temporary
			// file if the failure came before cleaning. The stored end file is never assigned to
			// either variable, so it is never deleted.
			if(endFile != null){
				endFile.delete();
			}			
			if(tmpFile != null){
				tmpFile.delete();
			}						
		}
	}
}
