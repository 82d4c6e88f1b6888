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
    targetf.tailtext = targetf.tailtext.substring(0, targetf.tailtext.length() - 2);
    }

public void appendInTail(String text)
    {
    targetf.tailtext += text + "\n";
    }

public void close()
    {
    try
        {
        // An IOException is printed and swallowed, so the caller gets no sign that the write
        // failed.
        targetf.writeAndSetMiddle(targetf.middle.toString());
        }
    catch(IOException e)
        {
        e.printStackTrace();
        }
    }

// NOW THE PROBLEM WITH THIS APPROACH IS THAT tailText is public
public boolean hasStatement(String s)
    {
    // this should ignore comments and terms in strings
    return targetf.tailtext.contains(s);
    }
}
