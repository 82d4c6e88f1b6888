package au.edu.mellaza.cs.prometheus.util;

import java.util.List;

/**
 * Enumeration entry used to represent some meaningful text with an associated
 * values.
 * 
 */
public class EnumerationEntry {

	/**
	 * The text associated with this enumeration entry.
	 */
	private String text;

	/**
	 * The value associated with this enumeration entry.
	 */
	private int value;

	/**
	 * Creates an enumeration entry with the specified text and value.
	 * 
	 * @param text
	 *            The text to associated with this enumeration entry.
	 * @param value
	 *            The value to associated with this enumeration entry.
	 */
	public EnumerationEntry(String text, int value) {
		this.text = text;
		this.value = value;
	}

	/**
	 * Returns whether this enumeration entry is equal to the other specified
	 * enumeration entry.
	 * 
	 * @param other
	 *            The other enumeration entry to compare to.
	 * 
	 * @return Whether this enumeration entry is equal to the other specified
	 *         enumeration entry.
	 */
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		if (!(other instanceof EnumerationEntry)) {
			return false;
		}

		EnumerationEntry enumerationEntry = (EnumerationEntry) other;
		// Entries are equal only when both value and text match, and two null texts count as
		// equal. The same value with different text is therefore a different entry.
		if (value != enumerationEntry.value) {
			return false;
		}
		if (text != null ? !text.equals(enumerationEntry.text)
				: enumerationEntry.text != null) {
			return false;
		}

		return true;
	}

	/**
	 * Returns the text associated with this enumeration entry.
	 * 
	 * @return the text associated with this enumeration entry.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Returns the value associated with this enumeration entry.
	 * 
	 * @return the value associated with this enumeration entry.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Returns the enumeration entry in the specified list of enumeration entries
	 * with the specified value. Returns null if one is not contained in the
	 * list.
	 * 
	 * @param enumerationEntries
	 *            The enumeration entries to be searched for a value.
	 * 
	 * @param value
	 *            The value of the enumeration entry to be retrieved.
	 * 
	 * @return The enumeration entry in the specified list of enumeration
	 *         entries with the specified value. Returns null if one is not
	 *         contained in the list.
	 */
	public static EnumerationEntry getEnumerationEntry(List enumerationEntries,
			int value) {
		EnumerationEntry entry = null;
		// Stops at the first match, so with duplicate values the earliest entry wins. An empty
		// list or no match gives null. Every element must be an EnumerationEntry or the cast
		// throws ClassCastException.
		for (int i = 0; i < enumerationEntries.size() && entry == null; i++) {
			EnumerationEntry testEntry = (EnumerationEntry) enumerationEntries
					.get(i);
			if (testEntry.getValue() == value) {
				entry = testEntry;
			}
		}
		return entry;
	}

	/**
	 * Returns a text representation of this enumeration entry.
	 * 
	 * @return A text representation of this enumeration entry.
	 */
	public String toString() {
		// Returns the text alone, so anything showing an entry by its string form shows only the
		// text. A null text gives null.
		return text;
	}

}
