/*
 * Outline item for the mission overview: it shows a fixed label and the shared elements icon, and
 * when fed an editor it only switches that editor to the mission overview type, passing no
 * diagram.
 */
package au.edu.mellaza.cs.tdf.editors.outline.part.edit;

import au.edu.mellaza.cs.PDT.core.part.tree.AbstractDiagramTreeEditPart;
import au.edu.mellaza.cs.PDT.editors.PDTProjectEditor;
import au.edu.mellaza.cs.PDT.util.UIUtil;
import au.edu.mellaza.cs.tdf.helpers.ModelHelper;

import org.eclipse.swt.graphics.Image;

public class MissionTreeEditPart extends AbstractDiagramTreeEditPart {

	@Override
	protected Image getImage() {
		return UIUtil.getImage("IMG_OBJ_ELEMENTS");
	}

	@Override
	protected String getText() {
		return "Mission Overview";
	}
	@Override
	protected void feedEditor(PDTProjectEditor editor) {
		editor.activateEditor(ModelHelper.TYPE_MISSIONOV);
	}

}
