/*
 * Outline item for the tactics overview: it shows a fixed label and the shared elements icon, and
 * when fed an editor it only switches that editor to the tactics overview type, passing no
 * diagram.
 */
package au.edu.mellaza.cs.tdf.editors.outline.part.edit;

import au.edu.mellaza.cs.PDT.core.part.tree.AbstractDiagramTreeEditPart;
import au.edu.mellaza.cs.PDT.editors.PDTProjectEditor;
import au.edu.mellaza.cs.PDT.util.UIUtil;
import au.edu.mellaza.cs.tdf.helpers.ModelHelper;

import org.eclipse.swt.graphics.Image;

public class TacticsTreeEditPart extends AbstractDiagramTreeEditPart {
	@Override
	protected Image getImage() {
		return UIUtil.getImage("IMG_OBJ_ELEMENTS");
	}

	@Override
	protected String getText() {
		return "Tactics Overview";
	}
	@Override
	protected void feedEditor(PDTProjectEditor editor) {
		editor.activateEditor(ModelHelper.TYPE_TACTICSOV);
	}
}
