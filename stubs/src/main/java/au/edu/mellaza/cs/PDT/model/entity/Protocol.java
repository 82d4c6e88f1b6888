/* Stand-in for the base plug-in's Protocol entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class Protocol extends Entity {
}
