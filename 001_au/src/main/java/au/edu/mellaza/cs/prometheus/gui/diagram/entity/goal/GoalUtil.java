/*
 * Builds the HTML tooltip for a goal, with its name in bold followed by the comma-separated names
 * of every agent in the current model whose goal collection holds that exact Goal object.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram.entity.goal;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Goal;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.ArrayList;
import java.util.List;

public class GoalUtil {

    public static String getToolTipText(Goal g) {

        String text = "<strong>" + g.name + "</strong>" + "<p>" + "Included in:" + "<br>";

        // When no agent includes the goal, the text ends at "(agents) " with no names after it.
        List agents = getAgentsIncludingGoal(g);
        text += "(agents) ";
        for (int i=0; i<agents.size(); i++){
            Agent a = (Agent)agents.get(i);
            text += (i==0 ? "" : ", ") + a.name;
        }

        return text;
    }

    private static List getAgentsIncludingGoal(Goal g) {
        List agentsIncludingGoal = new ArrayList();

        List agents = PrometheusModel.getModel().getEntitiesList(Agent.class);
        for (int i=0; i<agents.size(); i++){
            Agent a =(Agent)agents.get(i);
            List goals = JacobUtil.convertToList(a.goals);
            for (int j=0; j<goals.size(); j++){
                Goal goal = (Goal)goals.get(j);
                // Identity, not equals, decides a match, and a goal listed twice by one agent adds
                // that agent twice.
                if (goal == g)
                    agentsIncludingGoal.add(a);
            }
        }

        return agentsIncludingGoal;
    }
}
