package au.edu.mellaza.cs.prometheus.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel with a title bar on top and a content panel below it. The content is supplied by
 * subclasses through {@link #getContentPanel()}.
 */
public abstract class TitledPanel extends JPanel {

	private JLabel titleLabel;

	private boolean contentCreated = false;

	public TitledPanel() {
		this("");
	}

	public TitledPanel(String title) {
		super(new BorderLayout());
		titleLabel = new JLabel(title);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		titleLabel.setForeground(Color.WHITE);
		titleLabel.setOpaque(true);
		titleLabel.setBackground(new Color(0x4A, 0x6E, 0xA9));
		titleLabel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		add(titleLabel, BorderLayout.NORTH);
	}

	public void setTitleText(String titleText) {
		titleLabel.setText(titleText);
	}

	/**
	 * The content is created the first time the panel is added to a displayable container, since
	 * subclasses set the state it depends on only after this class' constructor has returned.
	 */
	public void addNotify() {
		if (!contentCreated) {
			contentCreated = true;
			JPanel content = getContentPanel();
			if (content != null)
				add(content, BorderLayout.CENTER);
		}
		super.addNotify();
	}

	/**
	 * @return the panel shown below the title.
	 */
	protected abstract JPanel getContentPanel();
}
