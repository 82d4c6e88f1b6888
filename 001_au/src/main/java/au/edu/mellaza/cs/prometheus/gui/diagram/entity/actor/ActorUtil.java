/*
 * Builds an actor's tooltip as its bold name followed by a line break.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.actor;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Actor;

public class ActorUtil {

	public static String getToolTipText (Actor actor) {
		String toolTipText = "";
		
		toolTipText += "<strong>" + actor.name + "</strong>";
		toolTipText += "<br>";
    	
		return toolTipText;
	}
	
}
