/*
 * Holds either raw bytes or hex text and converts lazily, caching each result in the other field.
 * toString writes two uppercase digits per byte, followed by a space or, after every 20th byte, a
 * newline. toBytes parses that form back.
 */
package aos.apib;

public class HexData
{
    public byte[]  bytes;
    public String  hex;

    public HexData(byte[] b)
    {
        bytes = b;
    }

    public HexData(String h)
    {
        hex = h;
    }

    public static final char[] HEX_DIGITS =
    {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A','B','C','D','E','F'};

    public String toString()
    {
        // With neither field set, both conversions treat the data as empty.
        if ( bytes == null && hex == null ) hex="";
        if ( hex != null ) return hex;
        StringBuffer hbuf = new StringBuffer(bytes.length * 3 + bytes.length/20);
        for(int i=0; i < bytes.length; i++)
        {
            int b = (int) bytes[i];
            // The mask keeps negative bytes in range: byte -1 becomes 15 and 15, printed as "FF".
            int bleft  = (b >> 4) & 0xf, bright = b & 0xf;
            hbuf.append(HEX_DIGITS[bleft]);
            hbuf.append(HEX_DIGITS[bright]);
            if ( i % 20 == 19 )
                hbuf.append("\n");
            else
                hbuf.append(" ");
        }
        hex = hbuf.toString();
        return hex;
    }
    public byte[] toBytes()
    {
        if ( hex == null ||  hex.length() == 0 )
        {
            if ( bytes == null )
                bytes = new byte[0];
            return bytes;
        }
        int hl = hex.length();
        int bpos = 0;
        if ( bytes != null ) return bytes;
        // Each byte takes three characters, so "0A 1B " (six characters) gives 2 bytes.
        bytes = new byte[hex.length()/3];
        // Each pass moves i forward by three: two characters are read and the separator is
        // skipped.
        for(int i=0; i < hl; ++i)
        {
            char hleft  = hex.charAt(i++);
            char hright = hex.charAt(i++);
            int bleft = 0, bright = 0;
            // Non-digit characters are converted as uppercase letters A to F.
            if ( hleft >= '0' && hleft <= '9' )
                bleft = hleft  - '0';
            else
                bleft = hleft  - 'A' + 10;
            if ( hright >= '0' && hright <= '9' )
                bright = hright - '0';
            else
                bright = hright - 'A' + 10;
            bytes[bpos++] = (byte) ( (bleft << 4) | bright);
        }
        if ( bpos != bytes.length )
        {
            System.err.println("Error in calculating data length");
            for(int i=bpos; i < bytes.length; ++i)
                bytes[i] = 0;
        }
        return bytes;
    }
}
