/*
 * Builds the analysis overview palette in three parts: a Controls group with the selection tool as
 * default entry, a Components drawer of creation entries, and a Relationships drawer with a single
 * connection tool. Unlike the agent palette, it has no DND tool entry. It offers analysis-level
 * entities such as Actor, Agent, Role, Protocol and Scenario, and TDFGoal is its only TDF entity.
 * Each creation entry pairs a label, a description, a template type and a SimpleFactory that
 * creates a new instance of that type for each drop.
 */
package au.edu.mellaza.cs.tdf.editors.analysisoverview;

import au.edu.mellaza.cs.PDT.editors.IPaletteCreator;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.NoteCell;
import au.edu.mellaza.cs.PDT.model.entity.Action;
import au.edu.mellaza.cs.PDT.model.entity.Actor;
import au.edu.mellaza.cs.PDT.model.entity.Agent;
import au.edu.mellaza.cs.PDT.model.entity.Data;
import au.edu.mellaza.cs.PDT.model.entity.Message;
import au.edu.mellaza.cs.PDT.model.entity.Percept;
import au.edu.mellaza.cs.PDT.model.entity.Protocol;
import au.edu.mellaza.cs.PDT.model.entity.Role;
import au.edu.mellaza.cs.PDT.model.entity.Scenario;
import au.edu.mellaza.cs.PDT.util.FigureUtil;
import au.edu.mellaza.cs.tdf.helpers.ImageHelper;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.SimpleFactory;

public class TDFAnalysisOverviewPaletteViewerCreator implements IPaletteCreator {

	/**
	 * Creates this editor's palette
	 */
	public PaletteRoot createPaletteRoot() {

		PaletteRoot paletteRoot = new PaletteRoot();
 
		PaletteGroup controls = new PaletteGroup( "Controls" );
		paletteRoot.add( controls );

		ToolEntry tool = new SelectionToolEntry();
		controls.add(tool);
		// The selection tool is the default entry, so the viewer starts in selection mode.
		paletteRoot.setDefaultEntry(tool);

		/*
		 * 	Component Palette
		 */
		PaletteDrawer compDrawer = new PaletteDrawer( "Components" );

		// The same icon descriptor serves as both the small and the large icon, here and in every
		// entry below.
		CombinedTemplateCreationEntry componentCreator = new CombinedTemplateCreationEntry(
				"NOTE",
				"New NOTE ", 
				NoteCell.class,
				new SimpleFactory( NoteCell.class ), 
				FigureUtil.getIcon( "icons/pdticons/Note.png" ), 
				FigureUtil.getIcon( "icons/pdticons/Note.png" )
		);

		// The drawer shows the entries in order: NOTE, Actor, Agent, Action, Role, Protocol, Data,
		// Message, Percept, Scenario, Goal.
		compDrawer.add( componentCreator );

		componentCreator = new CombinedTemplateCreationEntry(
				"Actor",
				"New Actor ", 
				Actor.class,
				new SimpleFactory(Actor.class), 
				FigureUtil.getIcon( "icons/pdticons/Actor.png" ), 
				FigureUtil.getIcon( "icons/pdticons/Actor.png" )
		);
		compDrawer.add( componentCreator );


		componentCreator = new CombinedTemplateCreationEntry(
				"Agent",
				"New Agent ", 
				Agent.class,
				new SimpleFactory(Agent.class), 
				FigureUtil.getIcon( "icons/pdticons/Agent.png" ), 
				FigureUtil.getIcon( "icons/pdticons/Agent.png" )
		);
		compDrawer.add( componentCreator );

		componentCreator = new CombinedTemplateCreationEntry(
				"Action",
				"New Action ", 
				Action.class,
				new SimpleFactory(Action.class), 
				FigureUtil.getIcon( "icons/pdticons/Action.png" ), 
				FigureUtil.getIcon( "icons/pdticons/Action.png" )
		);
		compDrawer.add( componentCreator );

		componentCreator = new CombinedTemplateCreationEntry(
				"Role",
				"New Role ", 
				Role.class,
				new SimpleFactory(Role.class), 
				FigureUtil.getIcon( "icons/pdticons/Role.png" ), 
				FigureUtil.getIcon( "icons/pdticons/Role.png" )
		);
		compDrawer.add( componentCreator );

		componentCreator = new CombinedTemplateCreationEntry(
				"Protocol",
				"New Protocol ", 
				Protocol.class,
				new SimpleFactory(Protocol.class), 
				FigureUtil.getIcon( "icons/pdticons/Protocol.png" ), 
				FigureUtil.getIcon( "icons/pdticons/Protocol.png" )
		);
		compDrawer.add( componentCreator );

		componentCreator = new CombinedTemplateCreationEntry(
				"Data",
				"New Data ", 
				Data.class,
				new SimpleFactory(Data.class), 
				FigureUtil.getIcon( "icons/pdticons/Data.png" ), 
				FigureUtil.getIcon( "icons/pdticons/Data.png" )
		);
		compDrawer.add( componentCreator );

		componentCreator = new CombinedTemplateCreationEntry(
				"Message",
				"New Message ", 
				Message.class,
				new SimpleFactory(Message.class), 
				FigureUtil.getIcon( "icons/pdticons/Message.png" ), 
				FigureUtil.getIcon( "icons/pdticons/Message.png" )
		);
		compDrawer.add( componentCreator );


		componentCreator = new CombinedTemplateCreationEntry(
				"Percept",
				"New Percept ", 
				Percept.class,
				new SimpleFactory(Percept.class), 
				FigureUtil.getIcon( "icons/pdticons/Percept.png" ), 
				FigureUtil.getIcon( "icons/pdticons/Percept.png" )
		);
		compDrawer.add( componentCreator );
		
		componentCreator = new CombinedTemplateCreationEntry(
				"Scenario",
				"New Scenario ", 
				Scenario.class,
				new SimpleFactory(Scenario.class), 
				FigureUtil.getIcon( "icons/pdticons/Scenario.png" ), 
				FigureUtil.getIcon( "icons/pdticons/Scenario.png" )
		);
		compDrawer.add( componentCreator );

		// Uses the constructor with no template argument. Its icon comes from ImageHelper, the TDF
		// icon source, instead of FigureUtil.
		componentCreator = new CombinedTemplateCreationEntry(
				"Goal",
				"TDFGoal" , 
				new SimpleFactory(TDFGoal.class), 
				ImageHelper.getIcon( "icons/tdf/TDFGoal.png" ), 
				ImageHelper.getIcon( "icons/tdf/TDFGoal.png" )
		);
		compDrawer.add( componentCreator );
		
		// Added only after all its entries, so Components follows Controls.
		paletteRoot.add( compDrawer );
		
		
		PaletteDrawer connDrawer = new PaletteDrawer( "Relationships" );
		ConnectionCreationToolEntry connTool;

		// The same connection tool as in the agent overview palette: each drag creates a new
		// Connection through its SimpleFactory.
		connTool = new ConnectionCreationToolEntry("PDTConnection","New PDTConnection Relationship",new SimpleFactory(Connection.class),
				FigureUtil.getIcon("icons/r_std.png"),FigureUtil.getIcon( "icons/r_std.png" ));
		connDrawer.add(connTool);
		
		// The last drawer added, so it sits below Components.
		paletteRoot.add( connDrawer );

		return paletteRoot;
	}

}
