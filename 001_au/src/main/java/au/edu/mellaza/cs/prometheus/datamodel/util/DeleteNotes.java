package au.edu.mellaza.cs.prometheus.datamodel.util;

import au.edu.mellaza.cs.prometheus.datamodel.PrometheusModel;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.Notes;

/**
 * Removes a note from every diagram that shows it and from the model.
 */
public class DeleteNotes {

	/**
	 * The note leaves the notes list of each of the nine diagrams and the analysis overview's
	 * entities and connections, then the model; its fields are cleared last.
	 */
	public static void deleteNotes(Notes notes) {
		PrometheusModel model = PrometheusModel.getModel();
		DeletePlan.removeAll(model.getSystemOverviewDiagramData().notes, notes);
		DeletePlan.removeAll(model.getRolesDiagramData().notes, notes);
		DeletePlan.removeAll(model.getAnalysisOverviewDiagramData().notes, notes);
		DeletePlan.removeAll(model.getScenariosDiagramData().notes, notes);
		DeletePlan.removeAll(model.getGoalOverviewDiagramData().notes, notes);
		DeletePlan.removeAll(model.getDataCouplingDiagramData().notes, notes);
		DeletePlan.removeAll(model.getAgentRoleCouplingDiagramData().notes, notes);
		DeletePlan.removeAll(model.getAgentOverviewDiagramData().notes, notes);
		DeletePlan.removeAll(model.getCapabilityOverviewDiagramData().notes, notes);
		RemoveFromAnalysisOverview.removeFromAnalysisOverview(notes);

		model.deleteEntity(notes);

		clearNotes(notes);
	}

	private static void clearNotes(Notes notes) {
		notes.name = null;
		notes.description = null;
		notes.notes = null;
		notes.belongsTo = null;
		notes.parantDiagramID = null;
		notes.belongs.empty();
		notes.belongs = null;
	}
}
