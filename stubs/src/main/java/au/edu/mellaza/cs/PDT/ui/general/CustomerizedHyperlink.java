/* Stand-in for the base plug-in's CustomerizedHyperlink: an underlined hyperlink. */
package au.edu.mellaza.cs.PDT.ui.general;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class CustomerizedHyperlink extends Hyperlink {

	public CustomerizedHyperlink(Composite parent, int style) {
		super(parent, style);
		setUnderlined(true);
	}
}
