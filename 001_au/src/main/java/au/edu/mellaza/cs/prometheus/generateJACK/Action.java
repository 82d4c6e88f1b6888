package au.edu.mellaza.cs.prometheus.generateJACK;

/**
 * Class to store all the Actions that are parsed from Actions tags derived from the OMN-XML
 *
 */
public class Action extends PrometheusElement
{
// Properties for Action Tag
private String duration;
/**
 * Every property is kept as the raw string read from the tag. Nothing here parses or checks it.
 */
private String durationDescription;
private String failureDetector;
private String failureNotificationDescription;
private String parameters; // Could be quite complex data structure, but will just store as a String
private String partialChange;
private String scope; // Could be quite complex data structure, but will just store as a String
private String sideEffects;

/**
 * Each setter stores its argument as given, null included, and overwrites any earlier value
 * without merging.
 */
public void setDuration(String duration)
    {
    this.duration = duration;
    }

public void setDurationDescription(String durationDescription)
    {
    this.durationDescription = durationDescription;
    }

public void setFailureDetector(String failureDetector)
    {
    this.failureDetector = failureDetector;
    }

public void setFailureNotificationDescription(String failureNotificationDescription)
    {
    this.failureNotificationDescription = failureNotificationDescription;
    }

public void setParameters(String parameters)
    {
    this.parameters = parameters;
    }

public void setPartialChange(String partialChange)
    {
    this.partialChange = partialChange;
    }

public void setScope(String scope)
    {
    this.scope = scope;
    }

public void setSideEffects(String sideEffects)
    {
    this.sideEffects = sideEffects;
    }

/**
 * Getters return null until the matching setter has run, because no field has a default.
 */
public String getDuration()
    {
    return duration;
    }

public String getDurationDescription()
    {
    return durationDescription;
    }

public String getFailureDetector()
    {
    return failureDetector;
    }

public String getFailureNotificationDescription()
    {
    return failureNotificationDescription;
    }

public String getParameters()
    {
    return parameters;
    }

public String getPartialChange()
    {
    return partialChange;
    }

public String getScope()
    {
    return scope;
    }

public String getSideEffects()
    {
    return sideEffects;
    }
}
