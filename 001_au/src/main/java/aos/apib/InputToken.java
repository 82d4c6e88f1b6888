/*
 * Captures one lexical token from a TokenStream. The constructor calls scan and then copies the
 * stream's current line, line number, start column, text and token value. typeName is indexed by
 * the type constants, so its order must follow them from 0 to 12. isAfter orders tokens by line,
 * then by column, and printToken shows the source line with a caret under the token start.
 */
package aos.apib;

import java.io.IOException;
import java.util.Hashtable;

public class InputToken
{
    public String text ;
    public double value ;
    public String line ;
    public int lineCount, linePos, type, index ;
    public Hashtable attrs;
    /**
     * Links tokens into a chain.
     */
    public InputToken next = null;

    // Types
    public static final int ILLEGAL = 0;
    public static final int EOF = 1 ;
    public static final int NUMBER = 2 ;
    public static final int STRING = 3 ;
    public static final int CHARACTER = 4 ;
    public static final int LITERAL = 5 ;
    public static final int SYMBOL = 6 ;
    public static final int MERGE = 7 ;
    public static final int MLSTRING = 8 ;
    public static final int TOKEN = 9 ;
    public static final int XML_START_ELEM = 10;
    public static final int XML_END_ELEM = 11;
    public static final int XML_EMPTY_ELEM = 12;

    public static final String[] typeName = {"ILLEGAL", "EOF", "NUMBER", "STRING", "CHARACTER", "LITERAL", "SYMBOL", "MERGE", "MLSTRING", "TOKEN", "XML_ELEMENT", "XML_END_ELEMENT", "XML_EMPTY_ELEMENT"} ;

    public String toString() {
        String typeString =  typeName[type];
        return "{" + Integer.toString(lineCount) + "," + Integer.toString(linePos) + ": " + typeString + " " + text + " (" + Integer.toString(index) + ") }";
    }

    public InputToken(TokenStream stream) throws IOException
    {
        this.value = 0;
        this.type  = stream.scan();
        this.line  = stream.line;
        this.lineCount = stream.lineNumber;
        this.linePos  = stream.tokenStart;
        this.text  = stream.tokenText;
        this.index = stream.tokenValue;
    }

    // Build a fake EOF Token
    public InputToken()
    {
        this.value = 0;
        this.type  = EOF;
        this.line  = "";
        this.lineCount = 0;
        this.linePos  = 0;
        this.text  = "";
        this.index = -1;
    }

    /**
     * A null token counts as earlier; a token at the same line and column is not after it.
     */
    public boolean isAfter(InputToken token)
    {
        if ( token == null ) return true;
        if ( token.lineCount < lineCount ) return true;
        if ( token.lineCount > lineCount ) return false;
        if ( token.linePos < linePos )
        {
            return true;
        }
        return false;
    }

    public void printToken()
    {
        if ( line == null) return;
        String lc = Integer.toString(lineCount);
        System.out.println(lc + ": " + line);
        // Pads by the width of the line number plus two characters for ": ", lining up with the
        // printed line.
        for(int i=0; i < lc.length(); i++)
        {
            System.out.print(" ");
        }
        System.out.print("  ");
        // Whitespace is copied and other characters become spaces, so tabs keep the caret in the
        // right column.
        for(int i=0; i < linePos; i++)
        {
            if (!Character.isWhitespace(line.charAt(i)))
            {
                System.out.print(" ");
            }
            else
            {
                System.out.print(line.charAt(i));
            }
        }
        System.out.println("^");
    }
}
