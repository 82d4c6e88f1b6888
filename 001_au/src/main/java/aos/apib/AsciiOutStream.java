package aos.apib;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;

/**
  * A class that can write objects in an ASCII format.
  *
  * @see     Base
  * @see     BaseList
  */
public 	class	AsciiOutStream extends OutStream {

	/**
	 * The word tag inserted to invoke a new class in long form.
	 * "define" by default - change in subclasses if another is wanted.
	 */
	public String classStart  = "define";
	/**
	 * The word tag inserted to terminate a class in long form.
	 * "end" by default - change in subclasses if another is wanted.
	 */
	public String classEnd    = "end";
	/**
	 * The word tag inserted to invoke a new list in long form.
	 * "startList" by default - change in subclasses if another is wanted.
	 */
	public String listStart   = "startList";
	/**
	 * The word tag inserted to terminate a list in long form.
	 * "endList" by default - change in subclasses if another is wanted.
	 */
	public String listEnd     = "endList";
	/**
	 * The number of columns to indent nested groups per indentation level
	 */
	public int indent_size = 4;

	/**
	 * If true, this causes the type and field comments to be output
	 * as // comments.
	 *
	 * By default, this is false.
	 *
	 */
	public boolean output_comments    = false;

	/**
	 * If true, this causes printout of saved object and list id's
	 * as comments at the end of list and class values.
	 *
	 * By default, this is false.
	 * @see aos.apib.OutStream
	 */
	public boolean output_id_comments = false;

	/**
	 * This boolean flag, if true, causes long (readable) names and delimiters
	 * to be output on file.  If false (the default), short (manually-typeable)
	 * names and delimiters are used.
	 *
	 * By default, this is false.
	 *
	 * @see aos.apib.OutStream
	 */
	public boolean verbose_tags       = false;

	/**
	 * This boolean flag, if true, causes fields equal to their default
	 * values to be output too.
	 *
	 * By default, this is false.
	 *
	 * @see aos.apib.OutStream
	 */
	public boolean print_defaults     = false;

	/**
	 * This is a field of the output stream that is true if object
	 * reference id numbers (e.g., "=1" and "&1") are output with objects
	 *
	 * By default, this is true.
	 *
	 * @see aos.apib.OutStream
	 */
        public boolean output_ids         = true;

	/**
	 * This boolean flag if true causes baseclasses to be output as
	 * separately delimited nested objects.  If false, their fields are
	 * merged into the derived class.
	 *
	 * By default, this is true.
	 *
	 * @see aos.apib.OutStream
	 */
        public boolean output_baseclasses = true;

	/**
	 *  The PrintWriter used for output
	 */
	protected	PrintWriter	writer;

	/**
	 * If non-null, the underlying stream that is closed with this one
	 */
	protected OutputStream	outputStream;

	/**
	 * If non-null, the segment the output is appended to
	 */
	protected ApibBuffer	target;

	/**
	 * If non-null, the buffer to collect the output into if target is
	 * non-null
	 */
	protected ByteArrayOutputStream buffer;

	// Indentation level
	protected int indentLevel = 0;

	// counter of written lists
	protected int lid = 0;

	/**
	 * Close the AsciiOutStream object.
	 */
	public	synchronized	void	close () {
		// Closes the parent state first. Errors from closing the writer or the underlying stream
		// are ignored.
		super.close();

		try {
			if (writer != null) writer.close();

			if (outputStream == null) return;
			outputStream.close();

		} catch (Exception E){  }
	}


	//
	//
	// Auxiliary Functions
	//
	//

	/**
	 * Output a class start code
	 */
	protected void printClassStart() {
		writer.print((verbose_tags) ? classStart : "<");
	}

	/**
	 * Output a class end code
	 */
	protected void printClassEnd() {
		writer.print((verbose_tags) ? classEnd : ">");
	}

	/**
	 * Output a list start code
	 */
	protected void printListStart() {
		writer.print((verbose_tags) ? listStart : "(");
	}

	/**
	 * Output a list end code
	 */
	protected void printListEnd() {
		writer.print((verbose_tags) ? listEnd :  ")");
	}

	protected void printIndent() {
		if (indentLevel <= 0) return;
		int n;
		// Tab stops are every 8 columns. Example: level 3 with indent_size 4 gives 12 columns,
		// written as one tab and 4 spaces.
		for (n = indentLevel * indent_size; n >= 8; n -= 8) {
			writer.print('\t');
		}	// align to the tab
		// the remainder below a tab stop is filled with spaces
		while (n-- > 0) {
			writer.print(' ');
		}
	}

	public synchronized void writeMultipleObjects(BaseList list) {
		Enumeration e;

		/*
		 * First go through the object graph collecting the objects
		 * that are not APIB objects, so they can be serialized
		 * along with the first top-level object
		 */

		e = list.elements();
		// The table is cleared once for the whole list, so later elements can refer back to
		// objects written with earlier ones.
		resetWrite(); writtenObjects.clear();
		seenObjects = null;

		while (e.hasMoreElements()) {
			Base obj = (Base) e.nextElement();
			obj.getStreamer().findNonApib(this, obj);
		}

		/*
		 * Now, do the write in two steps:
		 * 1. write the first element together with the non-apib
		 *    objects collected above
		 * 2. write the rest of the elements
		 */
		e = list.elements();
		// Only the first element carries the serialized non-APIB objects. If none were found,
		// seenObjects is null and the first element is written like the rest.
		if (e.hasMoreElements()) {
			Base obj = (Base) e.nextElement();
			writeTopLevel(obj, true, seenObjects);
		}
		while (e.hasMoreElements()) {
			Base obj = (Base) e.nextElement();
			writeTopLevel(obj, true, null);
		}
	}

	/**
	 * Write a top-level object to the output stream.
	 *
	 * @param obj  The object to be written
	 *
	 * This (or writeMultipleObjects()) is the approved interface for writing
	 * objects, but you can also use the more general writeNested()
	 *
	 * @see aos.apib.AsciiOutStream#writeMultipleObjects(BaseList)
	 */
	public void writeObject(Base obj) {

		/*
		 * Now, do the write in two steps:
		 * 1. write the element, finding nonapib objects
		 * 2. write the objects we need to write
		 */
		writeTopLevel(obj, false, null);
	}

	/**
	 * Top-level objects always start at column 0, and the caller's indent level is restored at the
	 * end.
	 */
	public	synchronized void writeTopLevel(Base obj, boolean multiple,
			Object[] others) {
		int saveLevel = indentLevel;
		indentLevel = 0;

		if (multiple) {
			if (others != null) {
				writeBase(obj, obj.getStreamer(), true, true,
					others);
			} else {
				writeNested(obj, obj.getStreamer(), true, false);
			}
		} else {
			// A single write starts with an empty reference table, so its ids never refer to
			// objects from a previous call.
			resetWrite();
			writtenObjects.clear();

			writeBase(obj, obj.getStreamer(), true, true, null);
		}
		writer.flush();
		// For a segment target, the buffered bytes are copied in at target.position, and both
		// position and length move to the new end.
		if (target != null) {
			byte[] reflexive = buffer.toByteArray();
			int length = reflexive.length;
			target.ensureCapacity(target.position +  length);
			System.arraycopy(reflexive, 0, target.data,
					target.position, length);
			target.position += length;
			target.length = target.position;
			buffer.reset();
		}
		seenObjects = null;
		indentLevel = saveLevel;
	}

	/**
	 * Write the base class number "n" of an object.
	 * <p>
	 * Note: This is normally only used for writing baseclasses
	 *
	 * @param obj   the class object to be written
	 * @param n     the index of the base class
	 *
	 */
	public	synchronized	void	writeBaseClasses (Base obj, int n,
		StreamerSupport base) {

		if (base == null || base.baseclasses == null) return;
		if (n >= base.baseclasses.length) {
			error ("writeBaseClasses "+
			n+" Illegal base class");
			return;
		}

		// Dummy streamers have nothing to write.
		if (base.isDummy()) return;
		Base baseClass = base.getBaseClass(
			obj, n);
		// A base class equal to its defaults is left out unless print_defaults is set.
		if (!print_defaults && base.baseclasses[n].isDefault(baseClass)) return;

		if (output_baseclasses) {
			/*
			 * Output it with name and delimiters
			 */
			writeNested(baseClass, base.baseclasses[n],
				false, false);
		} else {
			/*
			 * Merge baseclass fields in as if they were
			 * declared in derived class
			 */
			base.baseclasses[n].write(this, baseClass);
		}
	}

	private void printFieldName(PrintWriter writer, StreamerSupport base,
			int n) {
		writer.print(base.__field_names[n]);
		// Pads to longest_field plus two spaces so that values line up. Example: "x" with
		// longest_field 4 is followed by five spaces.
		for (int i = base.__field_names[n].length(); i < base.longest_field;
				i++) {
			writer.print(' ');
		}
		writer.print("  ");
	}

	public synchronized void writeNested(Base obj, StreamerSupport support,
		boolean printNull, boolean needID) {
		writeBase(obj, support, printNull, needID, null);
	}

	public	synchronized	void	writeBase(Base obj, StreamerSupport base,
		boolean printNull, boolean needID, Object[] others) {
		if (obj == null) {
			printIndent();
			printClassStart();
			writer.print("NullPointer ");
			printClassEnd();
			writer.println("");
			return;
		}
		if (base == null) return;

		// When no list is supplied, the non-APIB objects reachable from obj are collected into
		// seenObjects, so they can be serialized ahead of its fields.
		if (needID && others == null) {
			seenObjects = null;
			base.findNonApib(this, obj);
			others = seenObjects;
		}

		/* If has a type comment, then output it */
		if (base.__comment != null) {
			printComment(base.__comment);
		}

		printIndent();

		// If object is in table, then must be written by reference

		if (printNull) {

			// Only printNull writes consult the table. All other writes always get a fresh entry
			// and are written in full.
			int id = writtenObjects.lookup(obj);

			if (id >= 0) {

				// Throws rather than write a reference whose " =id" definition was never output.
				if (!output_ids) {
					throw new RuntimeException(
			"JACOB: attempt to output reference when references were switched off");
				}

				printClassStart();
				writer.print("&" + id + " ");
				printClassEnd();
				writer.println("");
				return;
			}
		}

		// not in table, so make a table entry; this must stay
		// after the lookup above

		int id = writtenObjects.register(obj);

		// Listeners get a start notice here and an end notice after the closing tag. Both are sent
		// only for printNull writes.
		if (printNull) notifyObjectWritten(obj, false);

		printClassStart();

		// When seeded, the quoted Java class name is written instead of the streamer type. A
		// JacobExtender with a target adds "#target" to the type.
		if (seeded && printNull) {
			writer.print('"'+obj.getClass().getName()+'"');
		} else if (obj instanceof JacobExtender) {
			String target = ((JacobExtender) obj).getTarget();
			if (target != null) {
				writer.print('"'+base.__type+"#"+target+'"');
			} else {
				writer.print(base.__type);
			}
		} else {
			writer.print(base.__type);
		}

		if (printNull && output_ids) writer.print(" ="+id);

		writer.println("");
		if (needID && others != null) {
			printIndent();
			writer.println("{");
			indentLevel++;
			printIndent();
			// The collected objects go out as one Java-serialized array inside a braced block. A
			// failure is thrown to the caller.
			try {
				ByteArrayOutputStream b = new ByteArrayOutputStream(10000);
				ObjectOutputStream out = new ObjectOutputStream(b);
				out.writeObject(others);
				out.flush();
				byte[] bytes = b.toByteArray();
				printBytes(bytes);
			} catch (Exception e) {
				throw new RuntimeException("writeObject: "+e, e);
			}
			indentLevel--;
			printIndent();
			writer.println("}");
		}
		indentLevel++;
		base.write(this, obj);
		indentLevel--;
		printIndent();
		printClassEnd();

		if (output_id_comments) {
			// label the end tag with the type and id
			writer.print(" // " + base.__type);
			writer.print("#"+id);
		}
		writer.println("");

		if (printNull) notifyObjectWritten(obj, true);
	}

	void printBytes(byte[] bytes) {
		int length = bytes.length;
		// The byte count goes on its own line ahead of the values, which are printed unsigned in
		// 0..255.
		writer.println(length);
		printIndent();
		for (int i=0; i < length; i++) {
			// The first line holds 15 values and each later line holds 20, since breaks fall at
			// indexes 15, 35, 55 and so on.
			if (i % 20 == 15) {
				writer.println("");
				printIndent();
			}
			int value = bytes[i] & 0xff;
			writer.print(value);
			writer.print(' ');
		}
		writer.println();
	}

	public	void	putBool (boolean b,
				 int field_number,
				 boolean deflt,
				 StreamerSupport base)
	{
		if (!print_defaults && b == deflt) return;
		printComment(base.__field_comments[field_number]);
		printIndent();
		printFieldName(writer, base, field_number);

		writer.println((b) ? ":true" : ":false");
	}

	public	void	putChar (char c,
				 int field_number,
				 char deflt, StreamerSupport base)
	{
		if (!print_defaults && c == deflt) return;
		printComment(base.__field_comments[field_number]);
		printIndent();
		printFieldName(writer, base, field_number);

		writer.println("'" + c + "'");
	}

	public	void	putShort (short s,
				  int field_number,
				  short deflt,
				  StreamerSupport base)
	{
		if (!print_defaults && s == deflt) return;
		printComment(base.__field_comments[field_number]);
		printIndent();
		printFieldName(writer, base, field_number);

		writer.println(s);
	}

	public	void	putInt	(int i,
				 int field_number,
				 int deflt,
				 StreamerSupport base)
	{
		if (!print_defaults && i == deflt) return;
		printComment(base.__field_comments[field_number]);
		printIndent();
		printFieldName(writer, base, field_number);

		writer.println(i);
	}

	public	void	putLong	(long l,
				 int field_number,
				 long deflt,
				 StreamerSupport base)
	{
		if (!print_defaults && l == deflt) return;
		printComment(base.__field_comments[field_number]);
		printIndent();
		printFieldName(writer, base, field_number);

		writer.println(l);
	}

	public	void	putString	(String s,
				 int field_number,
				 String deflt,
				 StreamerSupport base)
	{
		// The identity test also skips when both are null; the next test skips equal contents.
		if (!print_defaults && s == deflt) return;
		if (!print_defaults && deflt != null &&
			s != null && s.equals(deflt)) return;
		printComment(base.__field_comments[field_number]);

		printIndent();
		printFieldName(writer, base, field_number);
		if (s == null) {
			writer.println("null");
		} else {
			printQuotedString(s);
			writer.println("");
		}
	}

	public	void	putEnum (int value, int field_number,
				 int deflt, StreamerSupport base, EnumInfo info)
	{
		int index;

		if (!print_defaults && value == deflt) return;
		String name = null;
		// Values with no enum name are written as their number.
		if ((index = info.indexOfValue(value)) < 0) {
			name = String.valueOf(value);
		} else {
			name = info.fields[index];
		}
		printComment(base.__field_comments[field_number]);
		printIndent();
		printFieldName(writer, base, field_number);
		writer.println(name);
	}


	public	void	putFloat(float f,
				 int field_number,
				 float deflt,
				 StreamerSupport base)
	{
		if (!print_defaults && f == deflt) return;
		printComment(base.__field_comments[field_number]);
		printIndent();
		printFieldName(writer, base, field_number);

		writer.println(f);
	}

	public	void	putDouble (double d, int field_number,
			double deflt, StreamerSupport base)
	{
		if (!print_defaults && d == deflt) return;
		printComment(base.__field_comments[field_number]);
		printIndent();
		printFieldName(writer, base, field_number);
		writer.println(d);
	}

	public void putData(byte[] data, int field_number, byte[] deflt,
			StreamerSupport base) {
		// Non-null byte data is always written, whatever deflt holds.
		if (data == null) return;
		printComment(base.__field_comments[field_number]);
		printIndent();
		printFieldName(writer, base, field_number);
		printBytes(data);
	}

	public void putOther(Object obj, int field_number, Object deflt,
			StreamerSupport base) {
		if (obj == null) return;

		int id;

		if (obj instanceof Base) {
			StreamerSupport streamer = ((Base)obj).getStreamer();
			// APIB objects whose streamer covers their exact class, or that cannot be
			// Java-serialized, are written in full as nested objects.
			if (streamer != null &&
				(streamer.getStreamedType() == obj.getClass() ||
					!(obj instanceof Serializable))) {
				putObject((Base) obj, field_number, (Base) null, base);
				return;
			}
		}

		// A non-APIB object can only be written as a reference to the id it got when serialized in
		// the braced block. An unknown one is reported and written as NullPointer.
		id = writtenObjects.lookup(obj);

		printComment(base.__field_comments[field_number]);
		printIndent();

		writer.println(base.__field_names[field_number]);
		indentLevel++;

		printIndent();

		printClassStart();
		if (id < 0) {
			error ("putOther: "+
			"output non-serialized java object (" + id + ")");
			writer.print("NullPointer ");
		} else {
			writer.print("&" + id + " ");
		}
		printClassEnd();
		indentLevel--;
		writer.println("");
	}

	public void putObject(Base obj, int field_number, Base defaultValue,
			StreamerSupport base) {

		// Null objects are left out entirely, and no default comparison is made.
		if (obj == null) return;

		printComment(base.__field_comments[field_number]);
		printIndent();
		writer.println(base.__field_names[field_number]);
		indentLevel++;

		writeNested(obj, obj.getStreamer(), true, false);
		indentLevel--;
	}

	public void putAggregate(Base[] array, int field_number, Base[] deflt,
			StreamerSupport base) {

		// Null and empty arrays write nothing, not even the field name.
		if (array == null || array.length == 0) return;

		printComment(base.__field_comments[field_number]);
		printIndent();
		writer.println(base.__field_names[field_number]);
		indentLevel++;

		printIndent();
		printListStart();
		// lid is shared by every list this stream writes, so each list gets its own number in the
		// id comments.
		int id = lid++;
		if (output_id_comments) {
			writer.print(" // LIST#"+id);
		}
		writer.println("");
		indentLevel++;

		for (int i = 0; i < array.length; i++) {
			Base obj = array[i];
			if (obj != null) {
				writeNested(obj, obj.getStreamer(), true, false);
			} else {
				// Null elements print as NullPointer and take no table entry.
				writeNested(obj, null, false, false);
			}
		}
		indentLevel--;
		printIndent();
		printListEnd();
		if (output_id_comments) {
			writer.print(" // LIST#"+id);
		}
		writer.println("");
		indentLevel--;
	}

	public void putAggregate(Aggregate aggregate, int field_number,
			Aggregate deflt, StreamerSupport base) {
		if (aggregate == null) return;
		Enumeration e = aggregate.elements();
		if (!e.hasMoreElements()) return;

		printComment(base.__field_comments[field_number]);
		printIndent();
		writer.println(base.__field_names[field_number]);
		indentLevel++;

		printIndent();
		printListStart();
		int id = lid++;
		if (output_id_comments) {
			writer.print(" // LIST#"+id);
		}
		writer.println("");
		indentLevel++;
		while (e.hasMoreElements()) {
			Base obj = (Base) e.nextElement();
			if (obj != null) {
				writeNested(obj, obj.getStreamer(), true, false);
			} else {
				writeNested(obj, null, false, false);
			}
		}
		indentLevel--;
		printIndent();
		printListEnd();
		if (output_id_comments) {
			writer.print(" // LIST#"+id);
		}
		writer.println("");
		indentLevel--;
	}

	private	void		printComment(String comment) {
		if (!output_comments) return;

		if (comment == null || comment.length() == 0) return;
		int n;
		int i = 0;
		// Each line of the comment is indented and prefixed with "// ". A last line without a
		// newline gets one added.
		for (int length = comment.length(); i < length; i = n) {
			printIndent();
			n = comment.indexOf('\n', i);
			writer.print("// ");
			if (n < 0) {
				writer.write(comment, i, length - i);
				writer.print('\n');
				return;
			}
			writer.write(comment, i, n + 1 - i);
			n++;
		}
	}

	private	void		printQuotedString(String s) {

		int           last_printed_index = 0;
		int           Delim_pos;
		int           Delim_backslash = 0;
		int           length = s.length();

		// multi-line strings without backquotes are written
		// between backquotes

		if (s.indexOf('\n') >= 0 && s.indexOf('`') < 0) {
			writer.print('`');
			writer.write(s, 0, length);
			writer.print('`');
			return;
		}

		// A string with a newline reaches here only if it holds a backquote, because the branch
		// above takes all the others. Such strings longer than 100 chars that end in a newline are
		// written raw between [[:-) and :-)]].
		if (length > 100 && s.charAt(length - 1)
			== '\n') {
			writer.println("[[:-)");
			writer.write(s, 0, length);
			writer.println(":-)]]");
			return;
		}

		writer.print('"');

		// escape quotes and backslashes

		while (true) {
			// Delim_backslash is 0 only on the first pass. After that, the search starts one past
			// the character just escaped, since that character is printed at the head of the next
			// chunk. Example: a"b prints a, then \, then "b, giving "a\"b".
			Delim_pos = s.indexOf('"', last_printed_index +
				Delim_backslash);
			int i = s.indexOf('\\', last_printed_index +
				Delim_backslash);

			if (i < 0 && Delim_pos < 0) {
				// print remainder of string and quit
				writer.write(s, last_printed_index,
					length- last_printed_index);
				writer.print('"');
				return;
			}
			Delim_backslash = 1;
			if (i >= 0 &&
				(Delim_pos < 0 || i < Delim_pos)) {
				Delim_pos = i;
			}
			writer.write(s, last_printed_index, Delim_pos - last_printed_index);
			writer.print('\\');

			last_printed_index = Delim_pos;
		}
	}


public	AsciiOutStream() { }

public	AsciiOutStream(OutputStream o) {
	this(new PrintWriter(o));
	outputStream = o;
}

public	AsciiOutStream(PrintWriter w) {

	String verbose;
	// Either the APIB. or the JACOB. prefix enables an option. "true" or "yes", in any case, turn
	// on verbose tags along with both kinds of comments.
	verbose = System.getProperties().
		getProperty("APIB.verboseAscii", "no");
	String v = System.getProperties().
		getProperty("JACOB.verboseAscii", "no");
	if (verbose.equalsIgnoreCase("true") ||
		verbose.equalsIgnoreCase("yes") ||
		v.equalsIgnoreCase("true") ||
		v.equalsIgnoreCase("yes")) {
		verbose_tags = true;
		output_comments = true;
		output_id_comments = true;
	}

	verbose = System.getProperties().
		getProperty("APIB.outputDefaults", "no");
	v = System.getProperties().
		getProperty("JACOB.outputDefaults", "no");
	if (verbose.equalsIgnoreCase("true") ||
		verbose.equalsIgnoreCase("yes") ||
		v.equalsIgnoreCase("true") ||
		v.equalsIgnoreCase("yes")) {
		print_defaults = true;
	}

	verbose = System.getProperties().
		getProperty("APIB.outputRefs", "yes");
	v = System.getProperties().
		getProperty("JACOB.outputRefs", "yes");
	// References and base-class nesting stay on unless a property says "false" or "no".
	if (verbose.equalsIgnoreCase("false") ||
		verbose.equalsIgnoreCase("no") ||
		v.equalsIgnoreCase("false") ||
		v.equalsIgnoreCase("no")) {
		output_ids = false;
	}

	verbose = System.getProperties().
		getProperty("APIB.outputBaseClasses", "yes");
	v = System.getProperties().
		getProperty("JACOB.outputBaseClasses", "yes");
	if (verbose.equalsIgnoreCase("false") ||
		verbose.equalsIgnoreCase("no") ||
		v.equalsIgnoreCase("false") ||
		v.equalsIgnoreCase("no")) {
		output_baseclasses = false;
	}

	writer = w;
}

public	AsciiOutStream(ApibBuffer buffer) {
	this(new ByteArrayOutputStream(2000));
	target = buffer;
	// The ByteArrayOutputStream made by this() is also kept as buffer, so its bytes can be copied
	// into the segment.
	this.buffer =	(ByteArrayOutputStream) outputStream;
}

	public void reset(ApibBuffer b) {
		// Only segment-backed streams can be retargeted. The writer is flushed before the buffer
		// is cleared, so no pending text carries over into the new segment.
		if (target == null) throw new Error(
			"Can't reset an AsciiOutStream that has a stream");
		target = b;
		writer.flush();
		buffer.reset();
	}
}
