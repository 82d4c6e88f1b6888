/* Stand-in for the base plug-in's Goal entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class Goal extends Entity {
}
