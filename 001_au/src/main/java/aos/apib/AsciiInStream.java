package aos.apib;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;

/**
A <code>AsciiInStream</code> reads Java objects written by a
<code>AsciiOutStream</code>.
<p>
This is the concrete class which can decode objects in JACOB ascii model format.
For details of this format see JACOB class lib reference.
@see OutStream
@see AsciiOutStream
@see Base
*/

public class AsciiInStream extends InStream
{
	/* Begin static data */

	public static final String DEFAULT_CLASS_START = "define";

	public static final String DEFAULT_CLASS_END = "end";

	public static final String DEFAULT_LIST_START = "startList";

	public static final String DEFAULT_LIST_END = "endList";

	/* End static data */

	/* Begin public data */

	/**
	The keyword in the input stream which marks the beginning of a class.
	The ASCII reader is actually case insensitive so if the case of this field
	is changed, the case of the input is irrelevant.
	@see #classEnd
	*/
	public String classStart = DEFAULT_CLASS_START;

	/**
	The keyword in the input stream which marks the end of a class.
	The ASCII reader is actually case insensitive so if the case of this field
	is changed, the case of the input is irrelevant.
	@see #classStart
	*/
	public String classEnd = DEFAULT_CLASS_END;

	/**
	The keyword in the input stream which marks the beginning of a list.
	The ASCII reader is actually case insensitive so if the case of this field
	is changed, the case of the input is irrelevant.
	@see #listEnd
	*/
	public String listStart = DEFAULT_LIST_START;

	/**
	The keyword in the input stream which marks the end of a list.
	The ASCII reader is actually case insensitive so if the case of this field
	is changed, the case of the input is irrelevant.
	@see #listStart
	*/
	public String listEnd = DEFAULT_LIST_END;


	/* End public data */

	/* Begin protected data */

	/**
	The ASCII token stream reader used by this InStream.
	*/
	protected TokenStream tokenStream;

	protected InputToken eof;

	/**
	Buffer from which apib data is being read.
	If byteSource is null then the reader instance variable will contain
	a BufferedReader async data is read from.
	*/
	protected ApibBuffer byteSource;

	/**
	The BufferedReader being used by a streaming InStream.
	Will be null for a InStream created with a byte buffer.
	*/
	protected BufferedReader reader;

	/** used to store references to objects by their identity values. */
	protected Base[] objectsById;

	protected int objectCount = -1;

	/* End protected data */

	public synchronized void close()
	{
		try {reader.close();} catch (Exception e) {return;}
	}

	protected Object getObjectById(int target)
	{
		if (objectCache != null && target < objectCache.length)
			return objectCache[target];
		else if (target >= objectCount)
			return null;
		else
			return objectsById[target];
	}

	protected void registerObject(InputToken objectToken, int target, Base obj)
	{
		if (objectsById != null)
		{
			while (target >= objectsById.length)
			{
				Base[] tmp = new Base[2*objectsById.length];
				for (int i =0; i < objectsById.length; i++)
				{
					tmp[i] = objectsById[i];
					objectsById[i] = null;
				}
				objectsById = tmp;
			}
		}
		else
		{
			objectsById = new Base[(target+1) * 2];
			objectCount = 0;
		}
		objectsById[target] = obj;
		if (target >= objectCount)
			objectCount = target+1;
	}

	// token type 5 is a word matched against the keyword, type 6 a symbol
	protected boolean isListStart(InputToken token)
	{
		if (token.type == 5
			&& token.text.equalsIgnoreCase(listStart))
		{
			return true;
		}
		else if (token.type == 6
			&& token.text.equalsIgnoreCase("("))
		{
			return true;
		}
		return false;
	}

	protected boolean isListEnd(InputToken token)
	{
		if (token.type == 5
			&& token.text.equalsIgnoreCase(listEnd))
		{
			return true;
		}
		else if (token.type == 6
			&& token.text.equalsIgnoreCase(")"))
		{
			return true;
		}
		return false;
	}

	protected boolean isClassStart(InputToken token)
	{
		if (token.type == 5
			&& token.text.equalsIgnoreCase(classStart))
		{
			return true;
		}
		else if (token.type == 6
			&& token.text.equalsIgnoreCase("<"))
		{
			return true;
		}
		return false;
	}

	protected boolean isClassEnd(InputToken token)
	{
		if (token.type == 5
			&& token.text.equalsIgnoreCase(classEnd))
		{
			return true;
		}
		else if (token.type == 6
			&& token.text.equalsIgnoreCase(">"))
		{
			return true;
		}
		return false;
	}

	public Base readObject()
	{
		return readObject(false);
	}

	public synchronized Base readObject(boolean continuing)
	{
		Base result = getObject(null);
		if (!continuing)
		{
			objectsById = null;
			objectCount = -1;
			objectCache = null;
		}
		return result;
	}

	public synchronized BaseList readMultipleObjects()
	{
		BaseList results = new BaseList();
		Base obj;
		while ((obj = readObject(true)) != null)
		{
			results.addLast(obj);
		}
		return results;
	}

	/**
	Return the next input token.
	Returns the eof token if a problem occurred or the end of the file occurred.
	*/
	protected InputToken getNext()
	{
		if (eof != null)
			return eof;
		else
			try {return tokenStream.getNext();}
			catch (Exception e) {
				error("Got exception:"+e);
				// token type 1 marks the end of input
				if (eof == null)
					{eof = new InputToken(); eof.type = 1;}
				return eof;
			}
	}

	private InputToken markPosition()
	{
		return tokenStream.mark();
	}

	private void restorePosition(InputToken pos)
	{
		tokenStream.restore(pos);
	}

	private void reportErrorAt(InputToken where, String reason)
	{
		String line = where.line;
		String error = "------------\nLine: "+where.lineCount
			+" Pos: "+where.linePos+"\n";
		error += where.line+"\n";
		for (int i = 0; line != null && i < where.linePos; i++)
		{
			char ch = line.charAt(i);
			if (ch != ' ' && ch != '\t') error += " ";
			else error += ch;
		}
		error += "^\n";
		error += reason;
		error(error+"\n-------------");
	}

	public int nextField(int minField, StreamerSupport cls)
	{
		InputToken mark = getNext();
		restorePosition(mark);
		InputToken field = getNext();
		if (isClassEnd(field))
		{
			return -1;
		}
		else if (isClassStart(field))
		{
			InputToken tk = getNext();
			if (tk.type != 5)
			{
				if (skipClass(tk, "Syntax error: expecting base class", mark))
				{
					return nextField(minField, cls);
				}
				else return -1;
			}
			else
			{
				int result = cls.findSuper(tk.text);
				if (result >= 0)
				{
					return result;
				}
				if (skipClass(tk, "Error: "+tk.text
					+" is not a baseclass of "+cls.__type, mark))
				{
					return nextField(minField, cls);
				}
				else return -1;
			}
		}
		else
		{
			String error = null;
			// token type 9 is a field tag
			if (field.type == 9)
			{
				int result = cls.findField(field.text);
				if (result >= 0)
				{
					error = null;
					InputToken tmp = null, tk = null; tmp = tk;
					return result;
				}
				else if (result == -2)
				{
					if (skipToRecover(mark,null, getNext()))
					{
						return nextField(minField, cls);
					}
					else return -1;
				}
				else
				{
					error = field.text+" is not a member of "+cls.__type
						+"\nSkipping field";
					field = getNext();
				}
			}
			else
			{
				error = "Expected a field tag from "+cls.__type
					+"\nGot "+InputToken.typeName[field.type]+": "
					+field.text+"\nSkipping value";
			}
			if (skipToRecover(mark, error, field))
			{
				return nextField(minField, cls);
			}
			else return -1;
		}
	}

	private boolean skipToRecover(InputToken mark, String message,
		InputToken token)
	{
		if (token.type == 9)
		{
			restorePosition(token);
			if (message != null)
				reportErrorAt(mark, message
					+"\nSkipped to Line: "+token.lineCount+" Pos: "
					+token.linePos);
			return true;
		}
		else if (isListEnd(token))
		{
			InputToken tk = getNext();
			restorePosition(tk);
			if (message != null)
				reportErrorAt(mark, message
					+"\nSkipped to Line: "+tk.lineCount+" Pos: "
					+tk.linePos);
			return true;
		}
		else if (isClassEnd(token))
		{
			InputToken tk = getNext();
			restorePosition(tk);
			if (message != null)
				reportErrorAt(mark, message
					+"\nSkipped to Line: "+tk.lineCount+" Pos: "
					+tk.linePos);
			return true;
		}
		else if (isListStart(token))
		{
			return skipList(mark, message, token);
		}
		else if (isClassStart(token))
		{
			return skipClass(mark, message, token);
		}
		else
		{
			if (message != null)
				reportErrorAt(mark, message
					+"\nSkipped to Line: "+token.lineCount+" Pos: "
					+token.linePos);
			if (token.type == 1) return false;
			else return true;
		}
	}

	public boolean getBool()
	{
		InputToken tk = getNext();
		if (tk.type == 2)
		{
			restorePosition(tk);
			if ((int) getLong() == 0) return false;
			else return true;
		}
		else if (tk.type == 9)
		{
			if (tk.text.equalsIgnoreCase(":true")) return true;
			else if (tk.text.equalsIgnoreCase(":false")) return false;
			else
			{
				error("Expected a boolean value got: "
						+tk.text+": Ignoring value");
				return false;
			}
		}
		else
		{
			error("Expected a boolean value got a "
						+InputToken.typeName[tk.type]+": Ignoring value");
			return false;
		}
	}

	public char getChar()
	{
		InputToken tk = getNext();
		if (tk.type != 4)
		{
			reportErrorAt(tk, "Expected a CHARACTER got a "
				+InputToken.typeName[tk.type]
				+"\nSkipping value");
			return '\0';
		}
		else return (char) tk.index;
	}

	public short getShort()
	{
		long tmp = getLong();
		return (short) tmp;
	}

	public int getInt()
	{
		long tmp = getLong();
		return (int) tmp;
	}

	public long getLong()
	{
		InputToken tk = getNext();
		if (tk.type != 2)
		{
			error("Expected a integer NUMBER got a "
						+InputToken.typeName[tk.type]+": Ignoring value");
			return 0;
		}
		else
		{
			try
			{
					return Long.parseLong(tk.text);
			}
			catch (NumberFormatException e)
			{
				error("Syntax error in the format of an integer");
				return 0;
			}
		}
	}

	public String getString(boolean keepNewLines)
	{
		InputToken tk = getNext();
		if ((tk.type == 5) && tk.text.equalsIgnoreCase("null"))
		{
			return null;
		}
		else if (tk.type != 3
			&& tk.type != 8)
		{
			skipToRecover(tk, "Expected a STRING got a "
				+InputToken.typeName[tk.type]
				+": Ignoring value", tk);
			return null;
		}
		else if (tk.text.indexOf('\n') >= 0 && !keepNewLines)
		{
			String result = tk.text;
			reportErrorAt(tk, "Expected a single line string got multi line string:\n"
				+tk.text+"\nIgnoring it");
			return result;
		}
		else
		{
			return tk.text;
		}
	}

	public int getEnum(EnumInfo info)
	{
		InputToken tk = getNext();
		if (tk.type == 2)
		{
			restorePosition(tk);
			return (int) getLong();
		}
		else if (tk.type != 9)
		{
			reportErrorAt(tk, "Expected an ENUM value got a "
				+ InputToken.typeName[tk.type]
				+ ": Ignoring value");
			return info.values[0];
		}
		else
		{
			return info.findValue(tk.text);
		}
	}

	public float getFloat()
	{
		return (float) getDouble();
	}

	public double getDouble()
	{
		InputToken tk = getNext();
		if (tk.type != 2)
		{
			error("Expected a floating point number got "
						+ InputToken.typeName[tk.type]
						+ ": Ignoring value");
			return 0.0;
		}
		else
		{
			try
			{
				Double val = Double.valueOf(tk.text);
				return ( val.doubleValue() );
			}
			catch (NumberFormatException e)
			{
				error("Syntax error in the format of a floating point number");
				return 0.0;
			}
		}
	}

	public byte[] getData()
	{
		return getByteArray();
	}

	private boolean skipToBrace(InputToken mark)
	{
		InputToken tk = mark;
		while (tk.type != 6
			|| !tk.text.equals("}"))
		{
			tk = getNext();
			if (tk.type == 1)
				return false;
		}
		return true;
	}

	public Base getObject(StreamerSupport[] allowed)
	{
		return (Base) getOther(allowed);
	}

	public Object getOther(StreamerSupport[] allowed)
	{
		InputToken mark = getNext();
		InputToken tk = mark;
		String error = "Reading Class\n";
		// handle end of file
		if (tk.type == 1) return null;
		// handle missing class marker
		if (!isClassStart(tk))
		{
			error += "\tExpected the start of a class got: "
				+InputToken.typeName[tk.type]+"\n";
			error += "\t"+tk.text+"\n";
			error += "Assuming missing class\n";
			error += "Skipping to beginning of class\n";
			tk = mark;
			while (tk.type != 1)
			{
				if (isClassStart(tk))
				{
					// restore position to begining here
					restorePosition(tk);
					break;
				}
				tk = getNext();
			}
			if (tk.type == 1)
				error += "Skipped to end of file";
			else
			{
				error += "Skipped to Line: "+tk.lineCount
					+" Pos: "+tk.linePos;
			}
			reportErrorAt(mark, error);
			Object obj = null;
			if (tk.type == 1) return null;
			return getObject(allowed);
		}
		// get reference value if available
		tk = getNext();
		if (tk.type == 6
			&& tk.text.equals("&"))
		{
			tk = getNext();
			if (tk.type != 2)
			{
				skipToRecover(tk,
					"Expected object identity got: "
					+InputToken.typeName[tk.type]
					+": "+tk.text, tk);
				return null;
			}
			else
			{
				int target;
				try
				{
					target = Integer.parseInt(tk.text);
				}
				catch (NumberFormatException e)
				{
					reportErrorAt(tk,"Illegal object identity: "+tk.text);
					return null;
				}
				Object obj = getObjectById(target);
				if (obj == null)
				{
					reportErrorAt(tk,"Unknown object: &"+tk.text);
				}
				tk = getNext();
				if (!isClassEnd(tk))
				{
					reportErrorAt(tk, "Expected Class End marker");
					restorePosition(tk);
				}
				return obj;
			}
		}
		if (tk.type != 5
			&& tk.type != 3)
		{
			skipClass(tk, "Reading Class\n"
				+"\tExpected class name got "
				+InputToken.typeName[tk.type]+"\n"
				+"\t"+tk.text+"\n"
				+"Skipping base class", mark);
			return null;
		}
		StreamerSupport cls;
		cls = known_types.find(tk.text);
		if (cls == null)
		{
			skipClass(tk,
				"No definition found for JACOB type: "+tk.text+"\n"
				+"Skipping object", mark);
			tk = getNext();
			if (tk.type == 1) return null;
			else restorePosition(tk);
			Object obj = null;
			if (isClassStart(tk)) return getOther(allowed);
			else return null;
		}
		Base dst = cls.newInstance(tk.text);
		tk = getNext();
		if (tk.type == 6
			&& tk.text.equals("="))
		{
			tk = getNext();
			if (tk.type != 2)
			{
				boolean result
					= skipToRecover(tk,
					"Expected object identity got: "
					+InputToken.typeName[tk.type]
					+": "+tk.text, tk);
				if (!result) return null;
			}
			else
			{
				int target;
				try
				{
					target = Integer.parseInt(tk.text);
				}
				catch (NumberFormatException e)
				{
					reportErrorAt(tk,"Illegal object identity: "+tk.text);
					return getObject(allowed);
				}
				registerObject(tk,target,dst);
			}
		}
		else
		{
			restorePosition(tk);
		}
		// check for a serialized portion of the object
		tk = getNext();
		if (tk.type == 6
			&& tk.text.equals("{"))
		{
			restorePosition(tk);
			byte[] serialized = getByteArray();
			if (serialized == null) return null;
			Object obj = null;
			try {ObjectInputStream in
				= new ObjectInputStream(
					new ByteArrayInputStream(serialized,0,serialized.length));
				obj = in.readObject();}
			catch (Exception e)
			{
				System.err.println("Non apib transport: "+e);
				return null;
			}
			objectCache = (Object[]) obj;
		}
		else
		{
			restorePosition(tk);
		}
		Object obj = null;
		cls.read(this,dst);
		if (!checkAllowedSupports(dst, allowed, "a 'classp'")) return null;
		notifyReadObject(dst);
		return dst;
	}

	protected boolean checkAllowedSupports(Base obj,
										StreamerSupport[] allowed,
										String fromWhere)
	{
		if (obj == null || allowed == null || allowed.length <= 0) return true;
		StreamerSupport objCls = obj.getStreamer();
		for (int i = 0; i < allowed.length; i++)
		{
			if (objCls.derivedFrom(allowed[i]))
			{
				return true;
			}
		}
		String error = "Error: Attempt to read "+objCls.__type+" into "
			+fromWhere+" that only allows:\n";
		for (int i = 0; i < allowed.length; i++)
		{
			error += "\t"+allowed[i].__type+"\n";
		}
		error(error);
		return false;
	}

	/**
	Read a brace-enclosed, length-prefixed list of byte values from the
	input stream and return them as an array, or null if none is present
	or it is malformed.
	*/
	byte[] getByteArray()
	{
		InputToken mark, tk;
		mark = getNext();
		tk = mark;
		if (tk.type != 6
			|| !tk.text.equals("{")) return null;
		tk = getNext();
		if (tk.type != 2)
		{
			reportErrorAt(tk, "Expected length of java serialization");
			skipToBrace(tk);
			return null;
		}
		int length = 0;
		try {length = Integer.parseInt(tk.text);
			if (length < 0) throw new NumberFormatException();}
		catch (NumberFormatException e)
		{
			reportErrorAt(tk,"Illegal serialized length: "+tk.text);
			skipToBrace(tk);
			return null;
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		for (int i = 0; i < length; i++)
		{
			tk = getNext();
			if (tk.type != 2)
			{
				reportErrorAt(tk, "Expected hex value");
				skipToBrace(tk);
				return null;
			}

			int val = 0;
			try {val = Integer.parseInt(tk.text);}
			catch (NumberFormatException e)
			{
				reportErrorAt(tk, "Illegal serialized value : "+tk.text);
				skipToBrace(tk);
				return null;
			}
			buffer.write(val);
		}
		tk = getNext();
		if (tk.type != 6
			|| !tk.text.equals("}"))
		{
			reportErrorAt(tk, "Missing '}' in byte array");
			restorePosition(tk);
		}
		return buffer.toByteArray();
	}

	public Base[] getAggregate(StreamerSupport cls, StreamerSupport[] allowed)
	{
		BaseList objs = new BaseList();
		getAggregate(objs, allowed);
		Base[] array = cls.new_array(objs.size);
		int i = 0;
		BaseNode l = objs.head;
		while (l != null)
		{
			array[i] = l.base;
			l.base = null;
			l = l.next;
			i++;
		}
		return array;
	}

	public Aggregate getAggregate(Aggregate objs, StreamerSupport[] allowed)
	{
		InputToken mark = getNext();
		InputToken tk = mark;
		if (!isListStart(tk))
		{
			skipToRecover(tk, "Missing list", tk);
			return objs;
		}
		tk = getNext();
		while (isClassStart(tk))
		{
			restorePosition(tk);
			Base obj = getObject(null);
			// Following line checks that obj is derived from an allowed type
			// if obj is null, trivially works!
			if (!checkAllowedSupports(obj, allowed, "an aggregate"))
			{
				tk = getNext();
				continue;
			}
			objs.addLast(obj);
			tk = getNext();
		}
		if (!isListEnd(tk))
		{
				reportErrorAt(tk, "Expected end of list");
				restorePosition(tk);
		}
		return objs;
	}

	private static final String[] EMPTY_KEYWORDS = new String[0];

	private static final String[] EMPTY_SYMBOLS = new String[0];

	public AsciiInStream(TypeDict dict)
	{
		super(dict);
	}

	public AsciiInStream(InputStream in, TypeDict dict)
	{
		this(new BufferedReader(new InputStreamReader(in)), dict);
	}

	public AsciiInStream(BufferedReader in, TypeDict dict)
	{
		super(dict);
		tokenStream = new TokenStream(in, EMPTY_KEYWORDS, EMPTY_SYMBOLS);
		tokenStream.hasTokens = true;
		this.reader = in;
		byteSource = null;
	}

	public AsciiInStream(ApibBuffer buffer, TypeDict dict)
	{
		super(dict);
		byteSource = buffer;
		ByteArrayInputStream byteSource
			= new ByteArrayInputStream(buffer.data, buffer.position,
								buffer.length-buffer.position);
		BufferedReader r = new BufferedReader(new InputStreamReader(byteSource));
		tokenStream = new TokenStream(r, EMPTY_KEYWORDS, EMPTY_SYMBOLS);
		tokenStream.hasTokens = true;
		r = null;
	}

	public void reset(ApibBuffer buff)
	{
		if (byteSource == null)
			throw new Error("Can't reset an AsciiInStream that has a stream");
		byteSource = buff;
		ByteArrayInputStream byteSource
			= new ByteArrayInputStream(buff.data, buff.position,
								buff.length-buff.position);
		BufferedReader r = new BufferedReader(new InputStreamReader(byteSource));
		tokenStream = new TokenStream(r, EMPTY_KEYWORDS, EMPTY_SYMBOLS);
		tokenStream.hasTokens = true;
		r = null;
	}

	private boolean skipClass(InputToken mark, String message, InputToken token)
	{
		restorePosition(token);
		skipClassBody();
		InputToken tk = getNext();
		restorePosition(tk);
		if (message != null)
			reportErrorAt(mark, message
				+"\nSkipped class to Line: "+tk.lineCount
				+" Pos: "+tk.linePos);
		if (tk.type == 1) return false;
		else return true;
	}

	private boolean skipClassBody()
	{
		int level = 0;
		InputToken tk;
		while (true)
		{
			tk = getNext();
			if (tk.type == 1) return false;
			if (isClassStart(tk))
			{
				++level;
			}
			else if (isClassEnd(tk))
			{
				--level;
			}
			else if (isListStart(tk))
			{
				restorePosition(tk);
				skipListBody();
			}
			if (level <= 0) return true;
		}
	}

	private boolean skipList(InputToken mark, String message, InputToken token)
	{
		restorePosition(token);
		skipListBody();
		InputToken tk = getNext();
		restorePosition(tk);
		if (message != null)
			reportErrorAt(mark, message
				+"\nSkipped List to Line: "+tk.lineCount
				+" Pos: "+tk.linePos);
		if (tk.type == 1) return false;
		else return true;
	}

	private boolean skipListBody()
	{
		int level = 0;
		InputToken tk;
		while (true)
		{
			tk = getNext();
			if (tk.type == 1) return false;
			if (isListStart(tk))
			{
				++level;
			}
			else if (isListEnd(tk))
			{
				--level;
			}
			else if (isClassStart(tk))
			{
				restorePosition(tk);
				skipClassBody();
			}
			if (level <= 0) return true;
		}
	}

}
