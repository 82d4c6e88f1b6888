/* Stand-in for the base plug-in's Message entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class Message extends Entity {
}
