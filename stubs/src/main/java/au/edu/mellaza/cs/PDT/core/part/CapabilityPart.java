/* Stand-in for the base plug-in's CapabilityPart: the edit part of a Capability cell. */
package au.edu.mellaza.cs.PDT.core.part;

public class CapabilityPart extends ModelElementPart {
}
