/* Stand-in for the base plug-in's Step entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class Step extends Entity {
}
