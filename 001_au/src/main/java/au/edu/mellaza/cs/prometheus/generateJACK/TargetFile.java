package au.edu.mellaza.cs.prometheus.generateJACK;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class TargetFile {
	public final String filename; 
	public final boolean existed;

	private String headtext;
	private String middletext;
	protected String tailtext = "";

	public static final String STARTTEXT =
		"/******** Start PDT Design Block *** DO NOT EDIT IT *********/\n";

	public static final String ENDTEXT =
		"/******** End PDT Design Block *** DO NOT EDIT IT *********/\n";

	public static final String EVENT_TAIL_TEXT =
		"   /*Posting Method Declarations*/\n" + 
		"   #posted as methodName(/*parameters*/)\n" +
		"   {\n" +
		"      //Method Body\n" +
		"   }\n\n}\n";

	public static final String PLAN_TAIL_TEXT =
		"\n" + 
		"   context()\n" +
		"   {\n" +
		"      true;\n" +
		"   }\n\n" +
		"   body()\n" + 
		"   {\n" +
		"      // The plan body. This describes the actual steps\n" +
		"      // an agent performs when it executes this plan.\n\n" +
		"      // Procedure: \n" +
		"      //  \n" +
		"   }\n" + 
		"}\n";
	
	public static final String AGENT_TAIL_TEXT =
		"";

	public static final String CAPABILITY_TAIL_TEXT =
		"   //Knowledge bases used by the capability are declared (or imported) here.\n\n\n" +
		"   //other Data Member and Method definitions.\n" +
		"}\n";
		
	public static final String DATA_TAIL_TEXT =
		"   #key field int dummy; // Dummy key field so can be compiled w JACK\n" +
		"   #indexed query q(logical int dummy); //Dummy stuff for successful compiling as well\n" +
		"   // Zero or more #key field declarations.\n" +
		"   // These describe the key attributes of each belief.\n" +
		"   // Zero of more #value field declarations.\n" +
		"   // These describe the data attributes of each belief.\n\n" +
		"}\n";

	public TargetFile(String filename) {
		this.filename = filename;
		existed = load();
	}

	public TargetFile(File dir, String filename, String extension) {
		this(dir + File.separator + filename + "." + extension);
	}

	public String load(FileReader fr) throws IOException {
		StringBuffer sb = new StringBuffer();
		char[] buffer = new char[1024];
		int count;
		while((count = fr.read(buffer,0,1024)) > 0)
			sb.append(buffer,0,count);

		return sb.toString();
	}

	private boolean load() {
		try {
			FileReader fr = new FileReader(filename);
			String file = load(fr);

			// attempt to split into two at properly marked middle, or by using a { and a newline
			int startIndex = file.indexOf(STARTTEXT);
			int endIndex = file.indexOf(ENDTEXT,startIndex + 1);

			if(startIndex >= 0 && endIndex >= 0) {
				endIndex += ENDTEXT.length();
				headtext = file.substring(0,startIndex);
				middletext = file.substring(startIndex,endIndex);
				tailtext = file.substring(endIndex);
				fr.close();
			} else {
				startIndex = file.indexOf("{");
				endIndex = file.indexOf("\n",startIndex + 1);

				if(endIndex < 0) {
					headtext = file;
					middletext = null;
					tailtext = null;
					fr.close();
				} else {
					endIndex += "\n".length();
					headtext = file.substring(0,endIndex);
					middletext = null;
					tailtext = file.substring(endIndex);
					fr.close();
				}
			}

			return true;
		} catch (IOException e) {
			headtext = null;
			middletext = null;
			tailtext = null;
			return false;
		}
	}

	public void setHeadAndTail(String headtext, String tailtext) {
		this.headtext = headtext;
		this.tailtext = tailtext;
	}

	public void writeAndSetMiddle(String middle) throws IOException {
		FileWriter writer = new FileWriter(filename);

		if(headtext != null)
			writer.write(headtext);
		writer.write(TargetFile.STARTTEXT);
		if(middle != null)
			writer.write(middle);
		writer.write(TargetFile.ENDTEXT);
		if(tailtext != null)
			writer.write(tailtext);
		writer.close();

		this.middletext = middle;
	}

	///////////////////////////////////////////////////////////////////////
	// Methods for adding content to the 3 parts
	///////////////////////////////////////////////////////////////////////
	
	public StringBuffer head   = new StringBuffer();
	public StringBuffer middle = new StringBuffer();
	public StringBuffer tail   = new StringBuffer();
	
	public void printlnHead(String message) {
		head.append(message);
		head.append("\n");
	}
	
	public void printlnMiddle(String message) {
		middle.append(message);
		middle.append("\n");
	}
	
	public void printlnTail(String message) {
		tail.append(message);
		tail.append("\n");
	}
	
	public void printlnHead() {
		head.append("\n");
	}
	
	public void printlnMiddle() {
		middle.append("\n");
	}
	
	public void printlnTail() {
		tail.append("\n");
	}
	
	public void close() throws IOException {
		if (!existed) {
			setHeadAndTail(head.toString(), tail.toString());
		}
		writeAndSetMiddle(middle.toString());
	}
	
	///////////////////////////////////////////////////////////////////////
	
	public boolean hasUserAddedCode(String filename) {
		String fileExt = filename.substring(filename.lastIndexOf('.') + 1);
		boolean userCodeExists = false;

		if (fileExt.equals("agent")) {
			// agent files always count as containing user code
			userCodeExists = true;
		} else if (fileExt.equals("plan")) {
			if (!PLAN_TAIL_TEXT.equals(tailtext)) {
				userCodeExists = true;
			}
		} else if (fileExt.equals("event")) {
			if (!EVENT_TAIL_TEXT.equals(tailtext)) {
				userCodeExists = true;
			}
		} else if (fileExt.equals("cap")) {
			if (!CAPABILITY_TAIL_TEXT.equals(tailtext)) {
				userCodeExists = true;
			}
		} else if (fileExt.equals("bel")) {
			if (!DATA_TAIL_TEXT.equals(tailtext)) {
				userCodeExists = true;
			}
		}
		
		return userCodeExists;
	}
}
