/* Stand-in for the base plug-in's BDIMessage entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class BDIMessage extends Entity {
}
