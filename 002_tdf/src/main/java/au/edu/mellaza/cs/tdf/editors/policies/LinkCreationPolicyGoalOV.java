package au.edu.mellaza.cs.tdf.editors.policies;

import au.edu.mellaza.cs.PDT.goaloverview.policy.LinkCreationPolicy_GoalOV;
import au.edu.mellaza.cs.PDT.model.entity.Note;
import au.edu.mellaza.cs.tdf.model.entity.goal.AnonymousGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.AsynchGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.MaintenanceGoal;
import au.edu.mellaza.cs.tdf.model.entity.goal.TDFGoal;

/**
 * class for Goal Overview Linking management
 */

public class LinkCreationPolicyGoalOV extends LinkCreationPolicy_GoalOV {

	/**
	 * Each row is a {source, target} pair. All four goal kinds may link to each of the four kinds
	 * and to a Note. Note is only ever a target in this table.
	 */
	public LinkCreationPolicyGoalOV(){
		
		Class[][] temp = {
				{TDFGoal.class, TDFGoal.class},			//General goal to sub goal: Reach		
				{TDFGoal.class, Note.class},			//General Goal to Note
				{TDFGoal.class, AsynchGoal.class}, 		///General goal to sub goal: Trigger
				{TDFGoal.class, AnonymousGoal.class},	//General goal to sub goal: Call
				{TDFGoal.class, MaintenanceGoal.class}, //General goal to sub goal: Main
				
				{AnonymousGoal.class, TDFGoal.class},			//Anonymous to sub goal: Reach		
				{AnonymousGoal.class, AnonymousGoal.class},		//Anonymous goal to sub goal: Call
				{AnonymousGoal.class, AsynchGoal.class}, 			//Anonymous goal to sub goal: Trigger
				{AnonymousGoal.class, MaintenanceGoal.class}, 		//Anonymous goal to sub goal: Main
				{AnonymousGoal.class, Note.class}, 		//Anonymous goal to Note
				
				{AsynchGoal.class, Note.class},			//Trigger Goal to Note
				{AsynchGoal.class, TDFGoal.class},			//Trigger to sub goal: Reach		
				{AsynchGoal.class, AnonymousGoal.class},	//Trigger goal to sub goal: Call
				{AsynchGoal.class, AsynchGoal.class}, 		//Trigger goal to sub goal: Trigger
				{AsynchGoal.class, MaintenanceGoal.class}, 	//Trigger goal to sub goal: Main	
				
				{MaintenanceGoal.class, Note.class},		//Maintenance Goal to Note
				{MaintenanceGoal.class, TDFGoal.class},			//Maintenance goal to sub goal: Reach		
				{MaintenanceGoal.class, AnonymousGoal.class},	//Maintenance goal to sub goal: Call
				{MaintenanceGoal.class, AsynchGoal.class}, 		//Maintenance goal to sub goal: Trigger
				{MaintenanceGoal.class, MaintenanceGoal.class} 	//Maintenance goal to sub goal: Main
				
						 };
		
		allowedLinks = temp;
		// The count comes from the table length, so the two always agree.
		ALLOWED_LINK_NO = temp.length;
	}
	
}
