/*
 * Writes object graphs as indented XML text inside a jacob root element. The PrintWriter
 * constructor writes the prelude, and every other constructor chains to it. A streamer drives the
 * output: writeBase opens an object or base element and calls the streamer's write, which calls
 * back into the typed put methods. Each put method may skip a value equal to its default and
 * otherwise wraps it in a field element. Nested objects and lists recurse through writeNested into
 * writeBase, which uses writtenObjects to turn repeat visits into ref elements. All text passes
 * through printText and printLine, which share atLineStart and indentLevel so that indenting
 * happens only at the start of a line.
 */
package aos.apib;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;


/**
 * An AsciiOutStream that writes out objects in the
 * XML	representation.
 */
public class XMLOutStream extends AsciiOutStream {

    public static final String OBJ_ELEMENT = "object";

    public static final String BASE_ELEMENT = "base";
    public static final String LIST_ELEMENT = "list";
    public static final String JAVA_OBJ_ELEMENT = "java";

    /**
     * Called once, from the PrintWriter constructor; the root element it opens stays open until
     * trailer is called.
     */
    public void prelude() {
        printLine("<?xml version=\"1.0\"?>");
        printLine("");
        printLine("<jacob version=\"3.0\">");
    }

    public void trailer() {
        printLine("");
        printLine("</jacob>");
    }

    /**
     * Prints the start tag with no line break after it, so the content follows on the same line. A
     * type that already contains a double quote is taken as pre-quoted and printed as is: the
     * seeded form "a.B" gives type="a.B", and a plain a.B is wrapped here to the same result.
     */
    protected void openElement(String name, String type, String extra) {
        printLine("");
        if (type.indexOf('\"') >= 0){
            printText("<" + name + " type=" + type);
        } else {
            printText("<" + name + " type=\"" + type + "\"");
        }
        if (extra != null && extra.length() > 0) {
            printText(" " + extra);
        }
        printText(">");
    }

    protected void openObject(String type, String extra) {
        openElement(OBJ_ELEMENT, type, extra);
    }

    /**
     * Puts the end tag on its own line and, when output_id_comments is set, appends an id comment
     * such as </object><!-- T #3 -->, then ends the line.
     */
    protected void closeElement(String name, String type, int id) {
        printLine("");
        printText("</" + name + ">");
        if (output_id_comments) {
            printText("<!-- " + type + " #" + id + " -->");
        }
        printLine("");
    }

    protected void closeObject(String type, int id) {
        closeElement(OBJ_ELEMENT, type, id);
    }

    protected void printListStart() {
        printText("<list>");
    }

    /**
     * pass_id is the number taken from lid in putAggregate, so this closing comment matches the
     * one printed just after the list start tag.
     */
    protected void closeList(int pass_id) {
        printText("</list>");
        if (output_id_comments) {
            printText("<!-- " + LIST_ELEMENT + " #" + pass_id + " -->");
        }
        printLine("");
    }

    /**
     * Starts the field on a fresh line and raises indentLevel for its content; closeField lowers
     * it again, so the two must be paired. A leading colon is dropped from the stored name, so
     * ":size" becomes name="size".
     */
    public void openField(StreamerSupport strmr, int field_num) {
        String name =  strmr.__field_names[field_num];
        if(name.startsWith(":")){
            name = name.substring(1);
        }

        printLine("");
        printText("<field name=\"" + name + "\">");
        indentLevel++;
    }

    /**
     * Lowers the indent before the end tag. The tag gets no line break of its own; the next
     * element's leading printLine("") supplies it.
     */
    public void closeField(StreamerSupport strmr, int field_num) {
        indentLevel--;
        printText("</field>");
    }

    /**
     * val is printed raw, without escaping, so the callers here pass only numbers, hex codes, enum
     * names or :true/:false.
     */
    public void writeField(StreamerSupport strmr,
                             int field_num,
                             String val) {
        openField(strmr, field_num);
        printText(val);
        closeField(strmr, field_num);
    }

    /**
     * seen is always null here, so writeBase runs its own scan for non-apib objects whenever
     * nonjava is true.
     */
    public void writeNested(Base base, StreamerSupport strmr,
                            boolean flag, boolean nonjava) {
        writeBase(base, strmr, flag, nonjava, null);
    }

    //
    // each object gets written here
    //

    public synchronized void writeBase(Base base, StreamerSupport strmr,
        boolean flag, boolean output_nonapibs, Object seen[]) {

        // A null object is written as <null/> whatever the other arguments are; a null streamer
        // then writes nothing at all.
        if (base == null) {
            printLine("");
            printLine("<null/>");
            return;
        }
        if (strmr == null) {
            return;
        }

        // The type name comes from the streamer. When seeded is set, the runtime class name
        // replaces it, and a JacobExtender with a target becomes type#target. Both replacements
        // carry their own quotes, so openElement prints them unchanged.
        String type = strmr.__type;

        if(seeded){
            type = '"' + base.getClass().getName() + '"';
        } else if (base instanceof JacobExtender) {
            String target = ((JacobExtender)base).getTarget();
            if(target != null){
                type = '"' + strmr.__type + "#"+ target + '"';
            }
        }

        // Clearing seenObjects first keeps an array from an earlier call from being taken as this
        // call's result; seen then points at whatever findNonApib left there.
        if (output_nonapibs && seen == null) {
            // the streamer collects the non-apib objects into seenObjects
            seenObjects = null;

            strmr.findNonApib(this, base);

            seen = seenObjects;
        }


        if(strmr.__comment != null){
            printComment(strmr.__comment);
        }

        // With flag set, an object already in writtenObjects is not written again; an object ref
        // element is emitted instead, so a second visit to an object first given id 4 prints
        // ref="4". Such a ref needs output_ids, because the first copy would otherwise carry no id
        // to point at, so that case throws.
        if (flag) {
            int id = writtenObjects.lookup(base);
            if (id >= 0) {
                if (! output_ids) {
                    throw new RuntimeException(
                        "JACOB: attempt to output reference when references were switched off");
                }
                printLine("");
                printLine(new StringBuffer()
                               .append("<")
                               .append(OBJ_ELEMENT)
                               .append(" ref=\"")
                               .append(id)
                               .append("\"/>")
                               .toString());
                return;
            }
        }

        // The id is taken before the body is written. A cycle back to this object during
        // strmr.write therefore finds it in the lookup above and becomes a ref instead of
        // recursing without end.
        int id = writtenObjects.addObject(base);

        // notifyObjectWritten is called with false before the body and with true after it, so the
        // two calls bracket the nested output.
        if (flag) {
            notifyObjectWritten(base, false);

            if (output_ids) {
                openObject(type, "id=\"" + id + "\"");
            } else {
                openObject(type, null);
            }
        } else {
            openElement(BASE_ELEMENT, type, null);
        }

	// The java block holds the collected non-apib objects, serialized with Java object
	// serialization and printed as decimal bytes. maxid is the highest index in that array, for
	// example 3 for four objects.
	if(output_nonapibs && seen != null){
	    indentLevel++;
	    printLine("");
	    printLine("<" + JAVA_OBJ_ELEMENT + " maxid="
		      + '\"' + (seenObjects.length-1) + '\"' + ">");
	    indentLevel++;

            try {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(10000);
		ObjectOutputStream out = new ObjectOutputStream(bytes);

		out.writeObject(seenObjects);
		out.flush();
		printBytes(bytes.toByteArray());

            } catch (Exception e) {
		// Any serialization failure, such as an object that is not Serializable, is rethrown
		// unchecked with its cause kept.
		throw new RuntimeException("writeObject: " + e, e);
            }

	    indentLevel--;
	    printLine("</" + JAVA_OBJ_ELEMENT + ">");
	    indentLevel--;
	}

        // The body is indented one level deeper than the element's own tags.
        indentLevel = indentLevel + 1;
        strmr.write(this, base);
        indentLevel = indentLevel - 1;

        if (flag) {
            notifyObjectWritten(base, true);

            closeObject(type, id);
        } else {
            closeElement(BASE_ELEMENT, type, id);
        }
    }

    /**
     * Prints the byte count on its own line, then each byte as an unsigned value from 0 to 255
     * followed by a space; & 0xff turns a byte of -1 into 255. Line breaks come before indices 15,
     * 35, 55 and so on, so 40 bytes give lines of 15, 20 and 5 values.
     */
    void printBytes(byte[] bytes) {
	int maxid = bytes.length;

	printLine(String.valueOf(maxid));
        for (int i=0; i< maxid; i++) {
	    // force newline
	    if ((i % 20) == 15) {
		printLine("");
	    }
            printText(String.valueOf(bytes[i] & 0xff));
            printText(" ");
        }
	printLine("");
    }


    /**
     * Like every put method below, the value is skipped when it equals the default unless
     * print_defaults is set. Booleans are written as :true or :false.
     */
    public void putBool(boolean v, int f,
                        boolean default_v, StreamerSupport strmr) {
        if (!print_defaults && v == default_v) {
            return;
        }

        printComment(strmr.__field_comments[f]);
        writeField(strmr, f, v ? ":true" : ":false");
    }

    /**
     * Characters are written as hex code points, so 'A' gives 0x41.
     */
    public void putChar(char v, int f,
                        char default_v, StreamerSupport strmr) {
        if (!print_defaults && v == default_v) {
            return;
        }
        printComment(strmr.__field_comments[f]);
        writeField(strmr, f, new StringBuffer()
                                    .append("0x")
                                    .append(Integer.toHexString((int)v))
                                    .toString());

    }

    public void putShort(short v, int f,
                         short default_v, StreamerSupport strmr) {
        if (!print_defaults && v == default_v) {
            return;
        }

        printComment(strmr.__field_comments[f]);
        writeField(strmr, f, String.valueOf(v));
    }

    public void putInt(int v, int f,
                       int default_v, StreamerSupport strmr) {
        if (!print_defaults && v == default_v) {
            return;
        }

        printComment(strmr.__field_comments[f]);
        writeField(strmr, f, String.valueOf(v));
    }

    public void putLong(long v, int f,
                        long default_v, StreamerSupport strmr) {
        if (!print_defaults && v == default_v) {
            return;
        }

        printComment(strmr.__field_comments[f]);
        writeField(strmr, f, String.valueOf(v));
    }

    /**
     * The first test catches identical references, including both being null; the second compares
     * contents, so an equal but distinct string is skipped as well. A null that differs from the
     * default is written as <null/>, and any other value is written with &, < and > escaped.
     */
    public void putString(String v, int f,
                          String default_v, StreamerSupport strmr) {
        if (!print_defaults && v == default_v) {
            return;
        }

        if (!print_defaults && default_v != null && v != null &&
            v.equals(default_v)) {
            return;
        }

        printComment(strmr.__field_comments[f]);
        openField(strmr, f);
        if (v == null) {
            printLine("<null/>");
        }
        else {
         	writeEscapedText(v);
     	}
        closeField(strmr, f);
    }

    /**
     * Finds v's position in values by linear search and writes the name at the same index of
     * fields: values {0, 5} with fields {"A", "B"} turn 5 into B. A value not in the list is
     * reported through error, and the field is left out.
     */
    public void putEnum(int v, int f,
                        int default_v, StreamerSupport strmr,
                        EnumInfo ourenum) {
        if (!print_defaults && v == default_v) {
            return;
        }

        int i;
        for (i = 0; i < ourenum.values.length; i++) {
            if (v == ourenum.values[i]) {
                break;
            }
        }
        if (i >= ourenum.values.length) {
            error(new StringBuffer()
                .append("Outputing an enum ")
                .append(ourenum.name)
                .append(":")
                .append(v)
                .append(" illegal value")
                .toString());
            return;
        }
        printComment(strmr.__field_comments[f]);
        writeField(strmr, f, ourenum.fields[i]);
    }

    // ieee754.  xxx is {+inf, -inf, nan} really legal?

    public void putFloat(float v, int f,
                         float default_v, StreamerSupport strmr) {
        // String.valueOf prints infinities and NaN as Infinity, -Infinity and NaN. NaN never
        // compares equal to the default, so a NaN value is always written.
        if (!print_defaults && v == default_v) {
            return;
        }

        printComment(strmr.__field_comments[f]);
        writeField(strmr, f, String.valueOf(v));
    }

    public void putDouble(double v, int f,
                          double default_v, StreamerSupport strmr) {
        if (!print_defaults && v == default_v) {
            return;
        }

        printComment(strmr.__field_comments[f]);
        writeField(strmr, f, String.valueOf(v));
    }

    public void putData(byte[] v, int f,
                        byte[] default_v, StreamerSupport strmr) {
        // There is no default comparison here; the field is written unless the value is null.
        if (v == null) {
            return;
        }
        printComment(strmr.__field_comments[f]);
        openField(strmr, f);
	    // The bytes use the same layout as the java block: the count first, then the decimal
	    // values.
	    printBytes(v);
        closeField(strmr, f);
    }


    /**
     * A Base whose streamer handles exactly its runtime class is written in full as a nested
     * object. Any other Base, and any other object, is written only as a java ref to the id that
     * writtenObjects already holds for it.
     */
    public void putOther(Object v, int f,
	     Object default_v, StreamerSupport strmr) {
	if (v == null) {
	    return;
	}

	if (v instanceof Base) {
	    Base base = (Base)v;
	    StreamerSupport vstrmr = base.getStreamer();
            if (vstrmr != null && vstrmr.getStreamedType() == v.getClass())
	    {
                putObject(base, f, null, strmr);
                return;
            }

	}
        int id = writtenObjects.lookup(v);
        printComment(strmr.__field_comments[f]);
        openField(strmr, f);
	// A negative id means the object was never recorded, so error is reported and <null/> is
	// written in its place.
	if (id < 0) {
	    error("putOther: yikes! got non-serialized java object ("
			    + id + ")");
	    printText("<null/>");

	} else {
            printLine("");
            printLine(new StringBuffer()
                              .append("<")
                              .append(JAVA_OBJ_ELEMENT)
                              .append(" ref=\"")
                              .append(id)
                              .append("\"/>")
                              .toString());
	}

        closeField(strmr, f);
    }

    /**
     * The nested object is written with its own streamer; strmr here only supplies the field name
     * and comment.
     */
    public void putObject(Base v, int f,
                          Base default_v, StreamerSupport strmr) {
        if (v == null) {
            return;
        }
        printComment(strmr.__field_comments[f]);
        openField(strmr, f);
        writeNested(v, v.getStreamer(), true, false);
        closeField(strmr, f);
    }

    public void putAggregate(Base[] v, int f,
                             Base[] default_v, StreamerSupport strmr) {
        if (v == null) {
            return;
        }
        // An empty array is left out just as null is, so this method writes no empty list element.
        if (v.length == 0) {
            return;
        }
        printComment(strmr.__field_comments[f]);
        openField(strmr, f);

        printListStart();
        // lid is bumped once per list, so the opening and closing id comments share one number.
        int pass_id = lid++;
        if (output_id_comments) {
            printText("<!-- " + LIST_ELEMENT + " #" + pass_id + " -->");
        }
        for (int i = 0; i < v.length; i++) {
            Base obj = v[i];

            // Null entries still take a slot and come out as <null/> through writeBase.
            if (obj != null) {
                writeNested(obj, obj.getStreamer(), true, false);
            }
            else {
                writeNested(obj, null, false, false);
            }
        }
        closeList(pass_id);
        closeField(strmr, f);
    }

    public void putAggregate(Aggregate v, int f,
                             Aggregate default_v, StreamerSupport strmr) {
        if (v == null) {
            return;
        }
        // The first hasMoreElements test decides emptiness, so an aggregate with no elements is
        // left out like null. Every element is cast to Base, so a non-Base element throws
        // ClassCastException.
        Enumeration em = v.elements();
        if (!em.hasMoreElements()) {
            return;
        }
        printComment(strmr.__field_comments[f]);
        openField(strmr, f);

        printListStart();
        int pass_id = lid++;
        if (output_id_comments) {
            printText("<!-- " + LIST_ELEMENT + " #" + pass_id + " -->");
        }
        while (em.hasMoreElements()) {
            Base obj = (Base)em.nextElement();

            if (obj != null) {
                writeNested(obj,  obj.getStreamer(), true, false);
            }
            else {
                writeNested(obj, null, false, false);
            }
        }
        closeList(pass_id);
        closeField(strmr, f);
    }


    /**
     * Only active when output_comments is set. A single line becomes <!-- text -->. Text with
     * newlines becomes a block: each line that ends in a newline is prefixed with "  -- " and
     * written straight to writer, then the remainder after the last newline follows, then --> on
     * its own line.
     */
    private void printComment(String comment) {
        int i;
        int prev_i;

        if (!output_comments) {
            return;
        }
        if (comment == null || comment.length() == 0) {
            return;
        }
        if (comment.indexOf('\n', 0) < 0) {
            printLine(new StringBuffer()
                        .append("<!-- ")
                        .append(comment)
                        .append(" -->")
                        .toString());
            return;
        }

        printLine("<!--");
        int slen = comment.length();
        for (prev_i = 0; ; /* */) {
            i = comment.indexOf('\n', prev_i);
            if (i < 0) {
                break;
            }

            printText("  -- ");

            // Each segment includes its newline, i + 1 - prev_i characters long: for "ab\ncd" the
            // first segment is ab plus the newline, and prev_i becomes 3.
            writer.write(comment, prev_i, i + 1 - prev_i);
            prev_i = i + 1;
        }
        printText("");
        // don't forget the last line without a newline, and we need the
        // xml comment termination on the next line
        writer.write(comment, prev_i, slen - prev_i);
        printLine("");

        printLine("-->");
    }

    /**
     * Only &, < and > are replaced by entities, so a<b&c becomes a&lt;b&amp;c. Quotes pass through
     * unchanged, since this text lands in element content and not in an attribute.
     */
    private void writeEscapedText(String v) {
        int vlen;
        vlen = v.length();
        for (int i = 0; i < vlen; i++) {
            char c;
            if ("&<>".indexOf(c = v.charAt(i)) < 0) {
                writer.print(c);
            }
            else {
                switch (c) {
                case '&': writer.print("&amp;"); break;
                case '<': writer.print("&lt;"); break;
                case '>': writer.print("&gt;"); break;
                }
            }
        }
    }

    /**
     * Allowed only for instances built on an ApibBuffer. It flushes pending text, points target at
     * the new buffer and empties the byte buffer, so later output starts from an empty buffer with
     * no prelude.
     */
    public void reset(ApibBuffer buffer) {
        if (target == null) {
            throw new Error("Can't reset an XMLOutStream that has a stream");
        }
        target = buffer;
        writer.flush();
        this.buffer.reset();
    }

    /**
     * Text goes to an in-memory byte buffer with an initial size of 2000, through the stream
     * constructor. That constructor has already set outputStream when this body runs, so the cast
     * recovers the same buffer.
     */
    XMLOutStream(ApibBuffer buffer) {
        this(new ByteArrayOutputStream(2000));
        target = buffer;
        this.buffer = (ByteArrayOutputStream)outputStream;
    }

    /**
     * The prelude is already in the PrintWriter when outputStream is set, because the chained
     * constructor writes it.
     */
    public XMLOutStream(OutputStream stream) {
        this(new PrintWriter(stream));
        outputStream = stream;
    }

    /**
     * Reads options from system properties, each under both an APIB. and a JACOB. name. The
     * verbose, printDefaults and outputDefaults switches are off unless either name is true or
     * yes, ignoring case. outputRefs and outputBaseClasses stay on unless either name is false or
     * no.
     */
    public XMLOutStream(PrintWriter wr) {
        String tmp1,tmp2, tmp4, tmp5, tmp6, tmp7;

        tmp1 = System.getProperties().getProperty("APIB.verboseXML", "no");
        tmp2 = System.getProperties().getProperty("JACOB.verboseXML", "no");

        if (tmp1.equalsIgnoreCase("true") ||
            tmp1.equalsIgnoreCase("yes") ||
            tmp2.equalsIgnoreCase("true") ||
            tmp2.equalsIgnoreCase("yes")) {
            verbose_tags = true;
            output_comments = true;
            output_id_comments = true;
        }

        tmp4 = System.getProperties().getProperty("APIB.printDefaults", "no");
        tmp5 = System.getProperties().getProperty("JACOB.printDefaults", "no");

        if (tmp4.equalsIgnoreCase("true") ||
            tmp4.equalsIgnoreCase("yes") ||
            tmp5.equalsIgnoreCase("true") ||
            tmp5.equalsIgnoreCase("yes")) {
            print_defaults = true;
        }

        tmp6 = System.getProperties().getProperty("APIB.outputDefaults", "no");
        tmp7 = System.getProperties().getProperty("JACOB.outputDefaults", "no");

        if (tmp6.equalsIgnoreCase("true") ||
            tmp6.equalsIgnoreCase("yes") ||
            tmp7.equalsIgnoreCase("true") ||
            tmp7.equalsIgnoreCase("yes")) {
            print_defaults = true;
        }

        String outrefs;
        outrefs = System.getProperties().getProperty("APIB.outputRefs", "yes");
        String joutrefs;
        joutrefs = System.getProperties().getProperty("JACOB.outputRefs", "yes");
        if (outrefs.equalsIgnoreCase("false") ||
            outrefs.equalsIgnoreCase("no") ||
            joutrefs.equalsIgnoreCase("false") ||
            joutrefs.equalsIgnoreCase("no")) {

            output_ids = false;
        }

        String nobaseclass;
        nobaseclass = System.getProperties().getProperty("APIB.outputBaseClasses", "yes");
        String nobcls;
        nobcls = System.getProperties().getProperty("JACOB.outputBaseClasses", "yes");
        if (nobaseclass.equalsIgnoreCase("false") ||
            nobaseclass.equalsIgnoreCase("no") ||
            nobcls.equalsIgnoreCase("false") ||
            nobcls.equalsIgnoreCase("no")) {

            output_baseclasses = false;
        }

        // writer must be set before prelude runs, because prelude prints through it.
        writer = wr;
        prelude();
    }

    /**
     * Per instance, so each XMLOutStream keeps its own line-start state.
     */
    private boolean atLineStart = true;

    /**
     * Indents only when nothing has yet been printed on the current line, then marks the line as
     * started.
     */
    private void printText(String str){
        if(atLineStart){
            printIndent();
        }
        writer.print(str);
        atLineStart = false;
    }

    /**
     * An empty line gets no indent, so blank lines carry no trailing spaces; the line break resets
     * atLineStart for the next call.
     */
    private void printLine(String str){
        if(atLineStart && str.length() > 0){
            printIndent();
        }
        writer.println(str);
        atLineStart = true;
    }
}
