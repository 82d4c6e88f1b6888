package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.EnumInfo;

/**
 * Enum metadata. Each int constant below must equal the entry in values at the same position as
 * its name in fieldNames, for example MAYBE at index 2.
 */
public final class FailureDetectionOption extends EnumInfo
  {
    /** Summary data for FailureDetectionOption.*/
    private static String[] fieldNames = {":YES", ":NO", ":MAYBE"};
    /** Summary data for FailureDetectionOption.*/
    private static int[] values = {0, 1, 2};
    /** Summary data for FailureDetectionOption.*/
    private static String[] nameArr = new String[values.length];
    /** Summary data for FailureDetectionOption.*/
    private static String[] iconArr = new String[values.length];

    /** The shared instance for FailureDetectionOption.*/
    public static final FailureDetectionOption info = new FailureDetectionOption();
    
    /** The value of choice YES which is an accepted value for FailureDetectionOption.*/
    public static final int YES = 0;
    /** The value of choice NO which is an accepted value for FailureDetectionOption.*/
    public static final int NO = 1;
    /** The value of choice MAYBE which is an accepted value for FailureDetectionOption.*/
    public static final int MAYBE = 2;

    public FailureDetectionOption()
    {
      super("FailureDetectionOption", fieldNames, values);
      // names and icons are as long as values, with every entry null.
      names = nameArr;
      icons = iconArr;
    }
  }
