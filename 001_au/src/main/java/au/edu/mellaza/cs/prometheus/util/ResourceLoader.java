package au.edu.mellaza.cs.prometheus.util;

import au.edu.mellaza.cs.prometheus.MainFrame;

import java.io.IOException;
import java.net.URL;

/**
 * ResourceLoader.java
 *
 * This class provides static methods for loading resources
 * from the classpath.
 *
 */
public class ResourceLoader
{
    public static URL getResourceUrl(String filename) throws IOException
    {
        // Resolves through MainFrame's class loader, so the name is a classpath path relative to
        // the classpath root.
        URL resourceUrl = MainFrame.class.getClassLoader().getResource(filename);
        
        if (resourceUrl == null)
        {
            // Turns a missing resource into an IOException, so callers handle a single failure
            // type instead of a null.
            throw new IOException("Could not find resource \"" + filename + "\"");
        }

        return resourceUrl;
    } 
}
