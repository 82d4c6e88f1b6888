package aos.util;

import java.util.IdentityHashMap;

/**
 * A table keyed by object identity (==), not by equals/hashCode.
 */
public class IdentityHashtable extends IdentityHashMap
{
}
