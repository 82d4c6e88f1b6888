package au.edu.mellaza.cs.prometheus.gui.diagram.aumlprotocol;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

/**
 * Painter for an AUML protocol diagram, based on the supplied AUML text.
 */
public class AUMLProtocolDiagram extends JPanel implements Scrollable {

	// independent parameters, in pixels
	int initvpos; // starting position of vpos
	int agentlinewidth; // line width for agent box
	int agwidth; // width of agent box
	int agsep; // separation between agent boxes
	int agboxheight; // height of agent box
	int agboxskip; // vertical distance to skip after agent box
	int boxlinewidth; // line width for sub, opt, etc
	int boxskip; // vertical distance to skip after a box
	int boxtop; // top of tagged box
	int contheight; // height of continuation box
	int crossedheight; // height of crossed message (excluding line width)
	int guardheight;
	int initboxtop;
	int inittagheight;
	int interboxgap; // horizontal distance between boxes
	int messageheight; // height of message (excluding line width)
	int nextlinewidth; // line width for the next statement
	int nextskip;
	int offset;
	int stopheight;
	int stoplinewidth;
	int subheight;
	int tagheight;
	int tagsnip; // amount of tag corner snip
	int triangleoffset; // offset of text with Triangle

	// dependent configuration parameters
	int lineNo; // current line number
	int init; // initialisation (0:normal, 1:drawAgent, 2:drawBoxExit, 3:drawNext)
	Map endpoints; // records the agents and actors
	java.util.List boxes; // list of nested boxes (stack)
	int agentnum; // number of agents
	int vpos; // vertical position of reader head
	int timey; // marker Y value for time constraint
	Map crossed; // records the half crossed message and associated details
	java.util.List delayed; // delayed drawing
	java.util.List interactionList; // list of output message details

	// expression related
	Set<String> labels; // labels found
	Set<String> gotos; // gotos found

	// The editor containing the text being drawn
	private JTextComponent textEditor;

	// The text area for the error log
	private JTextArea errorLog;

	// The name the start command must match
	private final String protocolName;

	/*
	 * Layout adjustments; each takes a number of pixels.
	 */
	static final Set<String> adjustments = new HashSet<String>();
	static {
		adjustments.add("backup");
		adjustments.add("agwidth+");
		adjustments.add("agsep+");
		adjustments.add("boxskip+");
		adjustments.add("interboxgap+");
		adjustments.add("offset+");
	}
	final static String DECREMENT_VERTICAL_POSITION = "backup";
	final static String INCREMENT_AGENT_BOX_WIDTH = "agwidth+";
	final static String INCREMENT_AGENT_BOX_HORIZONTAL_SEPARATION = "agsep+";
	final static String INCREMENT_BOX_VERTICAL_SEPARATION = "boxskip+";
	final static String INCREMENT_BOX_HORIZONTAL_SEPARATION = "interboxgap+";
	final static String INCREMENT_HORIZONTAL_OFFSET = "offset+";

	static final Set<String> commands = new HashSet<String>();
	/**
	 * Command keyword that opens the protocol. Its parameter must be the
	 * protocol name.
	 */
	final static String CMD_START = "start";
	/**
	 * Command keyword that closes the protocol.
	 */
	final static String CMD_FINISH = "finish";
	/**
	 * Command keyword for an agent.
	 */
	public static final String CMD_AGENT = "agent";
	static final String CMD_ACTOR = "actor";
	static final String CMD_ROLE = "role";
	static final String CMD_INVIS = "invis";
	/**
	 * Command keyword for an environment.
	 */
	static final String CMD_ENV = "environment";

	static final String CMD_BOX = "box";
	static final String CMD_END = "end";
	/**
	 * Command keyword for a synchronous or asynchronous message.
	 */
	public static final String CMD_MESSAGE = "message";
	/**
	 * Command keyword for a synchronous message.
	 */
	static final String CMD_MSG_SYNC = "message-sync";
	/**
	 * Command keyword for an asynchronous message.
	 */
	static final String CMD_MSG_ASYNC = "message-async";
	static final String CMD_NEXT = "next";
	static final String CMD_GUARD = "guard";
	/**
	 * Command keyword for reference to a jump point.
	 */
	static final String CMD_GOTO = "goto";
	/**
	 * Command keyword for a jump point (label). A jump can go to the label.
	 */
	static final String CMD_LABEL = "label";
	/**
	 * Command keyword for a jump. This is an {@link #CMD_GOTO AUMLProtocolDiagram.CMD_GOTO} or
	 * {@link #CMD_LABEL AUMLProtocolDiagram.CMD_LABEL}.
	 */
	static final String CMD_JUMP = "jump";
	static final String CMD_STOP = "stop";
	/**
	 * Command keyword for a sub-protocol or interaction.
	 */
	static final String CMD_SUB = "sub";
	static final String CMD_PERCEPT = "percept";
	static final String CMD_ACTION = "action";
	static final String CMD_GOAL = "goal";
	static final String CMD_TIMESTART = "timestart";
	static final String CMD_TIMEEND = "timeend";
	static final String CMD_XMSG_START = "mes-";
	static final String CMD_XMSG_END = "-sage";

	// map of operators to tags
	static final Map<String, String> boxOperators = new HashMap<String, String>();
	static {
		boxOperators.put("alternative", "alt");
		boxOperators.put("alt", "alt");
		boxOperators.put("option", "opt");
		boxOperators.put("opt", "opt");
		boxOperators.put("break", "break");
		boxOperators.put("parallel", "par");
		boxOperators.put("par", "par");
		boxOperators.put("weak", "weak");
		boxOperators.put("seq", "weak");
		boxOperators.put("strict", "strict");
		boxOperators.put("negative", "neg");
		boxOperators.put("neg", "neg");
		boxOperators.put("critical", "critical");
		boxOperators.put("ignore", "ignore");
		boxOperators.put("consider", "consider");
		boxOperators.put("assertion", "assert");
		boxOperators.put("assert", "assert");
		boxOperators.put("loop", "loop");
	}

	// set of boxes that cannot use next
	static final Set<String> singleOperand = new HashSet<String>();
	final static String BOX_ALTERNATIVE = "alt";
	final static String BOX_OPTION = "opt";
	final static String BOX_BREAK = "break";
	final static String BOX_PARALLEL = "par";
	final static String BOX_WEAK = "weak";
	final static String BOX_STRICT = "strict";
	final static String BOX_NEGATIVE = "neg";
	final static String BOX_CRITICAL = "critical";
	final static String BOX_IGNORE = "ignore";
	final static String BOX_CONSIDER = "consider";
	final static String BOX_ASSERTION = "assert";
	final static String BOX_LOOP = "loop";
	static {
		singleOperand.add(BOX_OPTION);
		singleOperand.add(BOX_BREAK);
		singleOperand.add(BOX_LOOP);
	}
	final static int BRIDGE_RADIUS = 3;
	final static int ARROWWIDTH = 3;
	final static int ARROWLENGTH = 10;

	/**
	 * Constructs a new AUML protocol diagram component with double buffering
	 * enabled, white background, and opaque (contents are guaranteed to paint).
	 */
	public AUMLProtocolDiagram(String name) {
		super(true);
		setBackground(Color.WHITE);
		setOpaque(true);
		protocolName = name;
	}

	public void paintComponent(Graphics g) {
		clear(g); // see base class
		// All layout values and parse state are rebuilt on every paint. Adjustments therefore take
		// effect from their line onward and never carry over to the next repaint.
		initConfiguration();
		try {
			render((Graphics2D) g);
		}
		catch (Exception e) {
			// Only IllegalArgumentException is reported per line in render; anything else ends the
			// whole paint here.
			appendToErrorLog("Internal drawing error: [" + e + "]");
		}
	}

	/**
	 * Clears the diagram ready for a new repaint.
	 * 
	 * @param g
	 *            the graphic context to paint to
	 */
	protected void clear(Graphics g) {
		super.paintComponent(g);
	}

	/*
	 * Renders the diagram based on the configuration and AUML text.
	 */
	void render(Graphics2D g2d) {
		// clear the error log so only new errors are listed
		clearErrorLog();

		// draw the protocol
		java.util.List lines = getTextLines();
		int errors = 0;
		for (Iterator i = lines.iterator(); i.hasNext(); ) {
			String line = i.next().toString().trim();
			line = compressWhiteSpaces(line);
			// Counted before blank and comment lines are skipped, so error messages give the
			// editor's line numbers.
			lineNo++;
			if (line.startsWith("#") || line.length() < 1) continue;
			int ix = line.indexOf(' ');
			String type = ix != -1 ? line.substring(0, ix) : line;
			String rest = ix != -1 ? line.substring(ix + 1) : "";
			try {
				if (adjustments.contains(type))
					handleAdjustment(type, rest);
				else
					drawType(g2d, type, rest);
			}
			catch (IllegalArgumentException e) {
				appendToErrorLog("Syntax error at line " + lineNo + ": " + line
						+ " [" + e.getMessage() + "]");
				errors++;
			}
			// Lines after finish are ignored, even if finish itself was reported as an error.
			if (type.equals(CMD_FINISH)) break;
		}

	  /*
	   * Check protocol structure and labels
	   */
		if (boxes.size() > 0) {
			appendToErrorLog("Syntax error at/after " + CMD_FINISH
					+ ": [one or more boxes are still open]");
			errors++;
		}
		if (crossed.size() > 0) {
			appendToErrorLog("Syntax error at/after " + CMD_FINISH
					+ ": [one or more missing " + CMD_XMSG_END + "]");
			errors++;
		}
		if (timey != 0) {
			appendToErrorLog("Syntax error at/after " + CMD_FINISH
					+ ": [missing " + CMD_TIMEEND + "]");
			errors++;
		}
		if (endpoints.size() == 0) {
			appendToErrorLog("Syntax error at/after " + CMD_FINISH
					+ ": [no agents or actors or environments]");
			errors++;
		}
		if (interactionList.size() == 0) {
			appendToErrorLog("Syntax error at/after " + CMD_FINISH
					+ ": [no messages or actions or percepts]");
			errors++;
		}
		for (Iterator<String> i = gotos.iterator(); i.hasNext(); ) {
			String item = i.next();
			if (labels.contains(item)) continue;
			appendToErrorLog("Syntax error at/after " + CMD_FINISH
					+ ": [no matching label for " + CMD_GOTO + ": " + item
					+ "]");
			errors++;
		}

		// prepare the diagram
		Dimension size = new Dimension();
		// The bottom margin mirrors the top: the final vpos, plus the box line width, plus
		// initvpos less one pixel.
		size.height = vpos + boxlinewidth + initvpos - 1;
		size.width = computeWidth();
		// revalidate only when the size changed, so the enclosing scroll pane relayouts without a
		// relayout on every paint.
		if (!getPreferredSize().equals(size)) {
			setPreferredSize(size);
			revalidate();
		}

		// draw all the lifelines first
		drawLifelines(g2d);

		// then draw all the delayed items
		drawDelayedItems(g2d, delayed);
	}

	/*
	 * Handles a diagram formatting adjustment.
	 */
	void handleAdjustment(String type, String line) {
		int value = 0;
		try {
			// The rest must be a bare integer; with no parameter it is empty and reported as an
			// invalid number.
			value = Integer.valueOf(line);
		}
		catch (NumberFormatException e) {
			throw new IllegalArgumentException("invalid number: " + line);
		}
		if (type.equals(DECREMENT_VERTICAL_POSITION)) {
			// The value may be negative. "backup 10" moves the reader head up 10 px, and a
			// negative value moves it down.
			vpos -= value;
		}
		else if (type.equals(INCREMENT_AGENT_BOX_WIDTH)) {
			agwidth += value;
		}
		else if (type.equals(INCREMENT_AGENT_BOX_HORIZONTAL_SEPARATION)) {
			agsep += value;
		}
		else if (type.equals(INCREMENT_BOX_VERTICAL_SEPARATION)) {
			boxskip += value;
		}
		else if (type.equals(INCREMENT_BOX_HORIZONTAL_SEPARATION)) {
			interboxgap += value;
		}
		else if (type.equals(INCREMENT_HORIZONTAL_OFFSET)) {
			offset += value;
		}
		else
			throw new IllegalArgumentException("unknown adjustment: " + type);
	}

	/*
	 * Draws the specified line.
	 */
	void drawType(Graphics2D g2d, String type, String line) {
		if (type.equals(CMD_AGENT) || type.equals(CMD_ACTOR)
				|| type.equals(CMD_ENV)) {
			drawAgent(g2d, line, type);
		}

		else if (type.equals(CMD_BOX) || type.equals(CMD_START)) {
			drawBoxStart(g2d, line, type.equals(CMD_START));
		}
		else if (type.equals(CMD_END) || type.equals(CMD_FINISH)) {
			drawBoxEnd(g2d, line, type.equals(CMD_END));
		}
		else if (type.equals(CMD_MESSAGE)) {
			drawMessage(g2d, line, type);
		}
		else if (type.equals(CMD_MSG_SYNC)) {
			drawMessage(g2d, line, type);
		}
		else if (type.equals(CMD_MSG_ASYNC)) {
			drawMessage(g2d, line, type);
		}
		else if (type.equals(CMD_NEXT)) {
			drawNext(g2d, line);
		}
		else if (type.equals(CMD_GUARD)) {
			drawGuard(g2d, line);
		}
		else if (type.equals(CMD_GOTO) || type.equals(CMD_LABEL)) {
			drawJump(g2d, line, type);
		}
		else if (type.equals(CMD_STOP)) {
			drawStop(g2d, line);
		}

		else if (type.equals(CMD_SUB)) {
			drawSub(g2d, line);
		}

		else if (type.equals(CMD_PERCEPT)) {
			drawPercept(g2d, line, type);
		}
		else if (type.equals(CMD_ACTION)) {
			drawAction(g2d, line, type);
		}
		else if (type.equals(CMD_GOAL)) {
			drawGoal(g2d, line, type);
		}
		else if (type.equals(CMD_TIMESTART)) {
			drawTimeStart(g2d, line);
		}
		else if (type.equals(CMD_TIMEEND)) {
			drawTimeEnd(g2d, line);
		}
		else if (type.equals(CMD_XMSG_START)) {
			drawCrossedStart(g2d, line);
		}
		else if (type.equals(CMD_XMSG_END)) {
			drawCrossedEnd(g2d, line);
		}

		else
			throw new IllegalArgumentException("unknown type: " + type);
	}

	/*
	 * Draw all the lifelines.
	 */
	void drawLifelines(Graphics2D g2d) {
		// Lifelines are drawn after the whole text is read, so they run to the final vpos. They
		// are drawn before the delayed items, whose background fills then blank the lifelines
		// beneath them.
		Stroke oldStroke = g2d.getStroke();
		float[] dashPattern = { 5f, 3f };
		g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER, 10, dashPattern, 0));
		for (Iterator i = endpoints.keySet().iterator(); i.hasNext(); ) {
			String shortName = i.next().toString();
			Map agent = (Map) endpoints.get(shortName);
			int midline = ((Integer) agent.get("midline")).intValue();
			int yTop = ((Integer) agent.get("ytop")).intValue();
			// skip if not visible
			if (yTop > -1) {
				int baseline = yTop + agboxheight;
				int lastline = vpos;
				g2d.drawLine(midline, baseline, midline, lastline);
			}
		}
		g2d.setStroke(oldStroke);
	}

	/*
	 * Draws any delayed items.
	 */
	void drawDelayedItems(Graphics2D g2d, java.util.List list) {
		for (Iterator i = list.iterator(); i.hasNext(); ) {
			Map item = (Map) i.next();
			String type = (String) item.get("type");
			if (type.equals(CMD_GUARD)) {
				drawDelayedGuard(g2d, item);
			}
			else if (type.equals(CMD_GOTO) || type.equals(CMD_LABEL)) {
				drawDelayedJump(g2d, item);
			}
			else if (type.equals(CMD_SUB)) {
				drawDelayedSub(g2d, item);
			}
			else if (type.equals(CMD_NEXT)) {
				drawDelayedNext(g2d, item);
			}
			else if (type.equals(CMD_PERCEPT)) {
				drawDelayedPerceptActionGoal(g2d, item);
			}
			else if (type.equals(CMD_ACTION)) {
				drawDelayedPerceptActionGoal(g2d, item);
			}
			else if (type.equals(CMD_GOAL)) {
				drawDelayedPerceptActionGoal(g2d, item);
			}
			else
				throw new IllegalArgumentException("unknown delayed type: "
						+ type);
		}
	}

	/*
	 * Draws an agent, actor or environment.
	 */
	void drawAgent(Graphics2D g2d, String line, String type) {
		try {
			int ix = line.indexOf(' ');
			// A line without a space gives index -1, and the substring call throws. This is
			// reported below as bad parameters.
			String shortName = line.substring(0, ix);
			if (endpoints.get(shortName) != null)
				throw new IllegalArgumentException(
						"short name already used: " + shortName);
			String longName = line.substring(ix + 1);
			// Only an environment can be invisible, and only when its long name starts with
			// "invis". Its long name is then replaced by "{environment}".
			boolean invis = type.equals(CMD_ENV)
					&& longName.startsWith(CMD_INVIS);
			if (type.equals(CMD_ENV)) longName = "{" + type + "}";
			// Agents are laid out left to right in declaration order. With defaults, agent 0 spans
			// x 65..145 with midline 105, and agent 1 spans 185..265 with midline 225.
			int x = agentnum * (agwidth + agsep) + offset;
			int midline = x + (agwidth / 2);
			// A ytop of -1 marks an invisible endpoint; drawLifelines skips it.
			int ytop = -1;
			if (!invis) {
				ytop = vpos;
				if (type.equals(CMD_AGENT)) {
					drawRectangle(g2d, x, vpos, x + agwidth, vpos + agboxheight,
							agentlinewidth);
				}
				else {
					Stroke oldStroke = g2d.getStroke();
					float[] dashPattern = { 5f, 3f };
					Stroke dashed = new BasicStroke(agentlinewidth,
							BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10,
							dashPattern, 0);
					drawRectangle(g2d, x, vpos, x + agwidth, vpos + agboxheight,
							agentlinewidth, dashed);
					g2d.setStroke(oldStroke);
				}
				int stringIndent = x + (agwidth / 2);
				int stringBaseline = vpos + (agboxheight / 2);
				drawCentredText(g2d, stringIndent, stringBaseline, longName);
			}
			recordEndpoint(shortName, type, longName, midline, ytop, invis);

			agentnum++;
			// Tells the next element to leave agboxskip + boxlinewidth (47 px by default) below
			// the agent boxes.
			init = 1;
		}
		catch (IndexOutOfBoundsException e) {
			throw new IllegalArgumentException("bad/missing " + type
					+ " parameters: " + line);
		}
	}

	/*
	 * Records an agent, actor or environment.
	 */
	void recordEndpoint(String key, String type, String name, int midline,
			int ytop, boolean invis) {
		Map agent = new HashMap();
		agent.put("type", type);
		agent.put("name", name);
		agent.put("midline", new Integer(midline));
		agent.put("ytop", new Integer(ytop));
		agent.put("invis", new Boolean(invis));
		endpoints.put(key, agent);
	}

	/*
	 * Records, optionally draws the start of a box.
	 */
	void drawBoxStart(Graphics2D g2d, String line, boolean isStart) {
		allowSpaceIfJustBelowAnotherBox();
		Map box = new HashMap();
		box.put("line", line);
		box.put("vpos", new Integer(vpos));
		box.put("start", new Boolean(isStart));
		box.put("next", new ArrayList());
		// The box is pushed before its operator or name is checked, so even a rejected box still
		// needs its own end or finish to keep the stack in step.
		boxes.add(0, box); // list is a stack
		vpos += isStart ? initboxtop : boxtop;

		vpos += boxlinewidth;

		if (!isStart && boxOperators.get(line) == null)
			throw new IllegalArgumentException("invalid box operator: " + line);
		else if (isStart && (line == null || !line.equals(protocolName)))
			throw new IllegalArgumentException("protocol name should be: "
					+ protocolName);
	}

	/*
	 * Draws, removes the end of a box.
	 */
	void drawBoxEnd(Graphics2D g2d, String line, boolean isEnd) {
		// The depth is measured before popping, so the box counts itself. The protocol box is
		// inset 8 px and a box directly inside it 16 px, with the default interboxgap of 8. The
		// right edge mirrors this against the current full width.
		int indentL = interboxgap * boxes.size();
		int indentR = computeWidth() - indentL;
		// The box is popped before any mismatch is reported, so a bad end still closes the
		// innermost box.
		if (boxes.isEmpty())
			throw new IllegalArgumentException("no open box to close");
		Map box = (Map) boxes.remove(0); // list is a stack
		String boxtype = (String) box.get("line");
		int top = ((Number) box.get("vpos")).intValue();
		boolean wasStart = ((Boolean) box.get("start")).booleanValue();
		if (isEnd && !boxtype.equals(line))
			throw new IllegalArgumentException("boxtype mismatch: " + boxtype);
		// Equal flags mean "end" is closing the protocol box or "finish" is closing an ordinary
		// box.
		if (isEnd == wasStart)
			throw new IllegalArgumentException("start/finish mismatch: "
					+ boxtype);
		if (!isEnd && line.trim().length() > 0)
			throw new IllegalArgumentException("finish not empty: " + line);
		if (isEnd && boxOperators.get(boxtype) == null)
			throw new IllegalArgumentException("invalid end operator: " + line);

		allowSpaceIfJustBelowAnotherBox();
		drawRectangle(g2d, indentL, top, indentR, vpos, boxlinewidth);

		// a box shows its operator tag, the protocol box shows its name
		String tag = isEnd ? boxOperators.get(boxtype) : boxtype;
		drawTag(g2d, indentL, top, boxlinewidth, tag);
		// Separators are drawn only now, when the box's final depth and width are known. They sit
		// on top of the rectangle.
		java.util.List next = (java.util.List) box.get("next");
		drawDelayedItems(g2d, next);

		// Only ordinary boxes add boxskip here. init = 2 makes the next element add boxskip +
		// boxlinewidth more.
		if (isEnd) vpos += boxskip;
		init = 2;
	}

	/*
	 * Records, draws a message.
	 */
	void drawMessage(Graphics2D g2d, String line, String type) {
		try {
			int sp1 = line.indexOf(' ');
			int sp2 = line.indexOf(' ', sp1 + 1);
			String srcAgent = line.substring(0, sp1);
			String dstAgent = line.substring(sp1 + 1, sp2);
			// "message" needs agents at both ends. Percepts need an actor or environment as
			// source, and actions need one as target.
			validateAgent(srcAgent, type + " source");
			validateAgent(dstAgent, type + " target");
			String msgName = line.substring(sp2 + 1);

			// draw and record message details
			drawLabelledInteraction(g2d, type, srcAgent, dstAgent, msgName,
					msgName);
		}
		catch (IndexOutOfBoundsException e) {
			throw new IllegalArgumentException(
					"bad/missing message parameters: " + line);
		}
	}

	/*
	 * Draws a labelled interaction (including percept and actions) and records
	 * the interaction details.
	 */
	void drawLabelledInteraction(Graphics2D g2d, String type, String src,
			String dst, String msgName, String msgLabel) {
		allowSpaceIfJustBelowAnotherBox();
		recordInteraction(src, dst, msgName, type);

		boolean isAsync = type.equals(CMD_MSG_ASYNC);
		if (src.equals(dst)) {
			int srcLine = getEndpointX(src);
			int xoffset = 20;
			// A self message goes 20 px out, down three quarters of messageheight (15 px by
			// default) and back with the arrow. It then uses five quarters of messageheight (25
			// px).
			int yoffset = 3 * messageheight / 4;
			drawSelfArrow(g2d, srcLine, vpos, srcLine + xoffset, vpos
					+ yoffset, isAsync);
			drawText(g2d, srcLine + xoffset + 3, vpos + yoffset / 2, msgLabel);
			vpos += 5 * messageheight / 4;
		}
		else {
			int srcLine = getEndpointX(src);
			int dstLine = getEndpointX(dst);
			int midline = (srcLine + dstLine) / 2;
			drawArrow(g2d, srcLine, vpos, dstLine, vpos, isAsync);
			int textheight = g2d.getFontMetrics().getHeight();
			// y is the vertical centre of the text, so the label sits half a text height above the
			// line.
			drawCentredText(g2d, midline, vpos - textheight / 2, msgLabel);
			// Records bridges on open half messages whose vertical leg this message crosses.
			recordBridges(vpos, srcLine, dstLine);
			vpos += messageheight;
		}
	}

	/*
	 * Records an interaction, using the long names of the endpoints.
	 */
	void recordInteraction(String srcAgent, String dstAgent, String message,
			String type) {
		Map item = new HashMap();
		item.put("type", type);
		item.put("message", message);
		item.put("agent1", getEndpointName(srcAgent));
		item.put("agent2", getEndpointName(dstAgent));
		item.put("isAsync", new Boolean(type.equals(CMD_MSG_ASYNC)));
		interactionList.add(item);
	}

	/*
	 * Records bridges for all active half crossed messages on this vertical
	 * line.
	 */
	void recordBridges(int vpos, int src, int dst) {
		for (Iterator i = crossed.keySet().iterator(); i.hasNext(); ) {
			String key = i.next().toString();
			Map item = (Map) crossed.get(key);
			java.util.List bridges = (java.util.List) item.get("bridges");
			int crosspoint = ((Integer) item.get("crosspoint")).intValue();
			int max = Math.max(src, dst);
			int min = Math.min(src, dst);
			// The crossing test is strict: a message ending exactly on the crosspoint gets no
			// bridge. With crosspoint 165, a message from 105 to 345 records one, but one ending
			// at 165 does not.
			if (min < crosspoint && crosspoint < max)
				bridges.add(new Integer(vpos));
		}
	}

	/*
	 * Records a separator between operands of the innermost box.
	 */
	void drawNext(Graphics2D g2d, String line) {
		if (line.length() > 0)
			throw new IllegalArgumentException("next not empty: " + line);
		if (boxes.isEmpty())
			throw new IllegalArgumentException("next outside any box");
		Map box = (Map) boxes.get(0); // list is a stack
		String type = (String) box.get("line");
		String operator = boxOperators.get(type);
		if (operator == null || singleOperand.contains(operator))
			throw new IllegalArgumentException("next is not valid with " + type);

		java.util.List next = (java.util.List) box.get("next");
		Map item = new HashMap();
		item.put("type", CMD_NEXT);
		item.put("vpos", new Integer(vpos));
		// The depth is stored so the separator spans the same inner width as this box.
		item.put("boxes", new Integer(boxes.size()));
		next.add(item);
		vpos += nextskip;
		// A guard that directly follows sets itself nextskip / 2 (10 px) higher.
		init = 3;
	}

	/*
	 * Draws any delayed next.
	 */
	void drawDelayedNext(Graphics2D g2d, Map item) {
		int next = ((Number) item.get("vpos")).intValue();
		int nboxes = ((Number) item.get("boxes")).intValue();
		// The indent comes from the nesting depth recorded at the next, while interboxgap and the
		// width are read when the box closes.
		int indentL = interboxgap * nboxes;
		int indentR = computeWidth() - indentL;
		Stroke oldStroke = g2d.getStroke();
		float[] dashPattern = { 10f, 6f };
		g2d.setStroke(new BasicStroke(nextlinewidth, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER, 10, dashPattern, 0));
		g2d.drawLine(indentL, next, indentR, next);
		g2d.setStroke(oldStroke);
	}

	/*
	 * Records or draws a guard.
	 */
	void drawGuard(Graphics2D g2d, String line) {
		if (line.length() == 0)
			throw new IllegalArgumentException("missing guard expression");

		// move the guard up when it directly follows a next
		if (init == 3) vpos -= nextskip / 2;

		allowSpaceIfJustBelowAnotherBox();
		Map item = new HashMap();
		item.put("type", CMD_GUARD);
		item.put("line", line);
		item.put("vpos", new Integer(vpos));
		// Guards are drawn after all lines, so drawDelayedGuard uses the final offset, not the one
		// in force at this line.
		delayed.add(item);
		vpos += guardheight;
	}

	/*
	 * Draws any delayed guard.
	 */
	void drawDelayedGuard(Graphics2D g2d, Map item) {
		// Uses offset as it stands after the whole text is read, so an "offset+" anywhere also
		// moves guards above it.
		int indent = offset;
		int vpos = ((Number) item.get("vpos")).intValue();
		String line = (String) item.get("line");
		int textheight = g2d.getFontMetrics().getHeight()
				+ g2d.getFontMetrics().getLeading();
		drawText(g2d, indent, vpos + boxlinewidth + textheight / 2, line);
	}

	/*
	 * Handles a jump reference (goto) and jump point (label).
	 */
	void drawJump(Graphics2D g2d, String line, String command) {
		if (line.length() == 0)
			throw new IllegalArgumentException("no label on " + command);

		if (command.equals(CMD_LABEL)) {
			if (labels.contains(line))
				throw new IllegalArgumentException(
						"each label must be unique: " + line);
			// A goto is listed as unresolved only if its label has not appeared yet. The check in
			// render runs after all lines, so labels may come before or after their gotos.
			labels.add(line);
		}
		else if (!labels.contains(line)) gotos.add(line);

		allowSpaceIfJustBelowAnotherBox();
		// Spans from the first lifeline to the last. With 3 agents and defaults that is 105 to
		// 345.
		int indentL = offset + agwidth / 2;
		int indentR = indentL + (agentnum - 1) * (agwidth + agsep);
		Map item = new HashMap();
		item.put("type", command);
		item.put("line", line);
		item.put("vpos", new Integer(vpos));
		item.put("indentL", new Integer(indentL));
		item.put("indentR", new Integer(indentR));
		delayed.add(item);
		vpos += interboxgap + contheight;
		init = 2;
	}

	/*
	 * Draws any delayed jump reference/point.
	 */
	void drawDelayedJump(Graphics2D g2d, Map item) {
		String type = (String) item.get("type");
		int vpos = ((Number) item.get("vpos")).intValue();
		String line = (String) item.get("line");
		boolean isGoTo = type.equals(CMD_GOTO);
		int indentL = ((Number) item.get("indentL")).intValue();
		int indentR = ((Number) item.get("indentR")).intValue();
		// A goto puts its triangle on the right lifeline, a label on the left.
		int midline = isGoTo ? indentR : indentL;
		// The rounded box extends contheight + 5 (30 px by default) beyond the outer lifelines.
		indentL -= contheight + 5;
		indentR += contheight + 5;
		clearRectangle(g2d, indentL, vpos, indentR, vpos + contheight, 1);
		drawRoundedRectangle(g2d, indentL, vpos, indentR, vpos + contheight,
				contheight, 1);
		drawCentredText(g2d, (indentL + indentR) / 2, vpos + contheight / 2,
				line);
		drawTriangle(g2d, midline, vpos + contheight / 2, triangleoffset);
	}

	/*
	 * Draws a sub-protocol or interaction.
	 */
	void drawSub(Graphics2D g2d, String line) {
		if (line.length() == 0)
			throw new IllegalArgumentException("missing sub reference");

		allowSpaceIfJustBelowAnotherBox();
		int indentL = offset + agwidth / 2;
		int indentR = indentL + (agentnum - 1) * (agwidth + agsep);
		Map item = new HashMap();
		item.put("type", CMD_SUB);
		item.put("line", line);
		item.put("vpos", new Integer(vpos));
		item.put("indentL", new Integer(indentL));
		item.put("indentR", new Integer(indentR));
		delayed.add(item);
		vpos += interboxgap + subheight;
		init = 2;
	}

	/*
	 * Draws any delayed sub-protocol or interaction.
	 */
	void drawDelayedSub(Graphics2D g2d, Map item) {
		int top = ((Number) item.get("vpos")).intValue();
		String line = (String) item.get("line");
		int indentL = ((Number) item.get("indentL")).intValue();
		int indentR = ((Number) item.get("indentR")).intValue();
		// The ref box extends subheight + 5 (35 px by default) beyond the outer lifelines.
		indentL -= subheight + 5;
		indentR += subheight + 5;
		clearRectangle(g2d, indentL, top, indentR, top + subheight,
				boxlinewidth);
		drawRectangle(g2d, indentL, top, indentR, top + subheight, boxlinewidth);
		drawTag(g2d, indentL, top, boxlinewidth, "ref"); // fake tag
		drawCentredText(g2d, (indentL + indentR) / 2, top + subheight / 2, line);
	}

	/*
	 * Records a percept message for processing and draws it.
	 */
	void drawPercept(Graphics2D g2d, String line, String type) {
		try {
			int sp1 = line.indexOf(' ');
			int sp2 = line.indexOf(' ', sp1 + 1);
			String src = line.substring(0, sp1);
			String dstAgent = line.substring(sp1 + 1, sp2);
			validateActorEnv(src, type + " source");
			validateAgent(dstAgent, type + " target");
			String msgName = line.substring(sp2 + 1);

			drawLabelledInteraction(g2d, type, src, dstAgent, msgName, "> "
					+ msgName + " <");
		}
		catch (IndexOutOfBoundsException e) {
			throw new IllegalArgumentException(
					"bad/missing percept parameters: " + line);
		}
	}

	/*
	 * Records an action for processing and draws it.
	 */
	void drawAction(Graphics2D g2d, String line, String type) {
		try {
			int sp1 = line.indexOf(' ');
			int sp2 = line.indexOf(' ', sp1 + 1);
			String srcAgent = line.substring(0, sp1);
			String dst = line.substring(sp1 + 1, sp2);
			validateAgent(srcAgent, type + " source");
			validateActorEnv(dst, type + " target");
			String msgName = line.substring(sp2 + 1);

			drawLabelledInteraction(g2d, type, srcAgent, dst, msgName, "< "
					+ msgName + " >");
		}
		catch (IndexOutOfBoundsException e) {
			throw new IllegalArgumentException("bad/missing action parameters: "
					+ line);
		}
	}

	/*
	 * Goals are not supported yet.
	 */
	void drawGoal(Graphics2D g2d, String line, String type) {
		throw new IllegalArgumentException("not yet implemented: " + type);
	}

	/*
	 * Records a percept, action or goal for delayed drawing.
	 */
	void drawPerceptActionGoal(Graphics2D g2d, String line, String type) {
		try {
			allowSpaceIfJustBelowAnotherBox();
			int ix = line.indexOf(' ');
			String agent = line.substring(0, ix);
			String longName = line.substring(ix + 1);
			int midline = getEndpointX(agent);
			Map item = new HashMap();
			item.put("type", type);
			item.put("line", longName);
			item.put("midline", new Integer(midline));
			item.put("vpos", new Integer(vpos));
			delayed.add(item);
			vpos += messageheight;
		}
		catch (IndexOutOfBoundsException e) {
			throw new IllegalArgumentException("bad/missing " + type
					+ " parameters: " + line);
		}
	}

	/*
	 * Draws a delayed percept, action or goal.
	 */
	void drawDelayedPerceptActionGoal(Graphics2D g2d, Map item) {
		String type = (String) item.get("type");
		String ledge;
		String redge;
		if (type.equals(CMD_PERCEPT)) {
			ledge = "<";
			redge = ">";
		}
		else if (type.equals(CMD_ACTION)) {
			ledge = "[";
			redge = "]";
		}
		else if (type.equals(CMD_GOAL)) {
			ledge = "(";
			redge = ")";
		}
		else
			throw new IllegalArgumentException(
					"unknown type in drawDelayedPerceptActionGoal(): " + type);
		int top = ((Number) item.get("vpos")).intValue();
		String name = (String) item.get("line");
		int midline = ((Number) item.get("midline")).intValue();
		drawCentredText(g2d, midline, top, ledge + name + redge);
	}

	/*
	 * Draws a stop.
	 */
	void drawStop(Graphics2D g2d, String line) {
		if (line.length() == 0)
			throw new IllegalArgumentException("missing agent name");

		allowSpaceIfJustBelowAnotherBox();
		int midline = getEndpointX(line);
		drawCentredStop(g2d, midline, vpos, stoplinewidth, stopheight);
		vpos += stopheight;
	}

	/*
	 * Records a time start. The constraint is drawn at the matching timeend.
	 */
	void drawTimeStart(Graphics2D g2d, String line) {
		if (line.length() > 0)
			throw new IllegalArgumentException("timestart not empty: " + line);

		allowSpaceIfJustBelowAnotherBox();
		vpos += messageheight / 2;
		// A non-zero timey means a constraint is open. A second timestart before timeend moves the
		// start mark.
		timey = vpos;
	}

	/*
	 * Draws the time constraint marker from the time start to here.
	 */
	void drawTimeEnd(Graphics2D g2d, String line) {
		if (line.length() == 0)
			throw new IllegalArgumentException("missing timeend constraint");

		allowSpaceIfJustBelowAnotherBox();
		vpos += messageheight / 2;
		final int TIMEOFFSET = 8;
		// The constraint is drawn just left of the first lifeline. With defaults the midline is at
		// 105 - 8 = 97, and the ticks span 89 to 105.
		int lifeline = agwidth / 2 + offset;
		int midline = lifeline - TIMEOFFSET;
		g2d.drawLine(midline - TIMEOFFSET, timey, midline + TIMEOFFSET, timey);
		g2d.drawLine(midline - TIMEOFFSET, vpos, midline + TIMEOFFSET, vpos);
		drawDoubleEndedVerticalArrow(g2d, midline, timey, vpos);
		int textwidth = g2d.getFontMetrics().stringWidth(line);
		int textheight = g2d.getFontMetrics().getHeight();
		// Centring at this x puts the text's right edge at the left end of the ticks.
		drawCentredText(g2d, midline - TIMEOFFSET - textwidth / 2, vpos
				- textheight / 2, line);

		// Zero marks no open constraint, which render checks at the end.
		timey = 0;
	}

	/*
	 * Records a current half crossed message.
	 */
	void drawCrossedStart(Graphics2D g2d, String line) {
		// parameters: [key] [from] [to] [message]
		allowSpaceIfJustBelowAnotherBox();
		try {
			int sp1 = line.indexOf(' ');
			int sp2 = line.indexOf(' ', sp1 + 1);
			int sp3 = line.indexOf(' ', sp2 + 1);
			String key = line.substring(0, sp1);
			String srcAgent = line.substring(sp1 + 1, sp2);
			String dstAgent = line.substring(sp2 + 1, sp3);
			String message = line.substring(sp3 + 1);
			// The interaction is recorded before the endpoints are resolved, and is always treated
			// as asynchronous.
			recordInteraction(srcAgent, dstAgent, message, CMD_MSG_ASYNC);
			int srcLine = getEndpointX(srcAgent);
			int dstLine = getEndpointX(dstAgent);
			int width = g2d.getFontMetrics().stringWidth(message);
			int crosspoint = getCrosspoint(srcLine, dstLine, width);

			// Records bridges on other open half messages whose vertical legs this first
			// horizontal leg passes. This must run before this message joins crossed, or it would
			// bridge itself.
			recordBridges(vpos, srcLine, crosspoint); // for self

			Map details = new HashMap();
			details.put("vpos", new Integer(vpos));
			details.put("source", new Integer(srcLine));
			details.put("crosspoint", new Integer(crosspoint));
			details.put("target", new Integer(dstLine));
			details.put("line", message);
			details.put("bridges", new ArrayList());
			// A reused key discards the earlier open message too, so a later "-sage" for that key
			// reports no match. The interaction has already been recorded above.
			if (crossed.containsKey(key)) {
				crossed.remove(key);
				throw new IllegalArgumentException(
						"this crossed message key is still in use: " + key);
			}

			crossed.put(key, details);
			g2d.drawLine(srcLine, vpos, crosspoint, vpos);
		}
		catch (IndexOutOfBoundsException e) {
			throw new IllegalArgumentException(
					"bad/missing crossed message parameters: " + line);
		}
		vpos += crossedheight;
	}

	/*
	 * Gets a crosspoint which does not overlap an existing crosspoint. This has
	 * space for messages both ways in odd and even instances.
	 */
	int getCrosspoint(int src, int dst, int msgWidth) {
		// The step sign follows the arrow direction, so the search always moves towards the target
		// first.
		int ADJUST = dst > src ? 6 : -6;
		Set crosspointSet = getCrosspoints();
		// First choice is a quarter of the way from source to target, e.g. src 105, dst 345 gives
		// (315 + 345) / 4 = 165. If that is taken, it steps 6 px towards the target while more
		// than msgWidth from it. Then it steps back past the start towards the source while more
		// than 20 px from it. If every slot is taken, the occupied point is reused.
		int crosspoint = (3 * src + dst) / 4;
		if (!crosspointSet.contains(new Integer(crosspoint)))
			return crosspoint;
		else
			for (int i = crosspoint + ADJUST; Math.abs(i - dst) > msgWidth; i += ADJUST)
				if (!crosspointSet.contains(new Integer(i))) return i;
		for (int i = crosspoint - ADJUST; Math.abs(i - src) > 20; i -= ADJUST)
			if (!crosspointSet.contains(new Integer(i))) return i;
		return crosspoint;
	}

	/*
	 * Gets a set of crosspoints.
	 */
	private Set getCrosspoints() {
		Set result = new HashSet();
		for (Iterator i = crossed.keySet().iterator(); i.hasNext(); ) {
			String key = i.next().toString();
			Map item = (Map) crossed.get(key);
			result.add(item.get("crosspoint"));
		}

		return result;
	}

	/*
	 * Removes a current half crossed message and draws the details.
	 */
	void drawCrossedEnd(Graphics2D g2d, String line) {
		if (line.length() == 0)
			throw new IllegalArgumentException("missing " + CMD_XMSG_END
					+ " label");

		// parameters: [ending label]
		allowSpaceIfJustBelowAnotherBox();
		// Removing the entry here closes it, so render's final check only sees half messages that
		// never got a matching "-sage".
		Map item = (Map) crossed.remove(line);
		if (item == null)
			throw new IllegalArgumentException(
					"no matching crossed message for key: " + line);

		int top = ((Number) item.get("vpos")).intValue();
		String message = (String) item.get("line");
		int crosspoint = ((Number) item.get("crosspoint")).intValue();
		int target = ((Number) item.get("target")).intValue();
		java.util.List bridges = (java.util.List) item.get("bridges");

		// draw vertical lines with bridges
		drawBridges(g2d, crosspoint, top, bridges, vpos);

		// draw asynchronous message
		boolean isAsync = true;
		int midline = (crosspoint + target) / 2;
		// The second leg starts at the crosspoint and finishes at the target on the current line.
		// Its own crossings are then recorded for any other open half messages.
		drawArrow(g2d, crosspoint, vpos, target, vpos, isAsync);
		int textheight = g2d.getFontMetrics().getHeight();
		drawCentredText(g2d, midline, vpos - textheight / 2, message);

		recordBridges(vpos, crosspoint, target);
		vpos += crossedheight;
	}

	/*
	 * Draws vertical lines with any necessary bridges.
	 */
	void drawBridges(Graphics2D g2d, int x, int top, java.util.List bridges,
			int bottom) {
		final int RADIUS = 3;

		int y = top;
		// Bridges are taken in the order they were recorded, so each straight segment runs from
		// the previous hop down to the next one.
		for (Iterator i = bridges.iterator(); i.hasNext(); ) {
			int bridge = ((Integer) i.next()).intValue();
			g2d.drawLine(x, y, x, bridge - RADIUS);
			// A semicircle of radius 3 from 270 to 450 degrees, bulging to the right, hops over
			// each horizontal message that crossed this leg. The straight segments stop 3 px above
			// and restart 3 px below it.
			g2d.draw(new Arc2D.Double(x - RADIUS, bridge - RADIUS, 2 * RADIUS,
					2 * RADIUS, 270, 180, Arc2D.OPEN));
			y = bridge + RADIUS;
		}
		g2d.drawLine(x, y, x, bottom);

	}

	/*
	 * Clear a rectangle. (Fill with background colour.)
	 */
	void clearRectangle(Graphics2D g2d, int x1, int y1, int x2, int y2,
			int linewidth) {
		int width = x2 - x1;
		int height = y2 - y1;
		g2d.setColor(getBackground());
		// Width and height are widened by the line width so the stroke of the outline drawn over
		// it is covered too.
		g2d.fillRect(x1, y1, width + linewidth, height + linewidth);
		g2d.setColor(getForeground());
	}

	/*
	 * Draws a rectangle.
	 */
	void drawRectangle(Graphics2D g2d, int x1, int y1, int x2, int y2,
			int lineWidth) {
		Stroke oldStroke = g2d.getStroke();
		g2d.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER));
		int[] X = { x1, x2, x2, x1, x1, x1 + lineWidth };
		int[] Y = { y1, y1, y2, y2, y1, y1 };
		g2d.drawPolygon(X, Y, X.length);

		g2d.setStroke(oldStroke);
	}

	void drawRectangle(Graphics2D g2d, int x1, int y1, int x2, int y2,
			int lineWidth, Stroke stroke) {
		Stroke oldStroke = g2d.getStroke();
		g2d.setStroke(stroke);
		int[] X = { x1, x2, x2, x1, x1, x1 + lineWidth };
		int[] Y = { y1, y1, y2, y2, y1, y1 };
		g2d.drawPolygon(X, Y, X.length);

		g2d.setStroke(oldStroke);
	}

	/*
	 * Draws a rounded rectangle.
	 */
	void drawRoundedRectangle(Graphics2D g2d, int x1, int y1, int x2, int y2,
			int diameter, int lineWidth) {
		int width = x2 - x1;
		int height = y2 - y1;
		int arcWidth = diameter;
		int arcHeight = diameter;
		Stroke oldStroke = g2d.getStroke();
		g2d.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER));
		g2d.drawRoundRect(x1, y1, width, height, arcWidth, arcHeight);
		g2d.setStroke(oldStroke);
	}

	/*
	 * Draws a tag pentagon.
	 */
	void drawTag(Graphics2D g2d, int x, int y, int lineWidth, String text) {
		int textheight = g2d.getFontMetrics().getHeight();
		int textadjust = g2d.getFontMetrics().getDescent();
		int textwidth = g2d.getFontMetrics().stringWidth(text);
		// Descent is padded above and below the text height, and the rectangle being tagged
		// supplies the tag's top and left edges.
		int height = textheight + 2 * textadjust;
		int width = textwidth + 2 * tagsnip;
		// The polyline runs along the bottom, cuts the lower-right corner by tagsnip and goes up
		// to the top.
		int[] X = { x, x + width - tagsnip, x + width, x + width };
		int[] Y = { y + height, y + height, y + height - tagsnip, y };
		Stroke oldStroke = g2d.getStroke();
		g2d.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER));
		g2d.drawPolyline(X, Y, X.length);
		g2d.setStroke(oldStroke);

		int stringIndent = x + (width / 2);
		int stringBaseline = y + (height / 2);
		drawCentredText(g2d, stringIndent, stringBaseline, text);
	}

	/*
	 * Draws a triangle used for jump references and points.
	 */
	void drawTriangle(Graphics2D g2d, int x, int y, int height) {
		// The triangle points right. With height 10 it spans x - 5 to x + 10 and y ± 10.
		int x1 = x - height / 2;
		int x2 = x + height;
		int[] X = { x1, x2, x1, x1 };
		int[] Y = { y + height, y, y - height, y + height };
		g2d.fillPolygon(X, Y, X.length);
		g2d.drawPolygon(X, Y, X.length);
	}

	/*
	 * Draws a horizontal arrow or message.
	 */
	void drawArrow(Graphics2D g2d, int x1, int y1, int x2, int y2,
			boolean isAsync) {
		g2d.drawLine(x1, y1, x2, y2);
		// The head base is ARROWLENGTH back from x2 towards x1, so arrows point the right way in
		// either direction.
		int xtip = x2 > x1 ? x2 - ARROWLENGTH : x2 + ARROWLENGTH;
		int[] X = { xtip, x2, xtip };
		int[] Y = { y2 - ARROWWIDTH, y2, y2 + ARROWWIDTH };
		// Only message-async gets an open head; "message" and "message-sync" get filled ones.
		if (isAsync)
			g2d.drawPolyline(X, Y, X.length);
		else {
			g2d.fillPolygon(X, Y, X.length);
			g2d.drawPolygon(X, Y, X.length);
		}
	}

	/*
	 * Draws a message from a lifeline (x1) out to x2, down to y2 and back.
	 */
	void drawSelfArrow(Graphics2D g2d, int x1, int y1, int x2, int y2,
			boolean isAsync) {
		int[] X = { x1, x2, x2 };
		int[] Y = { y1, y1, y2 };
		g2d.drawPolyline(X, Y, X.length);
		drawArrow(g2d, x2, y2, x1, y2, isAsync);
	}

	/*
	 * Draws a vertical line with open arrow heads at both ends.
	 */
	void drawDoubleEndedVerticalArrow(Graphics2D g2d, int x, int y1, int y2) {
		g2d.drawLine(x, y1, x, y2);
		final int ARROWWIDTH = 3;
		final int ARROWLENGTH = 6;
		// The head tips point away from the line's centre at each end, whichever of y1 and y2 is
		// larger.
		int y1tip = y1 > y2 ? y1 - ARROWLENGTH : y1 + ARROWLENGTH;
		int y2tip = y2 > y1 ? y2 - ARROWLENGTH : y2 + ARROWLENGTH;
		int[] X = { x - ARROWWIDTH, x, x + ARROWWIDTH };
		int[] Y1 = { y1tip, y1, y1tip };
		int[] Y2 = { y2tip, y2, y2tip };
		g2d.drawPolyline(X, Y1, X.length);
		g2d.drawPolyline(X, Y2, X.length);
	}

	/*
	 * Draws text. { y is the y position of the base line }
	 */
	void drawText(Graphics2D g2d, int x, int y, String text) {
		int width = g2d.getFontMetrics().stringWidth(text);
		int height = g2d.getFontMetrics().getHeight();
		int top = y - g2d.getFontMetrics().getAscent();
		// clear text area
		g2d.setColor(getBackground());
		// The text box is filled with the background first, so lines drawn earlier do not show
		// through the text.
		g2d.fillRect(x, top, width, height);
		g2d.setColor(getForeground());
		// draw text
		g2d.drawString(text, x, y);
	}

	/*
	 * Draws centred text
	 */
	void drawCentredText(Graphics2D g2d, int x, int y, String text) {
		int offset = g2d.getFontMetrics().stringWidth(text) / 2;
		// y is the vertical centre. Moving the baseline down by half of ascent minus descent
		// centres the glyphs on it.
		int adjust = g2d.getFontMetrics().getAscent()
				- g2d.getFontMetrics().getDescent();
		drawText(g2d, x - offset, y + adjust / 2, text);
	}

	/*
	 * Draws a centred stop marker.
	 */
	void drawCentredStop(Graphics2D g2d, int x, int y, int linewidth, int size) {
		// Each arm reaches size / 2 from the centre. The default stopheight of 15 gives arms of 7
		// and an X 14 px across.
		final int STOPHEIGHT = size / 2;
		final int STOPWIDTH = size / 2;
		Stroke oldStroke = g2d.getStroke();
		g2d.setStroke(new BasicStroke(linewidth, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER));
		g2d.drawLine(x - STOPHEIGHT, y - STOPWIDTH, x + STOPHEIGHT, y
				+ STOPWIDTH);
		g2d.drawLine(x - STOPHEIGHT, y + STOPWIDTH, x + STOPHEIGHT, y
				- STOPWIDTH);
		g2d.setStroke(oldStroke);
	}

	/*
	 * Adjust vpos if just below another box. This is needed to provide some
	 * space between boxes vertically.
	 */
	void allowSpaceIfJustBelowAnotherBox() {
		// init records what was drawn last: 1 agent boxes, 2 a box end, sub or jump, and 3 a next,
		// which gets no gap. Only the first element after an agent or box gets the gap.
		switch (init) {
			case 1:
				vpos += agboxskip + boxlinewidth;
				break;
			case 2:
				vpos += boxskip + boxlinewidth;
				break;
			default:;
		}
		// Reset so the gap is added once, by the first element that calls this.
		init = 0;
	}

	/**
	 * Gets the list of interactions. For each interaction item, the map give
	 * contains the keys <em>type</em>, <em>message</em>, <em>agent1</em>,
	 * <em>agent2</em> and <em>isAsync</em>.
	 * 
	 * @return the interactions
	 */
	public java.util.List getInteractions() {
		// Null until the first paint. After that it is the list built by the latest paint, which
		// is replaced on every repaint.
		return interactionList;
	}

	/**
	 * Gets the list of endpoints. For each endpoint item, map gives the keys
	 * <em>type, name, midline</em>, <em>ytop</em> and <em>invis</em>.
	 */
	public java.util.List getEndpoints() {
		return new ArrayList(endpoints.values());
	}

	int getEndpointX(String name) {
		// A missing short name makes the lookup return null. The NullPointerException is turned
		// into a syntax error naming the agent.
		try {
			Map agent = (Map) endpoints.get(name);
			return ((Number) agent.get("midline")).intValue();
		}
		catch (NullPointerException e) {
			throw new IllegalArgumentException("unknown agent: " + name);
		}
	}

	int getEndpointY(String name) {
		try {
			Map agent = (Map) endpoints.get(name);
			return ((Number) agent.get("ytop")).intValue();
		}
		catch (NullPointerException e) {
			throw new IllegalArgumentException("unknown agent: " + name);
		}
	}

	String getEndpointName(String name) {
		try {
			Map agent = (Map) endpoints.get(name);
			return agent.get("name").toString();
		}
		catch (NullPointerException e) {
			throw new IllegalArgumentException("unknown agent: " + name);
		}
	}

	/**
	 * Passes only for endpoints declared as actor or environment. An unknown name is reported with
	 * the label, e.g. "percept source".
	 */
	void validateActorEnv(String name, String label) {
		try {
			Map agent = (Map) endpoints.get(name);
			if (agent.get("type").equals(CMD_ACTOR)) return;
			if (agent.get("type").equals(CMD_ENV)) return;
			throw new IllegalArgumentException(label
					+ " is not an actor or environment: " + name);
		}
		catch (NullPointerException e) {
			throw new IllegalArgumentException("unknown " + label + ": " + name);
		}
	}

	void validateAgent(String name, String label) {
		try {
			Map agent = (Map) endpoints.get(name);
			if (agent.get("type").equals(CMD_AGENT)) return;
			throw new IllegalArgumentException(label + " is not an agent: "
					+ name);
		}
		catch (NullPointerException e) {
			throw new IllegalArgumentException("unknown " + label + ": " + name);
		}
	}

	java.util.List getTextLines() {
		java.util.List lines = new ArrayList();
		try {
			BufferedReader in = new BufferedReader(new StringReader(
					getEditorText()));
			String line = null;
			while ((line = in.readLine()) != null)
				lines.add(line);
			in.close();
			return lines;
		}
		catch (IOException e) {
			return lines;
		}
	}

	/*
	 * Initialises configuration parameters.
	 */
	void initConfiguration() {
		// independent parameters, in pixels
		this.initvpos = 5;
		this.agentlinewidth = 1;
		this.agwidth = 80; // width of agent box
		this.agsep = 40; // separation between agent boxes
		this.agboxheight = 20; // height of agent box
		this.messageheight = 20;
		// Equals 5 + 20 + 20 = 45 with the defaults above.
		this.agboxskip = 5 + agboxheight + messageheight;
		this.boxskip = 15; // vertical distance to skip after a box
		this.nextskip = 20;
		this.tagheight = 20;
		this.boxtop = 5 + tagheight; // top of tagged box
		this.inittagheight = 20;
		this.initboxtop = 5 + inittagheight; // top of tagged box
		this.tagsnip = 7; // amount of tag corner snip
		this.interboxgap = 8; // horizontal distance between boxes
		this.nextlinewidth = 2;
		this.boxlinewidth = 2;
		this.guardheight = 10 + messageheight;
		this.subheight = 30;
		this.contheight = 25;
		this.triangleoffset = 10;
		this.stopheight = 15;
		this.stoplinewidth = 2;
		// Rounds messageheight down to a multiple of 4: 20 stays 20 and 22 would give 20.
		this.crossedheight = 4 * (messageheight / 4);
		this.offset = 65;

		// dependent configuration parameters
		this.lineNo = 0; // current line number
		this.init = 0; // initialisation (0:normal, 1:drawAgent, 2:drawBoxExit,
		// 3:drawNext)
		this.endpoints = new HashMap(); // records the agents and actors
		this.boxes = new LinkedList(); // list of nested boxes (stack)
		this.agentnum = 0; // number of agents
		this.vpos = initvpos; // vertical position of reader head
		this.timey = 0; // marker Y value for time constraint
		this.crossed = new HashMap(); // records the half crossed message and
		// associated details
		this.delayed = new ArrayList(); // delayed drawing
		this.interactionList = new ArrayList(); // list of message details

		this.labels = new HashSet();
		this.gotos = new HashSet();
	}

	/*
	 * Scrollable methods.
	 */

	/**
	 * Returns the preferred size of the viewport for a view component. This is
	 * currently just the size of the diagram itself.
	 */
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	/**
	 * Returns a "good" increment to scroll diagram. This is currently the
	 * next-line skip in either orientation.
	 * 
	 * @param visibleRect
	 *            The area visible within the viewport
	 * @param orientation
	 *            Either SwingConstants.VERTICAL or SwingConstants.HORIZONTAL.
	 * @param direction
	 *            A negative number indicates up or left; positive means down or
	 *            right.
	 */
	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		if (orientation == SwingConstants.HORIZONTAL)
			return nextskip;
		else
			return nextskip;
	}

	/**
	 * Returns a "good" increment to scroll diagram. This is currently 4/5 of
	 * the viewport's dimension (depending on orientation).
	 * 
	 * @param visibleRect
	 *            The area visible within the viewport
	 * @param orientation
	 *            Either SwingConstants.VERTICAL or SwingConstants.HORIZONTAL.
	 * @param direction
	 *            A negative number indicates up or left; positive means down or
	 *            right.
	 */
	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		if (orientation == SwingConstants.HORIZONTAL)
			return (visibleRect.width * 4) / 5;
		else
			return (visibleRect.height * 4) / 5;
	}

	/**
	 * Returns false to indicate that the viewport need not force the diagram
	 * width to match its own (that is, to add horizontal scrolling).
	 */
	public boolean getScrollableTracksViewportWidth() {
		// The diagram keeps its preferred width, and the scroll pane shows scroll bars when that
		// is wider than the view.
		return false;
	}

	/**
	 * Returns false to indicate that the viewport need not force the diagram
	 * height to match its own (that is, to add vertical scrolling).
	 */
	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	/**
	 * Sets the text editor that contains the AUML text.
	 * 
	 * @param editor
	 *            the diagram's editor
	 */
	public void setEditor(JTextComponent editor) {
		textEditor = editor;
	}

	/**
	 * Gets the latest text from the editor, if possible.
	 */
	String getEditorText() {
		// try editor text
		if (textEditor != null) aumlText = textEditor.getText();

		// fall back to internal text and it can be set using setText()
		return aumlText;
	}

	/**
	 * Registers a text area into which the error log is placed.
	 * 
	 * @param log
	 *            the text area for error messages
	 */
	public void setErrorLog(JTextArea log) {
		errorLog = log;
	}

	/**
	 * Clears the error log.
	 */
	void clearErrorLog() {
		if (errorLog != null) errorLog.setText("");
	}

	final String NEWLINE = "\n";

	// If no editor is possible, fall back to text supplied by setText().
	private String aumlText;

	/**
	 * Appends the specified message to the error log, if possible.
	 * 
	 * @param msg
	 *            the log details
	 */
	void appendToErrorLog(String msg) {
		if (errorLog != null) errorLog.append(msg + NEWLINE);
	}

	/**
	 * Sets the diagram text. This should be avoided if possible, in favour of
	 * using {@link #setEditor(JTextComponent)}.
	 * 
	 * @param text
	 *            the diagram text
	 */
	public void setText(String text) {
		aumlText = text;
	}

	/**
	 * Renders the diagram based on the configuration and AUML text, if any. The
	 * return result is suitable for saving to disk as an image file.
	 * 
	 * @return an image of the diagram
	 */
	public BufferedImage toImage() {
		computeSize(); // paint once so the preferred size is up to date
		Dimension bounds = getPreferredSize();
		final int OFFSET = 5;
		// The image adds a 5 px margin on every side around the preferred size set by the scratch
		// paint above.
		BufferedImage image = new BufferedImage(bounds.width + 2 * OFFSET,
				bounds.height + 2 * OFFSET, BufferedImage.TYPE_INT_RGB);
		Graphics2D imageGraphics = image.createGraphics();
		imageGraphics.setColor(getBackground());
		imageGraphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		imageGraphics.translate(OFFSET, OFFSET);
		imageGraphics.setColor(getForeground()); // defensive
		paintComponent(imageGraphics);
		paint(imageGraphics);
		return image;
	}

	private int computeWidth() {
		// The margin is offset on both sides and there is no gap after the last box. Three agents
		// give 130 + 3 * 120 - 40 = 450.
		return 2 * offset + agentnum * (agwidth + agsep) - agsep;
	}

	private void computeSize() {
		BufferedImage image = new BufferedImage(10, 10,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D imageGraphics = image.createGraphics();
		paintComponent(imageGraphics);
		imageGraphics.dispose();
	}

	/*
	 * Replaces multiple consecutive white spaces by a single one.
	 */

	private String compressWhiteSpaces(String line) {
		String s = new String();
		for (int i = 0; i < line.length(); i++) {
			if (line.charAt(i) == ' ') {
				s += line.charAt(i);
				// Relies on the caller having trimmed the line: the line never ends in a space, so
				// this skip always stops on a non-space character. Only ' ' is collapsed, not
				// tabs, so "message  a   b" becomes "message a b".
				while (line.charAt(i) == ' ')
					i++;
			}
			s += line.charAt(i);
		}
		return s;
	}
}
