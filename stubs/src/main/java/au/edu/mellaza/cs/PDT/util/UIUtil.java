/* Stand-in for the base plug-in's UIUtil: shared font, colours, images and message box. */
package au.edu.mellaza.cs.PDT.util;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class UIUtil {

	public static Font getBordFont() {
		return JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT);
	}

	/** A system colour, by its SWT.COLOR_* code. */
	public static Color getColor(int swtColor) {
		return Display.getDefault().getSystemColor(swtColor);
	}

	public static Image getImage(String key) {
		return PlatformUI.getWorkbench().getSharedImages().getImage(key);
	}

	public static void showMsgBox(String msg) {
		MessageDialog.openInformation(Display.getDefault().getActiveShell(), "PDT", msg);
	}
}
