/*
 * Shows a modal dialog that edits one Step through a StepDescriptor form, with an Ok/Cancel row
 * beneath it. The constructor stores the step and then builds the layout, and building the layout
 * loads the step into the form. Ok asks the form for its updated data before closing, while Cancel
 * closes at once. Both paths go through closeDialog, which detaches this dialog from the buttons
 * it was registered on while the layout was built.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Step;
import au.edu.mellaza.cs.prometheus.gui.descriptor.Descriptor;
import au.edu.mellaza.cs.prometheus.gui.descriptor.StepDescriptor;
import au.edu.mellaza.cs.prometheus.util.Util;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class EditStepDialog extends JDialog implements ActionListener
{
    public final JButton okButton = new JButton("Ok");
    public final JButton cancelButton = new JButton("Cancel");

    /**
     * The step being edited, which getDescriptorForm hands to the form; it must be set before
     * doDialogLayout runs, as the constructor does.
     */
    private Step step;
    private Descriptor descriptorForm;

    public EditStepDialog(JDialog owner, Step step)
    {
        super(owner, true);

        this.step = step;

        doDialogLayout();
        setTitle("Edit Step");
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == cancelButton)
        {
        	closeDialog();
        } 
        else if (e.getSource() == okButton)
        {
            // This runs before closeDialog, so the form is read while the dialog still exists; the
            // returned value is not used.
            descriptorForm.getUpdatedData();
            closeDialog();            
        }
    }

	/**
	 * Removing the listeners undoes the registration made in getCancelOkButtonPanel, so the public
	 * button fields no longer call back into a disposed dialog.
	 */
	private void closeDialog() {
		okButton.removeActionListener(this);
		cancelButton.removeActionListener(this);
		dispose();
	}

	public void doDialogLayout()
    {
        JPanel panel = Util.createEmptyPanel();

		descriptorForm = getDescriptorForm();
		// The form sits in row 0 with both weights at 1.0 and BOTH fill, so it takes all the spare
		// space when the dialog grows.
		GridBagConstraints descriptorPanelConstraints = 
        	new GridBagConstraints(
        			0, 0,		//x, y 
					1, 1, 		//width, height
        			1.0, 1.0,	//wx, wy
        			GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, 
        			new Insets(0, 0, 0, 0), 
        			0, 0);

        JPanel buttonPanel = getCancelOkButtonPanel();
		// The buttons go in row 1 with zero weight and no fill, so they keep their preferred size
		// against the right edge.
		GridBagConstraints buttonPanelConstraints = 
        	new GridBagConstraints(
        			0, 1,		//x, y 
					1, 1,		//width, height
        			0.0, 0.0,	//wx, wy
        			GridBagConstraints.EAST, GridBagConstraints.NONE, 
        			new Insets(4, 2, 4, 1), 
        			0, 0);
        
        panel.add(descriptorForm, descriptorPanelConstraints);
        panel.add(buttonPanel, buttonPanelConstraints);
        panel.setBorder(Util.DIALOG_BORDER);

        getContentPane().add(panel);
    }

	private Descriptor getDescriptorForm() {

		// The anonymous subclass fixes the title to "Edit Step" whatever text is passed in,
		// supplies null in place of the descriptor's own button panel, and does nothing when focus
		// is lost.
		Descriptor descriptorForm = 
			new StepDescriptor("") {

			public void setTitleText(String titleText) {				
				super.setTitleText("Edit Step");
			}

			protected JPanel getButtonPanel() {
				return null;
			}

			public void focusLost(FocusEvent e) {
			}
        	
        };
        descriptorForm.setData(step);		
		return descriptorForm;
	}

	private JPanel getCancelOkButtonPanel() {
		JPanel cancelOkButtonPanel = Util.createEmptyPanel();

		// Column 0 holds an empty panel whose x weight of 1.0 absorbs the free width, pushing Ok
		// (column 1) and Cancel (column 2) to the right. The order of the add calls below does not
		// change this, because each position comes from gridx.
		GridBagConstraints fillConstraints =
	        new GridBagConstraints(
	            0, 0,		//x, y
	            1, 1,		//width and height
	            1.0, 0.0,	//x, y weight
	            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
	            new Insets(0, 0, 0 ,0),
	            0, 0);

	        GridBagConstraints okButtonConstraints =
		        new GridBagConstraints(
		            1, 0,		//x, y
		            1, 1,		//width and height
		            0.0, 0.0,	//x, y weight
		            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		            new Insets(2, 4, 2, 4),
		            0, 0);

		    GridBagConstraints cancelButtonConstraints =
		        new GridBagConstraints(
		            2, 0,		//x, y
		            1, 1,		//width and height
		            0.0, 0.0,	//x, y weight
		            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
		            new Insets(2, 4, 2, 4),            
		            0, 0);

	        cancelButton.addActionListener(this);
	        okButton.addActionListener(this);
	        cancelOkButtonPanel.add(cancelButton, cancelButtonConstraints);
	        cancelOkButtonPanel.add(okButton, okButtonConstraints);            
	        cancelOkButtonPanel.add(Util.createEmptyPanel(), fillConstraints);

			return cancelOkButtonPanel;
	}
    
}
