package au.edu.mellaza.cs.tdf.helpers;

import au.edu.mellaza.cs.PDT.model.Project;
import au.edu.mellaza.cs.PDT.model.diagram.Diagram;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ModelHelper
{
	private static final String PLANOV	=	"Plan Overview";
	/**
	 * Type codes 97 to 99 are compared with Diagram.type to tell these diagram kinds apart.
	 */
	public final static int   	TYPE_PLANOV		=	99;
	public final static int   	TYPE_MISSIONOV =  98;
	public final static int    TYPE_TACTICSOV	=	97;
	
	/**
	 * Return all current plan diagrams of the given project
	 * @param project The project for which to search the plan diagrams
	 * @return List of all plan diagrams
	 */
	public static List<Diagram> getPlansOfProject(Project project)
	{
		List<Diagram> plans = new ArrayList<Diagram>();
		
		List<Diagram> diagrams = project.getChildren();
		
		for(Diagram diagram : diagrams)
		{
			// Only plan overview diagrams (type 99) are kept. With none, an empty list is
			// returned, never null.
			if(diagram.type.intValue() == TYPE_PLANOV)
				plans.add(diagram);
		}
		
		return plans;
	}
	
	/**
	 * Checks if a diagram with the given id is present as a child of the given project
	 * @param project The project where the diagram should be present
	 * @param id The entity id of the diagram which should be present as a child of the given project
	 * @return True if the diagram is present, false otherwise
	 */
	public static boolean isDiagramPresent(Project project, BigInteger id)
	{
		List<Diagram> diagrams = project.getChildren();
		
		for(Diagram diagram : diagrams)
		{
			// Objects.equals makes a null id match a diagram whose entityID is also null.
			if(Objects.equals(diagram.entityID, id))
			{
				return true;
			}
		}
		
		return false;
	}
	
}
