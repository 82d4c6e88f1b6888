/*
 * Holds string constants for the tdf plugin's diagram elements, plus a lookup that turns an icon
 * path into an ImageDescriptor from that plugin. Each element has three constants: a display
 * label, a class-name string and an icon path relative to the plugin root, which getIcon resolves.
 */
package au.edu.mellaza.cs.tdf.helpers;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * All members are static, so the class is used without instances.
 */
public class ImageHelper
{
	
	/**
	 * Plan diagram node constants: the name without a suffix is the label, _CLASS is the
	 * class-name string and _ICON is the icon path.
	 */
	public final static String	PLAN_INITNODE					=	"Initial Node";
	public final static String	PLAN_INITNODE_CLASS			=	"InitialNode";
	public final static String	PLAN_INITNODE_ICON				=	"icons/tdf/initialNode.png";
	public final static String	PLAN_ACTIVITYNODE				=	"Activity Node";
	public final static String	PLAN_ACTIVITYNODE_CLASS			=	"ActivityNode";
	public final static String	PLAN_ACTIVITYNODE_ICON			=	"icons/tdf/activityNode.png";
	public final static String	PLAN_DECISIONNODE				=	"Decision Node";
	public final static String	PLAN_DECISIONNODE_ICON			=	"icons/tdf/decisionNode.png";
	public final static String	PLAN_DECISIONNODE_CLASS			=	"DecisionNode";
	public final static String	PLAN_FAILURENODE				=	"Failure Node";
	public final static String	PLAN_FAILURENODE_ICON			=	"icons/tdf/failureNode.png";	
	public final static String	PLAN_FAILURENODE_CLASS			=	"FailureNode";	
	public final static String	PLAN_FORKNODE					=	"Fork/Join Node";
	public final static String	PLAN_FORKNODE_ICON				=	"icons/tdf/forkNode.png";	
	public final static String	PLAN_FORKNODE_CLASS				=	"ForkNode";
	/**
	 * The asynchronous goal node has the same icon path and class name as GOAL_ASYNCH, so changing
	 * one pair without the other makes plan nodes and goals diverge.
	 */
	public final static String	PLAN_OPTGOALNODE				=	"Asynchronous Goal Node";
	public final static String	PLAN_OPTGOALNODE_ICON			=	"icons/tdf/asyncGoal.png";
	public final static String	PLAN_OPTGOALNODE_CLASS			=	"AsynchGoal";
	public final static String	PLAN_MERGENODE					=	"Merge Node";
	public final static String	PLAN_MERGENODE_ICON				=	"icons/tdf/mergeNode.png";	
	public final static String	PLAN_MERGENODE_CLASS			=	"MergeNode";	
	public final static String	PLAN_SUCCESSNODE				=	"Success Node";
	public final static String	PLAN_SUCCESSNODE_ICON			=	"icons/tdf/successNode.png";	
	public final static String	PLAN_SUCCESSNODE_CLASS			=	"SuccessNode";	
	public final static String	PLAN_WAITNODE					=	"Wait Node";
	public final static String	PLAN_WAITNODE_ICON				=	"icons/tdf/waitNode.png";	
	public final static String	PLAN_WAITNODE_CLASS				=	"WaitNode";	

	public final static String	MISSION_NODE					=	"Mission";
	public final static String	MISSION_ICON					=	"icons/tdf/mission.png";	
	public final static String	MISSION_CLASS					=	"Mission";	

	/**
	 * This is the only icon here stored as a JPEG; the palette uses TACTIC_NODE as the label of
	 * its Tactic entry and TACTIC_ICON for both icon sizes.
	 */
	public final static String	TACTIC_NODE					=	"Tactic";
	public final static String	TACTIC_ICON						=	"icons/tdf/tactic.jpg";	
	public final static String	TACTIC_CLASS					=	"Tactic";	

	
	
	/**
	 * GOAL_N_ICON matches the literal path that the tactics palette passes for its Goal entry, so
	 * the two must change together.
	 */
	public final static String	GOAL_N					=	"Goal";
	public final static String	GOAL_N_ICON						=	"icons/tdf/TDFGoal.png";	
	public final static String	GOAL_N_CLASS					=	"TDFGoal";	
	
	public final static String	GOAL_ASYNCH					=	"Asynchronous Goal";
	public final static String	GOAL_ASYNCH_ICON			=	"icons/tdf/asyncGoal.png";
	public final static String	GOAL_ASYNCH_CLASS		=	"AsynchGoal";	
	
	public final static String	GOAL_ANON					=	"Anonymous Goal";
	public final static String	GOAL_ANON_ICON			=	"icons/tdf/anonGoal.png";
	public final static String	GOAL_ANON_CLASS		=	"AnonymousGoal";	
	
	/**
	 * Used by the tactics palette: GOAL_MAINT as the label, GOAL_MAINT_CLASS as the description
	 * and GOAL_MAINT_ICON for both icons.
	 */
	public final static String	GOAL_MAINT					=	"Maintenance Goal";
	public final static String	GOAL_MAINT_ICON			=	"icons/tdf/maintGoal.png";
	public final static String	GOAL_MAINT_CLASS		=	"MaintenanceGoal";	

	
	
	

	/**
	 * 
	 * @param path
	 *            path of the file, relative to the plugin's root directory
	 * @return ImageDescriptor of the image in this plugin
	 */
	public static ImageDescriptor getIcon(String path)
	{
		// Resolves against the plugin "au.edu.mellaza.cs.tdf". Returns null when the plugin or the
		// image cannot be found.
		return AbstractUIPlugin.imageDescriptorFromPlugin("au.edu.mellaza.cs.tdf", path);
	}
}
