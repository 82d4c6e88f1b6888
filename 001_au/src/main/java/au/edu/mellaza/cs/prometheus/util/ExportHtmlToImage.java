package au.edu.mellaza.cs.prometheus.util;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Formats html text for export to an image file.
 */

public class ExportHtmlToImage extends JPanel {
	
	/**
     * Displays the html text in a JLabel.
     */
    private JLabel imageLabel;
    
    /**
     * Constructs the html text in a JLabel, which enables the 
     * latter to displayed as an image.
     */
	public ExportHtmlToImage(String html) {
		
		// JLabel renders the text as HTML only when it starts with <html>.
		imageLabel = new JLabel(html);
		add(imageLabel);
	}
	
	/**
     * Overrides paintComponent to enable superclass to paint itself first.
     */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}
			
	/**
     * Converts the JPanel to an image and saves to file.
     */
	public void saveImage(File file, SingleFileTypeFilter fileType) {
					
		// The panel must already have a size, e.g. from being shown or from setSize. A zero width
		// or height makes BufferedImage throw IllegalArgumentException.
		int w = getWidth();
		int h = getHeight();

		int type = BufferedImage.TYPE_INT_RGB;
		BufferedImage image = new BufferedImage(w, h, type);

		//paint image, render it to a file and dispose it
		Graphics2D g2 = image.createGraphics();
		this.paint(g2);
		g2.dispose();
		try {			
			// The extension is used as the ImageIO format name. Write errors are shown to the
			// user in an error dialog.
			ImageIO.write(image, fileType.getExtension(), file);
		}
		catch (IOException io) {
			System.out.println("Write error: " + io.getMessage());
			JOptionPane.showMessageDialog(null, "Could not export image to "
					+ file.getPath() + ": " + io.getMessage(), "Export",
					JOptionPane.ERROR_MESSAGE);
		}
	}
		
}
