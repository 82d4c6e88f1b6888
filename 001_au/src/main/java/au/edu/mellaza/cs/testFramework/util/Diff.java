/*
 * Compares two text files line by line and collects the text of lines that differ. doDiff reads
 * both files into fileInfo tables, pairs new lines with old lines in transform, then walks both
 * tables in printout. Pairing runs in a fixed order: lines whose symbol reports unique are paired
 * first, the pairs are grown forward and then backward over neighbours with the same symbol, and
 * scanblocks measures runs of pairs into blocklen. The printout helpers share the printoldline and
 * printnewline cursors.
 */
package au.edu.mellaza.cs.testFramework.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Diff {
	/**
	 * Sentinel stored in blocklen at maxLine+1 of the old file, so block-length checks at that
	 * index never see zero.
	 */
	final int UNREAL = Integer.MAX_VALUE;

	/**
	 * In each table, other[i] holds the index of the paired line in the other file, or -1 when
	 * line i is unpaired.
	 */
	fileInfo oldinfo, newinfo;

	/**
	 * Indexed by old line: the length of a run of paired old lines whose new partners are
	 * consecutive, stored at the run's first line and 0 elsewhere; showmove sets it to -1 once the
	 * run has been emitted as moved.
	 */
	int[] blocklen;

	/**
	 * Rebuilt on each doDiff call.
	 */
	ArrayList<String> differences;

	/* print status values */
	public static final int idle = 0;
	public static final int delete = 1;
	public static final int insert = 2;
	public static final int movenew = 3;
	public static final int moveold = 4;
	public static final int same = 5;
	public static final int change = 6;

	/**
	 * Needs exactly two paths and exits with status 1 otherwise.
	 */
	public static void main(String[] argstrings) {
		if (argstrings.length != 2) {
			System.err.println("Usage: diff oldfile newfile");
			System.exit(1);
		}
		Diff d = new Diff();
		d.doDiff(new File(argstrings[0]), new File(argstrings[1]));
		for (String s : d.differences)
			d.println(s);
	}

	/**
	 * Both files must be read before sizing blocklen, because its length depends on both maxLine
	 * values; for example, 3 old lines and 5 new lines give a length of 7.
	 */
	public void doDiff(File oldFile, File newFile) {
		differences = new ArrayList<String>();

		oldinfo = new fileInfo(oldFile);
		newinfo = new fileInfo(newFile);

		try {
			inputscan(oldinfo);
			inputscan(newinfo);
		} catch (IOException e) {
			throw new RuntimeException("Read error: " + e, e);
		}

		blocklen = new int[(oldinfo.maxLine > newinfo.maxLine ? oldinfo.maxLine : newinfo.maxLine) + 2];

		oldinfo.alloc();
		newinfo.alloc();

		transform();

		printout();
	}

	/**
	 * The reader is closed in the finally block even when a read fails.
	 */
	void inputscan(fileInfo pinfo) throws IOException {
		pinfo.maxLine = 0;
		String linebuffer;

		try {
			while ((linebuffer = pinfo.file.readLine()) != null) {
				storeline(linebuffer, pinfo);
			}
		} finally {
			pinfo.file.close();
		}
	}

	void storeline(String linebuffer, fileInfo pinfo) {
		// Pre-increment stores the first line at index 1, leaving 0 for the sentinel.
		int linenum = ++(pinfo.maxLine);
		if (linenum > fileInfo.MAXLINECOUNT) {
			System.err.println("MAXLINECOUNT exceeded, must stop.");
			System.exit(1);
		}
		// The returned node is compared by reference in scanafter and scanbefore.
		pinfo.symbol[linenum] = node.addSymbol(linebuffer, pinfo == oldinfo,
				linenum);
	}

	void transform() {
		int oldline, newline;
		int oldmax = oldinfo.maxLine + 2;
		int newmax = newinfo.maxLine + 2;

		/* initialize tables */

		for (oldline = 0; oldline < oldmax; oldline++)
			oldinfo.other[oldline] = -1;
		for (newline = 0; newline < newmax; newline++)
			newinfo.other[newline] = -1;

		/* match unique lines, extend matches both ways, then measure blocks */

		scanunique();
		// Extension only grows from existing pairs, so it must follow scanunique, and scanblocks
		// needs the final pairing.
		scanafter();
		scanbefore();
		scanblocks();
	}

	/**
	 * Pairs each new line whose symbol reports unique with the old line held in that symbol's
	 * linenum, recording the pair in both directions.
	 */
	void scanunique() {
		int oldline;
		int newline;

		for (newline = 1; newline <= newinfo.maxLine; newline++) {
			node psymbol = newinfo.symbol[newline];
			if (psymbol.symbolIsUnique()) {
				oldline = psymbol.linenum;
				newinfo.other[newline] = oldline;
				oldinfo.other[oldline] = newline;
			}
		}

		// Sentinel pairs at both file edges let the extension scans start from the very start or
		// end of a file even with no unique line.
		newinfo.other[0] = 0;
		oldinfo.other[0] = 0;
		newinfo.other[newinfo.maxLine + 1] = oldinfo.maxLine + 1;
		oldinfo.other[oldinfo.maxLine + 1] = newinfo.maxLine + 1;
	}

	void scanafter() {
		int newline;
		int oldline;

		for (newline = 0; newline <= newinfo.maxLine; newline++) {
			oldline = newinfo.other[newline];
			if (oldline >= 0) {
				while (++oldline <= oldinfo.maxLine && oldinfo.other[oldline] < 0
						&& ++newline <= newinfo.maxLine
						&& newinfo.other[newline] < 0
						&& newinfo.symbol[newline] == oldinfo.symbol[oldline]) {
					newinfo.other[newline] = oldline;
					oldinfo.other[oldline] = newline;
				}
			}
		}
	}

	/**
	 * Mirrors scanafter backward, starting at the maxLine+1 sentinel and stopping before index 0.
	 */
	void scanbefore() {
		int newline;
		int oldline;

		for (newline = newinfo.maxLine + 1; newline > 0; newline--) {
			oldline = newinfo.other[newline];
			if (oldline >= 0) {
				while (--oldline > 0 && oldinfo.other[oldline] < 0
						&& --newline > 0 && newinfo.other[newline] < 0
						&& newinfo.symbol[newline] == oldinfo.symbol[oldline]) {
					newinfo.other[newline] = oldline;
					oldinfo.other[oldline] = newline;
				}
			}
		}
	}

	void scanblocks() {
		int oldline, newline;
		int oldfront, newlast;

		oldfront = 0;
		newlast = -1;

		for (oldline = 1; oldline <= oldinfo.maxLine; oldline++)
			blocklen[oldline] = 0;

		blocklen[oldinfo.maxLine + 1] = UNREAL;

		for (oldline = 1; oldline <= oldinfo.maxLine; oldline++) {
			newline = oldinfo.other[oldline];
			if (newline < 0)
				oldfront = 0;
			else {
				if (oldfront == 0)
					oldfront = oldline;
				if (newline != newlast + 1)
					oldfront = oldline;
				blocklen[oldfront]++;
			}
			newlast = newline;
		}
	}

	/**
	 * Cursor state shared by printout and the show and skip helpers. Each helper call advances a
	 * cursor, which lets the walking loops end.
	 */
	int printstatus;
	boolean anyprinted;
	int printoldline;
	int printnewline;

	/**
	 * Stops when either file runs out and passes the rest to oldconsume or newconsume. When both
	 * lines are unpaired, showchange records the old line and advances only the old cursor.
	 */
	void printout() {
		printstatus = idle;
		anyprinted = false;
		printnewline = printoldline = 1;

		while (printoldline <= oldinfo.maxLine) {
			if (printnewline > newinfo.maxLine)
				break;

			if (newinfo.other[printnewline] < 0) {
				if (oldinfo.other[printoldline] < 0) {
					showchange();
				} else {
					showinsert();
				}
			} else {
				if (oldinfo.other[printoldline] < 0) {
					showdelete();
				} else {
					if (blocklen[printoldline] < 0)
						skipold();
					else {
						if (oldinfo.other[printoldline] == printnewline) {
							showsame();
						} else {
							showmove();
						}
					}
				}
			}
		}

		if (printoldline <= oldinfo.maxLine)
			oldconsume();
		else
			newconsume();
	}

	/**
	 * Unpaired remaining new lines are recorded as insertions, and paired ones go to showmove.
	 */
	void newconsume() {
		while (printnewline <= newinfo.maxLine) {
			if (newinfo.other[printnewline] < 0)
				showinsert();
			else
				showmove();
		}
	}

	/**
	 * Points printnewline at the partner of the current old line, so showmove examines that pair's
	 * block.
	 */
	void oldconsume() {
		while (printoldline <= oldinfo.maxLine) {
			printnewline = oldinfo.other[printoldline];
			if (printnewline < 0)
				showdelete();
			else
				do {
					if (blocklen[printoldline] < 0) {
						skipold();
					} else
						showmove();
				} while (false);
		}
	}

	void showdelete() {
		printstatus = delete;
		differences.add(oldinfo.symbol[printoldline].showSymbol());
		anyprinted = true;
		printoldline++;
	}

	void showinsert() {
		printstatus = insert;
		differences.add(newinfo.symbol[printnewline].showSymbol());
		anyprinted = true;
		printnewline++;
	}

	void showchange() {
		printstatus = change;
		differences.add(oldinfo.symbol[printoldline].showSymbol());
		anyprinted = true;
		printoldline++;
	}

	/**
	 * Advances past the current old line and any following paired lines with blocklen 0, stopping
	 * at the next block start, an unpaired line or the end.
	 */
	void skipold() {
		printstatus = idle;

		while ((++printoldline <= oldinfo.maxLine)
				&& (oldinfo.other[printoldline] >= 0)
				&& (blocklen[printoldline] == 0))
			;
	}

	/**
	 * Stops at the first unpaired new line, or at a paired line whose old partner has a nonzero
	 * blocklen.
	 */
	void skipnew() {
		printstatus = idle;
		while (++printnewline <= newinfo.maxLine) {
			int oldline = newinfo.other[printnewline];
			if (oldline < 0)
				break; // from while
			if (blocklen[oldline] == 0)
				continue; // from while
			break;
		}
	}

	/**
	 * Records nothing and jumps both cursors past the block; for example, with blocklen[4] = 3
	 * both cursors move from 4 to 7.
	 */
	void showsame() {
		int count;

		printstatus = idle;
		if (newinfo.other[printnewline] != printoldline) {
			System.err.println("BUG IN LINE REFERENCING");
			System.exit(1);
		}

		count = blocklen[printoldline];
		printoldline += count;
		printnewline += count;
	}

	/**
	 * If the new line's block was already emitted, it is skipped. Otherwise the smaller block is
	 * treated as moved. For example, with oldblock 5 and newblock 2, two new lines are recorded
	 * and blocklen[newother] becomes -1, so skipold passes over that block when the old cursor
	 * reaches it.
	 */
	void showmove() {
		int count;
		int oldblock = blocklen[printoldline];
		int newother = newinfo.other[printnewline];
		int newblock = blocklen[newother];

		if (newblock < 0) {
			skipnew();
		} else {
			if (oldblock >= newblock) {
				blocklen[newother] = -1;
				count = newblock;
				while (count > 0) {
					differences
					.add(newinfo.symbol[printnewline].showSymbol());
					count--;
					printnewline++;
				}
				anyprinted = true;
				printstatus = idle;
			} else {
				skipold();
			}
		}
	}

	public void println(String s) {
		System.out.println(s);
	}
}
