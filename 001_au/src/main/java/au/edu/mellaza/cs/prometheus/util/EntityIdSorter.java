package au.edu.mellaza.cs.prometheus.util;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;

import java.util.Comparator;

/**
 * Sorts a collection lex numerically by entity ID.
 */
public class EntityIdSorter implements Comparator {

	/**
	 * Returns 0 if the entities are equal, or < 0 if the first entity should be
	 * sorted above the second entity, or > 0 if the first entity should be
	 * sorted below the second.
	 * 
	 * @param element1
	 *            The first list entity.
	 * @param element2
	 *            The second list entity.
	 */
	public int compare(Object element1, Object element2) {
		// Orders ascending by uniqueId. If either element is not an Entity, the pair compares as
		// equal, so such elements get no ordering.
		if (element1 instanceof Entity && element2 instanceof Entity) {
			Entity entity1 = (Entity) element1;
			Entity entity2 = (Entity) element2;
			return entity1.uniqueId - entity2.uniqueId;
		} else {
			return 0;
		}
	}
}
