/*
 * Builds the agent overview palette in three parts: a Controls group with the selection tool and a
 * DND tool entry, a Components drawer of creation entries, and a Relationships drawer with one
 * connection tool. Entries appear in the order they are added. Each creation entry uses a GEF
 * SimpleFactory, which makes a new instance of the given class for each drop. Each entry uses the
 * same icon descriptor for its small and large icons.
 */
package au.edu.mellaza.cs.tdf.editors.agentoverview;

import au.edu.mellaza.cs.PDT.agentoverview.dnd.DNDToolEntry;
import au.edu.mellaza.cs.PDT.editors.IPaletteCreator;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.diagram.NoteCell;
import au.edu.mellaza.cs.PDT.model.entity.Action;
import au.edu.mellaza.cs.PDT.model.entity.BDIMessage;
import au.edu.mellaza.cs.PDT.model.entity.Capability;
import au.edu.mellaza.cs.PDT.model.entity.Data;
import au.edu.mellaza.cs.PDT.model.entity.Message;
import au.edu.mellaza.cs.PDT.model.entity.Percept;
import au.edu.mellaza.cs.PDT.model.entity.Plan;
import au.edu.mellaza.cs.PDT.util.FigureUtil;
import au.edu.mellaza.cs.tdf.helpers.ImageHelper;
import au.edu.mellaza.cs.tdf.model.entity.goal.AsynchGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.SimpleFactory;

public class TDFAgentPaletteViewerCreator implements IPaletteCreator {

	/**
	 * Creates this editor's palette
	 */
	public PaletteRoot createPaletteRoot() {

		PaletteRoot paletteRoot = new PaletteRoot();

		PaletteGroup controls = new PaletteGroup( "Controls" );
		paletteRoot.add( controls );

		ToolEntry tool = new SelectionToolEntry();
		controls.add(tool);
		// The selection tool becomes the default entry, so it is the active tool when the palette
		// loads.
		paletteRoot.setDefaultEntry(tool);

		// Added to Controls after the selection tool, so it sits second in that group.
		DNDToolEntry dnd = new DNDToolEntry( "" , "" );
		controls.add( dnd );

		/*
		 * 	Component Palette
		 */
		PaletteDrawer compDrawer = new PaletteDrawer( "Components" );

		// The first argument is the label shown in the palette, the second is the description, and
		// the third is the template type passed along with the factory.
		CombinedTemplateCreationEntry componentCreator = new CombinedTemplateCreationEntry(
				"NOTE",
				"New NOTE ", 
				NoteCell.class,
				new SimpleFactory(NoteCell.class), 
				FigureUtil.getIcon( "icons/pdticons/Note.png" ), 
				FigureUtil.getIcon( "icons/pdticons/Note.png" )
		);

		// The drawer shows the entries in order: NOTE, Action, Capability, Data, Asynchronous
		// Goal, Goal, Message, BDIMessage, Plan, Percept.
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
				"Capability",
				"New Capability ", 
				Capability.class,
				new SimpleFactory(Capability.class), 
				FigureUtil.getIcon( "icons/pdticons/Capability.png" ), 
				FigureUtil.getIcon( "icons/pdticons/Capability.png" )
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
		
		// This entry and the Goal entry use the constructor without a separate template argument.
		// They give a short class-like description instead of a "New ..." text, and they load
		// their icons through ImageHelper rather than FigureUtil.
		componentCreator = new CombinedTemplateCreationEntry(
				"Asynchronous Goal",
				"AsynchGoal", 
				new SimpleFactory(AsynchGoal.class), 
				ImageHelper.getIcon( "icons/tdf/asyncGoal.png" ), 
				ImageHelper.getIcon( "icons/tdf/asyncGoal.png" )
		);
		compDrawer.add( componentCreator );
		
		// The plain TDF goal entry. The analysis overview palette offers an identical one.
		componentCreator = new CombinedTemplateCreationEntry(
				"Goal",
				"TDFGoal" , 
				new SimpleFactory(TDFGoal.class), 
				ImageHelper.getIcon( "icons/tdf/TDFGoal.png" ), 
				ImageHelper.getIcon( "icons/tdf/TDFGoal.png" )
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

		// BDIMessage and Plan appear only in this palette, not in the analysis overview palette.
		componentCreator = new CombinedTemplateCreationEntry(
				"BDIMessage",
				"New BDIMessage ", 
				BDIMessage.class,
				new SimpleFactory(BDIMessage.class), 
				FigureUtil.getIcon( "icons/pdticons/BDIMessage.png" ), 
				FigureUtil.getIcon( "icons/pdticons/BDIMessage.png" )
		);
		compDrawer.add( componentCreator );
		
		componentCreator = new CombinedTemplateCreationEntry(
				"Plan",
				"New Plan ", 
				Plan.class,
				new SimpleFactory(Plan.class), 
				FigureUtil.getIcon( "icons/pdticons/Plan.png" ), 
				FigureUtil.getIcon( "icons/pdticons/Plan.png" )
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

		// The drawer is added to the root only after all its entries, so it follows the Controls
		// group.
		paletteRoot.add( compDrawer );
		
		
		PaletteDrawer connDrawer = new PaletteDrawer( "Relationships" );
		ConnectionCreationToolEntry connTool;

		// A relationship tool whose factory makes a new Connection for each link the user draws
		// between two parts.
		connTool = new ConnectionCreationToolEntry("PDTConnection","New PDTConnection Relationship",new SimpleFactory(Connection.class),
				FigureUtil.getIcon("icons/r_std.png"),FigureUtil.getIcon( "icons/r_std.png" ));
		connDrawer.add(connTool);
		
		// Added last, so Relationships is the bottom drawer.
		paletteRoot.add( connDrawer );

		return paletteRoot;
	}

}
