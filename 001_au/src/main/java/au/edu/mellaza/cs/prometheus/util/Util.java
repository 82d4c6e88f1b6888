package au.edu.mellaza.cs.prometheus.util;

import au.edu.mellaza.cs.prometheus.gui.diagram.DiagramPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.SimpleDoc;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Static helpers for file handling, Swing layout and drawing export, shared across the
 * application.
 */
public class Util {
	/**
	 * The resolution used to represent drawings in PostScript drawings. 
	 * 1/72 of an inch is equivalent to the PostScript point size (pt)
	 * which is the default printer resolution. 
	 */
	public static final double SCREEN_RESOLUTION = 72d;
	
	/**
	 * The thickness of the border of the panel used for dialog boxes in pixels.
	 */
	public static final Border DIALOG_BORDER = 
		BorderFactory.createEmptyBorder(4, 4, 4, 4);

	/**
	 * Performs a recursive delete of a folder.
	 * 
	 * @param file the folder to delete.
	 * @return <code>true</code> if delete was successful.
	 */
	public static boolean deleteFile(File file) {
		// A missing file or folder returns false.
		boolean success = true;
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] directoryFiles = file.listFiles();
				// Stops at the first child that cannot be deleted. The folder's own delete is
				// still attempted, and its result is what gets returned.
				for (int i = 0; i < directoryFiles.length && success; i++) {
					File directoryFile = directoryFiles[i];
					success = deleteFile(directoryFile);
				}
				success = file.delete();
			} else if (file.isFile()) {
				success = file.delete();
			}
		} else {
			success = false;
		}
		return success;
	}
	
	/**
	 * Makes a button appear flat.
	 * 
	 * @param button the button to use.
	 */
	public static void makeButtonFlatStyle(JButton button) {
		// The size is read before the border changes and set again afterwards, so the etched
		// border does not resize the button.
		Dimension preferredSize = button.getPreferredSize();
		button.setBorder(BorderFactory.createEtchedBorder());
		button.setPreferredSize(preferredSize);
	}

	/**
	 * Returns the class name for the given object. This name does not include
	 * the package name.
	 * 
	 * @param object the object for which to find the class name.
	 * @return the object's class name.
	 */
	public static String getClassName(Object object) {
		if (object != null) {
			String fullName = object.getClass().getName();
			String name = fullName;
			int beginIndex = fullName.lastIndexOf('.');
			// Keeps the full name when there is no dot, or when the dot is the last character.
			// Example: "java.lang.String" gives "String".
			if (beginIndex > 0 && beginIndex < fullName.length() - 1) {
				name = fullName.substring(beginIndex + 1);
			}
			return name;
		}
		return null;
	}

	/**
	 * Removes all duplicate entries from a <code>List</code> except for 
	 * the first occurrence of each such entry.
	 * 
	 * @param list the <code>List</code> to remove duplicates from.
	 */
	public static List removeDuplicates(List list) {
		// Builds a new list and leaves the input unchanged. Duplicates are found with equals, so
		// the cost grows with the square of the size.
		List newList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Object o = list.get(i);
			if (!newList.contains(o)) {
				newList.add(o);
			}
		}
		return newList;
	}

	/**
	 * Checks if a window of the given <code>Dimension</code> will
	 * appear (at least partly) off-screen if placed at a specific
	 * location on the screen. If necessary, suggests new coordinates 
	 * to place the window in a more sensible place on the screen.
	 * 
	 * @param point the current coordinates of the window.
	 * @param dimension the size of the window.
	 * @return a point corresponding to a viable place to display the window.
	 */
	public static Point checkCoordinatesForWindow(Point point, Dimension dimension) {
		if (point != null && dimension != null) {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Clamps to the right and bottom edges first, then to 0. A window larger than the
			// screen therefore ends at 0 with its top-left corner visible. Example: screen width
			// 1024, window width 300, x 900 gives 724. The given point is changed in place and
			// returned; null input comes back unchanged.
			point.x = Math.min(point.x, screenSize.width - dimension.width);
			point.x = Math.max(0, point.x);
			point.y = Math.min(point.y, screenSize.height - dimension.height);
			point.y = Math.max(0, point.y);
		}
		return point;
	}

	/**
	 * Creates a <code>JPanel</code> with a <code>GridBagLayout</code>.
	 * 
	 * @return the <code>JPanel</code>.
	 */
	public static JPanel createEmptyPanel() {
		return createEmptyPanel(new GridBagLayout());
	}

	/**
	 * Creates a <code>JPanel</code> for the purpose of nested 
	 * panels of components.
	 * 
	 * @param layoutManager the layout manager to use.
	 * @return the <code>JPanel</code>.
	 */
	public static JPanel createEmptyPanel(LayoutManager layoutManager) {
		JPanel panel = new JPanel(layoutManager);
		// True only when the system property is set to "true", ignoring case.
		if (Boolean.getBoolean("prometheus.debug.gui.panel")) {
			panel.setBackground(createRandomColor());
		}
		return panel;
	}

	/**
	 * Creates a random (non-tranparent) <code>Color</code>.
	 * Each component lies between 63 and 255, so the color 
	 * returned will not be too close to black. This is 
	 * implemented mostly for use in development mode.
	 * 
	 * @return the random color.
	 */
	public static Color createRandomColor() {
		// The rounded product lies between 0 and 192, so each component lies between 63 and 255.
		// Both end values are half as likely as the others.
		int r = (int)Math.round(Math.random() * 192) + 63;
		int g = (int)Math.round(Math.random() * 192) + 63;
		int b = (int)Math.round(Math.random() * 192) + 63;
		return new Color(r, g, b);
	}

	/**
	 * Saves an image as a drawing in an EPS format file. This method also 
	 * works for PostScript files, although the file extension will be lost. 
	 * 
	 * @param image the image to save.
	 * @param file the location to save the drawing in.
	 */
	public static void saveImageAsEps(Image image, File file) {
		DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
		String psMimeType = DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType();
		// Only factories that can turn a Printable into PostScript are found. The image passed in
		// must therefore also implement java.awt.print.Printable, or SimpleDoc rejects it.
		StreamPrintServiceFactory[] factories = 
			StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
					flavor, psMimeType);
		// Failures are printed to standard error and never thrown, so callers cannot tell whether
		// the file was written.
		if (factories.length == 0) {
			System.err.println("No suitable print factories...");
		} else {
			try {
				// open file for writing
				FileOutputStream fos = new FileOutputStream(file);
				try {

				// Make a stream print service
				StreamPrintService sps = factories[0].getPrintService(fos);
				DocPrintJob pj = sps.createPrintJob();
				PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
				Doc doc = new SimpleDoc(image, flavor, null);

				// Print the document to the file
				pj.print(doc, aset);

				} finally {
				// Close the file
				fos.close();
				}
			} catch (PrintException pe) {
				System.err.println(pe);
			} catch (IOException ie) {
				System.err.println(ie);
			}
		}
	}

	public static BufferedImage getDiagramImage(DiagramPanel diagram) {
		return getDiagramImage(diagram, SCREEN_RESOLUTION);
	}
	
	/**
	 * Saves a diagram (of any kind) as an image. By default the resolution used
	 * is same as the screen resolution.
	 * 
	 * @param panel
	 *            the diagram to save.
	 * @param resolution 
	 * 			  the resolution to use.
	 * @return the image, which can then be exported to one or more image
	 *         formats, or just printed.
	 */
	public static BufferedImage getDiagramImage(DiagramPanel panel, double resolution) {
		// Needs to place the panel temporarily into a visible frame,
		// otherwise the image produced will look empty.
		JDialog frame = new JDialog();
		double originalScale = panel.getScale();
		// Example: resolution 144 gives scale 2 and the default 72 gives scale 1, whatever the
		// diagram's current zoom, since setScale sets an absolute scale.
		double newScale = resolution / SCREEN_RESOLUTION;
		panel.setScale(newScale);
		// Adding the panel here removes it from its current parent container.
		frame.getContentPane().add(panel);
		frame.setVisible(false);
		// Showing the dialog once lays the panel out. Without this step the image comes out empty.
		frame.setVisible(true);
		frame.setVisible(false);
		frame.dispose();
		BufferedImage image = panel.toImage();
		// The scale is restored only after toImage, so the image is taken at the export scale.
		panel.setScale(originalScale);
		return image;
	}

	/**
	 * Centres a component on the midpoint coordinates of another component
	 * (usually the parent or owner component).
	 * 
	 * @param component the component being centred.
	 * @param ownerComponent the component to centre on.
	 */
	public static void setCenteredLocation(Component component, Component ownerComponent) {
		int ownerHeight = ownerComponent.getHeight();
		int ownerWidth = ownerComponent.getWidth();
		int height = component.getHeight();
		int width = component.getWidth();
		// Example: owner at x 100 and width 800, component width 200, gives x 400. If the
		// component is larger than its owner, the result can fall left of or above the owner
		// before clamping.
		int centerX = ownerComponent.getLocation().x + (ownerWidth - width) / 2;
		int centerY = ownerComponent.getLocation().y + (ownerHeight - height) / 2;
		Point point = new Point(centerX, centerY);
		// Keeps the centred location on the screen.
		Util.checkCoordinatesForWindow(point, component.getSize());
		component.setLocation(point);
	}

	/**
	 * Detects if two <code>List</code>s are disjunct. This method will return
	 * <code>true</code> if both <code>List</code>s are empty and also
	 * <code>true</code> if either is <code>null</code>.
	 * 
	 * @param list1 the first of two <code>List</code>s to compare.
	 * @param list2 the second of two <code>List</code>s to compare.
	 * @return <code>true</code> if the <code>List</code>s are completely 
	 *         disjunct.
	 */
	public static boolean disjunct(List list1, List list2) {
		boolean disjunct = true;
		if (list1 != null && list2 != null) {
			// Scans the shorter list and calls contains on the longer one. When the sizes are
			// equal, list2 is the one scanned.
			List mainList = list1.size() < list2.size() ? list1 : list2;
			List testList = list1.size() < list2.size() ? list2 : list1;
			// Stops at the first shared element.
			for (int i = 0; i < mainList.size() && disjunct; i++) {
				Object mainObject = mainList.get(i);
				disjunct = !testList.contains(mainObject);
			}
		} 
		return disjunct;
	}

  // Reads the whole file as text; read errors yield what was read so far.
  public static String loadFile(String file)
  {
    StringBuffer s = new StringBuffer();

    try {
      // FileReader decodes with the platform default charset. A missing file yields an empty
      // string.
      FileReader fr = new FileReader(file);
      try {
      char block[] = new char[1024]; int n;
      
      while ((n = fr.read(block, 0, 1024)) > 0) s.append(block, 0, n);
      } finally {
      fr.close();
      }
    } catch (IOException e) {}

    return s.toString();
  }
  
  public static void

copy(File src, File dst) throws IOException
{
    // Copies bytes unchanged and overwrites dst. Errors propagate to the caller.
    InputStream in = new FileInputStream(src);
    try {
    OutputStream out = new FileOutputStream(dst);
    try {

    // Transfer bytes from in to out
    byte[] buf = new byte[1024];
    int len;
    while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
    }
    } finally {
    out.close();
    }
    } finally {
    in.close();
    }
}
}
