/*
 * Holds one file's state for Diff: the open reader, one symbol per line from index 1, and the
 * other pairing array, which must be created by alloc before transform uses it.
 */
package au.edu.mellaza.cs.testFramework.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

class fileInfo {

	BufferedReader file;

	static final int MAXLINECOUNT = 20000;

	public int maxLine; /* at most MAXLINECOUNT */

	node[] symbol;

	int[] other;

	fileInfo(File filename) {
		symbol = new node[fileInfo.MAXLINECOUNT + 2];
		other = null;
		try {
			file = new BufferedReader(new FileReader(filename));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	void alloc() {
		other = new int[symbol.length + 2];
	}

}
