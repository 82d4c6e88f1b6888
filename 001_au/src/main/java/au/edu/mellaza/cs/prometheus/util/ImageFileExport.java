package au.edu.mellaza.cs.prometheus.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Utility used to export buffered images as files. Provides dialogs for
 * specifying the required file type and type specific attributes.
 */

public class ImageFileExport {

	/**
	 * Displays a dialog to request the image filename and location from the
	 * user, and then saves the image as the user requested.
	 * 
	 * @param image
	 *            The image to be exported.
	 * 
	 * @param fileType
	 *            The type of file the image is to be exported as.
	 * 
	 * @param owner
	 *            The frame that owns the file chooser dialog.
	 */
	public static void export(BufferedImage image, SingleFileTypeFilter fileType,
			JFrame owner) {

		// fileType must not be null here, since its extension builds the title, e.g. "Save as
		// PNG:". No accessory is shown.
		String file = saveDialog("Save as " + fileType.getExtension().toUpperCase()
				+ ":", fileType, null, owner);

		// export image to file; nothing is written if no file was chosen
		export(image, file != null ? new File(file) : null, fileType);
	}

	/**
	 * Saves the image to the file as the specific type.
	 * 
	 * @param image
	 *            The image to be exported.
	 * 
	 * @param file
	 *            The file the image is to be exported.
	 * 
	 * @param fileFilter
	 *            The type of file the image is to be exported as.
	 */
	public static void export(BufferedImage image, File file,
			SingleFileTypeFilter fileFilter) {

		// A null image or file, as when the dialog gives no selection, writes nothing and reports
		// nothing.
		if (image != null && file != null) {

			// write image to file
			try {
				// The filter's extension doubles as the ImageIO format name, so it must be one
				// ImageIO can write, such as png.
				ImageIO.write(image, fileFilter.getExtension(), file);
			} catch (IOException ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(null, "Could not export image to "
						+ file.getPath() + ": " + ex.getMessage(), "Export",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Displays a save file dialog with the given title and configuration
	 * options and returns the filename filled by the user.
	 * 
	 * @param title
	 *            The title to display for the file chooser dialog.
	 * @param fileType
	 *            Only files of this type can be selected.
	 * @param fileAccessory
	 *            The file chooser accessory used to display the different
	 *            export options to the user.
	 */
	public static String saveDialog(String title, SingleFileTypeFilter fileType,
			JComponent fileAccessory, JFrame owner) {
		return dialog(title, false, fileType, fileAccessory, owner);
	}

	/**
	 * Displays a open or save file dialog with the given title and config
	 * options and returns the filename filled by the user.
	 * 
	 * @param title
	 *            the title to display for the file chooser dialog.
	 * @param forOpen
	 *            if <code>true</code> an open dialog is created, otherwise a
	 *            save dialog will be created.
	 * @param fileType
	 *            only files of this type can be selected.
	 * @param fileAccessory
	 *            the file chooser accessory to show and allow the user to
	 *            fill based on its values.
	 */
	protected static String dialog(String title, boolean forOpen,
			SingleFileTypeFilter fileType, JComponent fileAccessory, JFrame owner) {

		JFileChooser fileChooserDialog = new JFileChooser();
		fileChooserDialog.setDialogTitle(title);

		// Without a file type there is no filter, and no extension is added to the chosen name.
		if (fileType != null) {
			fileChooserDialog.setFileFilter(fileType);
		}
		if (fileAccessory != null) {
			fileChooserDialog.setAccessory(fileAccessory);
		}

		int result;
		if (forOpen) {
			result = fileChooserDialog.showOpenDialog(owner);
		} else {
			result = fileChooserDialog.showSaveDialog(owner);
		}

		String fileName = null;
		if (result == JFileChooser.APPROVE_OPTION
				&& fileChooserDialog.getSelectedFile() != null) {

			fileName = fileChooserDialog.getSelectedFile().getAbsolutePath();
			// The check ignores the case of the typed name: with extension png, "Chart.PNG" is
			// kept as is and "chart" becomes "chart.png".
			if (fileType != null
					&& !fileName.toLowerCase().endsWith(fileType.getExtension())) {
				fileName += "." + fileType.getExtension();
			}
		}
		return fileName;
	}
}
