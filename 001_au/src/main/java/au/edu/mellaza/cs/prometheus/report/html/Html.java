package au.edu.mellaza.cs.prometheus.report.html;

import java.awt.Color;
import java.net.URL;
import java.util.List;

/**
 * Static HTML formatting utility methods.
 * 
 */
public abstract class Html {

	/**
	 * Newline character used to aid in HTML readibility.
	 */
	private static final char NEWLINE = '\n';

	/**
	 * Expected maximum size of a generated HTML document for initial string buffer size.
	 */
	public static final int DOCUMENT_SIZE = 131072;

	/**
	 * Expected maximum size of a generated HTML section for initial string
	 * buffer size.
	 */
	public static final int SECTION_SIZE = 1024;

	/**
	 * Expected maximum size of an generated HTML tag for initial string buffer size.
	 */
	public static final int TAG_SIZE = 32;

	/**
	 * HTML character code for a non-breaking space.
	 */
	public static final String NON_BREAK_SPACE = "&nbsp;";

	/**
	 * Creates an StringBuffer to store HTML texts.
	 * 
	 */
	public static StringBuffer createHtmlDocument() {
		// The capacity is only a starting size. The buffer grows past it as needed, so larger
		// documents are still handled.
		return new StringBuffer(DOCUMENT_SIZE);
	}

	/**
	 * Creates an StringBuffer to store HTML texts.
	 * 
	 */
	public static StringBuffer createHtmlContent() {
		return new StringBuffer(SECTION_SIZE);
	}

	/**
	 * Creates the relevant HTML text to include the content as the body of an
	 * HTML document.
	 * 
	 * @param content
	 *            The HTML content to be included in the body tags.
	 * @return The HTML text to include the content in the body tags.
	 */
	public static StringBuffer addBodyTag(StringBuffer content) {
		// TAG_SIZE is only an initial capacity; appending larger content makes the buffer grow.
		// The content's characters are copied, so later changes to the argument do not affect the
		// result.
		StringBuffer html = new StringBuffer(TAG_SIZE);
		html.append("<body>" + NEWLINE);
		html.append(content);
		html.append("</body>" + NEWLINE);
		return html;
	}

	/**
	 * Creates the relevant HTML text to include the content as the entire HTML
	 * document.
	 * 
	 * @param content
	 *            The HTML content to be included in the HTML tags.
	 * @return The HTML text to include the content in the HTML tags.
	 */
	public static StringBuffer addHtmlTag(StringBuffer content) {
		StringBuffer html = new StringBuffer(TAG_SIZE);
		html.append("<html>" + NEWLINE);
		html.append(content);
		html.append("</html>" + NEWLINE);
		return html;
	}

	/**
	 * Creates an HTML line break.
	 * 
	 * @return The HTML text for a line break.
	 */
	public static StringBuffer addLineBreak() {
		return new StringBuffer("<br>" + NEWLINE);
	}

	/**
	 * Creates the relevant HTML text to include the content as a text
	 * paragraph.
	 * 
	 * @param content
	 *            The HTML content to be included in the paragraph tags.
	 * @return The HTML text to include the content in the paragraph tags.
	 */
	public static StringBuffer addParagraph(StringBuffer content) {
		StringBuffer html = new StringBuffer(TAG_SIZE);
		html.append("<p>" + NEWLINE);
		html.append(content);
		html.append("</p>" + NEWLINE);
		return html;
	}

	/**
	 * Creates an HTML horizontal rule, with specified width and height.
	 * 
	 * @param width
	 *            The width of the rule.
	 * @param height
	 *            The height of the rule.
	 * @return The HTML text for the horizontal rule.
	 */
	public static StringBuffer addHorizontalRule(String width, String height) {
		// A null or empty width or height leaves that attribute out. Other values are inserted as
		// given, e.g. "50%" gives width="50%".
		String attributes = "";
		if (width != null && !width.equals("")) {
			attributes += " width=\"" + width + "\"";
		}
		if (height != null && !height.equals("")) {
			attributes += " height=\"" + height + "\"";
		}
		// The leading newline puts the rule on its own line in the generated source.
		return new StringBuffer(NEWLINE + "<hr" + attributes + ">" + NEWLINE);
	}

	/**
	 * Creates the relevant HTML to add a table to the HTML text.
	 * 
	 * @param content
	 *            The HTML content to be included in the table tags.
	 * 
	 * @return The HTML text to include the content in the table tags.
	 */
	public static StringBuffer addTable(StringBuffer content) {
		// A null colour and -1 for border, spacing and padding each mean no attribute, giving a
		// bare <table> tag.
		return addTable(content, null, -1, -1, -1);
	}

	/**
	 * Creates the relevant HTML to add a table to the HTML text with the
	 * specified attributes.
	 * 
	 * @param content
	 *            The HTML content to be included in the table tags.
	 * @param background
	 *            The background colour for the table.
	 * @param border
	 *            The width of the table border.
	 * @param cellSpacing
	 *            The weight of the cell spacing.
	 * @param cellPadding
	 *            The weight of the cell padding.
	 * 
	 * @return The HTML text to include the content in the table tags.
	 */
	public static StringBuffer addTable(StringBuffer content, Color background, int border,
			int cellSpacing, int cellPadding) {

		String attributes = "";
		// bgcolor takes the RGB hex digits without alpha. For an opaque colour such as (0, 128,
		// 192), getRGB gives ff0080c0, and dropping the first two digits leaves 0080c0.
		if (background != null && !background.equals("")) {
			attributes += " bgcolor=\"#"
					+ Integer.toHexString(background.getRGB()).substring(2) + "\"";
		}
		// Any negative value omits the attribute; 0 is still written, e.g. border="0".
		if (border > -1) {
			attributes += " border=\"" + border + "\"";
		}
		if (cellSpacing > -1) {
			attributes += " cellspacing=\"" + cellSpacing + "\"";
		}
		if (cellPadding > -1) {
			attributes += " cellpadding=\"" + cellPadding + "\"";
		}

		StringBuffer html = new StringBuffer(TAG_SIZE);
		html.append("<table" + attributes + ">");
		html.append(content);
		html.append("</table>");

		return html;
	}

	/**
	 * Creates the relevant HTML text to include the content as a row of a
	 * table.
	 * 
	 * @param content
	 *            The HTML content to be included in the table row tags.
	 * @return The HTML text to include the content in the table row tags.
	 */
	public static StringBuffer addTableRow(StringBuffer content) {
		StringBuffer html = new StringBuffer(TAG_SIZE);
		html.append("<tr>");
		html.append(content);
		html.append("</tr>");
		return html;
	}

	/**
	 * Creates the relevant HTML text to include the content as a cell in a
	 * table with the specified background colour.
	 * 
	 * @param content
	 *            The HTML content to be included in the table cell tags.
	 * @param background
	 *            The background colour of the table cell.
	 * 
	 * @return The HTML text to include the content in the table cell tags.
	 */
	public static StringBuffer addTableCell(String content, Color background) {
		// Cells built from a String are aligned to the top.
		return addTableCell(new StringBuffer(content), background, "top");
	}

	/**
	 * Creates the relevant HTML text to include the content as a cell in a
	 * table with the specified background colour and vertical alignment.
	 * 
	 * @param content
	 *            The HTML content to be included in the table cell tags.
	 * @param background
	 *            The background colour of the table cell.
	 * @param verticalAlignment
	 *            The vertical alignment of the text ( bottom, center, top ).
	 * 
	 * @return The HTML text to include the content in the table cell tags.
	 */
	public static StringBuffer addTableCell(StringBuffer content, Color background,
			String verticalAlignment) {

		String attributes = "";
		if (background != null && !background.equals("")) {
			attributes += " bgcolor=\"#"
					+ Integer.toHexString(background.getRGB()).substring(2) + "\"";
		}
		if (verticalAlignment != null && !verticalAlignment.equals("")) {
			attributes += " valign=\"" + verticalAlignment + "\"";
		}

		StringBuffer html = new StringBuffer(TAG_SIZE);
		// Content must not be null, since its length is read below.
		html.append("<td" + attributes + ">");
		// if content is blank, add a non-breaking space to cell to correct
		// display
		html.append(content.length() > 0 ? content : new StringBuffer(NON_BREAK_SPACE));
		html.append("</td>");
		return html;
	}

	/**
	 * Creates the relevant HTML text to include the content as bold text.
	 * 
	 * @param content
	 *            The HTML content to be made bold.
	 * @return The, now bold, HTML content.
	 */
	public static StringBuffer addBoldText(StringBuffer content) {
		StringBuffer html = new StringBuffer(TAG_SIZE);
		html.append("<b>");
		html.append(content);
		html.append("</b>");
		return html;
	}

	/**
	 * Creates the relevant HTML text to include the content as bold text.
	 * 
	 * @param content
	 *            The String to be made bold.
	 * @return The, now bold, HTML content.
	 */
	public static StringBuffer addBoldText(String content) {
		StringBuffer html = new StringBuffer(TAG_SIZE);
		html.append("<b>");
		html.append(content);
		html.append("</b>");
		return html;
	}

	/**
	 * Creates the relevant HTML text to include the content as italic text.
	 * 
	 * @param content
	 *            The HTML content to be made italic.
	 * @return The, now italic, HTML content.
	 */
	public static StringBuffer addItalicText(StringBuffer content) {
		StringBuffer html = new StringBuffer(TAG_SIZE);
		html.append("<i>");
		html.append(content);
		html.append("</i>");
		return html;
	}

	/**
	 * Adds the HTML text to format content with the specified font size and
	 * colour.
	 * 
	 * @param relativeSize
	 *            The relative font size to display the content as.
	 * @param color
	 *            The colour to display the content.
	 * @param content
	 *            The content to be formatted by the attributes.
	 * 
	 * @return The HTML text to specify the font attributes.
	 */
	public static StringBuffer addFont(int relativeSize, Color color, String content) {
		return addFont(relativeSize, color, new StringBuffer(content));
	}

	/**
	 * Adds the HTML text to format content with the specified font size and
	 * colour.
	 * 
	 * @param relativeSize
	 *            The relative font size to display the content as.
	 * @param color
	 *            The colour to display the content.
	 * @param content
	 *            The content to be formatted by the attributes.
	 * 
	 * @return The HTML text to specify the font attributes.
	 */
	public static StringBuffer addFont(int relativeSize, Color color, StringBuffer content) {

		StringBuffer html = new StringBuffer(TAG_SIZE);

		// A size attribute is always written. A positive size gets an explicit plus sign: 2 gives
		// size="+2", -1 gives size="-1" and 0 gives size="0".
		String relativeSizeText = " size=\"" + (relativeSize > 0 ? "+" : "") + relativeSize
				+ "\"";
		// A null colour leaves out the color attribute. Otherwise the RGB hex digits are written
		// as for table backgrounds, e.g. #ff0000 for pure red.
		String colorText = (color != null ? " color=\"#"
				+ Integer.toHexString(color.getRGB()).substring(2) + "\"" : "");

		html.append("<font" + relativeSizeText + colorText + ">");
		html.append(content);
		html.append("</font>");
		return html;
	}

	/**
	 * Add the HTML text to define an anchor for the content.
	 * 
	 * @param id
	 *            The ID for the anchor.
	 * @return The HTML text for the anchor.
	 */
	public static StringBuffer addAnchor(String id) {
		return new StringBuffer("<a name=\"" + id + "\">");
	}

	/**
	 * Adds the HTML text for internal linking between sections in a document.
	 * 
	 * @param id
	 *            The ID of the internal anchor in the document.
	 * @param content
	 *            The content of the link.
	 * 
	 * @return The HTML text for an internal link.
	 */
	public static StringBuffer addInternalLink(String id, String content) {
		return addInternalLink(id, new StringBuffer(content));
	}

	/**
	 * Adds the HTML text for internal linking between sections in a document.
	 * 
	 * @param id
	 *            The ID of the internal anchor in the document.
	 * @param content
	 *            The HTML content of the link.
	 * 
	 * @return The HTML text for an internal link.
	 */
	public static StringBuffer addInternalLink(String id, StringBuffer content) {
		StringBuffer html = new StringBuffer(TAG_SIZE);
		// The id is written after a #, so it must match the name given to addAnchor for the link
		// to reach it.
		html.append("<a href=\"#" + id + "\">");
		html.append(content);
		html.append("</a>");
		return html;
	}

	/**
	 * Adds the HTML text for an external link with specified URL and content.
	 * 
	 * @param url
	 *            The URL of the external link.
	 * @param content
	 *            The HTML content of the link.
	 * 
	 * @return The HTML text for an external link.
	 */
	public static StringBuffer addLink(URL url, StringBuffer content) {
		StringBuffer html = new StringBuffer(TAG_SIZE);
		// The full URL, including protocol and host, goes into href.
		html.append("<a href=\"" + url.toExternalForm() + "\">");
		html.append(content);
		html.append("</a>");
		return html;
	}

	/**
	 * Creates the relevant HTML text to centre the content.
	 * 
	 * @param content
	 *            The HTML content to be centered.
	 * @return The centered HTML content.
	 */
	public static StringBuffer addCenterTag(StringBuffer content) {
		StringBuffer html = new StringBuffer(TAG_SIZE);
		html.append("<center>");
		html.append(content);
		html.append("</center>");
		return html;
	}

	/**
	 * Creates the relevant HTML text to align the content with specified
	 * alignment.
	 * 
	 * @param alignment
	 *            The alignment for the content (left/centre/right).
	 * @param content
	 *            The HTML content to be aligned.
	 * @return The aligned HTML content.
	 */
	public static StringBuffer addAlignment(String alignment, StringBuffer content) {
		StringBuffer html = new StringBuffer(TAG_SIZE);
		html.append("<div align=\"" + alignment + "\">");
		html.append(content);
		html.append("</div>");
		return html;
	}

	/**
	 * Adds the HTML text for displaying an image with specified border.
	 * 
	 * @param url
	 *            The URL of the image to be displayed.
	 * @param borderWidth
	 *            The width of the border to be displayed around the image.
	 * @return The HTML text for displaying an image.
	 */
	public static StringBuffer addImage(URL url, int borderWidth) {
		StringBuffer html = new StringBuffer(TAG_SIZE);
		// A negative width omits the border attribute; 0 writes border="0". Only the URL's file
		// part becomes src.
		String borderWidthText = (borderWidth >= 0 ? " border=\"" + borderWidth + "\"" : "");
		String sourceText = " src=\"" + url.getFile() + "\"";

		html.append("<img" + borderWidthText + sourceText + ">");
		return html;
	}

	/**
	 * Returns the html formatted display list created from the specified list of
	 * string.
	 * 
	 * @param listEntries
	 *            The list of string entries to display in list.
	 * 
	 * @return The html formatted display list created from the specified list
	 *         of string.
	 */
	public static StringBuffer addUnorderedList(List listEntries) {
		// Each entry is appended by its string form without escaping, so entries may carry markup,
		// and a null entry appears as the text null. An empty list gives an empty <ul></ul>.
		StringBuffer html = new StringBuffer(SECTION_SIZE);
		html.append("<ul>" + NEWLINE);
		for (int i = 0; i < listEntries.size(); i++) {
			html.append("<li>");
			html.append(listEntries.get(i));
			html.append("</li>" + NEWLINE);
		}
		html.append("</ul>" + NEWLINE);

		return html;
	}

	/**
	 * Returns the html formatted display list created from the specified list of
	 * string.
	 * 
	 * @param listEntries
	 *            The list of string entries to display in list.
	 * 
	 * @return The html formatted display list created from the specified list
	 *         of string.
	 */
	public static StringBuffer addOrderedList(List listEntries) {
		StringBuffer html = new StringBuffer(SECTION_SIZE);
		// Entries are handled as in addUnorderedList: string form, unescaped.
		html.append("<ol compact>" + NEWLINE);
		for (int i = 0; i < listEntries.size(); i++) {
			html.append("<li>");
			html.append(listEntries.get(i));
			html.append("</li>" + NEWLINE);
		}
		html.append("</ol>" + NEWLINE);

		return html;
	}

	/**
	 * Converts the specified string to html code. The conversion processes
	 * replace any reserved characters and insert html line breaks before all
	 * newlines.
	 * 
	 * @param s
	 *            The string to convert to html format.
	 * 
	 * @return An html formatted string with the same content as the original
	 *         string.
	 */
	public static StringBuffer convertLinesToHtml(String s) {
		// s must not be null; unlike convertStringToHtml(String), nothing substitutes an empty
		// string. Reserved characters are escaped before breaks are inserted, so the <br> tags
		// themselves are not escaped.
		final String NL = "\n";
		final String BREAK = "<br>";

		// convert reserved characters
		StringBuffer text = convertStringToHtml(new StringBuffer(s));

		// insert break to denote new line
		int index = -1;
		// Each break goes before its newline, which keeps the newline in the source: "a", newline,
		// "b" becomes "a<br>", newline, "b". After the insert, index moves onto the shifted
		// newline, so the next search starts past it and does not find it again.
		while ((index = text.indexOf(NL, index + NL.length())) != -1) {
			text.insert(index, BREAK);
			index += BREAK.length();
		}

		return text;
	}

	/**
	 * Converts the specified string to html code. The conversion processes
	 * replace any reserved characters with the appropriate html codes.
	 * 
	 * @param s
	 *            The string to convert to html format.
	 * 
	 * @return An html formatted string with the same content as the original
	 *         string.
	 */
	public static StringBuffer convertStringToHtml(String s) {
		// null is treated as empty text, giving an empty result rather than an exception.
		if (s == null) {
			s = "";
		}
		return convertStringToHtml(new StringBuffer(s));
	}

	/**
	 * Converts the specified string to html code. The conversion processes
	 * replace any reserved characters with the appropriate html codes.
	 * 
	 * @param text
	 *            The string to convert to html format.
	 * 
	 * @return An html formatted string with the same content as the original
	 *         string.
	 */
	public static StringBuffer convertStringToHtml(StringBuffer text) {
		// The buffer passed in is changed in place and returned. A null buffer is replaced with a
		// new empty one.
		if (text == null) {
			text = new StringBuffer();
		}
		// convert ampersands
		int index = -1;
		// Ampersands must be converted first; converting them later would turn the & of &gt;, &lt;
		// and &quot; into &amp;. Searching from index + 1 skips the & just written, so it is not
		// replaced again.
		while ((index = text.indexOf("&", index + 1)) != -1) {
			text.replace(index, index + 1, "&amp;");
		}

		// convert greater than
		index = -1;
		// The replacements below contain none of the characters searched for, so each pass ends.
		// Single quotes are left as they are.
		while ((index = text.indexOf(">", index + 1)) != -1) {
			text.replace(index, index + 1, "&gt;");
		}

		// convert less than
		index = -1;
		while ((index = text.indexOf("<", index + 1)) != -1) {
			text.replace(index, index + 1, "&lt;");
		}

		// convert quotes
		index = -1;
		while ((index = text.indexOf("\"", index + 1)) != -1) {
			text.replace(index, index + 1, "&quot;");
		}

		return text;
	}

}
