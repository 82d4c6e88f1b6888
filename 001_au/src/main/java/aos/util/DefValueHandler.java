package aos.util;

import aos.apib.Base;

/**
 * Produces the default value of a DefValue; this plain handler returns its data.
 */
public class DefValueHandler
{
	public Object process(DefValue p, Base b)
	{
		return p.data;
	}
}
