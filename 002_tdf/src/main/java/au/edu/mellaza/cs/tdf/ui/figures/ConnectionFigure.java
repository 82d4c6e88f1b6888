/*
 * Acts as both the edit part and the figure for a diagram connection. createFigure builds a
 * polyline with an open arrowhead at the target and an opaque white label at its midpoint, taking
 * the label's first text from the Relation that ModelUtil finds for the connection model. refresh
 * re-anchors each end to the first child of a BaseShape's inner figure, so lines meet the drawn
 * shape rather than its padded container, and then reapplies the router and the current line
 * style. setName writes the text both to the label and back to the Relation.
 */
package au.edu.mellaza.cs.tdf.ui.figures;

import au.edu.mellaza.cs.PDT.core.figure.IEntityFigure;
import au.edu.mellaza.cs.PDT.core.part.ConnectionPart;
import au.edu.mellaza.cs.PDT.model.diagram.Connection;
import au.edu.mellaza.cs.PDT.model.entity.Relation;
import au.edu.mellaza.cs.PDT.util.ModelUtil;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionLocator;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.draw2d.RotatableDecoration;
import org.eclipse.draw2d.RoutingAnimator;
import org.eclipse.swt.graphics.Color;

/**
 * Connection 
 */
public class ConnectionFigure extends ConnectionPart implements IEntityFigure {

	private RotatableDecoration arrow = null;
	private PolylineConnection conn;
	private Label label = new Label();
	private ConnectionRouter router;
	/**
	 * Held here and pushed to the polyline only during refresh, so calling setLineStyle changes
	 * the drawing only at the next refresh.
	 */
	private int lineStyle=Graphics.LINE_SOLID;

	public ConnectionFigure(ConnectionRouter router) {
		this.router = router;
	}

	@Override
	protected IFigure createFigure() {
		// The figure from the superclass is cast to PolylineConnection, and the rest of this class
		// depends on that type.
		this.conn = (PolylineConnection) super.createFigure();
		this.conn.addRoutingListener(RoutingAnimator.getDefault());
		this.conn.setForegroundColor(new Color(null, 45, 45, 45));
		
		this.arrow = new PolylineDecoration();
		
		this.label = new Label(this.getStoredText());
		this.label.setOpaque(true);
		this.label.setBackgroundColor(new Color(null,255, 255, 255));
		this.conn.add(label, new ConnectionLocator(this.conn, ConnectionLocator.MIDDLE));
		
		this.conn.setTargetDecoration(this.arrow);
		this.conn.setConnectionRouter(this.router);
		return conn;
	}
	
	public void setLineStyle(int style){
		lineStyle=style;
	}

	@Override
	public void refresh() {
		super.refresh();

		// Anchor the connection to the first child of each end's inner figure
		IFigure target = this.conn.getTargetAnchor().getOwner();
		IFigure source = this.conn.getSourceAnchor().getOwner();

		if (target != null && target instanceof BaseShape) {
			BaseShape shape = (BaseShape) target;
			Figure f = shape.getFigure();

			// An end whose inner figure has no children keeps its existing anchor.
			if (f.getChildren().size() > 0) {
				Figure c = (Figure) f.getChildren().get(0);
				this.conn.setTargetAnchor(new ChopboxAnchor(c));
			}
		}
		if (source != null && source instanceof BaseShape) {
			BaseShape shape = (BaseShape) source;
			Figure f = shape.getFigure();

			if (f.getChildren().size() > 0) {
				Figure c = (Figure) f.getChildren().get(0);
				this.conn.setSourceAnchor(new ChopboxAnchor(c));
			}
		}
		this.conn.setConnectionRouter(this.router);
		this.conn.setLineStyle(this.lineStyle);
	}

	public String getName() {
		return this.label.getText();
	}
	
	public Label getNameLabel() {
		return label;
	}

	public void setName(String s) {
		this.label.setText(s);
		this.setRelationLabel(s);
	}

	private void setRelationLabel(String s) {
		Connection cnn = (Connection) this.getModel();
		Relation relation = ModelUtil.getRelationForConnection(cnn);
		// Writes directly into the model's Relation, so the label text is kept with the model and
		// not only in the figure.
		relation.label = s;
	}

	private String getStoredText() {
		Connection cnn = (Connection) this.getModel();
		Relation relation = ModelUtil.getRelationForConnection(cnn);
		return relation.label;
	}

}
