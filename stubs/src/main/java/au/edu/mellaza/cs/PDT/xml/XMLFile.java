/* Stand-in for the base plug-in's project file I/O: a project as XML of the @XMLOutput fields of its objects. */
package au.edu.mellaza.cs.PDT.xml;

import au.edu.mellaza.cs.PDT.model.IdentifiedObject;
import au.edu.mellaza.cs.PDT.model.Project;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLFile {

	public static void write(Project p, OutputStream out) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement("Project");
		doc.appendChild(root);
		writeFields(doc, root, p);
		for (IdentifiedObject o : p.getIDObjects())
			writeFields(doc, (Element) root.appendChild(doc.createElement(o.getClass().getSimpleName())), o);
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.transform(new DOMSource(doc), new StreamResult(out));
	}

	public static Project read(InputStream in) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		Project p = new Project();
		readFields(root, p);
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			Class c = n instanceof Element ? elementClass(n.getNodeName()) : null;
			if (c != null) {
				IdentifiedObject o = (IdentifiedObject) c.getDeclaredConstructor().newInstance();
				readFields((Element) n, o);
				p.addIDObject(o);
			}
		}
		return p;
	}

	private static Class elementClass(String name) {
		for (Class c : XMLElement.ELEMENT_CLASS)
			if (c.getSimpleName().equals(name))
				return c;
		return null;
	}

	private static List<Field> fields(Object o) {
		List<Field> l = new ArrayList<Field>();
		for (Class c = o.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.isAnnotationPresent(XMLOutput.class))
					l.add(f);
		return l;
	}

	private static void writeFields(Document doc, Element e, Object o) throws Exception {
		for (Field f : fields(o)) {
			Object v = f.get(o);
			if (v == null)
				continue;
			Element fe = (Element) e.appendChild(doc.createElement(f.getAnnotation(XMLOutput.class).fieldName()));
			if (v instanceof List) {
				for (Object i : (List) v)
					fe.appendChild(doc.createElement("Item")).setTextContent(i.toString());
			} else
				fe.setTextContent(v.toString());
		}
	}

	private static void readFields(Element e, Object o) throws Exception {
		for (Field f : fields(o)) {
			NodeList nl = e.getElementsByTagName(f.getAnnotation(XMLOutput.class).fieldName());
			if (nl.getLength() == 0 || nl.item(0).getParentNode() != e)
				continue;
			Element fe = (Element) nl.item(0);
			String s = fe.getTextContent();
			Class t = f.getType();
			if (List.class.isAssignableFrom(t)) {
				List<BigInteger> l = new ArrayList<BigInteger>();
				NodeList items = fe.getElementsByTagName("Item");
				for (int i = 0; i < items.getLength(); i++)
					l.add(new BigInteger(items.item(i).getTextContent()));
				f.set(o, l);
			} else
				f.set(o, t == String.class ? s : t == Integer.class ? Integer.valueOf(s)
						: t == Boolean.class ? Boolean.valueOf(s) : new BigInteger(s));
		}
	}
}
