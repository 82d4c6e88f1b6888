package aos.apib;

/**
 * Steers an ApibTraverser.
 */
public interface TraversalController
{
	/** Returns false to neither report nor descend into o. */
	public boolean traverse(Object o, ApibTraverser t);

	/** Called for every object the traverser reports. */
	public void visit(Object o, ApibTraverser t);
}
