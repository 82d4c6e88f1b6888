/*
 * Keeps diagram panels in a Hashtable keyed by each panel's own diagram id, so storing a second
 * panel with the same id replaces the first.
 */
package au.edu.mellaza.cs.prometheus.gui.diagram;

import java.util.Hashtable;

public class DiagramStorage {

	private Hashtable lookupStorage = new Hashtable();
	
	/**
	 * Needs a non-null panel with a non-null id, because Hashtable rejects null keys and values.
	 */
	public DiagramPanel update(DiagramPanel diagram){
		lookupStorage.put(getDiagramId(diagram), diagram);
		return diagram;
	}

	public void empty() {
		lookupStorage.clear();
	}
	
	private static Object getDiagramId(DiagramPanel diagram) {
		return (diagram != null) ? diagram.getDiagramId() : null;
	}

	public DiagramPanel lookup(Object id){
		DiagramPanel	diagram = (DiagramPanel)lookupStorage.get(id);
		return diagram;
	}
	
	/**
	 * On a miss, the default is stored under its own id, not the id asked for.
	 */
	public DiagramPanel lookup(Object id, DiagramPanel defaultDiagram){
		DiagramPanel diagram = (DiagramPanel)lookupStorage.get(id);
		if(diagram == null){
			update(defaultDiagram);
			diagram = defaultDiagram;
		}
		return diagram;
	}
}
