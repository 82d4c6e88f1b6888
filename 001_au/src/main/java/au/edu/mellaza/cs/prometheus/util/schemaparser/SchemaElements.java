package au.edu.mellaza.cs.prometheus.util.schemaparser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of schema elements kept both in insertion order and by name.
 */
public class SchemaElements {

  private List elements = new ArrayList();
  private Map elementsNamed = new HashMap();
  
  public void
  add(SchemaElement element)
  {
    elements.add(element);
    // A repeated name keeps both entries in the list, but the map keeps only the latest.
    elementsNamed.put(element.getName(), element);
  } // add
  
  public SchemaElement
  getRootElement()
  {
    // The first element added; throws IndexOutOfBoundsException when empty.
    return (SchemaElement) elements.get(0);
  } // getRootElement
  
  public SchemaElement
  getElement(String name)
  {
    return (SchemaElement) elementsNamed.get(name);
  }
  
  public int
  size()
  {
    return elements.size();
  }
  
  public SchemaElement
  get(int id)
  {
    return (SchemaElement) elements.get(id);
  }
}
