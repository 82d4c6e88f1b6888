/* Stand-in for the base plug-in's FigureUtil: its icons, by path (the missing-image icon when absent). */
package au.edu.mellaza.cs.PDT.util;

import org.eclipse.jface.resource.ImageDescriptor;

public class FigureUtil {

	public static ImageDescriptor getIcon(String path) {
		return ImageDescriptor.createFromURL(FigureUtil.class.getResource("/" + path));
	}
}
