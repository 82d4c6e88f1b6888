package au.edu.mellaza.cs.prometheus.generateJACK;

import java.io.File;
import java.io.IOException;

/**
 * This class has to deal with JACK source code. The first problem it must
 * overcome is to distinguish between terms inside strings and comments (such as
 * "MyPlan(x, y, z)" and // MyPlan(x, y, z) versus the actual MyPlan(x, y, z).
 *
 */

public class CodeParser
{
private TargetFile targetf;

public CodeParser(String filename)
    {
    targetf = new TargetFile(filename);
    // Every constructor runs init exactly once, so the tail loses its last two characters before
    // any appendInTail call. tailtext must hold at least two characters, or substring throws.
    init();
    }

public CodeParser(File directory, String filename, String extension)
    {
    targetf = new TargetFile(directory, filename, extension);
    init();
    }

public CodeParser(TargetFile targetf)
    {
    this.targetf = targetf;
    init();
    }

private void init()
    {
    // strip the last two characters from targetfile.tailtext
    if(targetf.tailtext == null)
        targetf.tailtext = "";
    else
        targetf.tailtext = targetf.tailtext.substring(0, targetf.tailtext.length() - 2);
    }

public void appendInTail(String text)
    {
    targetf.tailtext += text + "\n";
    }

public void close() throws IOException
    {
    // An IOException goes to the caller, so it learns that the write failed.
    targetf.writeAndSetMiddle(targetf.middle.toString());
    }

// NOW THE PROBLEM WITH THIS APPROACH IS THAT tailText is public
public boolean hasStatement(String s)
    {
    // this ignores comments and terms in strings
    return stripCommentsAndStrings(targetf.tailtext).contains(stripCommentsAndStrings(s));
    }

private static String stripCommentsAndStrings(String text)
    {
    StringBuilder out = new StringBuilder();
    int i = 0, n = text.length();
    while(i < n)
        {
        char c = text.charAt(i);
        if(c == '/' && i + 1 < n && text.charAt(i + 1) == '/')
            {
            while(i < n && text.charAt(i) != '\n') i++;
            out.append(' ');
            }
        else if(c == '/' && i + 1 < n && text.charAt(i + 1) == '*')
            {
            int end = text.indexOf("*/", i + 2);
            i = (end < 0) ? n : end + 2;
            out.append(' ');
            }
        else if(c == '"' || c == '\'')
            {
            i++;
            while(i < n && text.charAt(i) != c && text.charAt(i) != '\n')
                i += (text.charAt(i) == '\\') ? 2 : 1;
            i++;
            out.append(c).append(c);
            }
        else
            {
            out.append(c);
            i++;
            }
        }
    return out.toString();
    }
}
