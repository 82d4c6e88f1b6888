/*
 * Runs a detailed-design scenario against the Prometheus model and checks the saved project
 * against a stored expected file. One MainPanel opens the start project. A single Diagram first
 * gets a system overview model to add CheckoutAgent, then is switched to an agent overview model
 * built from that agent to add a percept and a capability inside it. After each addition the model
 * from PrometheusModel.getModel() is queried to confirm the entity is there. Finally the project
 * is saved to a temporary file, both files go through the same cleaning call, and TestUtil.isDiff
 * must return true for them.
 */
package au.edu.mellaza.cs.testFramework.testcase.DetailedDesign.agent;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.MainPanel;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Capability;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Percept;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview.AgentOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.agentoverview.AgentOverviewDiagramUtil;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagramModel;
import au.edu.mellaza.cs.prometheus.gui.diagram.systemoverview.SystemOverviewDiagramUtil;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.testFramework.util.TestFilePath;
import au.edu.mellaza.cs.testFramework.util.TestIndicator;
import au.edu.mellaza.cs.testFramework.util.TestUtil;

import java.awt.Point;
import java.io.File;

import junit.framework.TestCase;

public class DetailedDesignAgentTestCase1 extends TestCase {
	
	
	public void testAddEntities(){
			// Both start as null before the try, so the finally block can tell which files were
			// assigned if a step throws early.
			File endFile = null;
			File tmpFile = null;
			try{
				MainPanel mainPanel = new MainPanel(null);
				
				//open the startAgentTest file				
				String startTestFilePath = TestUtil.getResourcePath(
						this.getClass().getPackage().getName(),
						TestFilePath.
							getStartFilePaht("startAgentTest"));
				File projectFile = new File(startTestFilePath);
				// openProject reports failure by returning false, so this assertion stops the test
				// before any entity is added.
				assertTrue("Can not open a project file",mainPanel.openProject(projectFile));
				
				//add a agent, CheckoutAgent, in system overview diagram
				Diagram graph = new Diagram();
				graph.setModel(new SystemOverviewDiagramModel());
				
				Agent agent = new Agent();
				agent.name = "CheckoutAgent";
				agent.description = "";
				agent.initialisation = "";
				agent.demise = "";
				agent.lifetime = "";				
				Point point = new Point(129,204);
				
				// The two checks after this call require the agent to be found by name in the
				// model and to appear in the system overview data's agents collection.
				SystemOverviewDiagramUtil.addDiagramEntity(agent, point, graph, true);
				assertNotNull("Can not add agent",PrometheusModel.getModel().getEntityByName(agent.name));			
				assertTrue("can not add agent into system overview data",
						JacobUtil.contains
							(PrometheusModel.
									getModel().
										getSystemOverviewDiagramData().agents, 
								agent));
				
				//add a checkout request percept and a checkout capability into agent, CheckoutAgent
				graph.setModel(new AgentOverviewDiagramModel(agent));
				// The graph now carries an agent overview model built from the CheckoutAgent added
				// above, so the percept and capability are placed inside that agent and this part
				// relies on the agent step having run first.
				Percept percept = new Percept();
				percept.name = "Request for checkout";
				point = new Point(30, 30);
				AgentOverviewDiagramUtil.addDiagramEntity(agent, percept, point, graph, true);
				assertNotNull("Can not add percept",PrometheusModel.getModel().getEntityByName(percept.name));
				// The percept is added in the agent overview, yet it is also expected in the
				// system overview data's percepts.
				assertTrue("Can not add percept into system overview data",
						JacobUtil.contains
							(PrometheusModel.
									getModel().
										getSystemOverviewDiagramData().percepts, 
								percept));
				
				Capability cap = new Capability();
				cap.name = "CheckoutCapability";
				point =new Point(66, 192);
				AgentOverviewDiagramUtil.addDiagramEntity(agent, cap, point, graph, true);
				// For the capability only the name lookup is asserted.
				assertNotNull("Can not add capability",PrometheusModel.getModel().getEntityByName(cap.name));
				
				//save the modifications to a tmp file
				String tmp = TestUtil.getResourcePath(
						this.getClass().getPackage().getName(),
						TestFilePath.getEndFilePath(
								TestFilePath.tmpFileDirectory,
								this.getClass().getSimpleName()));
				tmpFile = new File(tmp);
				// The parent directory is created before saving. The tmp and end paths differ only
				// in directory, and both are named after this class's simple name.
				TestUtil.createParentDirectory(tmpFile);
				mainPanel.saveProject(tmpFile,true);
				
				//compare end file with tmp
				String end = TestUtil.getResourcePath(
						this.getClass().getPackage().getName(),
						TestFilePath.getEndFilePath(
								TestFilePath.endFileDirectory,
								this.getClass().getSimpleName()));			
				File storedEndFile = new File(end);
				// The cleaned results replace endFile and tmpFile, so the comparison and the
				// deletes in finally act on whatever the cleaning call returned.
				endFile =  TestUtil.cleanPositionAndProjectDataInformation(storedEndFile);
				tmpFile = TestUtil.cleanPositionAndProjectDataInformation(tmpFile);
				assertTrue("diff error",TestUtil.isDiff(endFile, tmpFile));
			}//end try
			catch(Throwable e){
				// Assertion failures are Throwables too, so every failed check arrives here: the
				// shared test result is stopped, and fail reports the original message.
				TestIndicator.getInstance().getResult().stop();
				fail(e.getMessage());
			} 
			finally{
				// The files are deleted whether the test passed or failed.
				if(endFile!=null)
					endFile.delete();
				if(tmpFile != null)
					tmpFile.delete();
			}
	}
	
	protected void setUp() throws Exception {
		super.setUp();	
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

}
