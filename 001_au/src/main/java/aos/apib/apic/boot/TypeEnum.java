/*
 * Describes the fifteen field types as an enumeration: each name in typeNames sits at the index
 * given by its matching int constant, and the constructor hands the names and codes to EnumInfo.
 */
package aos.apib.apic.boot;

import aos.apib.EnumInfo;

/**
 * Enumeration of the field types.
 */
public final class TypeEnum extends EnumInfo {
    /**
     * Order matters here, because each name's position must equal its constant below; for example
     * ":INT" is at index 2 and INT = 2.
     */
    private static String typeNames[] = {
            ":CHAR",
            ":SHORT",
            ":INT",
            ":LONG",
            ":BOOL",
            ":FLOAT",
            ":DOUBLE",
            ":STRING",
            ":CLASS",
            ":AGGREGATION",
            ":TEXT",
            ":ENUM",
            ":DATA",
            ":OTHER",
            ":FILENAME"};

    /**
     * Entry 0 is never set in the static block and keeps Java's default 0, so every code equals
     * its index, from CHAR = 0 to FILENAME = 14.
     */
    private static int typeCodes[] = new int[15];

    /**
     * Both arrays hold fifteen null entries, and the constructor installs them as names and icons.
     */
    private static String displayNames[] = new String[15];
    private static String displayIcons[] = new String[15];

    static {
        // Static initializers run in textual order, so these codes are filled before INSTANCE is
        // built from them.
        typeCodes[1] = 1;
        typeCodes[2] = 2;
        typeCodes[3] = 3;
        typeCodes[4] = 4;
        typeCodes[5] = 5;
        typeCodes[6] = 6;
        typeCodes[7] = 7;
        typeCodes[8] = 8;
        typeCodes[9] = 9;
        typeCodes[10] = 10;
        typeCodes[11] = 11;
        typeCodes[12] = 12;
        typeCodes[13] = 13;
        typeCodes[14] = 14;
    }

    // --------------------------------------------------------------
    // -- The translation tables.
    // --
    public static final TypeEnum INSTANCE = new TypeEnum();

    public static final int CHAR = 0;
    public static final int SHORT = 1;
    public static final int INT = 2;
    public static final int LONG = 3;
    public static final int BOOL = 4;
    public static final int FLOAT = 5;
    public static final int DOUBLE = 6;
    public static final int STRING = 7;
    public static final int CLASS = 8;
    public static final int AGGREGATION = 9;
    public static final int TEXT = 10;
    public static final int ENUM = 11;
    public static final int DATA = 12;
    public static final int OTHER = 13;
    public static final int FILENAME = 14;

    public TypeEnum() {
        super("TypeEnum", typeNames, typeCodes);
        names = displayNames;
        icons = displayIcons;
        description = "enum.gif";
    }

}
