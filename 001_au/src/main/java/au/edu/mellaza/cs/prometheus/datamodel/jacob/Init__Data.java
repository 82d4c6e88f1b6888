/*
 * Adds three streamers, for Data, DataField and PostedEvent, to a TypeDict, each under its type
 * name: the static block fills this class's own dict at load time, and initialize fills a caller's
 * dict.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.Initializer;
import aos.apib.TypeDict;

/*
	Initialization for package Data
*/ 
public final class Init__Data 
  implements Initializer
{
  public void initialize(TypeDict types) {init(types);}
  public static TypeDict dict = new TypeDict();
static {init(dict);}

  public static void init(TypeDict type_dict)
   {
         type_dict.add("Data",Data.streamer);
         type_dict.add("DataField",DataField.streamer);
         type_dict.add("PostedEvent",PostedEvent.streamer);
   }

}
