package au.edu.mellaza.cs.prometheus.util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Accessory panel to be added to the file chooser used by the export diagram
 * image. Enables the user to manipulate the resolution and/or scale of the
 * exported image.
 */
public class ExportDiagramImageFileAccessory extends JPanel implements
		PropertyChangeListener, DocumentListener {

	/**
	 * File chooser text field to display / manipulate the resolution of the
	 * exported image.
	 */
	private JTextField resolutionTextField = new JTextField();

	/**
	 * File chooser text field to display / manipulate the scale of the exported
	 * image.
	 */
	private JTextField scaleTextField = new JTextField();

	/**
	 * File chooser text field to display the size of the image being exported.
	 */
	private JTextField sizeTextField = new JTextField();

	/**
	 * Flag used to prevent infinite loops when updating the values.
	 */
	private boolean adjustingValues = false;

	/**
	 * The resolution of the exported image.
	 */
	private int resolution = 72;

	/**
	 * The scale of the exported image.
	 */
	private int scale = 1;

	/**
	 * The size, in pixels, of the image being displayed.
	 */
	private Dimension imageSize = null;

	/**
	 * Allows for the accessory checking for a file chooser property such as
	 * meta-data.
	 * 
	 * @param event
	 *            The property change event that has occurred.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		// Only events whose source is one of the two field documents lead to an update;
		// updateTextFields ignores any other source.
		updateTextFields(event.getSource());

	}

	/**
	 * Allows for the accessory checking is text inserted into a text field.
	 * 
	 * @param event
	 *            The data added to the document.
	 */
	public void insertUpdate(DocumentEvent event) {
		updateTextFields(event.getDocument());
	}

	/**
	 * Allows for the accessory checking is text removed from a text field.
	 * 
	 * @param event
	 *            The data removed from the document.
	 */
	public void removeUpdate(DocumentEvent event) {
		updateTextFields(event.getDocument());
	}

	/**
	 * Allows for the accessory checking is text changed in a text field.
	 * 
	 * @param event
	 *            The data changed in the document.
	 */
	public void changedUpdate(DocumentEvent event) {
		updateTextFields(event.getDocument());
	}

	/**
	 * Returns the current resolution.
	 * 
	 * @return The current resolution.
	 */
	public double getResolution() {
		// Holds the last value that parsed; empty or invalid text in the field leaves it
		// unchanged.
		return resolution;
	}

	/**
	 * Returns the current scale.
	 * 
	 * @return The current scale.
	 */
	public double getScale() {
		// The field holds a percentage, so 100 returns 1.0 and 150 returns 1.5.
		return scale / 100.0;
	}

	/**
	 * Updates the scale or resolution based on the specified master source of
	 * the change.
	 * 
	 * @param masterSource
	 *            The delegated source of the change.
	 */
	private void updateTextFields(Object masterSource) {
		// Setting the other field's text fires document events back into this method.
		// adjustingValues is raised around each setText so those echoes are ignored instead of
		// recalculating in a loop.
		if (!adjustingValues && masterSource != null) {
			// if resolution changed, change scale
			if (masterSource == resolutionTextField.getDocument()) {
				try {
					resolution = Integer.valueOf(resolutionTextField.getText())
							.intValue();
					// 72 dpi counts as 100%: 144 dpi gives 200%, and 100 dpi gives 138.89, which
					// rounds to 139.
					scale = (int) Math.round(100.0 * resolution / 72.0);
					adjustingValues = true;
					scaleTextField.setText(String.valueOf(scale));
					// Multiplying before dividing keeps precision, but integer division still
					// truncates, e.g. 333 pixels at 150% gives 499.
					if (imageSize != null) {
						// scale is a percentage
						sizeTextField.setText(imageSize.width * scale / 100 + " x "
								+ imageSize.height * scale / 100);
					}
					adjustingValues = false;
				} catch (Exception e) {
					// Empty or non-integer text throws NumberFormatException. The other field is
					// cleared, while the stored values keep their last valid numbers.
					adjustingValues = true;
					scaleTextField.setText("");
					adjustingValues = false;
				}
			}
			// if scale changed, change resolution
			else if (masterSource == scaleTextField.getDocument()) {
				try {
					scale = Integer.valueOf(scaleTextField.getText())
							.intValue();
					// The inverse of the resolution conversion: 150% gives 108 dpi and 100% gives
					// 72.
					resolution = (int) Math.round(scale * 72.0 / 100.0);
					adjustingValues = true;
					resolutionTextField.setText(String.valueOf(resolution));
					if (imageSize != null) {
						// scale is a percentage
						sizeTextField.setText(imageSize.width * scale / 100 + " x "
								+ imageSize.height * scale / 100);
					}
					adjustingValues = false;
				} catch (Exception e) {
					adjustingValues = true;
					resolutionTextField.setText("");
					adjustingValues = false;
				}
			}
		}
	}

	/**
	 * Creates a accessory component used by the image export process for
	 * interacting with the user. If the size of the image is provided, it is
	 * displayed to the user.
	 * 
	 * @param imageSize
	 *            The size of the image being exported.
	 */
	public ExportDiagramImageFileAccessory(Dimension imageSize) {
		this.imageSize = imageSize;
		doPanelLayout();
	}

	/**
	 * Lays out panel elements.
	 */
	private void doPanelLayout() {

		// build panel
		this.setOpaque(false);
		this.setLayout(new GridBagLayout());
		this.setPreferredSize(new Dimension(150, 50));
		// The size is derived from the scale and never typed, so its field is read-only and has no
		// listener.
		sizeTextField.setEditable(false);

		// listen for changes
		resolutionTextField.getDocument().addDocumentListener(this);
		// The listeners are attached before the default scale is set at the end of this method.
		// That setText therefore runs through updateTextFields, making scale 100 and resolution 72
		// and replacing the initial scale of 1.
		scaleTextField.getDocument().addDocumentListener(this);

		// add title border
		setBorder(BorderFactory.createTitledBorder("Set image resolution: "));

		// layout text fields
		this.add(new JLabel("Resolution (dpi):"), new GridBagConstraints(0, 0,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(resolutionTextField, new GridBagConstraints(1, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		this.add(new JLabel("Scale (%):"), new GridBagConstraints(0, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(scaleTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));

		// if a size has been specified, display it
		if (imageSize != null) {
			// The size row is added only when a size is known. The filler below stays at row 3 in
			// both cases and takes all extra weight, keeping the fields packed at the top.
			this.add(new JLabel("Size (pixels):"), new GridBagConstraints(0, 2,
					1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			this.add(sizeTextField, new GridBagConstraints(1, 2, 1, 1, 1.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0), 0, 0));
		}

		// fill remaining space
		this.add(new JPanel(), new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));

		// set default scale
		scaleTextField.setText("100");

	}
}
