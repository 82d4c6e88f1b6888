/*
 * Reads JVM system properties as typed values (int, long, double, boolean, string or bit map),
 * returning the caller's default when a property is unset or cannot be parsed. getBitMapProperty
 * also accepts a ':' list of names, each setting or clearing the bit at its index in the supplied
 * array. readProperties loads a properties file, fetched from a URL or through PathEntry's search
 * path, into the system properties, so later calls to the getters see its values.
 */
package aos.util;

import java.io.InputStream;
import java.net.URL;
import java.util.StringTokenizer;

public class Properties
{
  public static final int getIntProperty(String name,int defaultValue)
    { int ret=defaultValue; String value;
      try { value=System.getProperties().getProperty(name);
            // Parse errors such as "12x" are caught below, and the default is returned instead.
            if (value==null) return ret;
            else return Integer.parseInt(value);
          } catch (Exception e) { }
      return defaultValue;
    }

  public static final long getLongProperty(String name,long defaultValue)
    { long ret=defaultValue; String value;
      try { value=System.getProperties().getProperty(name);
            if (value==null) return ret;
            else return Long.parseLong(value);
          } catch (Exception e) { }
      return defaultValue;
    }

  public static final double getDoubleProperty(String name,double defaultValue)
    { double ret=defaultValue; String value;
      try { value=System.getProperties().getProperty(name);
            if (value==null) return ret;
            else return Double.valueOf(value).doubleValue();
          } catch (Exception e) { }
      return defaultValue;
    }

  public static final boolean getBooleanProperty(String name,boolean defaultValue)
    { String value;
      try { value=System.getProperties().getProperty(name);
            // Recognised words are matched case-insensitively; any other value, such as "maybe",
            // falls through to the default.
            if (value==null) return defaultValue;
            else if (value.equalsIgnoreCase("off" )
                  || value.equalsIgnoreCase("false")
                  || value.equalsIgnoreCase("no"  )
                  || value.equalsIgnoreCase("0"   )) return false;
            else if (value.equalsIgnoreCase("on"  )
                  || value.equalsIgnoreCase("true")
                  || value.equalsIgnoreCase("yes" )
                  || value.equalsIgnoreCase("1"  )) return true;
          } catch (Exception e) { }
      return defaultValue;
    }

  public static final Boolean getBooleanClassProperty(String name)
    { String value;
      try { value=System.getProperties().getProperty(name);
            // Unset gives null and on/true/yes/1 give TRUE; every other value, including "off",
            // gives FALSE.
            if (value==null) return null;
            else if (value.equalsIgnoreCase("on"  )
                  || value.equalsIgnoreCase("true")
                  || value.equalsIgnoreCase("yes" )
                  || value.equalsIgnoreCase("1"  )) return Boolean.TRUE;
          } catch (Exception e) { }
      return Boolean.FALSE;
    }

   public static final String getStringProperty(String name,String defaultValue)
     { String value;
       try { value=System.getProperties().getProperty(name);
             if (value==null) return defaultValue;
             else             return value;
           } catch (Exception e) { }
       return defaultValue;
     }

   public static final int getBitMapProperty(String name,
                                             int defaultValue,
                                             String[] bitNames)
     { int bits=0; String value;
       boolean error=false;
       try { value=System.getProperties().getProperty(name);
             if (value==null) return defaultValue;
             // A numeric value is used as the bit map directly.
             try { return Integer.parseInt(value); }
             catch (Exception e) {
               // Not a number: a ':' separated list of bit names, "!" clears a bit
               StringTokenizer st=new StringTokenizer(value,":");
               int i;
               while(st.hasMoreElements()) {
                 String bit=st.nextToken();
                 // Bits start from 0, not from the default; with names {"a","b","c"}, "a:c:!a"
                 // gives 1, then 5, then 4.
                 for(i=0;i<bitNames.length;i++)
                   if (bit.equalsIgnoreCase(bitNames[i])) {
                     bits|=1<<i; break;
                   } else if (bit.equalsIgnoreCase("!"+bitNames[i])) {
                     bits&=~(1<<i); break;
                   }
                 // An unknown name is reported, but the other names are still applied and the
                 // result still replaces the default.
                 if (i>=bitNames.length) {
                   System.err.println("Unknown bit name: "+bit);error=true;
                 }
               }
               defaultValue=bits;
             }
           } catch (Exception e) { }
       if (error) {
         System.err.println("Allowable bit names are:");
         for(int i=0;i<bitNames.length;i++)
           System.err.println("\t"+bitNames[i]);
       }
       return defaultValue;
     }

  public static final synchronized void readProperties(String pName)
    { InputStream in=null;
      int i=pName.indexOf(":");
      int j=pName.indexOf("/");
      if (i>0 && (j<0 || j>i)) {
        try {
          in=(new URL(pName)).openStream();
        } catch (Exception e) { in=null; }
      }
      // If opening the URL fails, or the name is not URL-shaped, the search path is tried next.
      if (in==null) try { in=PathEntry.open(pName);
      } catch (Exception e) { in=null; }
      if (in==null) {
        System.err.println("Unable to open:"+pName);
        return;
      }
      // Keys from the file overwrite existing system properties of the same name.
      try { System.getProperties().load(in);
      } catch (Exception e) {
        System.err.println("Got "+e+" while reading "+pName);
      } finally {
        try { in.close(); } catch (Exception e) { }
      }
    }
}
