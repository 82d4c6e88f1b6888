package au.edu.mellaza.cs.prometheus.gui.diagram.analysisoverview;

import au.edu.mellaza.cs.prometheus.Diagram;
import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.AnalysisOverviewDiagramData;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Protocol;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;

import java.awt.Point;

public class AnalysisOverviewDiagramUtil {

    /**
     * Adds a entity to the diagram
     */
    public static void addDiagramEntity(Entity entity, Point point,
        Diagram diagram, boolean userApproved) {
        AnalysisOverviewDiagramData analysisOverviewDiagramData =
            PrometheusModel.getModel().getAnalysisOverviewDiagramData();

        if (entity instanceof Protocol) {

            if (!(JacobUtil.contains(analysisOverviewDiagramData.entities,
                        entity))) {

                //add the entity
                diagram.getDiagramModel().addEntity(entity, point, userApproved);

                //add entity to diagram list
                analysisOverviewDiagramData.entities.addLast(entity);
            }
        } else if (!(JacobUtil.contains(analysisOverviewDiagramData.entities,
                entity))) {

            //add the entity to the diagram
            diagram.getDiagramModel().addEntity(entity, point, userApproved);

            //add the entity to the diagram list
            analysisOverviewDiagramData.entities.addLast(entity);
        } else {
            // A Notes already in the entity list is appended to the notes list and drawn again.
            // The entities list is not touched a second time.
            if (entity instanceof Notes) { //Notes

                //add the entity to the project notes
                analysisOverviewDiagramData.notes.addLast(entity);

                //add the entity to the diagram
                diagram.getDiagramModel().addEntity(entity, point, userApproved);
            }
        }

        // Notify the change
        PrometheusModel.getModel().firePrometheusModelUpdated();
        PrometheusModel.getModel().firePrometheusModelUpdated();
    }
}
