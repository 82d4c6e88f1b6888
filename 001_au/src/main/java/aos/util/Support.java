/*
 * Keeps a static registry of DefValue entries by name, each bound to a handler object shared by
 * every entry naming the same handler class. A handler is created once through
 * JdbcDriverLoader.loadDriver and newInstance, then cached. Lookups call the handler's process
 * with the entry and an optional Base, and the aggregate helpers substitute a fresh aggregate from
 * the replaceable supporter when the result is null. It also holds a global counter for generated
 * names and a few debugging string formatters.
 */
package aos.util;

import aos.apib.Aggregate;
import aos.apib.Base;
import aos.apib.BaseList;
import aos.apib.OutStream;
import aos.apib.JdbcDriverLoader;

import java.util.Enumeration;
import java.util.Hashtable;

public class Support
{
  // is GUI JDK-1.2
  public static boolean jdk12=false;
  // is Security JDK-1.4
  public static boolean jdk14=false;

  static {
    // If the first class is missing, the second is never probed and both flags stay false.
    try {
      Class.forName("javax.swing.Box");
      jdk12=true;
      Class.forName("javax.crypto.ExemptionMechanism");
      jdk14=true;
    } catch (Exception cnf) {}
  }
  public static boolean isJDK12() {
    return jdk12;
  }
  public static boolean isJDK14() {
    return jdk14;
  }

  /**
   * Keyed by DefValue name, so adding a second entry with the same name replaces the first.
   */
  static Hashtable defaultValues=new Hashtable();
  static Hashtable handlers=new Hashtable();
  public static Support supporter=new Support();

  public static void setSupporter(Support aSupporter) {
    supporter=aSupporter;
  }
  public static void add(DefValue p) {
    addDefaultValue(p);
  }
  public static void addDefaultValue(DefValue p) {
    // Entries without a handler name use DefValueReader.
    if (p.handler==null) p.handler="aos.util.DefValueReader";
    DefValueHandler h=(DefValueHandler)handlers.get(p.handler);
    if (h==null) {
      Object ho=null;
      try {
        Class hc=JdbcDriverLoader.loadDriver(p.handler);
        ho=hc.newInstance();
        if (! (ho instanceof DefValueHandler)) {
          Exception e=new Exception(hc+" Not a DefValueHandler");
          throw e;
        }
      } catch (Exception e) {
        System.err.println("Unable to create "+p.handler+": "+e);
        // The fallback plain handler is cached under the requested name, so a failed creation is
        // not retried.
        ho=new DefValueHandler();
      }
      h=(DefValueHandler)ho;
      handlers.put(p.handler,h) ;
    }
    p.handlerObj=h;
    defaultValues.put(p.name,p) ;
  }

  public static Enumeration  getDefaultValues() { return defaultValues.elements()      ; }
  public static Aggregate    newAggregate(   )  { return supporter.getNewAggregate()   ; }

  public static Object       getDefaultValueFor(String key)
                             { return getDefaultValueFor(key,null,null); }

  public static Object       getDefaultValueFor(String key,Base b)
                             { return getDefaultValueFor(key,b   ,null);   }

  public static Object getDefaultValueFor(String key,Base b,Object defaultValue) {
      DefValue      p = (DefValue) defaultValues.get(key);
      // The default is used only when the key is absent; a registered entry's handler result is
      // returned even when it is null.
      if (p==null) return defaultValue;
      return p.handlerObj.process(p,b);
  }
  public static Object getDefaultValueData(String key) {
      DefValue p = (DefValue) defaultValues.get(key);
      if (p==null) return null;
      return p.data;
  }
  public Aggregate getNewAggregate() { return new BaseList(); }

  public static Aggregate getDefaultAggregate(String key) {
    Object okey=getDefaultValueFor(key,null,null);
    if (okey==null) return newAggregate();
    else            return (Aggregate) okey;
  }
  public static Aggregate getDefaultAggregate(String key, Base b) {
    Object okey=getDefaultValueFor(key,b,null);
    if (okey==null) return newAggregate();
    else            return (Aggregate) okey;
  }
  public static Aggregate getDefaultAggregate(String key, Base b, Aggregate defaultValue) {
    // If the key exists but its handler returns null, a new aggregate is returned rather than
    // defaultValue.
    Object okey=getDefaultValueFor(key,b,defaultValue);
    if (okey==null) return newAggregate();
    else            return (Aggregate) okey;
  }

  private static int nameCounter=1;
  public static int getNewNameCounter() { return nameCounter; }
  public static void setNewNameCounter(int newNameCounter) { nameCounter=newNameCounter; }

  public static String newName       (String baseName)
  { String name=newNameNoInc(baseName);
    // With the counter at 3, newName("t") returns "t_3" and leaves the counter at 4; newNameNoInc
    // leaves it unchanged.
    nameCounter++;
    return name;
  }

  public static String newNameNoInc       (String baseName)
  { return (new StringBuffer(String.valueOf(baseName))).append("_").append(nameCounter).toString();
  }

  public static String genUniqueName(String baseName)
  { long SINCE = 935111270256L;
    long l=System.currentTimeMillis()-SINCE;
    // Counts half-seconds since a fixed instant, so 1500 ms past it gives suffix 3, and two calls
    // within one half-second return the same name.
    l=l/500;
    return (new StringBuffer(String.valueOf(baseName))).append(l).toString();
  }

  /**
   * Builds the class name, '@' and the hex identity hash, ignoring any overridden toString.
   */
  public static String toString(Object o)
    { if (o==null) return "null";
      else         return (new StringBuffer(String.valueOf(o.getClass().getName())))
                               .append("@")
                               .append(Integer.toHexString(System.identityHashCode(o)))
                               .toString();
    }

  public static String s(Object o)
    { if (o==null) return "null";
      else if (o instanceof String) return (new StringBuffer("\"")).append((String)o).append("\"/").append(toString(o)).toString();
      else {
        String s=o.toString();
        // An empty or null toString result falls back to the identity form alone.
        if (s==null || s.length()==0) return toString(o);
        return (new StringBuffer(String.valueOf(s))).append("/").append(toString(o)).toString();
      }
    }

  public static String ss(Object o)
    { String s=s(o);
      if (o instanceof Base) {
        StringBuffer sb = new StringBuffer(200);
        // Base objects also get their OutStream serialisation appended after " BASE=".
        OutStream.writeObject(sb,o);
        return (new StringBuffer(String.valueOf(s))).append(" BASE=").append(sb.toString()).toString();
      } else {
        return s;
      }
    }
}
