package au.edu.mellaza.cs.prometheus.util;

/**
 * This interface represents a set of enumerated property keys that are to be
 * used by the system.
 */
public interface PrometheusPropertyKey{    
    /**A reference to the application version*/
    public static final String PROMETHEUS_VERSION="prometheus_version";
    /** A reference to the author property*/
    public static final String AUTHOR = "author";
    /** A reference to the list of developers property*/
    public static final String ORIGINAL_AUTHORS = "original_authors";
    /**A reference to the copyright message*/
    public static final String COPYRIGHT = "copyright";
    /**A reference to the components that comprise Prometheus*/
    public static final String COMPONENTS = "components";
    /**The compiler version*/
    public static final String JAVA_VERSION = "prometheus_build_java_version";
    /**The date the release was built*/
    public static final String BUILD_DATE = "prometheus_build_date";    
    /**The time the release was built*/
    public static final String BUILD_TIME = "prometheus_build_time";    

}
