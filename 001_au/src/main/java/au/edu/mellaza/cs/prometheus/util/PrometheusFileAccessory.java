package au.edu.mellaza.cs.prometheus.util;

import aos.apib.Base;
import aos.apib.TypeDict;
import aos.apib.XMLInStream;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.PrometheusProject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * File chooser accessory that previews the name and description of a selected project file. It
 * listens to the chooser's property changes.
 */
public class PrometheusFileAccessory extends JPanel implements PropertyChangeListener  
{
	private File file = null;
	private JTextArea textArea = new JTextArea();
	private JTextField textField = new JTextField();

	 /**
     * Constructor. Performs window layout.
     */

	public PrometheusFileAccessory()
	{
		doPanelLayout();
	}

    /**
     * Called if a property changes.
     */

	public void propertyChange(PropertyChangeEvent e)
	{
		String prop = e.getPropertyName();

		// These strings are the values of JFileChooser's directory-changed and
		// selected-file-changed property names.
		if ("directoryChanged".equals(prop)) 
		{
			// directory changed - clear previous file choice
			file = null;
		}
		else if ("SelectedFileChangedProperty".equals(prop)) 
		{
			file = (File)e.getNewValue();

			// open the JACOB file; a file that is no readable project leaves project null
			PrometheusProject project = null;
			if ((file != null) && file.isFile() && JacobUtil.isPrometheusProjectXmlFile(file))
				project = openProject(file);

			if (project != null)
			{
				// extract the description and name from the JACOB file
				String description = project.projectData.description;
				String name = project.projectData.name;

				// copy the description and name to the text area and field
				textArea.setText("Description:\n" + (description != null ? description : ""));
				textField.setText("Name: " + (name != null ? name : ""));

				// enable the text field and area
				textArea.setEnabled(true);
				textField.setEnabled(true);
			}
			else
			{
				// reset the text field and area
                textArea.setText("Description:\n");
				textField.setText("Name: ");
				
				// disable the text area and title
				textArea.setEnabled(false);
				textField.setEnabled(false);
			}
		}
	}

    /***
     * This method is responsible for actually opening and then reading the
     * XML file into the Jacob PROMETHEUS data model.
     * @param projectFile
     * @return PrometheusProject or null
     *
     */

	public PrometheusProject openProject(File projectFile)
	{
		Base base = null;

		// Returns null for a missing or non-regular file, for a file that cannot be opened, and
		// for content whose top-level object is not a PrometheusProject.
		if (projectFile.isFile() && projectFile.exists())
		{
			try 
			{
				TypeDict dict = JacobUtil.getPrometheusJacobDictionary();
				FileInputStream fileStream = new FileInputStream(projectFile);

				try
				{
					XMLInStream inStream = new XMLInStream(fileStream, dict);
					base = inStream.readObject();
				}
				finally
				{
					try
					{
						fileStream.close();
					}
					catch (IOException e)
					{
					}
				}
				
				if (!(base instanceof PrometheusProject))
				{
					// Didn't read the expected class
					return null;
				}
			}
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
				return null;
			}
		}

		return (PrometheusProject) base;
	}

    /**
     * Lays out the window components in the accessory panel.
     */

	private void doPanelLayout()
    {
		// initialise accessory panel
		setOpaque(false);
		setLayout(new BorderLayout());
		// A small fixed preferred size of 200 by 50 keeps the accessory from widening the chooser
		// dialog.
		setPreferredSize(new Dimension(200,50));
		
		// initialise the file path field
		textField.setBorder(BorderFactory.createEmptyBorder());
		textField.setEditable(false);
		textField.setOpaque(false);
		
		// initialise the description area
		textArea.setFont(textField.getFont());
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setOpaque(false);
		
        JScrollPane scrollPane = new JScrollPane(textArea);

        // promote the scrollable textArea to top-level status
        // (just to get rid of its default border)
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setOpaque(false);
		// Horizontal scrolling is off because the text wraps at word boundaries instead.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
		add(textField, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);

		// Add a border around the panel
		setBorder(BorderFactory.createTitledBorder("File information"));
	}
}
