package aos.apib;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;

/*! Parse txt stream returned as Stream of tokens.
 *  For internal use only.
 */
public class TokenStream {
    BufferedReader reader;
    /**
     * line holds the current input line and position the index of its next unread character;
     * lineNumber counts every line taken from the reader, blank ones included.
     */
    String line;
    int lineNumber;
    int position;

    // state of current token:
    int tokenStart;
    String tokenText;
    int tokenValue;
    /**
     * tokenType codes used by the readers: 0 malformed, 1 end of input, 2 number, 3 string, 4
     * char, 5 name, 6 symbol, 7 index reference, 8 multiline string, 9 keyword.
     */
    int tokenType;

    /**
     * firstToken heads the replay chain and currentToken is the last token handed out; a null
     * currentToken means the next getNext returns firstToken.
     */
    InputToken firstToken, currentToken;

    /**
     * merge lets readSymbol accept #d# index references, hasTokens lets ':' start a word, signed
     * sends a leading '-' or '+' to readNumber, and symbolQuote makes ' open a quoted symbol
     * instead of a char literal.
     */
    public boolean merge = false;
    public boolean hasTokens = false;
    public boolean signed = true;
    /**
     * keywords maps each keyword to its index in the constructor's keyword array; symbols gives
     * symbol lookup by first character.
     */
    Hashtable keywords;
    PrefixIndex symbols;
    public boolean symbolQuote = false;

    /**
     * Shared cache of one-char strings for codes 0..255, built once for all instances; each
     * entry holds the char with that code.
     */
    static String[] charStrings = null;
    public boolean tracing = false;

    /**
     * Synchronized and static so the shared table is built by one thread only; once built, later
     * calls return at the null check.
     */
    synchronized private
    static void initCharStrings() {
	byte b[] = new byte[1];
	if (charStrings != null) {
	    return;
	}
	charStrings = new String[256];
	for (int i = 0; i < 256; i++) {
	    b[0] = (byte)i;
	    charStrings[i] = String.valueOf((char)i);
	}
    }
    
    /**
     * A keyword's value is its array index; if a keyword appears twice, the later put overwrites,
     * so its last index wins.
     */
    public
    TokenStream (BufferedReader reader, String[] keywordArray,
		 String[] symbolArray) {
	initCharStrings();

	this.reader = reader;
	this.firstToken = null;
	this.currentToken = null;
	this.lineNumber = 0;
	this.position = 0;

	this.keywords = new Hashtable();
	for (int i = 0; i < keywordArray.length; i++) {
	    keywords.put(keywordArray[i], new Integer(i));
	}

	symbols = new PrefixIndex(symbolArray);
    }

    /**
     * Returns true at once while unread characters remain; otherwise reads lines from position 0,
     * skipping empty ones and counting each in lineNumber, and returns false at end of input.
     */
    boolean advanceLine ()
	throws IOException {
	if (line != null && position < line.length()) {
	    return true;
	}
	position = 0;
	line = reader.readLine();
	lineNumber++;
	while (line != null) {
	    if (line.length() > 0) {
		return true;
	    }
	    line = reader.readLine();
	    lineNumber++;
	}
	return false;		// end of file
    }

    /**
     * Reads one plain character or backslash escape at position as a char token (type 4):
     * tokenValue is the character code and tokenText the source text; a backslash ending the line
     * gives type 0.
     */
    void readEscape ()
	throws IOException
    {
	int start = position;
	tokenValue = 0;
	tokenText = "";

	// read an escape sequence or normal character:
	char c = line.charAt(position++);
	tokenType = 4;
	if (c != '\\') {
	    tokenText = c < 256 ? charStrings[c] : String.valueOf(c);
	    tokenValue = c;
	    return;
	}
	if (position >= line.length()) {
	    tokenType = 0;
	    return;
	}
	c = line.charAt(position++);
	switch (c) {
	case 'b':
	    tokenValue = 8;
	    break;
	case 't':
	    tokenValue = 9;
	    break;
	case 'f':
	    tokenValue = 12;
	    break;
	case 'n':
	    tokenValue = 10;
	    break;
	case 'r':
	    tokenValue = 13;
	    break;
	case '\"':
	    tokenValue = 34;
	    break;
	case '\'':
	    tokenValue = 39;
	    break;
	case '\\':
	    tokenValue = 92;
	    break;
	case '0': case '1': case '2': case '3':
	case '4': case '5': case '6': case '7': {
	    String osd = "01234567";
	    int l = 0;
	    int o;
	    // Steps back so the first octal digit is read inside the loop; at most three digits are
	    // taken, so \101 gives 1*64+0*8+1 = 65.
	    position--;
	    while (l++ < 3) {
		if (position >= line.length()) {
		    break;
		}
		c = line.charAt(position++);
		if ((o = osd.indexOf(c)) < 0) {
		    position--;
		    break;
		}
		tokenValue = tokenValue * 8 + o;
	    }
	} break;
	case 'u': {
	    String hexd = "0123456789abcdefABCDEF";
	    int l = 0;
	    while (l++ < 4) {
		if (position >= line.length()) {
		    break;
		}
		c = line.charAt(position++);
		int h = hexd.indexOf(c);
		if (h < 0) {
		    position--;
		    break;
		}
		if (h > 15) {
		    h = h - 6;
		}
		tokenValue = tokenValue * 16 + h;
	    }
	} break;
	// An unknown escape yields a backslash and leaves the following character unread, so it is
	// read next as ordinary text.
	default:
	    tokenValue = 92;	// backslash
	    position--;
	    break;
	}
	tokenText = line.substring(start, position);
    }

    /**
     * The next line of a string that goes on past its line; the end of the input ends it with an
     * error.
     */
    private String nextLine ()
	throws IOException
    {
	// Does not count the line; each caller increments lineNumber itself.
	String next = reader.readLine();
	if (next == null)
	    throw new java.io.EOFException("Unterminated string at line " + lineNumber);
	return next;
    }

    /**
     * Starts with position on the opening quote; backtick strings take characters raw, while other
     * quotes decode escapes through readEscape.
     */
    void readString ()
	throws IOException
    {
	int type = 3;	// StringID

	StringBuffer sbuf = new StringBuffer(4);
	char quote = line.charAt(position);
	position++;

	if (quote == '`') {
	    while(true) {
		if (position >= line.length()) {
		    // The next line is joined with a newline and position steps over that newline; any
		    // joined line turns the result into a multiline string (type 8).
		    type = 8;	// MultilineString
		    line = line + "\n" + nextLine();
		    lineNumber++;
		    sbuf.append("\n");
		    position++;
		} else {
		    char c = line.charAt(position++);
		    if (c == quote) {
			tokenType = type;
			tokenText = sbuf.toString();
			return;
		    }
		    sbuf.append(c);
		}
	    }
	} else {
	    while(true) {
		if (position >= line.length()) {
		    type = 8;	// MultilineString
		    line = line + "\n" + nextLine();
		    lineNumber++;
		    sbuf.append("\n");
		    position++;
		} else {
		    char c = line.charAt(position++);
		    if (c == '\\') {
			if (position >= line.length()) {
			    // A backslash ending the line joins the next line without a newline, continuing
			    // the string.
			    line = line + nextLine();
			    lineNumber++;
			} else {
			    position--;
			    readEscape();
			    if (tokenType == 0) {
				System.err.println
				("warning: illegal (backslashed) character in string ignored");
			    } else {
				sbuf.append((char)tokenValue);
			    }
			}
		    } else if (c == quote) {
			tokenType = type;
			tokenText = sbuf.toString();
			return;
		    } else {
			sbuf.append(c);
		    }
		}
	    }
	}
    }

    // read long string denoted by [[text]]
    // terminator is the rest of the opening line followed by ]]

    void readLongString (String terminator)
	throws IOException
    {
	// Called with position at the end of the opening line, so nothing from that line is kept;
	// skipFirst stops a newline being added before the first content line.
	boolean skipFirst = true;
	StringBuffer sbuf = new StringBuffer(500);
	String escapedTerminator = 
	    "\\" + terminator;
	tokenType = 8;	// MultilineString

	while(true) {
	    if (position >= line.length()) {
		String l2 = nextLine();

		// A line equal to the terminator ends the string, which always gets a trailing newline;
		// for an opening "[[END" the terminator is "END]]".
		if (l2.equals(terminator)) {
		    sbuf.append("\n");
		    tokenText = sbuf.toString();
		    return;
		}
		line = line + "\n" + l2;
		lineNumber++;
		if (skipFirst) {
		    skipFirst = false;
		} else {
		    sbuf.append("\n");
		}
		// to enable embedding of terminators inside escaped strings:
		if (l2.length() > 1 &&
		    l2.charAt(0) == '\\' && l2.equals(escapedTerminator)) {
		    // A line that is a backslash plus the terminator is kept without its backslash:
		    // position skips both the joined newline and the backslash, so "\END]]" contributes
		    // "END]]".
		    position++;
		}
		position++;
	    } else {
		char c = line.charAt(position++);
		sbuf.append(c);
	    }
	}
    }

    void skipBlockComment ()
	throws IOException
    {
	boolean done = false;
	while (!done) {
	    if (position >= line.length()) {
		if (!advanceLine()) {
		    return;
		}
	    } else {
		char c = line.charAt(position++);
		if (c == '*') {
		    if (position < line.length() && line.charAt(position) == '/') {
			done = true;
			position++;
		    }
		}
	    }
	} // while
    }

    /**
     * start is the first character; scan passes position itself for a digit, or position already
     * one past start for a sign or dot.
     */
    void readNumber (int start)
    {
	// XXX
	// verify syntax
	// error on misformed number
	// tentative token?
	// notation of base
	// suffix
	if (position >= line.length()) {
	    // A sign or dot ending the line is not a number and is read as a symbol.
	    position = start;
	    readSymbol();
	    return;
	}
	do {
	    if (!Character.isDigit(line.charAt(position))) {
	    fraction:
		{
		    if (line.charAt(start) != '.') {
			// After at least one digit, an l or L suffix ends the number, and an x right after a
			// single leading digit begins hex digits, as in 0x1F.
			if (position-1 > start ||
			    Character.isDigit(line.charAt(start))) {
			    if (line.charAt(position) == 'l' ||
				line.charAt(position) == 'L') {
				position++;
				tokenText = line.substring(start, position);
				tokenType = 2; // NumberID
				return;
			    }
			    if (line.charAt(position) == 'x'
				&& position == start+1) {
				do {
				    position++;
				} while (position < line.length()
					 && Character.digit(line.charAt(position), 16) >= 0);
				tokenText = line.substring(start, position);
				tokenType = 2; // NumberID
				return;
			    }
			}
			if (line.charAt(position) == '.') {
			    position++;
			    if (position >= line.length()) {
				tokenText = line.substring(start, position);
				tokenType = 2; // NumberID
				return;
			    }
			    do {
				if (!Character.isDigit(line.charAt(position))) {
				    // "3.14e-2" reaches here at 'e' with the fraction read, leaving the block so
				    // the exponent code below reads "e-2" and returns "3.14e-2" as a number.
				    break fraction; // an exponent may follow
				}
				position++;
			    } while (position < line.length());
			    tokenText = line.substring(start, position);
			    tokenType = 2; // NumberID
			    return;
			}
		    }
		}
		// a lone sign or dot is a symbol, not a number
		if (position-1 == start &&
		    !Character.isDigit(line.charAt(start))) {
		    position = start;
		    readSymbol();
		    return;
		}
		if (line.charAt(position) == 'e' ||
		    line.charAt(position) == 'E') {
		    position++;
		    if (position >= line.length()) {
			tokenText = line.substring(start, position);
			// An exponent with no digits, such as "1e" or "1e+", gives a malformed token (type 0).
			tokenType = 0; // bogus token
			return;
		    }
		    if (line.charAt(position) == '+' ||
			line.charAt(position) == '-') {
			position++;
			if (position >= line.length()) {
			    tokenText = line.substring(start, position);
			    tokenType = 0; // bogus token
			    return;
			}
		    }
		    if (!Character.isDigit(line.charAt(position))) {
			tokenText = line.substring(start, position);
			tokenType = 0; // bogus token
			return;
		    }
		    do {
			if (!Character.isDigit(line.charAt(position))) {
			    break;
			}
			position++;
		    } while (position < line.length());
		    tokenText = line.substring(start, position);
		    tokenType = 2; // NumberID
		    return;
		}
		tokenText = line.substring(start, position);
		tokenType = 2; // NumberID
		return;
	    }
	    position++;
	} while (position < line.length());
	tokenText = line.substring(start, position);
	tokenType = 2; // NumberID
    }

    void readWord ()
    {
	char initial = line.charAt(position);
	int start = position;
	position++;
	while (position < line.length() &&
	       Character.isJavaIdentifierPart(line.charAt(position))) {
	    position++;
	}
	// A ':' followed by no identifier characters is a symbol; ":name" is type 9, other words type
	// 5.
	if (position == start + 1 && initial == ':') {
	    position = start;
	    readSymbol();
	    return;
	}
	tokenText = line.substring(start, position);
	tokenType = (initial == ':') ? 9 : 5; // KeywordID : Name
	// The lookup uses the full text, the ':' included; tokenValue is the keyword index or -1.
	Integer indexObj = (Integer)keywords.get(tokenText);
	tokenValue = -1;
	if (indexObj != null) {
	    tokenValue = indexObj.intValue();
	}
    }

    void readQuotedSymbol ()
    {
	int start = position++;
	while (position < line.length() &&
	       !Character.isWhitespace(line.charAt(position))) {
	    position++;
	}
	// The text runs from after the quote up to whitespace, so "'foo bar" gives "foo".
	tokenText = line.substring(start+1, position);
	tokenType = 6; // SymbolID;
	tokenValue = -1;
    }

    boolean readIndexRef ()
    {
	// Matches exactly '#', one decimal digit, '#': "#3#" gives type 7 with value 3.
	if (line.length() < position + 3) {
	    return false;
	}
	if (line.charAt(position) != '#') {
	    return false;
	}
	if (!Character.isDigit(line.charAt(position+1))) {
	    return false;
	}
	if (line.charAt(position+2) != '#') {
	    return false;
	}
	tokenType = 7; // IndexRef
	tokenText = line.substring(position, position+3);
	tokenValue = Character.digit(line.charAt(position+1), 10);
	position = position + 3;
	return true;
    }

    void readSymbol() {
	char c = line.charAt(position);
	// Characters beyond the table have no candidates; otherwise the first entry in that
	// character's chain matching the text at position is taken.
	NameNode entry = c < symbols.entries.length ? symbols.entries[c] : null;
	if (merge) {
	    // With merge set, an index reference is tried before any symbol.
	    if (readIndexRef()) {
		return;
	    }
	}
	tokenType = 6;
	while (entry != null) {
	    if ((position + entry.name.length()) <= line.length()) {
		String subStr = line.substring(position,
					       position+entry.name.length());
		if (entry.name.equals(subStr)) {
		    tokenText = entry.name;
		    tokenValue = entry.index;
		    position += tokenText.length();
		    return;
		}
	    }
	    entry = entry.next;
	}
	// No symbol matched: the single character becomes a symbol with value -1.
	tokenText = line.substring(position, position+1);
	position++;
	tokenValue = -1;
    }

    // returns 1 on EOF, otherwise the type of the token read
    // (0 for a malformed one).

    int scan ()
	throws IOException
    {
	tokenText = "";
	tokenValue = -1;

	boolean moreWhiteSpace = true;
	while (moreWhiteSpace) {
	    // peek next character (or end of line...):
	    if (!advanceLine()) {
		return 1; // EOF
	    }
	    if (tracing && position == 0) {
		System.out.println("\n["+Integer.toString(lineNumber)+"]"+line);
	    }
	    if (Character.isWhitespace(line.charAt(position))) {
		position++;
		continue; // eat whitespace
	    }
	    if (line.charAt(position) == '/') {
		// peek next character (or end of line...):
		if (position+1 == line.length()) {
		    // only a single last character on line
		    readSymbol();
		    return tokenType;
		}
		if (line.charAt(position+1) == '/') {
		    // Moving position to the line end makes the next advanceLine read a fresh line.
		    position = line.length(); // skip line comment
		    continue;
		}
		if (line.charAt(position+1) == '*') {
		    position += 2;
		    skipBlockComment();
		    continue;
		}
		readSymbol();
		return tokenType;
	    }
	    moreWhiteSpace = false;
	}
	tokenStart = position;

	if (line.charAt(position) == '\'') {
	    if (symbolQuote) {
		readQuotedSymbol ();
	    } else {
		// A char literal needs a character or escape followed by a closing quote on the same line;
		// otherwise 0 is returned.
		position++;
		if (position >= line.length()) {
		    return 0;
		}
		readEscape();
		if (position >= line.length()) {
		    return 0;
		}
		if (line.charAt(position++) != '\'') {
		    return 0;
		}
	    }
	} else if (line.charAt(position) == '\"' ||
		   line.charAt(position) == '`') {
	    readString();
	} else if (line.charAt(position) == '[' &&
		   position+1 < line.length() &&
		   line.charAt(position+1) == '[') {
	    // enter long string mode
	    String terminator =
		line.substring(position+2) + "]]";
	    position = line.length();
	    readLongString(terminator);
	} else if (Character.isDigit(line.charAt(position))) {
	    readNumber(position);
	} else if (line.charAt(position) == '.' ||
		   signed && (line.charAt(position) == '-' ||
			      line.charAt(position) == '+')) {
	    readNumber(position++);
	} else if (Character.isJavaIdentifierStart(line.charAt(position)) ||
		   hasTokens && line.charAt(position) == ':') {
	    readWord();
	} else {
	    readSymbol();
	}
	return tokenType;
    }

    public
    InputToken getNext ()
	throws IOException
    {
	// A token already in the chain is reused and only a missing one is created, so after restore
	// the same tokens come back in order.
	if (currentToken == null) {
	    if (firstToken == null) {
		firstToken = new InputToken(this);
	    }
	    currentToken = firstToken;
	} else {
	    if (currentToken.next == null) {
		currentToken.next = new InputToken(this);
	    }
	    currentToken = currentToken.next;
	}
	return currentToken;
    }
    
    public final
    InputToken mark ()
    {
	// Returns the current token without moving on, creating the first one if needed; an
	// IOException is reported and gives null.
	if (currentToken == null) {
	    if (firstToken == null) {
		try {
		    firstToken = new InputToken(this);
		} catch (java.io.IOException e) {
		    System.out.println("%% IOException in TokenStream.mark()");
		    return null;
		}
	    }
	    currentToken = firstToken;
	}
	return currentToken;
    }

    public
    void restore (InputToken tk)
    {
	// Makes tk the head of the chain and clears currentToken, so the next getNext returns tk
	// itself.
	firstToken = tk;
	currentToken = null;
    }

    public
    void commit ()
    {
    }
}
