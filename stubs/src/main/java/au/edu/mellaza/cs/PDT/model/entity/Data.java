/* Stand-in for the base plug-in's Data entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class Data extends Entity {
}
