/*
 * Shows, in a dialog, a list of files with the selected file's text beside it, so the user can
 * find references to deleted or renamed entities. The constructor only stores its inputs, and
 * doDialogLayout must then be called to build and show the window. Each time the selection
 * changes, displayFile reads the file, builds a numbered copy in displayText, and colours every
 * match of each entity name red. getMatchingIndexes and highlightReferences share the indexCounter
 * field, which holds how many entries of the returned array are valid.
 */
package au.edu.mellaza.cs.prometheus.gui.codegen;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class TextViewer extends JDialog implements ActionListener {
	private JPanel listPanel;
	private JPanel buttonPanel;
	private JPanel mainPanel;
	private JTextPane textArea;
	private JList fileList;
	private JButton closeButton = new JButton("Close");
	/**
	 * Count of valid entries in the last array returned by getMatchingIndexes; highlightReferences
	 * reads it right after each call.
	 */
	private int indexCounter = 0;
	private List deletedEntities;
	private List renamedEntities;
	private String fileName = null;
	private String displayText = null;
	/**
	 * Caps the matches highlighted per name; later occurrences in the file stay uncoloured.
	 */
	private final int MAX_OCCURENCES = 40;
	private String	fileText 	= null;
	private Vector  listOfFiles;
	private String INDENT = "   ";
	
	public TextViewer(Vector listOfFiles, List deletedEntities, List renamedEntities) {
		setTitle("Files having references to deleted items");
		setLocation(50, 50);
		
		this.deletedEntities = deletedEntities;
		this.renamedEntities = renamedEntities;
		// Copies the caller's Vector, so later changes to it do not alter the list shown.
		this.listOfFiles = new Vector(listOfFiles);
		
	}
	
	
	public void doDialogLayout() {
		mainPanel 	= new JPanel(new BorderLayout());
		listPanel 	= new JPanel(new BorderLayout());
		buttonPanel = new JPanel(new BorderLayout());		
		fileList 	= new JList(listOfFiles);	
		textArea 	= new JTextPane();
		
		textArea = new JTextPane();
		textArea.setFont(new JLabel().getFont());
		textArea.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		textArea.setEditable(false);
		textArea.setCaretPosition(0);
		textArea.setText("Click on a file to view its contents");
		
		fileList.addListSelectionListener(new ValueReporter());
		
		closeButton.addActionListener(this);
	
		JScrollPane listScrollPane = new JScrollPane(fileList);
		listScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		listScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		JScrollPane textScrollPane = new JScrollPane(textArea);
		textScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		textScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		// listOfFiles needs at least one entry, because the selected value is dereferenced at once
		// to show the first file.
		fileList.setSelectedIndex(0);
		displayFile(fileList.getSelectedValue().toString());
				
		buttonPanel.add(closeButton, BorderLayout.EAST);	
		mainPanel.add(listScrollPane, BorderLayout.WEST);
		mainPanel.add(textScrollPane, BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
			
		getContentPane().add(mainPanel);
		
		setSize(300, 300);
		pack();	
		setVisible(true);
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == closeButton) {
			this.dispose();	
		}
	}
	private class ValueReporter implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent event) {
            // Skips events fired while the selection is still changing, and the null case when the
            // selection is cleared, so a file loads once per settled choice.
            if(!event.getValueIsAdjusting() && fileList.getSelectedValue() != null) {
            	displayFile(fileList.getSelectedValue().toString());
            }
        }
    }

	
	private void displayFile(String fileName) {
		fileText = getFileContents(fileName);		
		// A null result means the read failed, and the pane shows a message instead of text.
		if(fileText != null) {
			constructDisplayText();
			textArea.setText("");
			textArea.setText(displayText);
			// Runs after setText, since the offsets from getMatchingIndexes refer to displayText,
			// which is what the pane now holds.
			highlightReferences();
		} else {
			textArea.setText("Cannot read " + fileName);
		}		
	}

	public String getFileContents(String fileName) {
		StringBuffer s = new StringBuffer();
		// Reads in 1024-char chunks until read returns -1; any IOException gives null rather than
		// partial text.
		try (FileReader fr = new FileReader(fileName)) {
			char[] buffer = new char[1024];
			int n;
			while((n = fr.read(buffer, 0, 1024)) > 0) {
				s.append(buffer,0,n);
			}			
		} catch (IOException e) {
			return null;
		}
		return s.toString();
	}
	
	public void highlightReferences() {
		StyledDocument doc 	= textArea.getStyledDocument();
		Style style 		= textArea.addStyle("Red",null);
		StyleConstants.setForeground(style, Color.RED);
		
		// Deleted entities take precedence: renamed entities are highlighted only when the deleted
		// list is null.
		if(deletedEntities != null) {
			int size = deletedEntities.size();
			int startIndex = 0;
			int nameLength = 0;
			for(int i=0;i<size;i++) {
				int[] indexes = getMatchingIndexes(deletedEntities.get(i).toString());
				nameLength = deletedEntities.get(i).toString().length();
				// Loops only up to indexCounter, because array slots past the matches found are
				// left at zero.
				for(int j=0;j<indexCounter;j++) {
					startIndex = indexes[j];
					doc.setCharacterAttributes(startIndex,nameLength,textArea.getStyle("Red"), true);
				}			
			}
		} else if(renamedEntities != null) {
			int size = renamedEntities.size();
			Entity entity = null;
			int startIndex = 0;
			int nameLength = 0; 
			for(int i=0;i<size;i++) {
				entity = (Entity)renamedEntities.get(i);
				int[] indexes = getMatchingIndexes(entity.name);
				nameLength = entity.name.length();
				for(int j=0;j<indexCounter;j++) {
					startIndex = indexes[j];
					doc.setCharacterAttributes(startIndex,nameLength,textArea.getStyle("Red"), true);
				}
			}	
		}
	}
	
	/**
	 * Finds non-overlapping matches from the start of displayText. For "ab" in "abab" the length
	 * less one is 1, so after a match at 0 the search resumes at 0+1+1=2, finds 2, then resumes at
	 * 4 and stops.
	 */
	public int[] getMatchingIndexes(String searchString) {
		int[] indexes = new int[MAX_OCCURENCES];
		int fromIndex = 0;
		int index = 0;
		int searchStringLength = searchString.length() - 1;
		indexCounter = 0;
		while(indexCounter < MAX_OCCURENCES && (index = displayText.indexOf(searchString,fromIndex)) >= 0) {
			indexes[indexCounter] = index;			
			indexCounter++;	
			fromIndex = index + searchStringLength + 1;
		}
		return indexes;
	}
	
	private void constructDisplayText() {
		// Splits on CRLF, CR or LF, then prefixes each line with its 1-based number and INDENT, so
		// "a\nb" becomes "1   a\n2   b\n".
		String[] lines = fileText.split("\r\n|\r|\n");
		StringBuffer displayStringBuffer = new StringBuffer();
		for(int i=0;i<lines.length;i++) {
			displayStringBuffer.append(i + 1);
			displayStringBuffer.append(INDENT);
			displayStringBuffer.append(lines[i]);
			displayStringBuffer.append("\n");
		}
		displayText = new String(displayStringBuffer);
	}
}
