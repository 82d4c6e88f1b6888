package au.edu.mellaza.cs.testFramework;

import au.edu.mellaza.cs.testFramework.util.TestIndicator;

import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import junit.framework.Test;
import junit.framework.TestResult;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Runs one of the *AllTests suites as the framework expects: the TestResult of the run is handed
 * to the TestIndicator, which the cases stop after their first failure, and the modal dialogs that
 * a refused step opens are closed as soon as they open, so that nothing blocks the run. Labels
 * are drawn in plain type: the cases place cells a label's width apart, and the bold default font
 * of this platform makes long labels overlap the next cell.
 * <p>
 * Its main runs the *AllTests suite classes named on its command line through JUnit's text runner,
 * from a working directory that holds the framework's code/bin, and exits with 1 when one fails.
 */
public class IndicatedSuite extends TestSuite {

	public IndicatedSuite(Test suite) {
		super(suite.toString());
		addTest(suite);
	}

	public static void main(String[] args) throws Exception {
		boolean successful = true;
		for (int i = 0; i < args.length; i++) {
			Test suite = (Test) Class.forName(args[i]).getMethod("suite").invoke(null);
			successful &= TestRunner.run(new IndicatedSuite(suite)).wasSuccessful();
		}
		System.exit(successful ? 0 : 1);
	}

	public void run(TestResult result) {
		UIManager.put("swing.boldMetal", Boolean.FALSE);
		TestIndicator.getInstance().setResult(result);
		result.addListener(TestIndicator.getInstance());
		AWTEventListener closer = new AWTEventListener() {
			public void eventDispatched(AWTEvent event) {
				if (event.getID() == WindowEvent.WINDOW_OPENED && event.getSource() instanceof Dialog
						&& ((Dialog) event.getSource()).isModal()) {
					Dialog dialog = (Dialog) event.getSource();
					Object message = dialog.getTitle();
					if (dialog instanceof JDialog && ((JDialog) dialog).getContentPane().getComponent(0) instanceof JOptionPane)
						message = ((JOptionPane) ((JDialog) dialog).getContentPane().getComponent(0)).getMessage();
					System.out.println("Closed dialog: " + message);
					dialog.dispose();
				}
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(closer, AWTEvent.WINDOW_EVENT_MASK);
		try {
			super.run(result);
		} finally {
			Toolkit.getDefaultToolkit().removeAWTEventListener(closer);
		}
	}
}
