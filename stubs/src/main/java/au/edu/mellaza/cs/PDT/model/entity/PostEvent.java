/* Stand-in for the base plug-in's PostEvent entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class PostEvent extends Entity {
}
