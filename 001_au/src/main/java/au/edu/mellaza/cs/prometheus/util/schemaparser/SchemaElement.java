package au.edu.mellaza.cs.prometheus.util.schemaparser;

import java.util.ArrayList;
import java.util.List;

/**
 * One xsd:element declaration. Children are recorded by name and resolved through the owning
 * SchemaElements when asked for, so they may be declared later in the schema.
 */
public class SchemaElement {

  private SchemaElements owner;
  private String name;
  private String minOccurs;
  private String maxOccurs;
  private List childNames = new ArrayList();
  private List attributes = new ArrayList();

  /**
   * Registers the new element with owner. Absent occurrence bounds take the XSD default "1".
   */
  public
  SchemaElement(SchemaElements owner, String name, String minOccurs, String maxOccurs)
  {
    this.owner = owner;
    this.name = name;
    this.minOccurs = (minOccurs != null) ? minOccurs : "1";
    this.maxOccurs = (maxOccurs != null) ? maxOccurs : "1";
    owner.add(this);
  } // SchemaElement

  public String
  getName()
  {
    return name;
  } // getName

  public String
  getMinOccurs()
  {
    return minOccurs;
  } // getMinOccurs

  public String
  getMaxOccurs()
  {
    return maxOccurs;
  } // getMaxOccurs

  public void
  addElement(String childName)
  {
    childNames.add(childName);
  } // addElement

  public void
  addAttribute(SchemaAttribute attribute)
  {
    attributes.add(attribute);
  } // addAttribute

  public boolean
  hasChildren()
  {
    return !childNames.isEmpty();
  } // hasChildren

  /**
   * The child elements in declaration order; names the schema does not declare are left out.
   */
  public List
  getChildren()
  {
    List children = new ArrayList();
    for (int i = 0; i < childNames.size(); i++) {
      SchemaElement child = owner.getElement((String) childNames.get(i));
      if (child != null)
        children.add(child);
    }
    return children;
  } // getChildren

  public List
  getAttributes()
  {
    return attributes;
  } // getAttributes
}
