/* Stand-in for the base plug-in's Note entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class Note extends Entity {
}
