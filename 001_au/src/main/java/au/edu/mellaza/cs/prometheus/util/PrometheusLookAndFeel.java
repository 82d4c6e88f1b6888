package au.edu.mellaza.cs.prometheus.util;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A class which encapsulates a menu and the methods necessary to manage the
 * current Swing look and feel.
 */

public abstract class PrometheusLookAndFeel
{
	/**
	 * The LAF_WINDOWS name. 
	 */

	public static final String LAF_WINDOWS = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";

	/**
	 * The LAF_MAC name. 
	 */

	public static final String LAF_MAC = "com.sun.java.swing.plaf.mac.MacLookAndFeel";
	
	/**
	 * The LAF_MOTIF name. 
	 */

	public static final String LAF_MOTIF = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";

	/**
	 * The LAF_METAL name. 
	 */

	public static final String LAF_METAL = "javax.swing.plaf.metal.MetalLookAndFeel";
	
	/**
	 * Update the look and feel and the component tree UI.
	 *
	 * @param lookAndFeel the look and feel to apply
	 * @param component the parent component to update
	 */

	public static void updateLookAndFeel(String lookAndFeel, Component component)
	{
		try 
		{
			// The look and feel must be set before updating the tree. Components that already
			// exist keep their old UI until updateComponentTreeUI runs.
			UIManager.setLookAndFeel(lookAndFeel);
			SwingUtilities.updateComponentTreeUI(component);
		}
		catch(Exception ex)
		{
			// failed to load look and feel
			System.err.println("Failed loading \"Look & Feel\": " + lookAndFeel);
			System.err.println(ex.getMessage());
		}
	}

	/**
	 * Create the look and feel menu.
	 *
	 * @param lafListener the listener of the look and feel menu items
	 * @return the look and feel menu
	 */

	public static JMenu createLAFMenu(ActionListener lafListener)
	{
		// Metal, the system item and the separator are always added. Windows, Motif and Mac are
		// added only when they load and report support on this platform.
		JMenu lafMenu = new JMenu("Look & Feel");
		ButtonGroup lafMenuGroup = new ButtonGroup();

		// determine default name and look and feel class name
		String systemLookAndFeel = UIManager.getSystemLookAndFeelClassName();
		
		// create JavaX metal look and feel menu item
		JMenuItem metalMenuItem = createLafMenuItem(lafMenuGroup,
												lafMenu,
												getLookAndFeelName(LAF_METAL),
												LAF_METAL,
												lafListener);
		
		// create com Windows look and feel menu item
		if (isAvailableLookAndFeel(LAF_WINDOWS))
		{
			createLafMenuItem(lafMenuGroup,
							lafMenu,
							getLookAndFeelName(LAF_WINDOWS),
							LAF_WINDOWS,
							lafListener);
		}
		
		// create com Motif look and feel menu item
		if (isAvailableLookAndFeel(LAF_MOTIF))
		{
			createLafMenuItem(lafMenuGroup,
							lafMenu,
							getLookAndFeelName(LAF_MOTIF),
							LAF_MOTIF,
							lafListener);
		}
		
		// create com Mac look and feel menu item
		if (isAvailableLookAndFeel(LAF_MAC))
		{
			createLafMenuItem(lafMenuGroup,
							lafMenu,
							getLookAndFeelName(LAF_MAC),
							LAF_MAC,
							lafListener);
		}

		lafMenu.addSeparator();
		
		// create system look and feel menu item
		createLafMenuItem(lafMenuGroup,
						lafMenu,
						"System",
						systemLookAndFeel,
						lafListener);

		// select JavaX metal look and feel
		metalMenuItem.setSelected(true);

		return lafMenu;
	}

	/**
	 * Get the look and feel name
	 *
	 * @param lookAndFeel the look and feel to query
	 * @return the name of look and feel or null if it isn't present
	 */

	protected static String getLookAndFeelName(String lookAndFeel)
	{
		// Instantiates the class only to read its display name. It returns null when the class is
		// missing, cannot be instantiated, or is not a LookAndFeel.
		Class lnfClass;
		LookAndFeel newLAF;
		
		// attempt to create instance of look and feel
		try
		{
			lnfClass = Class.forName(lookAndFeel);
			newLAF = (LookAndFeel)lnfClass.newInstance();
			
			return newLAF.getName();
		}
		catch (Exception e)
		{
			// look and feel not supported on this platform
		}

		return null;
	}

	/**
	 * Create a look and feel menu item.
	 *
	 * @param lafMenuGroup the look and feel menu group
	 * @param menu the look and feel menu to attach the item
	 * @param label the menu item label to display
	 * @param laf the character string value of the look and feel
	 * @param lafListener the listener of the look and feel menu item
	 * @return a look and feel menu item
	 */

	public static JMenuItem createLafMenuItem(ButtonGroup lafMenuGroup,
											JMenu menu,
											String label,
											String laf,
											ActionListener lafListener)
	{
		// ensure there is a valid label
		String labelText = (label == null) ? "<unknown>" : label;
		// A null label, as returned by getLookAndFeelName on failure, is shown as "<unknown>".
		JMenuItem mi = menu.add(new LookAndFeelRadioMenuItem(labelText, laf));
		
		// attach the menu items to a button group
		lafMenuGroup.add(mi);
		mi.addActionListener(lafListener);
		
		// is the look and feel support on this platform
		mi.setEnabled(isAvailableLookAndFeel(laf));

		return mi;
	}

    /***
     * This method makes sure that a particular look and feel is supported by the underlying
     * operating system.
     * @param laf
     * @return boolean
     *
     */
	protected static boolean isAvailableLookAndFeel(String laf)
	{
		Class lnfClass;
		LookAndFeel newLAF;
		
		// attempt to create instance of look and feel
		try
		{
			// Any loading or instantiation failure counts as unavailable rather than as an error.
			lnfClass = Class.forName(laf);
			newLAF = (LookAndFeel)lnfClass.newInstance();
			
			// return true if the look and feel is supports
			return newLAF.isSupportedLookAndFeel();
		}
		catch (Exception e)
		{
			// look and feel not supported on this platform
		}

		return false;
	}

	/**
	 * The menu item for look and feel.
	 */

	public static class LookAndFeelRadioMenuItem extends JRadioButtonMenuItem
	{
		/**
		 * The look and feel class name this item stands for. It is set once at construction.
		 */
		private String lookAndFeel = null;

		/**
		 * Constructs a look and feel menu item.
		 *
		 * @param text the menu item text
		 * @param lookAndFeel the look and feel associated with this menu item
		 */

		public LookAndFeelRadioMenuItem(String text, String lookAndFeel)
		{
			super(text);
			
			this.lookAndFeel = lookAndFeel;
		}

		/**
		 * Constructs a look and feel menu item.
		 *
		 * @param text the menu item text
		 * @param icon the menu item icon
		 * @param lookAndFeel the look and feel which associated with this menu item
		 */

		public LookAndFeelRadioMenuItem(String text, Icon icon, String lookAndFeel)
		{
			super(text, icon);
			this.lookAndFeel = lookAndFeel;
		}
		
		/**
		 * Gets the look and feel associated with this menu item.
		 */

		public String getLookAndFeel()	{ return lookAndFeel; }
	}
}
