/*
 * Describes one percept as text properties and keeps the IDs of the agents that respond to it. The
 * full constructor sets the descriptive strings and stores the caller's responding-agent Vector by
 * reference. externalToSystem and externalPath are set only through setters. The responding-agent
 * list is null after the no-argument constructor or a null argument, and addARespAgent then
 * creates it on the first add.
 */
package au.edu.mellaza.cs.prometheus.generateJACK;

import java.util.Vector;

public class Percept extends PrometheusElement{
    
    private String frequency;
    private String informationCarried;
    private String knowledgeUpdated;
    private String processing;
    private String scope;
    private String source;
    private Vector respondingAgents;
    private String externalToSystem;
    private String externalPath;

    public String getExternalToSystem() {
        return externalToSystem;
    }

    public void setExternalToSystem(String externalToSystem) {
        this.externalToSystem = externalToSystem;
    }

    public String getExternalPath() {
        return externalPath;
    }

    public void setExternalPath(String externalPath) {
        this.externalPath = externalPath;
    }
    
    /**
     * Passing null for _respondingAgents is allowed; the first addARespAgent call then creates the
     * list.
     */
    public Percept(String unique_ID, String description, String name,
                    String _frequency, String _infoCarried, 
                    String _knowledgeUpdated, String _processing,
                    String _scope, String _source, Vector _respondingAgents){
        super(unique_ID, description, name);
        
        frequency = _frequency;
        informationCarried = _infoCarried;
        knowledgeUpdated = _knowledgeUpdated;
        processing = _processing;
        scope = _scope;
        source = _source;
        respondingAgents = _respondingAgents;
    }
    
    /**
     * Every field stays null, so the responding-agent list is built on the first add.
     */
    public Percept(){}
    
    /**
     * Skips the agent if an equal string is already stored, checked with compareTo in a linear
     * scan, so "a1" added twice is kept once. With a non-empty list, a null agent ID throws
     * NullPointerException from compareTo, and a non-String element throws ClassCastException.
     */
    public void addARespAgent(String agent_ID){
    	if(this.respondingAgents != null){
            boolean b_contains=false;
            for(int j=0; j<respondingAgents.size(); j++){
                String temp = (String)respondingAgents.elementAt(j);
                if(temp.compareTo(agent_ID)==0){
                    b_contains = true;
                    break;
                }
            }
            
            if(!b_contains)
                respondingAgents.addElement(agent_ID);
        }
        else{
            respondingAgents = new Vector();
            respondingAgents.addElement(agent_ID);
        }
    }
    
     public void setFrequency(String frequency){
        this.frequency = frequency;
    }
    
    public void setInformationCarried(String informationCarried){
        this.informationCarried = informationCarried;
    }
    
    public void setKnowledgeUpdated(String knowledgeUpdated){
        this.knowledgeUpdated = knowledgeUpdated;
    }
    
    public void setProcessing(String processing){
        this.processing = processing;
    }
    
    public void setScope(String scope){
        this.scope = scope;
    }
    
    public void setSource(String source){
        this.source = source;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getInformationCarried() {
        return informationCarried;
    }

    public String getKnowledgeUpdated() {
        return knowledgeUpdated;
    }

    public String getProcessing() {
        return processing;
    }

    public String getScope() {
        return scope;
    }

    public String getSource() {
        return source;
    }
    
}
