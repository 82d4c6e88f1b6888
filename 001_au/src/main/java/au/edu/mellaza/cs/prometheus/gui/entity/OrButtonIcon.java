/*
 * Notes-style rectangle icon, always sized 32 by 16, with the word OR written over it.
 */
package au.edu.mellaza.cs.prometheus.gui.entity;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class OrButtonIcon extends NotesIcon {
	private static final String word = "OR";
	private static final int width = 32;
	private static final int height = 16;
	
	public OrButtonIcon(int w, int h, Color color) {
		super(width, height, color);
	}
	
	@Override
	protected void drawIconImage(Graphics2D g, int width, int height) {
		super.drawIconImage(g, width, height);
		// Text goes through a disposable copy of g; its baseline sits at height-2, 14 at height
		// 16.
		Graphics wordsGraph = g.create();
		
		wordsGraph.drawString(OrButtonIcon.word,
				5, height - 2);
		wordsGraph.dispose();
	}
}
