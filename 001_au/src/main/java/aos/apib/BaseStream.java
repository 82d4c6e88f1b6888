/*
 * Base for the APIB streams: it walks the fields that a StreamerSupport describes, in the order a
 * stream visits them, and sends error messages either to a registered ErrorHandler or to standard
 * error.
 */
package aos.apib;

public abstract class BaseStream
{
  public BaseStream ()
  {
  }


  /**
   * Read once at class load: true when APIB.printStackTrace or JACOB.printStackTrace is set to yes
   * or true, in any letter case.
   */
  static private
    boolean printStackTraces =
      System.getProperties().getProperty("APIB.printStackTrace", "no").equalsIgnoreCase("yes") ||
      System.getProperties().getProperty("APIB.printStackTrace", "no").equalsIgnoreCase("true") ||
      System.getProperties().getProperty("JACOB.printStackTrace", "no").equalsIgnoreCase("yes") ||
      System.getProperties().getProperty("JACOB.printStackTrace", "no").equalsIgnoreCase("true");


  public abstract void close();


  /**
   * Returns the field index after last, with -1 meaning both start and end. Base-class slots,
   * numbered from the field count upward, come first, then the class's own fields from zero,
   * skipping any marked transient, static, hidden or inherited. With two fields and one base
   * class: -1 gives 2, 2 gives 0, 0 gives 1, 1 gives -1.
   */
  public int nextField (int last, StreamerSupport sts)
  {
    if (last == -1 )
    {
      if (sts.baseclasses != null && sts.baseclasses.length > 0)
        return sts.__field_names.length;
      else
        if (sts.__field_names.length == 0)
          return -1;
    }
    else
    {

      if (last >= sts.__field_names.length)
      {
        if (last < (sts.__field_names.length + sts.baseclasses.length - 1))
          return last + 1;
        else
          last = -1;
      }
    }

    if (last == sts.__field_names.length-1)
      return -1;

    if (sts.__field_transient != null && sts.__field_transient[last+1])
      return nextField(last+1, sts);

    if (sts.__field_static != null && sts.__field_static[last+1])
      return nextField(last+1, sts);

    if (sts.__field_hidden != null && sts.__field_hidden[last+1])
      return nextField(last+1, sts);

    if (sts.baseclasses != null && sts.baseclasses.length > 0
        && sts.__field_inherited != null && sts.__field_inherited[last+1])
      return nextField(last+1, sts);

    return last+1;
  }


  public void registerErrorHandler(ErrorHandler handler)
  {
    errorHandler = handler;
  }


  public void error (String msg)
  {
    if (errorHandler == null)
    {
      // Without a handler, the message is printed as the stack trace of a new Error that is never
      // thrown.
      if (printStackTraces)
      {
        Error e = new Error(msg);
        e.printStackTrace();
      }
      else System.err.println(msg);
    }
    else
    {
      errorHandler.error(msg);
    }
  }


  protected ErrorHandler errorHandler;
}
