/* Stand-in for the base plug-in's Plan entity. */
package au.edu.mellaza.cs.PDT.model.entity;

public class Plan extends Entity {
}
