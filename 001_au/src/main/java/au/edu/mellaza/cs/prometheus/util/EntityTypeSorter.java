package au.edu.mellaza.cs.prometheus.util;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;

import java.util.Comparator;

/**
 * Sorts a collection lex alphabetically by entity type.
 */
public class EntityTypeSorter implements Comparator {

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
		if (element1 instanceof Entity && element2 instanceof Entity) {
			Entity entity1 = (Entity) element1;
			Entity entity2 = (Entity) element2;
			// Orders by the text from Util.getClassName, ignoring case. Pairs where either element
			// is not an Entity compare as equal.
			return Util.getClassName(entity1)
					.compareToIgnoreCase(Util.getClassName(entity2));
		} else {
			return 0;
		}
	}

}
