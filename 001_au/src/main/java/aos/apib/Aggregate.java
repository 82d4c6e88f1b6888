package aos.apib;

import java.util.Enumeration;

/**
 * A list of Base objects: writers enumerate it, readers append to it.
 */
public interface Aggregate
{
	/** The elements in order. */
	public Enumeration elements();

	/** Append an element; returns the element appended. */
	public Base addLast(Base newObject);
}
