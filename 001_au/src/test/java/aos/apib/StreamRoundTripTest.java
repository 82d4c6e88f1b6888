package aos.apib;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A graph of Items with shared references, a cycle, a list, a negative long and a plain Java
 * object, written and read back through each stream kind.
 */
public class StreamRoundTripTest {

	static TypeDict td = new TypeDict();

	@BeforeClass
	public static void init() {
		td.add("Item", Item.streamer);
		StreamerSupport.initApib();
	}

	static Item item(String name) {
		Item i = new Item();
		i.name = name;
		return i;
	}

	/** root.kids = [a, b, a], root.ref = b, b.ref = a, a.ref = root */
	static Item graph() {
		Item root = item("root's"), a = item("a"), b = item("b");
		root.stamp = -2L;
		a.stamp = 0x7f00000000L;
		root.note = "it's a note";
		root.kids.addLast(a);
		root.kids.addLast(b);
		root.kids.addLast(a);
		root.ref = b;
		b.ref = a;
		a.ref = root;
		return root;
	}

	static void check(Base o) {
		assertTrue(o instanceof Item);
		Item r = (Item) o;
		assertEquals("root's", r.name);
		assertEquals(-2L, r.stamp);
		assertEquals("it's a note", r.note);
		assertEquals(3, r.kids.getSize());
		Item a = (Item) r.kids.elementAt(0), b = (Item) r.kids.elementAt(1);
		assertEquals("a", a.name);
		assertEquals(0x7f00000000L, a.stamp);
		assertEquals("b", b.name);
		assertSame(a, r.kids.elementAt(2));
		assertSame(b, r.ref);
		assertSame(a, b.ref);
		assertSame(r, a.ref);
	}

	static Base readBack(ByteArrayOutputStream bytes) {
		InStream in = InStream.open(new ByteArrayInputStream(bytes.toByteArray()), td);
		Base o = in.readObject();
		in.close();
		return o;
	}

	@Test
	public void xml() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		OutStream out = new XMLOutStream(bytes);
		out.writeObject(graph());
		out.close();
		check(readBack(bytes));
	}

	@Test
	public void ascii() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		OutStream out = new AsciiOutStream(bytes);
		out.writeObject(graph());
		out.close();
		check(readBack(bytes));
	}

	/** A binary stream carrying Java objects starts with MAGIC+1; InStream.open must still read it as binary. */
	@Test
	public void binary() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		OutStream out = new BinaryOutStream(bytes);
		out.writeObject(graph());
		out.close();
		assertEquals(BinaryOutStream.MAGIC + 1, new java.io.DataInputStream(
			new ByteArrayInputStream(bytes.toByteArray())).readInt());
		check(readBack(bytes));
	}

	/** A serialized Java block may hold plain values but no other class, as a file would. */
	@Test
	public void javaBlockOfOtherClass() {
		Item root = graph();
		root.note = new java.io.File("note");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		OutStream out = new XMLOutStream(bytes);
		out.writeObject(root);
		out.close();
		PrintStream stderr = System.err;
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		try {
			assertNull(readBack(bytes));
		} finally {
			System.setErr(stderr);
		}
	}

	/** Removing through a list's enumerator tells its observers, and a hex literal is one token. */
	@Test
	public void enumeratorRemovalAndHexToken() throws Exception {
		Item root = graph();
		java.util.List<Object> told = new java.util.ArrayList<Object>();
		root.kids.addObserver((list, what) -> told.add(what));
		BaseListEnumerator e = (BaseListEnumerator) root.kids.elements();
		while (e.hasMoreElements())
			e.nextElement();
		e.removeLast();
		assertEquals(2, root.kids.getSize());
		assertEquals(1, told.size());
		assertEquals(2, ((FieldValue) told.get(0)).position);
		InputToken t = new InputToken(new TokenStream(new java.io.BufferedReader(new java.io.StringReader("0x1f")), new String[0], new String[0]));
		assertEquals(2, t.type);
		assertEquals("0x1f", t.text);
	}

	/** An unknown field name gives null, not the value fetched before. */
	@Test
	public void getField() {
		Item i = item("x");
		assertEquals("x", GetStream.instance.get(i, ":name"));
		assertNull(GetStream.instance.get(i, ":nosuch"));
	}

	/** Input cut short, and a wrong JDBC URL, end in the stream's error report, not a NullPointerException. */
	@Test
	public void errors() {
		PrintStream stderr = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		System.setErr(new PrintStream(errors, true));
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			OutStream out = new AsciiOutStream(bytes);
			out.writeObject(graph());
			out.close();
			// cut before the kids
			InStream.open(new ByteArrayInputStream(bytes.toByteArray(), 0, bytes.toString().indexOf(":kids")), td).readObject();
			assertTrue(errors.toString(), errors.toString().contains("Got EOF"));
			bytes.reset();
			out = new XMLOutStream(bytes);
			out.writeObject(graph());
			out.close();
			// cut anywhere, inside an element, an attribute or the prelude
			for (int cut = 0; cut < bytes.size(); cut++)
				InStream.open(new ByteArrayInputStream(bytes.toByteArray(), 0, cut), td).readObject();
			assertTrue(errors.toString(), errors.toString().contains("skipping until next '<object>'"));
			InStream.open("jdbc:nosuch:aos#apib_stream=roundtrip", td);
			assertTrue(errors.toString(), errors.toString().contains("JDBCInStream.connect: failedNo suitable driver found for jdbc:nosuch:aos"));
		} finally {
			System.setErr(stderr);
		}
	}

	/** An object of an unknown type is skipped alone: the objects and fields after it are still read. */
	@Test
	public void unknownType() {
		String xml = "<?xml version=\"1.0\"?><jacob version=\"3.0\"><object type=\"Item\" id=\"1\"><field name=\"kids\"><list>"
			+ "<object type=\"Zork\" id=\"2\"><field name=\"name\">z</field></object>"
			+ "<object type=\"Item\" id=\"3\"><field name=\"name\">k</field></object>"
			+ "</list></field><field name=\"name\">r</field></object></jacob>";
		Item r = (Item) InStream.open(new ByteArrayInputStream(xml.getBytes()), td).readObject();
		assertEquals("r", r.name);
		assertEquals("k", ((Item) r.kids.elementAt(r.kids.getSize() - 1)).name);
	}

	/** Needs a PostgreSQL server; connection from aos.jdbc.url, aos.jdbc.user, aos.jdbc.password. */
	@Test
	public void jdbc() {
		String url = System.getProperty("aos.jdbc.url", "jdbc:postgresql://127.0.0.1:5432/aos")
			+ "?user=" + System.getProperty("aos.jdbc.user", "aos")
			+ "&password=" + System.getProperty("aos.jdbc.password", "aos");
		OutStream out = OutStream.open(url + "#apib_stream=roundtrip#apib_driver=org.postgresql.Driver");
		out.writeObject(graph());
		out.close();
		InStream in = InStream.open(url + "#apib_stream=roundtrip#apib_driver=org.postgresql.Driver", td);
		check(in.readObject());
		in.close();
	}
}
