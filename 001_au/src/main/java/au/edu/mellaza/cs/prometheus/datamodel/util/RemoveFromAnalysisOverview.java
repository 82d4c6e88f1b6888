/*
 * Removes an entity from the analysis overview diagram. First every diagram entity's connectTo
 * list drops it, matched with equals, and then the entity itself is removed from the diagram's
 * entity list.
 */
package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.AnalysisOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.util.List;

public class RemoveFromAnalysisOverview {

	public static void removeFromAnalysisOverview(Entity entity) {
		AnalysisOverviewDiagramData analysisOverviewDiagramData = PrometheusModel.getModel().getAnalysisOverviewDiagramData();
		List entities = JacobUtil.convertToList(analysisOverviewDiagramData.entities);
		
		for (int i = 0; i < entities.size(); i++) {
			Entity tempEntity = (Entity)entities.get(i);
			// connectTo is read by index through size and elementAt, but rm is given the entity
			// itself rather than the index.
			for (int j = 0; j < tempEntity.connectTo.size; j++) {
				if (tempEntity.connectTo.elementAt(j).equals(entity)) {
					tempEntity.connectTo.rm(entity);
				}
			}
		}
		
		analysisOverviewDiagramData.entities.rm(entity);
	}

}
