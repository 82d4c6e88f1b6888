package au.edu.mellaza.cs.tdf.controllers.commands;

import au.edu.mellaza.cs.PDT.core.command.create.CellCreateCommand;
import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;
import au.edu.mellaza.cs.PDT.model.entity.Entity;
import au.edu.mellaza.cs.PDT.model.entity.Goal;
import au.edu.mellaza.cs.PDT.model.entity.Relation;
import au.edu.mellaza.cs.PDT.model.entity.Scenario;
import au.edu.mellaza.cs.PDT.model.propagation.PropagationUtilA;
import au.edu.mellaza.cs.PDT.model.propagation.PropagationUtilEntityAddition;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.PDT.util.TypeUtil;
import au.edu.mellaza.cs.PDT.util.UIUtil;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;

import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Creates a scenario cell and links it to a TDFGoal named after the scenario, unless the scenario
 * already names a relevant goal. It creates the goal when no entity with that name exists.
 */
public class TDFScenarioCreateCommand extends CellCreateCommand {

	/**
	 * Set by addEntity to the goal that was linked, or null when none was linked. When this
	 * command created it, redo and undo add it to the project and remove it again.
	 */
	TDFGoal relevantGoal = null;
	private boolean goalCreated = false;
	/**
	 * The three results of existRelevantGenGoal.
	 */
	public static final int NOT_EXIST = 0;
	public static final int EXIST_GOAL = 1;
	public static final int EXIST_NOT_GOAL = 2;
		
	public TDFScenarioCreateCommand(IdentifiedObject o, Diagram d, Rectangle r) {
		super(o, d, r);
	}

	protected void addEntity()
	{
		super.addEntity();
		// p and e are the project and the new entity held by the base command.
		relevantGoal=addRelevantGenGoal(p, (Scenario) e);
	}
	
	private TDFGoal addRelevantGenGoal(Project p, Scenario e) {
		// A scenario that already has a meaningful relevant goal is left as it is, and null is
		// returned.
		if (ModelUtil.isMeaningful(e.relevantGoal))
			return null;
		// One-element array used as an out parameter. existRelevantGenGoal fills it when a goal of
		// that name exists.
		TDFGoal[] retrievedGoal = new TDFGoal[1];
		int goalExistenceCondition = existRelevantGenGoal(e, p, retrievedGoal);
		if (goalExistenceCondition != EXIST_GOAL) { // no relevant goal or some element with same name exists
			TDFGoal relevantGoal = null;
			relevantGoal = new TDFGoal();

			// The goal name is the text before "Scenario", or else before "scenario", trimmed. For
			// example "Rescue Scenario 2" gives "Rescue". A name with neither word is used whole.
			String name = e.getName();
			if (name.indexOf("Scenario")>=0) {
				name = name.substring(0, name.indexOf("Scenario"));
				name = name.trim();
			} else if (name.indexOf("scenario")>=0) {
				name = name.substring(0, name.indexOf("scenario"));
				name = name.trim();
			}

			// Another kind of entity holds the name, so the user is told and nothing is created or
			// linked.
			if (goalExistenceCondition == EXIST_NOT_GOAL){
				UIUtil.showMsgBox( "Noticed :\n\n"
						+ "The relevant goal is not automatically created.\n"
						+ "This is due to the existence of another entity,\n"
						+ "with the name :\"" + name + "\".\n"
						+ "Please manually create the relevant goal yourself,\n"
						+ "through the scenario's properties/Relations/Goal field.");
				return null;
			}
			relevantGoal.setName(name);
			p.addIDObject(relevantGoal);
			goalCreated = true;
			PropagationUtilEntityAddition.getInstance().addEntity(relevantGoal, (Entity)null);
			retrievedGoal[0] = relevantGoal;
		}
		// The goal is linked only when no scenario-goal relation uses it yet, so this command
		// never gives one goal to two scenarios.
		if(isOccupied(retrievedGoal[0]) == false)
		{
			e.relevantGoal = retrievedGoal[0].getID();
			PropagationUtilA.buildRelation(e, retrievedGoal[0], TypeUtil.RELATION_GOAL_OF_SCENARIO);
			return retrievedGoal[0];
		}
		return null;
	}
	
	/**
	 * Derives the name the same way as addRelevantGenGoal, so the two must change together. The
	 * goal is stored in retrievedGoal[0] only for EXIST_GOAL.
	 */
	private int existRelevantGenGoal(Scenario e,Project p, Goal [] retrievedGoal)
	{
		String name=e.getName();
		if (name.indexOf("Scenario") >= 0){
			name=name.substring(0, name.indexOf("Scenario"));
			name=name.trim();
		} else if (name.indexOf("scenario") >= 0){
			name=name.substring(0, name.indexOf("scenario"));
			name=name.trim();
		}

		Entity x = ModelUtil.getEntityByName(name, p);
		if (x==null)
			return NOT_EXIST;
		else if (x instanceof Goal)
		{
			retrievedGoal[0] = (Goal) x;
			return EXIST_GOAL;
		} else
			return EXIST_NOT_GOAL;
	}
	
	/**
	 * True as soon as any relation involving the goal has type RELATION_GOAL_OF_SCENARIO. False
	 * when there are none.
	 */
	public boolean isOccupied(Goal relevantGoal) {// return true if occupied
		Project p = relevantGoal.getProject();
		// search for relations involving the goal
		HashSet<Relation> hs = p.search(7,
				new Object[] { relevantGoal.getID() });
		Iterator it = hs.iterator();
		while(it.hasNext()) {
			Relation r = (Relation)it.next();
			if(r.relationType.equals(TypeUtil.RELATION_GOAL_OF_SCENARIO))
				return true;
		}
		return false;
	}
	
	/**
	 * The base redo runs first, then a goal this command created is added to the project again.
	 */
	public void redo()
	{
		super.redo();
		if (goalCreated)
			p.addIDObject(relevantGoal);
	}
	
	/**
	 * The base undo runs first, then a goal this command created is removed from the project.
	 */
	public void undo()
	{
		super.undo();
		if (goalCreated)
			p.removeIDObject(relevantGoal);
	}
}
