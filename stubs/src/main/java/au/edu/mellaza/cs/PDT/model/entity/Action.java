/* Stand-in for the base plug-in's Action entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class Action extends Entity {
}
