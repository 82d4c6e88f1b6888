package au.edu.mellaza.cs.prometheus.generateJACK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class Ut {

	
	private static BufferedReader sharedReader = null;

	public static String getAString(String message) throws IOException {
		String result = null;
		System.out.println(message);
		System.out.print(">");
		// One reader wraps System.in and is shared by all calls. readLine returns null at end of input.
		if (sharedReader == null) sharedReader = new BufferedReader(new InputStreamReader(System.in));
		BufferedReader br = sharedReader;
		result = br.readLine();
		return result;
	}
	
	// Helper method to translate a string into a valid file name
	public static String fileNameFormater(String nameToFormat) {
		// Spaces split the input into tokens, and each token keeps only letters, digits and '_'.
		// The tokens are then joined with no separator, so "My Plan-1" gives "MyPlan1". Input made
		// only of symbols gives "".
		StringTokenizer st = new StringTokenizer(nameToFormat, " ");
		String result = "";
		String tempStr = "";
		String token = "";
		while (st.hasMoreTokens()) {
			tempStr = st.nextToken();
			token = "";
			char[] chars = tempStr.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				if (Character.isLetterOrDigit(chars[i]) || (chars[i] == '_')) token = token + chars[i];
				
			}
			result = result + token;
		}
		return result;
	}
	
	private int namingCounter = 0;

	public String genReferenceName(String prefix) {
		String result = Integer.toString(namingCounter++);
		// TODO: Remove this passthrough behaviour
		result = prefix.toLowerCase();
		return result;
	}
}
