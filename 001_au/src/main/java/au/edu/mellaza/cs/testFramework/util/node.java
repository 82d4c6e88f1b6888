package au.edu.mellaza.cs.testFramework.util;

import java.util.HashMap;

/**
 * The symbol table of the unique-line diff in Diff: one node for each distinct line text, shared
 * by every line that holds that text, counting its occurrences in the old and the new file.
 * 
 */
class node {
	/**
	 * The table, keyed by line text.
	 */
	private static HashMap<String, node> symbols = new HashMap<String, node>();

	String line;

	int oldCount;

	int newCount;

	/**
	 * The line number in the old file.
	 */
	int linenum;

	node(String line) {
		this.line = line;
	}

	/**
	 * Finds or adds the node of a line and counts it in its file. A new scan of an old file starts
	 * a new table.
	 * 
	 * @param line
	 * @param inOldFile
	 * @param lineNum
	 * @return
	 */
	static node addSymbol(String line, boolean inOldFile, int lineNum) {
		if (inOldFile && lineNum == 1)
			symbols.clear();
		node symbol = symbols.get(line);
		if (symbol == null) {
			symbol = new node(line);
			symbols.put(line, symbol);
		}
		if (inOldFile) {
			symbol.oldCount++;
			symbol.linenum = lineNum;
		} else
			symbol.newCount++;
		return symbol;
	}

	/**
	 * True when the line stands exactly once in each file.
	 * 
	 * @return
	 */
	boolean symbolIsUnique() {
		return oldCount == 1 && newCount == 1;
	}

	String showSymbol() {
		return line;
	}
}
