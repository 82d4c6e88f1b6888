/*
 * Reads objects back from a line-oriented XML text stream: a hand-written scanner keeps one
 * buffered line, a cursor into it and an end-of-input marker, and every reader method advances
 * that shared cursor. getElement and getAttributes turn markup into InputToken values (type 10
 * start, 11 end, 12 self-closing, 1 end of input). The constructors consume an optional <?xml
 * ...?> prelude and the <jacob> root before anything else is read. getOther builds one object from
 * an <object> element, and nextField walks its <field> and <base> children by index. The typed
 * getters (getLong, getString and the rest) parse the text left before the next '<'. On malformed
 * input, errors are reported with a caret display and skipTo resynchronises on a later element.
 */
package aos.apib;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.Hashtable;

/** XMLInStream allows you to read objects from an XML stream. 
    
    <pre><code>
    XMLInStream xIn = new XMLInStream(inputStream, dict);
    .
    . // <i>you now use the protocol understood by all AsciiInStreams</i>
    .
    GetOne foo = (GetOne)xIn.getObject(null);
    </code></pre>

    @see aos.apib.AsciiInStream
    @see aos.apib.TypeDict
    @see aos.apib.StreamerSupport
*/
public class XMLInStream extends AsciiInStream 
{

    /** Element tag name used for objects */
    public static final String OBJ_ELEMENT = "object";
    
    /** Element tag name used for base-objects */
    public static final String BASE_ELEMENT = "base";
    
    /** Element tag name used for lists */
    public static final String LIST_ELEMENT = "list";
    
    /** Element tag name used for java serialized objects */
    public static final String JAVA_OBJ_ELEMENT = "java";
    
    /**
     * Current input line with a '\n' appended by ensureChar; null until the first line is read.
     */
    private StringBuffer line;
    /**
     * Number of lines read so far, so it is the 1-based number of the line in `line`.
     */
    private int lineCount;
    /**
     * Index into `line` of the next character to examine; it may equal line.length(), which means
     * another line must be read.
     */
    private int charPos;
    /**
     * Becomes non-null once input runs out or reading fails, and stays set; many loops test it to
     * stop scanning.
     */
    private InputToken eofToken;
    
    // getNext()
    //
    protected InputToken getNext()
    {
	// Token-at-a-time reading is not used by this XML scanner, so this only reports the call,
	// prints a stack trace and yields null.
	reportError(line, lineCount, charPos, 
		    "BUG: getNext() called in XMLInStream");
	Thread.dumpStack();
	return null;
    }
    
    // ensureChar()
    //
    protected boolean ensureChar()
    {
	try
	{
	    String nextLine = null;
	    // A new line is read only when the cursor has run past the end of the buffered one, so
	    // repeated calls at the same position read nothing.
	    if (line == null || charPos >= line.length())
	    {
		nextLine = reader.readLine();
		if (nextLine != null)
		{
		    line = new StringBuffer(nextLine);
		    // The appended newline means every line ends in whitespace, so name and chunk scanners
		    // always find a terminator before the buffer ends.
		    line.append('\n');
		    charPos = 0;
		    lineCount++;
		}
		else
		{
		    // The old `line` is kept, so error reports after end of input still show the last line
		    // read.
		    eofToken = new InputToken();
		    eofToken.type = 1;	// end of input
		    return false;
		}
	    }
	    return true;
	}
	catch (Exception e) 
	{
	    System.err.println("<<<--"); e.printStackTrace(); System.err.println("<<<--");
	    // A read failure is treated like end of input, so callers see the same false result and
	    // eofToken.
	    eofToken = new InputToken();
	    eofToken.type = 1;	// end of input
	    return false;
	}
    }
    

    // unQuote()
    //
    /** Translate entities into their values */
    public String unQuote(String in)
    {
	// Copies text between entities unchanged and replaces each &name; found by indexOf; e.g.
	// "a&lt;b" finds '&' at 1 and ';' at 4, yields name "lt", appends '<', then copies the
	// remaining "b" to give "a<b".
	int len = in.length();
	StringBuffer x = new StringBuffer(len);
	int i = 0, save = 0;
	while (i < len && (i = in.indexOf('&', i)) >= 0)
	{
	    x.append(in.substring(save, i));
	    
	    String ent = null;
	    save = in.indexOf(';', i);
	    if (save < 0)
	    {
		reportError(line, lineCount, charPos, 
			    "unterminated XML entity (" 
			    + in.substring(i) + ")");
		return x.toString();
	    }
	    // Names shorter than two characters, such as "&;" or "&x;", are reported, and scanning
	    // resumes two characters after the '&'.
	    if (save - 2 <= i)
	    {
		reportError(line, lineCount, charPos,
			    "illegal XML entity (" 
				+ in.substring(i, save+1) + ")");
		i += 2;
		save = i;
		continue;
	    }
	    ent = in.substring(i+1, save);
	    save++;
	    i = save;
	    // Only these five named entities are translated; any other name is reported and dropped
	    // from the result.
	    if (ent.equals("amp"))
		x.append('&');
	    else if (ent.equals("lt"))
		x.append('<');
	    else if (ent.equals("gt"))
		x.append('>');
	    else if (ent.equals("apos"))
		x.append('\'');
	    else if (ent.equals("quot"))
		x.append('"');
	    else
		reportError(line, lineCount, charPos, 
			    "unknown XML entity (&" + ent + ";)");
	    // else       <unicode>   is not handled yet!
	}
	if (save < len)
	x.append(in.substring(save));
	return x.toString();
    }

    // currentChar()
    //
    protected char currentChar()
    {
	// Past the end of the line it yields a space, so callers treat the gap as whitespace.
	return charPos < line.length() ? line.charAt(charPos) : ' ';
    }


    // nextChar()
    //
    protected char nextChar()
    {
	charPos++;
	if (ensureChar())
	    return currentChar();
	else
	    return ' ';
    }

    // nextCharOnLine()
    //
    protected char nextCharOnLine()
	throws StreamFormatException
    {
	// Unlike nextChar this never reads a new line, so the appended '\n' is the last character
	// returned before the exception; callers use that to stop attribute values and chunks at the
	// line end.
	charPos++;
	if (charPos < line.length())
	    return currentChar();
	else
	    throw new StreamFormatException();
    }

    // skipSpace()
    //
    protected char skipSpace()
    {
	// Crosses line boundaries. It returns a space only when input is exhausted, and leaves charPos
	// on the returned character.
	while (ensureChar())
	{
	    while (charPos < line.length())
	    {
		char c = currentChar();
		if (Character.isWhitespace(c))
		    charPos++;
		else
		    return c;
	    }
	}
	return ' ';
    }

    // getChunk()
    //
    /** Get a chunk of non-whitespace, upto any XML element */
    public String getChunk()
    {
	// Collects characters from the first non-space up to whitespace, '<' or the line end; for "
	// 42</field>" it returns "42" with the cursor left on '<'.
	char c = skipSpace();
	StringBuffer x = new StringBuffer(50);
	while (true)
	{
	    x.append(c);
	    try
	    {
		c = nextCharOnLine();
	    }
	    catch (StreamFormatException e)
	    {
		break;
	    }
	    if (Character.isWhitespace(c) || (c == '<'))
	    {
		break;
	    }
	}
	return x.toString();
    }


    // getElement()
    //
    /** Get the next XML element at the current stream position. */
    protected InputToken getElement()
    {
	// At end of input the shared type-1 token is returned; later callers compare against eofToken
	// rather than null.
	skipSpace();

	if (eofToken != null)
	    return eofToken;

	if (currentChar() != '<')
	{
	    reportError(line, lineCount, charPos, 
			"expected an XML element (e.g. <foo>)");
	    return skipTo(OBJ_ELEMENT);
	}

	InputToken t = new InputToken();
	StringBuffer name = new StringBuffer(60);
	char c = nextChar();
	t.type = 10;	// start element
	// A '/' directly after '<' marks an end element such as </field>.
	if (c == '/')	// </end>
	{
	    t.type = 11;	// end element
	    c = nextChar();
	}

	// Names must start with a letter or '_' and may then contain letters, digits, '.' and '-';
	// nextChar lets a tag continue onto the next line.
	if (!Character.isLetter(c) && c != '_')
	{
	    reportError(line, lineCount, charPos, 
			"illegal character '" + c 
			+ "' beginning an XML "
			+ (t.type == 10 ? "start" 
			                : "end") 
			+ " element");
	    return skipTo(OBJ_ELEMENT);
	}
	name.append(c);

	while (true)
	{
	    c = nextChar();
	    if (Character.isLetter(c) || Character.isDigit(c) 
		|| c == '.' || c == '-')
		name.append(c);
	    else 
		break;
	}

	c = skipSpace();
	// Attributes are parsed only when a name-like character follows the tag name, so <list> yields
	// a token with null attrs.
	if (Character.isLetter(c) || c == '_')
	{
	    t.attrs = getAttributes();
	    if (t.type == 11)
	    {
		reportError(line, lineCount, charPos, 
			    "attributes are not allowed in end elements");
	    }
	}

	if (currentChar() == '/')
	{
	    if (t.type == 11)
	    {
		reportError(line, lineCount, charPos, 
			    "illegal character in XML end element");
		return skipTo(OBJ_ELEMENT);
	    }
	    // A '/' before '>' makes the token self-closing (type 12), which tells getOther there is
	    // no separate end element to read.
	    t.type = 12;	// self-closing element
	    nextChar();
	}

	if (currentChar() != '>')
	{
	    reportError(line, lineCount, charPos,
			"illegal character in XML element");
	    return skipTo(OBJ_ELEMENT);
	}
	// The cursor moves past '>' so the next reader starts at the element's content.
	nextChar();
	t.text = name.toString();
	t.line = line.toString();
	t.lineCount = lineCount;
	t.linePos = charPos;
	return t;
    }


    // getAttributes()
    //
    /** Get the attributes on an XML element */
    protected Hashtable getAttributes()
    {
	// Parses name="value" or name='value' pairs until a character that cannot start a name; e.g.
	// type="Foo" id='3' gives {type=Foo, id=3}.
	Hashtable keys = new Hashtable();
	StringBuffer key = new StringBuffer(60);
	StringBuffer val = new StringBuffer(60);

	try
	{
	    for (char c = skipSpace(); 
		 Character.isLetter(c) || c == '_'; 
		 c = skipSpace())
	    {
		key.setLength(0);
		while (true)
		{
		    key.append(c);
		    c = nextChar();
		    if (!Character.isLetter(c) && c != '_')
			break;
		}
		// Names contain only letters and '_', and '=' must follow immediately, so a space before
		// '=' is reported and the rest of the tag is skipped.
		if (c != '=')
		{
		    reportError(line, lineCount, charPos, 
				"illegal character in XML attribute name");
		    while (c != '/' && c != '>' && eofToken == null)
			c = nextChar();  // ignore everything else
		    return keys;
		}

		// The quote must be the next character on the same line, so no space is allowed after '='.
		char quote = nextCharOnLine();
		if (quote != '"' && quote != '\'')
		{
		    reportError(line, lineCount, charPos, 
				"illegal quote character (" + quote + ")" 
				+ " for XML attribute value");
		    c = currentChar();
		    while (c != '/' && c != '>' && eofToken == null)
			c = nextChar();  // ignore everything else
		    return keys;
		}

		val.setLength(0);
		c = nextCharOnLine();
		// Values cannot span lines: reaching the line end throws, and this is reported as an
		// unterminated value.
		while (c != quote)
		{
		    val.append(c);
		    c = nextCharOnLine();
		}

		// Entities in the value are translated; a repeated name overwrites the earlier value.
		keys.put(key.toString(), unQuote(val.toString()));
		nextChar();
	    }
	}
	catch (StreamFormatException e)
	{
	    reportError(line, lineCount, charPos,
			"unterminated XML attribute value");
	    return keys;
	}
	
	return keys;
    }



    // lookingAt()
    //
    /** Do the next bytes match mch? */
    protected boolean lookingAt(String mch, int start, String intlines,
				boolean bump)
    {
	// Passing false makes the match case-sensitive (see the comparison below).
	return lookingAt(false, mch, start, intlines, bump);
    }


    // lookingAt()
    //
    protected boolean lookingAt(boolean case_matters, 
    	     String mch, int start, String intlines, boolean bump)
    {
	// The match must leave at least one character after it in the line, which the check below
	// inspects.
	int limit = start + mch.length();
	if (limit >= line.length())
	    return false;

	
	// The boolean flag is passed as the ignoreCase argument of String.regionMatches, so true
	// accepts any letter case.
	if (line.toString().regionMatches(case_matters, start, mch, 0, 
		 mch.length()))
	{
	    if (intlines == null)
	    {
		if (bump)
		    charPos += mch.length();
		return true;
	    }
	    else
	    {
		// With intlines set, the character after the match must be whitespace or one of intlines;
		// with ">" as intlines, "<object>" and "<object type=..." match but "<objects" does not.
		char lastc = line.charAt(start + mch.length());
		if (Character.isWhitespace(lastc) 
		    || intlines.indexOf(lastc) >= 0)
		{
		    if (bump)
			charPos += mch.length();
		    return true;
		}
	    }
	    
	}
	return false;
    }
    
    
    // skipTo()
    //
    /** Skip initil elements until we match what we want */
    protected InputToken skipTo(String tag)
    {
	// Scans forward for '<' followed by tag and then whitespace, '>' or '/', and returns that
	// element parsed by getElement; a tag such as "/field" finds end elements, and null means end
	// of input was reached first.
	InputToken t = null;
	error("skipping until next '<" + tag + ">'...");

	ensureChar();
	
	while (eofToken == null)
	{
	    if (nextChar() == '<' && eofToken == null)
	    {
		int i = charPos + 1; // just after the '<'

		int end;

		end = i + tag.length();
		if (end >= line.length())
		{
		    end--;
		    while (end > line.length())
		    {
			nextChar();
			end--;
		    }
		}
		else
		{
		    // The cursor is still on '<', which getElement expects.
		    boolean matches = lookingAt(tag, i, ">/", false);
		    if (matches)
		    {
			t = getElement();
			break;
		    }
		}
	    }
	    if (eofToken != null)
	    {
		t = null;
		break;
	    }
	}
	return t;
    }


    // reportError()
    //
    private void reportError(StringBuffer full_line, int lineCount, 
			     int linePos, String msg)
    {
	// Builds a block with line number, position, the whole line and a caret under the position,
	// then hands it to error.
	String pre = "------------\nLine: " + lineCount + " Pos: " + linePos + "\n";
	pre += full_line;
	
	// Tabs and spaces before the position are copied and any other character becomes a space, so
	// the caret lines up; e.g. position 3 in "\tab" gives "\t  ^".
	for (int i = 0; i < linePos && i < full_line.length(); i++)
	{
	    char cx = full_line.charAt(i);
	    if (cx == ' ' || cx == '\t')
		pre += cx;    // preserve indentation
	    else
		pre += " ";
	}
	pre += "^\n";
	
	pre += msg;
	error(pre + "\n-------------");
    }


    /** @stream.xml.begin 
	&lt;!ELEMENT field (base? | (#PCDATA))*&gt;
	&lt;!ATTLIST field
             name CDATA #REQUIRED&gt;
	&lt;!ELEMENT base (field)*&gt;
	&lt;!ATTLIST base  type CDATA #REQUIRED&gt;
    */
    /** Read the next field section 
	<p>@stream.xml.begin
	<pre>&lt;!-- non-base field --&gt;
	&lt;field name="<i>Field name</i>"&gt; value &lt;/field&gt;</pre>
	<pre>&lt;!-- base field --&gt;
	&lt;base type="<i>type name</i>"&gt; ... &lt;/base&gt;</pre>
	@stream.xml.end
    */
    public int nextField(int prev, StreamerSupport streamer)
    {
	// Returns the streamer's index for the next field, a super-class index for <base>, or -1 when
	// the object's fields end; it is called repeatedly, and each call first consumes the </field>
	// left by the previous value.
	InputToken t = getElement();
	
	// skip the end of the previous field
	//
	if (t != null && t.type == 11 
	    && t.text.equals("field"))
	    t = getElement();

	// skipTo gives null at the end of the input
	if (t == null)
	    return -1;

	// Both </base> and </object> end the current field list.
	if (t.type == 11 
	    && t.text.equals(BASE_ELEMENT))
	    return -1;

	if (t.type == 11 
	    && t.text.equals(OBJ_ELEMENT))
	    return -1;

	if (t.type == 10 && t.text.equals("base"))
	{
	    // On a bad <base>, the whole element is skipped and the call recurses, so the caller still
	    // gets the next usable field.
	    if (t.attrs == null || t.attrs.get("type") == null)
	    {
		reportError(line, lineCount, charPos, 
			    "<" + "base" 
			    + "> must contain the 'type' attribute");
		if (skipTo("/" + "base") == null)
		    return -1;
		return nextField(prev, streamer);
	    }
	    else
	    {
		String type = (String)t.attrs.get("type");
		int super_field_idx;
		// A non-negative findSuper result is handed back so the caller can read the super-class
		// section.
		if ((super_field_idx = streamer.findSuper(type)) >= 0)
		    return super_field_idx;
		reportError(line, lineCount, charPos, 
			    type + " is not a base-class of " +streamer.__type);
		if (skipTo("/" + "base") == null)
		    return -1;
		return nextField(prev, streamer);
	    }
	}
	
	if (t.type == 10 && t.text.equals("field"))
	{
	    // Here the element is skipped and -1 ends the field list, instead of moving on to the next
	    // field.
	    if (t.attrs == null || t.attrs.get("name") == null)
	    {
		reportError(line, lineCount, charPos, 
			    "<" + "field" 
			    + "> must contain the 'name' attribute");
		skipTo("/" + "field");
		getElement();
		return -1;
	    }
	    else
	    {
		String name = (String)t.attrs.get("name");
		// A result of -2 skips the field silently; any other negative result is reported. Both
		// cases skip to </field> and recurse.
		int field_idx = streamer.findField(name);
		if (field_idx >= 0)
		    return field_idx;
		else if (field_idx == -2)  // -2: skip the field without an error
		{
		    t = skipTo("/field");
		    if (t == null)
			return -1;
		    return nextField(prev, streamer);
		}
		else
		{
		    reportError(line, lineCount, charPos, 
				name + " is not a field of " +streamer.__type);
		    t = skipTo("/" + "field");
		    if (t == null)
			return -1;
		    return nextField(prev, streamer);
		}
	    }
	}

	// Any other element is reported and skipped up to its end tag.
	reportError(line, lineCount, charPos, 
		     "Expected a field here");
	skipTo("/" + t.text);
	return -1;
    }

    /** Get one boolean value from the stream. */
    public boolean getBool()
    {
	char c = skipSpace();

	try
	{
	    // Accepts 1 or 0 followed by whitespace or '<', or an optional ':' and then true/false in
	    // any case; e.g. "TRUE</field>" gives true. Failures skip to </field> and give false.
	    if (Character.isDigit(c))
	    {
		if (lookingAt("1", charPos, "<", true))
		    return true;
		else if (lookingAt("0", charPos, "<", true))
		    return false;
		reportError(line, lineCount, charPos, 
			    "Only 0 or 1 are acceptable digits for a "
			    + "boolean value");
		c = nextCharOnLine();
	    }
	    if (c == ':')
	    {
		nextCharOnLine();
	    }

	    if (lookingAt(true, "true", charPos, "<", true))
		return true;
	    else if (lookingAt(true, "false", charPos, "<", true))
		return false;
	}
	catch (StreamFormatException e)
	{
	    reportError(line, lineCount, charPos, 
			 "Got end-of-line while parsing a boolean value");
	    skipTo("/field");
	    return false;
	}

	reportError(line, lineCount, charPos, 
		     "boolean value expected here");
	skipTo("/field");
	return false;
    }


    // getChar()
    //
    /** Get one char value from the stream. */
    public char getChar()
    {
	String hex = getChunk();
	int i = 0;
	char c = 0;
	try
	{
	    // Integer.decode accepts "0x41" and gives 65, that is 'A'; plain decimal and '#' hex forms
	    // are also accepted, and bad text is reported and gives character 0.
	    c = (char)Integer.decode(hex).intValue();
	}
	catch (NumberFormatException e)
	{
	    reportError(line, lineCount, charPos, 
			 "expected a hex-encoded character (0xdd) here");
	}
	return c;
    }


    // getLong()
    //
    /** Get one long value from the stream. */
    public long getLong()
    {
	String text = getChunk();
	try
	{
	    // Only the text up to whitespace or '<' is parsed, so "-12</field>" gives -12; a parse
	    // failure is reported and gives 0.
	    return Long.parseLong(text);
	}
	catch (NumberFormatException e)
	{
	    reportError(line, lineCount, charPos, 
			 "bad syntax for long integer '" + text + "'");
	    return 0;
	}
    }

    // getString()
    //
    /** Get one string from the stream. */
    public String getString(boolean max_one_line)
    {
	StringBuffer text = new StringBuffer(200);
	// Unlike the numeric getters, leading whitespace and newlines are kept, and reading continues
	// across lines until '<' or end of input; " a &amp; b</field>" gives " a & b".
	while (eofToken == null)
	{
	    if (currentChar() == '<')
		break;
	    text.append(currentChar());
	    nextChar();
	}
	if (!max_one_line)
	{
	    if (text.toString().indexOf('\n') >= 0)
	    {
		reportError(line, lineCount, charPos, 
			     "expected a single-line string");
	    }
	}
	return unQuote(text.toString());
    }


    // getEnum()
    //
    /** Get an integer value, but verify it is in the enum */
    public int getEnum(EnumInfo enum_obj)
    {
	char first = skipSpace();
	// A leading digit means a numeric value, which is read as a long and returned without checking
	// it against the enum.
	if (Character.isDigit(first))
	{
	    return (int)getLong();
	}
	    
	
	String getting = getChunk();
	// Names are compared with a ':' prefix and ignoring case, so "red" and ":red" both match a
	// fields entry ":RED".
	if (!getting.startsWith(":"))
	    getting = ":" + getting;

	for (int i = 0; i < enum_obj.fields.length; i++)
	    if (enum_obj.fields[i].equalsIgnoreCase(getting.toString()))
		return enum_obj.values[i];
	
	reportError(line, lineCount, charPos, 
		    "The ENUM value :" + getting 
		    + " is not a member of " + enum_obj.name);
	// An unknown name is reported and the enum's first value is used.
	return enum_obj.values[0];
    }
    
    
    // getDouble()
    //
    /** Get one double value from the stream. */
    public double getDouble()
    {
	String num = getChunk();
	try
	{
	    // Double.valueOf accepts forms such as "1e3", which gives 1000.0; bad text is reported and
	    // gives 0.
	    return Double.valueOf(num).doubleValue();
	}
	catch (NumberFormatException e)
	{
	    reportError(line, lineCount, charPos, 
			 "badly syntax for double floating point value");
	    return 0;
	}
    }



    /** Get the next object from the XML streamer */
    public Object getOther(StreamerSupport[] acceptable_types)
    {
	// Reads one <object>/<base>/<java> element. It either resolves a ref attribute to an earlier
	// object, or creates an instance of the type attribute, optionally loads a serialized <java>
	// block, and lets the streamer read the fields.
	InputToken t = getElement();

	if (eofToken != null)
	    return null;

	// </jacob> closes the stream, so null here means no more objects.
	if (t.type == 11 
	    && t.text.equals("jacob"))
	    return null;
	
	// On an unexpected element, the reader resyncs on the next <object> and retries through
	// getObject.
	if (t.type == 11 
	    || (!t.text.equals(OBJ_ELEMENT) && !t.text.equals(BASE_ELEMENT) 
		&& !t.text.equals(JAVA_OBJ_ELEMENT)))
	{
	    reportError(line, lineCount, charPos,
			 "expected an object; <" + OBJ_ELEMENT 
			 + ">, <" + JAVA_OBJ_ELEMENT + "> or <" + BASE_ELEMENT +">");
	    skipTo(OBJ_ELEMENT);
	    return getObject(acceptable_types);
	}
	
	// A ref attribute stands for an object already registered under that id; no new instance is
	// created.
	if (t.attrs != null && t.attrs.get("ref") != null)
	{
	    int ref;
	    String intS = (String)t.attrs.get("ref");
 
	    try
	    {
		ref = Integer.parseInt(intS);
	    }
	    catch (NumberFormatException e)
	    {
		reportError(line, lineCount, charPos, 
			    "attribute 'ref' requires a (integer) number, not '"
			    +intS +"'");
		return null;
	    }

	    Object o;
	    if ((o = getObjectById(ref)) == null)
		reportError(line, lineCount, charPos, 
			    "no object found with ref=" 
			    + t.attrs.get("ref"));

	    // a self-closing element has no </object> to read
	    if (t.type == 10)
	    {
		// Only a non-self-closing reference has a matching </object> to consume.
		t = getElement();
		if (t == null || t.type != 11 
		    || !t.text.equals(OBJ_ELEMENT))
		{
		    reportError(line, lineCount, charPos, 
				 "expected end of object </" 
				 + OBJ_ELEMENT + ">");
		}
	    }
	    return o;
	}
	
	// Without a type the element cannot be read, so the reader skips to its end tag when it has
	// one.
	if (t.attrs == null || t.attrs.get("type") == null)
	{
	    reportError(line, lineCount, charPos, 
			 "<" + OBJ_ELEMENT 
			 + "> must contain the 'type' attribute");
	    if (t.type == 10)
	    {
		skipTo("/" + OBJ_ELEMENT);
		return null;
	    }
	    return null;
	}
	String type = (String)t.attrs.get("type");
	
	StreamerSupport streamer;
	// The type must be in the dictionary given to the constructor; if it is missing, the element
	// is skipped like an untyped one.
	if ((streamer = known_types.find(type)) == null)
	{
	    reportError(line, lineCount, charPos, 
			 "object type '" + type 
			 + "' is not in our dictionary");
	    if (t.type == 10)
	    {
		skipTo("/" + OBJ_ELEMENT);
		return null;
	    }
	    return null;
	}

	// create empty object - streamer will handle loading
	//
	Base newB = streamer.newInstance(type);

	// Registration happens before streamer.read fills the fields, so the id is already bound while
	// the object's contents are being read; a non-numeric id is reported and the object is not
	// registered.
	if (t.attrs != null && t.attrs.get("id") != null)
	{
	    try
	    {
		registerObject(t, 
			       Integer.parseInt((String)t.attrs.get("id")), 
			       newB);
	    }
	    catch (NumberFormatException e)
	    {
		reportError(line, lineCount, charPos, 
			    "attribute 'id' requires a (integer) number, not '"
			    + (String)t.attrs.get("id") + "'");
	    }
	}


	skipSpace();
	// An optional <java> element must come right after the object's start tag.
	if (lookingAt("<" + JAVA_OBJ_ELEMENT, charPos, ">", false))
	{
	    Object seg;
	    getElement();
	    byte[] bytes = getByteArray();
	    if (bytes == null)
		return null;
	    try
	    {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes, 0, bytes.length));
		// The JAVA_OBJECTS filter is applied to the stream before readObject is called.
		in.setObjectInputFilter(JAVA_OBJECTS);
		seg = in.readObject();
	    }
	    catch (Exception e)
	    {
		System.err.println("Problem decoding Java object: " + e);
		return null;
	    }
	    // The decoded object is cast to Object[] and replaces objectCache before the fields are
	    // read.
	    objectCache = (Object[])seg;
	}
	
	streamer.read(this, newB);

	// If the object's type is not acceptable, null is returned, but the object may already be
	// registered by id.
	if (!checkAllowedSupports(newB, acceptable_types, "a 'classp'"))
	    return null;
	notifyReadObject(newB);
	return newB;
    }
    
    
    // getByteArray()
    //
    /** Read an array of bytes from an XML <java> element. */
    protected byte[] getByteArray()
    {
	// The content is a decimal count followed by that many decimal numbers; e.g. "3 1 2 255" gives
	// {1, 2, -1}.
	String s_len = getChunk();
	int length = 0;
	int i;

	try
	{
	    length = Integer.parseInt(s_len);
	}
	catch (NumberFormatException e)
	{
	    reportError(line, lineCount, charPos, 
			 "Invalid length (" + s_len 
			 + ") at start of Java serialized object");
	    skipTo("/" + JAVA_OBJ_ELEMENT);
	    getElement();
	    return null;
	}
	byte[] val = new byte[length];
	for (i = 0; i < length; i++)
	{
	    String s = getChunk();
	    int c;
	    try
	    {
		c = Integer.parseInt(s);
	    }
	    catch (NumberFormatException e)
	    {
		reportError(line, lineCount, charPos, 
			     "Illegal text (" + s 
			     + ") in Java serialized object");
		skipTo("/" + JAVA_OBJ_ELEMENT);
		getElement();
		return null;
	    }
	    // The cast keeps the low 8 bits, so 255 becomes -1 and 256 becomes 0.
	    val[i] = (byte)c;
	}
	// A missing </java> is reported, but the bytes read are still returned.
	InputToken t1 = getElement();
	if (t1 == null || t1.type != 11 
	    || !t1.text.equals(JAVA_OBJ_ELEMENT))
	{
	    reportError(line, lineCount, charPos, 
			 "expected end of Java serialized object </" 
			 + JAVA_OBJ_ELEMENT +">");
	}
	return val;
    }

    
    // getAggregate()
    //
    /** Fill in an Aggregate */
    public Aggregate getAggregate(Aggregate stuff, 
			     StreamerSupport[] acceptable_types)
    {
	// Expects a <list> start element; otherwise the aggregate is returned unchanged.
	InputToken t = getElement();
	if (t == null || !t.text.equals(LIST_ELEMENT) || t.type == 11)
	{
	    reportError(line, lineCount, charPos, 
			 "expected the start of an aggregate <" + LIST_ELEMENT + ">");
	    return stuff;
	}

	skipSpace();
	// Elements are read while the next one starts with "<object" followed by whitespace or '>',
	// and are appended in stream order; a self-closing "<object/>" with no space before '/' ends
	// the loop.
	while (lookingAt("<" + OBJ_ELEMENT, charPos, ">", false))
	{
	    Base ob = getObject(null);
	    checkAllowedSupports(ob, acceptable_types, "an aggregate");
	    skipSpace();
	    stuff.addLast(ob);
	}

	// The element at the cursor is consumed whether or not it is </list>.
	if (!lookingAt("</" + LIST_ELEMENT, charPos, ">", false))
	    reportError(line, lineCount, charPos, 
			 "expected an object or the end of the list </" 
			 + LIST_ELEMENT + ">");
	getElement();
	return stuff;
    }



    // processPrelude()
    //
    /** Process the XML prelude */
    public void processPrelude()
    {
	InputToken t;

	// The "<?xml" check looks only at the start of the first line, with no whitespace skipped, and
	// needs whitespace or '?' after it.
	if (!ensureChar())
	    return;

	if (lookingAt("<?xml", charPos, "?", true))
	{
	    char c;
	    // Stepping back one place lets the first nextChar see the character right after "<?xml",
	    // so "<?xml?>" is also closed correctly.
	    charPos--;
	    while (eofToken == null)
	    {
		try
		{
		    c = nextChar();
		    if (c == '?')
		    {
			c = nextCharOnLine();
			if (c == '>')
			{
			    nextChar();
			    break;
			}
		    }
		}
		catch (StreamFormatException e)
		{
		    // end of line inside the prelude: keep scanning
		}
	    }
	}

	// The next element must be the <jacob> root; it is consumed here, so the first getObject call
	// reads the first object.
	t = getElement();
	if (t != null && !t.text.equals("jacob"))
	    reportError(line, lineCount, charPos, 
			 "XML stream must begin with <jacob> not: <" + t.text + ">");
    }


    /**
       @param in The input stream to read from.
       @param dict The dictionary of known objects
    */
    public XMLInStream(InputStream in, TypeDict dict)
    {
	super(dict);
	byteSource = null;
	// InputStreamReader without a charset decodes with the platform default charset.
	reader = new BufferedReader(new InputStreamReader(in));
	processPrelude();
    }


    /**
       @param in The reader to read from.
       @param dict The dictionary of known objects
    */
    public XMLInStream(BufferedReader in, TypeDict dict)
    {
	super(dict);
	byteSource = null;
	reader = in;
	processPrelude();
    }


    /**
       @param in A memory object to read from.  
       @param dict The dictionary of known objects
       @see aos.apib.ApibBuffer
    */
    public XMLInStream(ApibBuffer in, TypeDict dict)
    {
	super(dict);
	byteSource = in;
	// Only the bytes from in.position up to in.length are read.
	ByteArrayInputStream bstream = new ByteArrayInputStream(in.data, in.position,
							   in.length-in.position);
	reader = new BufferedReader(new InputStreamReader(bstream));
	processPrelude();
    }
    

    
}
