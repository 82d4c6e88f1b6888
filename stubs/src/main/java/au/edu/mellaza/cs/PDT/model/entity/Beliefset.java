/* Stand-in for the base plug-in's Beliefset entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class Beliefset extends Entity {
}
