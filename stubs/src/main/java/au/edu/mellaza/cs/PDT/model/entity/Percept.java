/* Stand-in for the base plug-in's Percept entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class Percept extends Entity {
}
