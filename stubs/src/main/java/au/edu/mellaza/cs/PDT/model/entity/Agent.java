/* Stand-in for the base plug-in's Agent entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class Agent extends Entity {
}
