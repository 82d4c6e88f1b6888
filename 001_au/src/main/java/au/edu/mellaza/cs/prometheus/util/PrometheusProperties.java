package au.edu.mellaza.cs.prometheus.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * From the PrometheusProperties file, gets the values
 * of all version/compile properties for the system
 */
public class PrometheusProperties{    
    /**Default prometheus property entries*/
    final static Properties aboutProperties = new Properties();
    /**The actual reference to this object*/
    static PrometheusProperties properties = null;
    
   /***
    * Reads in values from the prometheus.properties resource on the classpath
    *
    */
    public PrometheusProperties(){
        final String filename ="prometheus.properties";
        
        try { 
            URL resourceUrl = ResourceLoader.getResourceUrl("prometheus.properties");
            // aboutProperties is static and shared. Every construction loads into the same
            // Properties, so keys from earlier loads remain unless they are overwritten.
            InputStream in = resourceUrl.openStream();
            try {
                aboutProperties.load(in);
            } finally {
                in.close();
            }
        }
        catch (IOException e){
            System.err.println("Could not find Prometheus properties file \"prometheus.properties\".");
        }
        // The static reference always points at the most recently constructed instance, even if
        // getProperties was never called.
        properties = this;
    }
    
    /**
     * Returns the shared instance, creating it if needed
     */
    public static PrometheusProperties getProperties(){
        // Created on first use. Later calls return the same instance and do not reload the file.
        if (properties == null){
            properties = new PrometheusProperties();
        }
        return properties;
    }
    
    /**
     * Gets the version of Prometheus that has been compiled
     */
    public String getVersion(){
        // Returns null when the key is absent, including when the properties file could not be
        // loaded.
        return aboutProperties.getProperty
                    (PrometheusPropertyKey.PROMETHEUS_VERSION, null);       
    }
    
    /**
     *Gets the build data of the current prometheus version
     */    
    public String getBuildDate(){
        return aboutProperties.getProperty
                    (PrometheusPropertyKey.BUILD_DATE, null);            
    }
    
    /**
     * Gets the time part of the current build of Prometheus
     */
    public String getBuildTime(){
        return aboutProperties.getProperty
                    (PrometheusPropertyKey.BUILD_TIME, null);                  
    }
    
    /**
     * Gets the version of the Java compiler version that was used to create
     * the current version of Prometheus
     */
    public String getCompilerVersion(){
        return aboutProperties.getProperty
                    (PrometheusPropertyKey.JAVA_VERSION, null);            
    }
    
    /**
     * Gets the version of the Java Virtual Machine that is currently
     * being used to run Prometheus
     */
    public String getCurrentVmVersion(){
        // This comes from the running JVM, not from the properties file, so it can differ from
        // getCompilerVersion.
        return System.getProperty("java.version");
    }
    
    /***
     * This message is used to get a list of all the components and their respective versions
     * The format should be: component_name=version
     * @return List of component name String objects
     *
     */
    public List getComponents(){
        String componentsString = aboutProperties.getProperty(PrometheusPropertyKey.COMPONENTS, "");
            
        // Splits on ";" and drops empty tokens, without trimming. For example, "a;;b" gives [a, b]
        // and "a; b" gives ["a", " b"]. A missing key gives an empty list.
        StringTokenizer messageTokenizer = new StringTokenizer(componentsString, ";");
        List componentsList = new ArrayList();
        while (messageTokenizer.hasMoreTokens()){
            componentsList.add(messageTokenizer.nextToken());             
        }        
        
        return componentsList;
    }
    
    /***
     * This method is used to get a list of the authors credited for
     * the current version of PROMETHEUS.  The format of the property file entry
     * is expected to be "x;y"
     * @return a List of author name String objects
     *
     */
    public List getAuthors(){
        String authorsString = aboutProperties.getProperty(PrometheusPropertyKey.AUTHOR, "");
            
        // Splits in the same way as getComponents: empty entries are dropped and spaces are kept.
        StringTokenizer messageTokenizer = new StringTokenizer(authorsString, ";");
        List authorsList = new ArrayList();
        while (messageTokenizer.hasMoreTokens()){
            authorsList.add(messageTokenizer.nextToken());             
        }        
        
        return authorsList;        
    }
    
    /***
     * This method is used to get a list of the original authors credited for
     * the current version of PROMETHEUS. 
     * @return a List of author name String objects
     *
     */
    public List getOriginalAuthors(){
        String authorsString = aboutProperties.getProperty
                    (PrometheusPropertyKey.ORIGINAL_AUTHORS, "");
            
        StringTokenizer messageTokenizer = new StringTokenizer(authorsString, ";");
        List authorsList = new ArrayList();
        while (messageTokenizer.hasMoreTokens()){
            authorsList.add(messageTokenizer.nextToken());             
        }        
        
        return authorsList;                
    }
    
    /***
     * This method is used to get the copyright message
     * deemed appropriate by the developers
     * @return String
     *
     */
    public String getCopyright(){
        return aboutProperties.getProperty(PrometheusPropertyKey.COPYRIGHT, null);              
    }    
}
