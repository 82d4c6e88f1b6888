/*
 * Holds one xsd:attribute declaration as the raw strings from the schema, plus the values listed
 * by its xsd:enumeration children. The constructor stores its arguments unchanged, so anything
 * absent in the schema stays null.
 */
package au.edu.mellaza.cs.prometheus.util.schemaparser;

import java.util.ArrayList;
import java.util.List;

public class
  SchemaAttribute
{
  private String name = null;
  private String use = null;
  private String type = null;
  private String fixed = null;
  private String defaultValue = null;
  /**
   * Values are appended in document order; getValueEnumerations hands out this list itself, so a
   * caller's changes alter it.
   */
  private List valueEnumerations = new ArrayList();
  
  public
  SchemaAttribute
      (String name, String use, String type, String fixed, String defaultValue)
  {
    this.name = name;
    this.use = use;
    this.type = type;
    this.fixed = fixed;
    this.defaultValue = defaultValue;
  } // SchemaAttribute

  public String
  getName
      ()
  {
    return name;
  } // getName

  public String
  getUse
      ()
  {
    return use;
  } // getUse

  public String
  getType
      ()
  {
    return type;
  } // getType

  public String
  getFixed
      ()
  {
    return fixed;
  } // getFixed

  public String
  getDefaultValue
      ()
  {
    return defaultValue;
  } // getDefaultValue

  public List
  getValueEnumerations
      ()
  {
    return valueEnumerations;
  } // getValueEnumerations

  public void
  addValueEnumeration
      (String value)
  {
    valueEnumerations.add(value);
  } // addValueEnumeration

  public String
  toString()
  {
    // Null when the declaration had no name.
    return name;
  }
}
