/* Stand-in for the base plug-in's IEntityFigure: a figure showing an entity's name. */
package au.edu.mellaza.cs.PDT.core.figure;

public interface IEntityFigure {
	String getName();

	void setName(String name);
}
