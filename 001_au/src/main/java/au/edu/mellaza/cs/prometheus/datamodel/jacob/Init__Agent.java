/*
 * Adds the Agent streamer to a TypeDict under the name Agent: the static block fills this class's
 * own dict at load time, and initialize fills a caller's dict.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.Initializer;
import aos.apib.TypeDict;

/*
	Initialization for package Agent
*/ 
public final class Init__Agent 
  implements Initializer
{
  public void initialize(TypeDict types) {init(types);}
  public static TypeDict dict = new TypeDict();
static {init(dict);}

  public static void init(TypeDict type_dict)
   {
         type_dict.add("Agent",Agent.streamer);
   }

}
