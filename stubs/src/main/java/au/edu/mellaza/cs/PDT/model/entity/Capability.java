/* Stand-in for the base plug-in's Capability entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class Capability extends Entity {
}
