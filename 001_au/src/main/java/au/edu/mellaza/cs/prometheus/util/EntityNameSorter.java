package au.edu.mellaza.cs.prometheus.util;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;

import java.util.Comparator;

/**
 * Sorts a collection lex alphabetically by name.
 */
public class EntityNameSorter implements Comparator {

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
			// Case is ignored, so "Plan" and "plan" compare equal and keep their relative order in
			// a stable sort. Both names must be non-null.
			return entity1.name.compareToIgnoreCase(entity2.name);
		} else {
			return 0;
		}
	}
}
