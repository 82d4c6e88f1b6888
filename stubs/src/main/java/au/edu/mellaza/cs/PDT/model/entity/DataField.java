/* Stand-in for the base plug-in's DataField entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class DataField extends Entity {
}
