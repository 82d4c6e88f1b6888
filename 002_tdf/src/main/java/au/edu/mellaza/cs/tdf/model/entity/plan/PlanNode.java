/*
 * Graph part for a plan that, on an open request, switches the main editor to its plan overview
 * page and loads that plan's own diagram. performRequest finds the active TDFMainEditor, activates
 * the overview page, gives it the diagram found by the plan's ID and project, then refreshes the
 * outline.
 */
package au.edu.mellaza.cs.tdf.model.entity.plan;

import au.edu.mellaza.cs.PDT.core.part.PlanPart;
import au.edu.mellaza.cs.PDT.editors.AbstractDetailedDesignEditor;
import au.edu.mellaza.cs.PDT.model.entity.Plan;
import au.edu.mellaza.cs.PDT.util.ModelUtil;
import au.edu.mellaza.cs.tdf.editors.TDFMainEditor;
import au.edu.mellaza.cs.tdf.editors.plandiagrams.PlanOverview;
import au.edu.mellaza.cs.tdf.helpers.ModelHelper;

import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class PlanNode extends PlanPart {
    
    /** 
     * Opens the plan diagram of this plan on an open request.
     */
    @Override
    public void performRequest(Request req) {
	if(req.getType().equals(RequestConstants.REQ_OPEN)) {
	    IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	    // The active editor must be a TDFMainEditor; any other editor makes this cast throw
	    // ClassCastException.
	    TDFMainEditor projectEditor = (TDFMainEditor)activeWindow.getActivePage().getActiveEditor();
	    projectEditor.activateEditor(ModelHelper.TYPE_PLANOV);
	    // This cast holds only because the previous line made the plan overview the active page.
	    PlanOverview planOverview = (PlanOverview) projectEditor.getActiveEditor();
	    Plan plan = (Plan) getModel().getEntity();
	    planOverview.setDiagram(ModelUtil.getDiagramForEntity(plan.getID(), plan.getProject()));
	    IEditorPart activeDiagram = projectEditor.getActiveEditor();
	    ((AbstractDetailedDesignEditor)activeDiagram).refreshOutLine();
	} 
	// Runs for every request type, open included, so PlanPart's own handling still applies.
	super.performRequest(req);
    }
}
