package au.edu.mellaza.cs.prometheus.datamodel;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;

import java.util.Vector;

/**
 * Simple class designed to track different phases of creating the Prometheus model.
 * All state is static, so it is shared by every caller.
 */
public class FlowTracker {
	
	//tracks new entity added to the descriptor only
	private static Vector newEntityAddedToDecriptor = new Vector(); 
	private static boolean isNewEntityAddedToDecriptor = false;
	private static Entity currentDescriptorEntity = null;
	
	public static boolean getIsNewEntityAddedToDecriptor(){
		return isNewEntityAddedToDecriptor;
	}
	
	public static void setIsNewEntityAddedToDecriptor(boolean newAdded){
		isNewEntityAddedToDecriptor = newAdded;
	}
	
	/**
	 * Returns the shared Vector itself, so additions by any caller are visible to all; such
	 * additions do not change the separate flag.
	 */
	public static Vector getNewEntityAddedToDecriptor(){
		return newEntityAddedToDecriptor;
	}
	
	/**
	 * Replaces the shared reference; callers still holding the previous Vector keep using the old
	 * one.
	 */
	public static void setNewEntityAddedToDecriptor(Vector newEntity){
		newEntityAddedToDecriptor = newEntity;
	}
	
	public static Entity getCurrentDescriptorEntity(){
		return currentDescriptorEntity;
	}
	
	public static void setCurrentDescriptorEntity(Entity newEntity){
		currentDescriptorEntity = newEntity;
	}

}
