/* Stand-in for the base plug-in's IPaletteCreator: builds a diagram editor's palette. */
package au.edu.mellaza.cs.PDT.editors;

import org.eclipse.gef.palette.PaletteRoot;

public interface IPaletteCreator {
	PaletteRoot createPaletteRoot();
}
