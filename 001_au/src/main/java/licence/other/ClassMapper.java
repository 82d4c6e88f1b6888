package licence.other;

import java.util.Hashtable;

/**
* Maps names through a table loaded from the licence class map data.
*/

class ClassMapper
	implements StateValidator
{


	Object[] state;

	private Hashtable classMap;

	private long timeOffset;

	/**
	 * Until validate supplies the loaded map, lookups use an empty table and the construction time
	 * as the offset.
	 */
	ClassMapper(

		String name
	) {
		classMap = new Hashtable();
		timeOffset = System.currentTimeMillis();
		new LicenceLoader("aos/licence/classmap.data", name, this);
	}

	/**
	 * Always accepts. An invalid result keeps the current table; a valid one must be an array with
	 * the table at 0 and a Long offset at 1.
	 */
	public boolean validate(Object object, boolean valid) {
		if (!valid) {
			return true;
		} else {
			Object[] array = (Object[]) object;
			classMap = (Hashtable) array[0];
			timeOffset = ((Long) array[1]).longValue();
			return true;
		}
	}

	/** Returns the mapped name, or the encoded name if no mapping exists. */
	String mapName(String enam) {
		enam = LicenceChecker.identityString(enam, timeOffset);
		Object themap = classMap.get(enam);
		if (themap == null) {
			return enam;
		} else {
			return (String) themap;
		}
	}

	String decodeName(String enam) {
		return LicenceChecker.identityString(enam, timeOffset);
	}

}
