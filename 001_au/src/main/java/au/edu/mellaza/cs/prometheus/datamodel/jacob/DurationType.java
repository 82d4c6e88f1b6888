package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.EnumInfo;

/**
 * Enum metadata. Each int constant below must equal the entry in values at the same position as
 * its name in fieldNames.
 */
public final class DurationType extends EnumInfo
  {
    /** Summary data for DurationType.*/
    private static String[] fieldNames = {":INSTANTANEOUS", ":DURATIONAL"};
    /** Summary data for DurationType.*/
    private static int[] values = {0, 1};
    /** Summary data for DurationType.*/
    private static String[] nameArr = new String[values.length];
    /** Summary data for DurationType.*/
    private static String[] iconArr = new String[values.length];

    /** The shared instance for DurationType.*/
    public static final DurationType info = new DurationType();
    
    /** The value of choice INSTANTANEOUS which is an accepted value for DurationType.*/
    public static final int INSTANTANEOUS = 0;
    /** The value of choice DURATIONAL which is an accepted value for DurationType.*/
    public static final int DURATIONAL = 1;

    public DurationType()
    {
      super("DurationType", fieldNames, values);
      // names and icons are as long as values, with every entry null.
      names = nameArr;
      icons = iconArr;
    }
  }
