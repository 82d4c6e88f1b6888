/* Stand-in for the base plug-in's Actor entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class Actor extends Entity {
}
