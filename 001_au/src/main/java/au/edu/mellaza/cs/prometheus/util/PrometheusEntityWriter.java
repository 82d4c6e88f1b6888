package au.edu.mellaza.cs.prometheus.util;

import aos.apib.BaseList;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.PrometheusModelData;
import au.edu.mellaza.cs.prometheus.util.schemaparser.GenericSchemaParser;
import au.edu.mellaza.cs.prometheus.util.schemaparser.SchemaAttribute;
import au.edu.mellaza.cs.prometheus.util.schemaparser.SchemaElement;
import au.edu.mellaza.cs.prometheus.util.schemaparser.SchemaElements;

import java.io.File;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * <p>Title: PrometheusEntityWriter.java</p> 
 * <p>Description: Main class for writing the Entity model</p>
 */
public class PrometheusEntityWriter{ 
    /**
     * Built once in the constructor and filled in place; root is the single top-level element
     * named PrometheusEntities.
     */
    private org.w3c.dom.Document document;
    private org.w3c.dom.Element root;
    private SchemaElements elements;
    
    /***
     * Constructor set the prometheus schema elements (ie to be mapped to the jacob structure)
     * and also creates a new document object that will be built up from the jacob data object structure
     * @param pModel
     *
     */
    
    public PrometheusEntityWriter(PrometheusModelData pModel) { 
        String filename ="Prometheus.xsd";
        
        try {
            // Any failure to find or parse the schema only prints a message, and elements is left
            // unset.
            URL resourceUrl = ResourceLoader.getResourceUrl("Prometheus.xsd"); 
            GenericSchemaParser XSDParser = new GenericSchemaParser();
            elements = XSDParser.parse(resourceUrl.openStream());        
        }
        catch (Exception e){
            System.err.println("Could not find Prometheus schema file \"Prometheus.xsd\".");            
        }
        
    	// The DOM and its root must exist before buildEntityModel runs, because every mapped
    	// element is appended under root.
    	this.buildDOM("PrometheusEntities");
    	this.buildEntityModel(pModel);
    }
    
    /***
     * This method creates a new DOM that will become the PrometheusEntities data model
     * @param rootName
     *    
     */
    private void buildDOM(String rootName) { 
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
    		DocumentBuilder builder = factory.newDocumentBuilder();
    		document = builder.newDocument();
    		this.root = document.createElement(rootName);
    		document.appendChild(this.root);
    	    	} catch (ParserConfigurationException pce) {
    	    		pce.printStackTrace();
    	}
    }
    
    /**
     * Writes the whole document, indented, to the named file, replacing its contents. Transformer
     * errors are passed on to the caller as unchecked exceptions.
     */
    public void writeEntityModel(String pdeFileName) {
        try {
            Source source = new DOMSource(document);
            File file = new File(pdeFileName);
            Result result = new StreamResult(file);
            Transformer xformer = TransformerFactory.newInstance().newTransformer();
            xformer.setOutputProperty(OutputKeys.INDENT, "yes");
            xformer.transform(source, result);
        } catch (TransformerConfigurationException e) {
            throw new RuntimeException(e);
        } catch (TransformerException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * This method parses the schema count and then based on the schema names, add the schema name to the
     * PrometheusEntities root node. It then calls buildSchemaElement with "au.edu.mellaza.cs.prometheus.datamodel.jacob.PrometheusModelData"
     * as a starting point.
     * @param pModel
     *
     */
     private void buildEntityModel(PrometheusModelData pModel){
        // Each top-level schema child is looked up as a public field of pModel, whose type is
        // PrometheusModelData.
        SchemaElement schemaRoot = elements.getRootElement();
        //loop through the root level children
        if (schemaRoot.hasChildren()){
            List rootChildren = schemaRoot.getChildren();
            for (int i=0; i<rootChildren.size(); i++){
                SchemaElement childElement = (SchemaElement) rootChildren.get(i);
                // buildSchemaElement returns the element it was given, so root keeps the same
                // element across iterations.
                root = buildSchemaElement(childElement, pModel, "au.edu.mellaza.cs.prometheus.datamodel.jacob.PrometheusModelData", root);
            }            
        }
    }
    
    
    /***
     * This method is called recursively in order to traverse the entire structure of the
     * Prometheus Schema File. If the Schema Element is appended to the DOM if it is required, optional
     * or multiple per data object 
     * @param childElement
     * @param parent
     * @param parentType
     * @return Element
     *
     */
    private Element buildSchemaElement(SchemaElement childElement, Object parent, String parentType, Element parentDOMElement){
    
        // Maps one schema element onto reflected data. The schema element's name must match a
        // public field of the class named by parentType. A maxOccurs of "1" appends one element
        // for that field's value. A maxOccurs of "unbounded" appends one element per item of the
        // parent list. Any other maxOccurs adds nothing. Any exception, such as a missing field, a
        // null value or an unknown class, is swallowed, and the child is simply left out.
        Class parentClass = null;
        try{
    		parentClass = Class.forName(parentType);
    		parent = parentClass.cast(parent);
    
            /*For the schemaElements that are required and appear as single occurrences*/
            if (childElement.getMaxOccurs().equals("1")){

              	        // Uses the runtime class of the field value, not the declared field type.
              	        // A null field value throws here, and the catch below skips the element.
              	        Class childType = (parentClass.getField(childElement.getName())).get(parent).getClass();

                         Object childModelData = (parentClass.getField(childElement.getName())).get(parent);
					parentDOMElement.appendChild(buildEntity(childElement, childType, childModelData));
					
            }
            
            //for unbounded elements which appear as Jacob lists
            else if (childElement.getMaxOccurs().equals("unbounded")){
         
                    // For unbounded elements the list is the parent object itself, not a field of
                    // it. A parent that is not a BaseList adds nothing.
                    if (parent instanceof BaseList){      
						List childrenList = JacobUtil.convertToList((BaseList)parent);
						

						for (int i = 0;i<childrenList.size();i++){
                            // The class name comes from the schema element name. For example,
                            // element "Agent" maps to
                            // au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent.
                            Class childType = Class.forName("au.edu.mellaza.cs.prometheus.datamodel.jacob."+childElement.getName());
                            Object childModelData = childrenList.get(i);
							parentDOMElement.appendChild(buildEntity(childElement, childType, childModelData));                       
                        }	
                        
                        return parentDOMElement;
                    }	
                

            }
            
        }
        catch (Exception e){
            
        }
        
		return parentDOMElement; 
    }
    
    /***
     * This method create a new element for the child schema element parameter
     * @param child
     * @param classType
     * @param classData
     * @return Element
     *
     */
   private Element buildEntity(SchemaElement child, Class classType, Object classData){
		// Creates the element, writes its attributes, and then recurses into the schema children.
		// Children whose names end in "EntityReference" go through the reference path. All others
		// go through buildSchemaElement, using classData's runtime class as the parent type.
		Element aSchemaElement = null;

		//convert the data object into the correct type
		classData = classType.cast(classData);

		//creat a new DOM node - which will become the base for children
		aSchemaElement = document.createElement(child.getName());

		//write the attributes of the schema element
		aSchemaElement = this.writeAttributes(child, aSchemaElement, classType, classData);

		//get the children of the schema element
		List childChildrenList = child.getChildren();

		for (int i = 0; i<childChildrenList.size();i++){
			SchemaElement eChildElement = (SchemaElement) childChildrenList.get(i);
			if (eChildElement.getName().endsWith("EntityReference")){
				aSchemaElement = buildEntityReferenceSchemaElement(eChildElement, classData, classData.getClass().getName(), aSchemaElement);
			}
			else{
				aSchemaElement = buildSchemaElement(eChildElement, classData, classData.getClass().getName(), aSchemaElement);
			}
		}

		return aSchemaElement;
	}
    
    /***
     * This method write all the attributes that are member variables of the
     * SchemaElement object to the element parameter that have values within the
     * Jacob Data Object.  If the attribute is required but no data member exists, it is
     * written as a blank string value to the attribute of the sElement parameter
     * @param sElement
     * @param domElement
     * @param classType
     * @param classData
     * @return
     *
     */
    private Element writeAttributes(SchemaElement sElement, org.w3c.dom.Element domElement, Class classType, Object classData){
        
        //convert the data object into the correct type
        classData = classType.cast(classData);
        
        //get the attributes that need to be written
        List attrList = sElement.getAttributes();
        
        // Per attribute, a fixed value always wins. When there is no fixed value, the field is
        // read by schema type: xsd:boolean becomes "TRUE" or "FALSE", xsd:ID becomes a decimal
        // int, and anything else is read as a String. The default value survives when the field
        // read throws or a String field holds null.
        for (int i=0;i<attrList.size();i++)
        {
            SchemaAttribute sAttribute = (SchemaAttribute) attrList.get(i);            
            String attrName = null;
            String attrValue = null;            
            attrName = sAttribute.getName();
            
            /*process the default and fixed parameters, as fixed values will need to be written no matter what*/
            if (sAttribute.getDefaultValue() != null)
            {
                attrValue = sAttribute.getDefaultValue();
            }
            // This else pairs only with the fixed check. A default value is therefore overwritten
            // whenever the field is read successfully and holds a value.
            if (sAttribute.getFixed() != null)
            {
                attrValue = sAttribute.getFixed();
            }
            
            else
            {
                try{
				    if (sAttribute.getType() != null && sAttribute.getType().equalsIgnoreCase("xsd:boolean"))
                    {
					    boolean boolVal = classType.getField(attrName).getBoolean(classData);
                        if (boolVal){
                            attrValue = "TRUE";
                        }
                        else{
                            attrValue = "FALSE";
                        }
                    }
                    
                    else if (sAttribute.getType() != null && sAttribute.getType().contains("xsd:ID"))
                    {
					    int idVal = classType.getField(attrName).getInt(classData);
                        Integer intIDVal = new Integer(idVal);
					    attrValue = intIDVal.toString();
                    }
                    				
					else
                    {
					    // A field that is not a String throws ClassCastException here. The catch
					    // then leaves attrValue at the default or null.
					    String objVal = (String) classType.getField(attrName).get(classData);
					    if (objVal != null){
					        attrValue = objVal;
					    }
                    }
                    
				}catch (Exception e){                           
                }
                            
            }
                
                /*If the attribute is required but no data member exists, it is
                  written as a blank string value to the attribute */
                if (sAttribute.getUse() != null && sAttribute.getUse().equalsIgnoreCase("required"))
                {
                    // A required attribute with no value is written as a single space.
                    if (attrValue == null){
                        attrValue = " ";
                    }    
                }
                
			domElement.setAttribute(attrName, attrValue);
        }        
        
        return domElement;
        
    }
    
    /***
     * This method is used to create an operation network element for the operation network
     * entity reference sub-elements within the Operation Network section of the DOM
     * @param childElement
     * @param parent
     * @param parentType
     * @param parentDOMElement
     * @return Element
     *
     */
    private Element buildEntityReferenceSchemaElement(SchemaElement childElement, Object parent, String parentType, Element parentDOMElement){
    
        // Unlike buildSchemaElement, the field name comes from the fixed "name" attribute of the
        // reference element, not from the element's name. For unbounded references, that field
        // must itself hold a BaseList.
        Class parentClass = null;
        try{
    		parentClass = Class.forName(parentType);
    		parent = parentClass.cast(parent);
    
            Object childModelData = null;
            String childName = null;
            
		    //the name attribute of the entity reference element is needed in order to 
            //determine the correct field in the parent class
            childName = getEntityReferenceNameAttribute(childElement);
            // A reference element with no fixed name gives a null childName. getField then throws
            // NullPointerException, and nothing is appended.
            childModelData = parentClass.getField(childName).get(parent);
            
            //for the schemaElements that are required and appear as single occurrences
            if (childElement.getMaxOccurs().equals("1")){
					parentDOMElement.appendChild(buildEntityReference(childElement, childModelData));  
					
            }
            //for unbounded elements which appear as Jacob lists
            else if (childElement.getMaxOccurs().equals("unbounded")){
         
                    if (childModelData instanceof BaseList){      
                        List refList = JacobUtil.convertToList((BaseList)childModelData);

                        for (int i=0; i<refList.size(); i++){
 
                            childModelData = refList.get(i);

							parentDOMElement.appendChild(buildEntityReference(childElement, childModelData));
						
                        }
                      
                        return parentDOMElement;
                    }	
				                        
            }  
            
        }
        catch (Exception e){
            
        }
        
		return parentDOMElement; 
    }    

    /***
     * This is the method that is used solely for the creating of the operation stereotype
     * elements within the entity reference elements (ie - Agents), referenced from the operation networks
     * @param child
     * @param childData
     * @return
     *
     */
    private Element buildEntityReference(SchemaElement child, Object childData){
		Element aSchemaElement = null;
 
        try{
		    //creat a new DOM node
		    aSchemaElement = document.createElement(child.getName());
            
            //write the attributes of the schema element
            aSchemaElement = this.writeEntityReferenceAttributes(child, aSchemaElement, childData);
        }
        catch (Exception e) {
        }
        
		return aSchemaElement;
    }
    
    /**
     * This method is dedicated to writing the attributes of the entity reference elements within the 
     * OperationNetwork section of the DOM.  It is modeled after the writeAttributes method, however
     * it is also a bit more detailed in the area of the processing of the entityType attributes, as the 
     * classificaion associated with the referenced object is also required
     * @param sElement
     * @param domElement
     * @param classData
     * @return
     *
     */
    private Element writeEntityReferenceAttributes(SchemaElement sElement, org.w3c.dom.Element domElement, Object classData){
         
        // Depends on attribute order. The entityType attribute must come before uniqueId in the
        // schema, because the state set while handling entityType (entityType, isEnumType,
        // valEnums) is read when uniqueId is handled.
        boolean isClassTypeFound = false;
        boolean isOther = false;
        String entityType = null;
        boolean isEnumType = false;
        Class classType = null;
        List valEnums = null;
        
        //get the attributes that need to be written
        List attrList = sElement.getAttributes();
        
        for (int i=0;i<attrList.size();i++)
        {
            SchemaAttribute erAttribute = (SchemaAttribute) attrList.get(i);            
            String attrName = null;
            String attrValue = null;            
            attrName = erAttribute.getName();
            
            //if the name attribute is found
            if (attrName.equals("name"))
            {
                if (erAttribute.getFixed() != null)
                {
                    attrValue = erAttribute.getFixed();
                }
            }
            
            else if (attrName.equals("entityType"))
            {
                                //can get the fixed metadata detail
                if (erAttribute.getFixed() != null)
                {
                    //set the value
                    attrValue = erAttribute.getFixed();                    
                    entityType = attrValue;
                }
                
                else
                {
                    // With no fixed entityType, this attribute is first written as null, or as " "
                    // if required. The enum loop below then overwrites it with the matched class's
                    // simple name or "Other".
                    isEnumType = true;
					                    
                    valEnums = erAttribute.getValueEnumerations();
                }
            
            }
              
            else if (attrName.equals("uniqueId"))
            {
                try{
					//should be part of the xsd:ID section of the schema file
					if (isEnumType == false && entityType != null)
					{
							Class cType = null;
							// The fixed entityType names the jacob class whose public int uniqueId
							// field is read. For example, "Agent" reads
							// au.edu.mellaza.cs.prometheus.datamodel.jacob.Agent.uniqueId.
							cType = Class.forName("au.edu.mellaza.cs.prometheus.datamodel.jacob."+entityType);

								classData = cType.cast(classData);

								int idVal = cType.getField(attrName).getInt(classData);
								Integer intIDVal = new Integer(idVal);
								attrValue = intIDVal.toString();						
							
					}
					else
					{
							//need to check though if it an OTHER value
							isOther = false;
							isClassTypeFound = false;
							
							if (valEnums != null)
							{
								// Every listed value other than "Other" is tried as a jacob class.
								// If several match, the last matching one sets both uniqueId and
								// entityType.
								for (int j=0; j<valEnums.size();j++)
								{
									//if matches other
									if (((String) valEnums.get(j)).equalsIgnoreCase("Other"))
									{
										isOther = true;
									}
									
									//the value does not represent and Other type of entity
									else
									{										
										// A listed value with no such class throws, and the catch
										// below ends the loop. Later values are then not tried,
										// and the Other fallback is not applied.
										Class denofClass = Class.forName("au.edu.mellaza.cs.prometheus.datamodel.jacob."+(String) valEnums.get(j));
										
										if (denofClass.isInstance(classData))
										{
										
										//if the object is present
											
											classType = denofClass;
											
												classData = classType.cast(classData);

												int idVal = classType.getField(attrName).getInt(classData);
												Integer intIDVal = new Integer(idVal);
												attrValue = intIDVal.toString();
												isClassTypeFound = true;
												
												
												domElement.setAttribute("entityType", classType.getSimpleName());
										}								
										
									}
								
								}
								
								//if no listed type matched but Other is allowed, mark the reference as Other
								
								if (isOther == true && isClassTypeFound == false)
								{	
									domElement.setAttribute("entityType", "Other");
									// An unmatched reference under an Other-capable type writes
									// the literal string "null" as its uniqueId.
									attrValue = "null";
								}
								
							}
							
					}
				
				
				}catch (Exception e){                           
				}
            }
            
            
                /*If the attribute is required but no data member exists, it is
                  written as a blank string value to the attribute */
                if (erAttribute.getUse() != null && erAttribute.getUse().equalsIgnoreCase("required"))
                {
                    if (attrValue == null){
                        attrValue = " ";
                    }    
                }
                
			domElement.setAttribute(attrName, attrValue);
        }        
        
        return domElement;
    
    }
    
    /***
     * This utility method does not write any of the data within the DOM, but instead returns the name attribute of 
     * an elementReference element, and additionally stores the FIXED value of that element
     * @param erElement
     * @return
     *
     */
    private String getEntityReferenceNameAttribute(SchemaElement erElement){
         
        // Returns the fixed value of the "name" attribute. It returns null when that attribute is
        // absent or has no fixed value, and the last one wins if there are several.
        String name = null;
        
        //get the attributes that need to be written
        List attrList = erElement.getAttributes();
        
        for (int i=0;i<attrList.size();i++)
        {
            SchemaAttribute erAttribute = (SchemaAttribute) attrList.get(i);            
            String attrName = null;
            String attrValue = null;            
            attrName = erAttribute.getName();
            
            //if the name attribute is found
            if (attrName.equals("name"))
            {
                if (erAttribute.getFixed() != null)
                {
                    attrValue = erAttribute.getFixed();
                    name = attrValue;
                }
            }         
        }        
        
        return name;    
    }
    
    /**
     * Returns the live document, so changes made by the caller affect later writeEntityModel
     * output.
     */
    public org.w3c.dom.Document getDocument(){
        return document;
    }
    
}
