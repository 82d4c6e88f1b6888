/*
 * Reads an XML Schema through SAX and builds a SchemaElements model of its declarations. parse
 * configures a SAX parser that does not load external entities or DTDs, and runs it with this
 * handler. startElement and endElement keep a stack mirroring the nesting of xsd:element tags, so
 * each element's name is recorded on its enclosing element. Attribute declarations are built in
 * currentAttribute, collect enumeration values while open, and are attached to the innermost
 * element when they close. All state lives in fields that parse never resets.
 */
package au.edu.mellaza.cs.prometheus.util.schemaparser;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GenericSchemaParser
    extends DefaultHandler
{
  /**
   * Reset at each start tag, so getText returns only the trimmed text seen since the most recent
   * opening tag.
   */
  CharArrayWriter text = new CharArrayWriter();

  SchemaElements elements =  new SchemaElements();
  /**
   * Every xsd:element start pushes exactly one entry, real or "dummy", so the pop at each end tag
   * stays balanced.
   */
  Stack stack = new Stack();
  /**
   * Set at an xsd:attribute start only when inside an element; cleared at its end tag.
   */
  SchemaAttribute currentAttribute;
  
  public String
  getText ()
  {
    return text.toString().trim();
  }

  public SchemaElements
  parse(InputStream is)
      throws SAXException, IOException
  {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    try {
      // Do not resolve external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      SAXParser saxParser = factory.newSAXParser();
      saxParser.parse(new InputSource(is), this);
    }
    catch (Exception e) {
      e.printStackTrace();
      if (e instanceof SAXException) throw (SAXException) e;
      if (e instanceof IOException) throw (IOException) e;
      throw new SAXException(e);
    }

    return elements;
  } // parse

  public void
  startDocument()
      throws SAXException
  {}

  public void
  endDocument()
      throws SAXException
  {}

  public void
  startElement(String uri, String localName, String qName,
               Attributes attributes)
      throws SAXException
  {
    text.reset();

    // Tags are matched on the literal qualified name, so only the "xsd" prefix is recognised.
    if (qName.equals("xsd:element")) {
      String name = attributes.getValue("name");
      String ref = attributes.getValue("ref");

      // For <xsd:element ref="Task"/> the referenced name "Task" is what gets recorded as a child
      // of the enclosing element.
      if (name == null) name = ref;
      // Top-level declarations, with an empty stack, are not recorded as anyone's child, and the
      // name "ANY" is skipped.
      if (!stack.empty())
        if (!name.equals("ANY"))
          ((SchemaElement) stack.peek()).addElement(name);
      // Only definitions without ref build a named element; a reference pushes a placeholder so
      // the matching pop removes it instead of the parent.
      if (ref == null) {
        SchemaElement element = new SchemaElement(elements,
                                                  attributes.getValue("name"),
                                                  attributes.getValue("minOccurs"),
                                                  attributes.getValue("maxOccurs"));
        stack.push(element);
      } else {
        stack.push(new SchemaElement(elements, "dummy",
                                     attributes.getValue("minOccurs"),
                                     attributes.getValue("maxOccurs")));
      }
    }
    if (qName.equals("xsd:attribute")) {
      if (!stack.empty()) {
        attributes.getValue("name");

        currentAttribute = new SchemaAttribute(attributes.getValue("name"),
                                             attributes.getValue("use"),
                                             attributes.getValue("type"),
                                             attributes.getValue("fixed"),
                                             attributes.getValue("default"));
      }
    }
    if (qName.equals("xsd:enumeration")) {
      String value = attributes.getValue("value");
      
      // Applies to the currently open xsd:attribute, if any.
      if (currentAttribute != null)
        currentAttribute.addValueEnumeration(value);
    }
  }

  public void
  endElement(String uri, String localName, String qName)
      throws SAXException
  {
    if (qName.equals("xsd:element")) {
      stack.pop();
    }
    // Attaches the finished attribute to the innermost open xsd:element.
    if (qName.equals("xsd:attribute")) {
      if (!stack.empty())
        ((SchemaElement) stack.peek()).addAttribute(currentAttribute);
      currentAttribute = null;
    }
  }

  public void
  characters(char ch[], int start, int length)
  {
    // Text can arrive over several calls, so it is appended.
    text.write(ch, start, length);
  }
}
