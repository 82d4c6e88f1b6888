package licence.other;

/**
* Validates the state loaded for a licence resource.
*/
public interface StateValidator {
	/**
	 * If this returns false, LicenceLoader reports an invalid licence.
	 */
	boolean validate(Object state, boolean valid);

}
