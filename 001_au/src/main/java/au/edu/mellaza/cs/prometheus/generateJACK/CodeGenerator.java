/*
 * Turns the design model into JACK source files. generate() writes the model as an entity XML
 * document, and read() builds agents, capabilities, plans, messages, percepts, data, actions,
 * message distribution pairs and data connections from it, each kept in a map keyed by unique ID.
 * distributeMessages, distributeData and fixPlanTriggers then link these elements, and one writer
 * per kind emits a TargetFile. All steps share the ID maps, the excluded IDs and the results list,
 * and the order matters: renamed entities must be found before open() overwrites each entity's
 * code name, and deleted entities only after every file has been written and recorded.
 */
package au.edu.mellaza.cs.prometheus.generateJACK;

import au.edu.mellaza.cs.prometheus.datamodel.jacob.Entity;
import au.edu.mellaza.cs.prometheus.datamodel.jacob.PrometheusModelData;
import au.edu.mellaza.cs.prometheus.util.JacobUtil;
import au.edu.mellaza.cs.prometheus.util.PrometheusEntityWriter;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Generates JACK sources from a design. The model is written as the entity XML of
 * PrometheusEntityWriter, read back into the generateJACK elements, and each agent, capability,
 * plan, event (message or percept) and data (beliefset) marked for code generation is written as a
 * TargetFile, so the code outside the design blocks is kept when the files are generated again.
 */
public class CodeGenerator implements CodegenResultLevel
{
/**
 * File extensions the writers use for agents, capabilities, plans, events and beliefsets; only
 * files with these extensions are checked for leftover entities or searched for names.
 */
public static final String[] EXTENSIONS = { "agent", "cap", "plan", "event", "bel" };

private PrometheusModelData modelData;
private File directory;
private PrintWriter output;
/**
 * Every step appends a CodegenResult here, and generate() returns this list.
 */
private List results = new ArrayList();
/**
 * Names of the files closed without an I/O error in this run; they give the count in the final
 * message and keep checkDeletedEntities from removing a file just written.
 */
private Vector files = new Vector();
/**
 * Paths of code files whose text still names a deleted entity, held without duplicates by addAll.
 */
private Vector filesWithDeletedEntities = new Vector();
/**
 * Paths of code files that still name an entity under the code name it had before being renamed.
 */
private Vector filesWithRenamedEntities = new Vector();
private List deletedEntities = new ArrayList();
private List renamedEntities = new ArrayList();
/**
 * Instance used for genReferenceName; file names come from the static Ut.fileNameFormater.
 */
private Ut ut = new Ut();

/**
 * Each map is keyed by the element's uniqueId string. Insertion order is kept, so files are
 * written and results are reported in the order the entity XML lists the elements.
 */
private Map agents = new LinkedHashMap();
private Map capabilities = new LinkedHashMap();
private Map plans = new LinkedHashMap();
private Map messages = new LinkedHashMap();
private Map percepts = new LinkedHashMap();
private Map data = new LinkedHashMap();
private Map actions = new LinkedHashMap();
private Map distributionPairs = new LinkedHashMap();
private Map dataConnections = new LinkedHashMap();
/** IDs of the entities that are left out of code generation */
private List excluded = new ArrayList();

/**
 * Only stores its arguments; nothing is read or written until generate() is called, and output is
 * handed to every CodegenResult.
 */
public CodeGenerator(PrometheusModelData modelData, File directory, PrintWriter output)
    {
    this.modelData = modelData;
    this.directory = directory;
    this.output = output;
    }

/**
 * Runs the whole code generation and returns the CodegenResults.
 */
public List generate()
    {
    // When the directory cannot be created, the run stops at once with a single error result and
    // writes no files.
    if(!directory.exists())
        {
        if(!directory.mkdirs())
            {
            result(CodegenResult.ERROR, "Cannot create directory " + directory);
            return results;
            }
        result(NEW_CODEGEN_DIRECTORY, "Created directory " + directory);
        }
    // Fills the element maps and the excluded list; every later step reads only these maps.
    read(new PrometheusEntityWriter(modelData).getDocument());
    // Adds each pair's message to the incoming and outgoing lists of its senders and receivers, so
    // the writers see which messages an agent, capability or plan handles and posts.
    distributeMessages();
    distributeData();
    // Replaces plan triggers and message references that point at distribution pairs with the
    // messages of those pairs; writePlan depends on these lists holding message IDs.
    fixPlanTriggers();
    // Must run before the writers: open() sets each entity's code name to its current file name,
    // and after that no rename could be detected.
    checkRenamedEntities();

    for(Iterator i = agents.values().iterator(); i.hasNext();)
        writeAgent((Agent) i.next());
    for(Iterator i = capabilities.values().iterator(); i.hasNext();)
        writeCapability((Capability) i.next());
    for(Iterator i = plans.values().iterator(); i.hasNext();)
        writePlan((Plan) i.next());
    // Messages become MessageEvent subclasses and percepts plain Event subclasses.
    for(Iterator i = messages.values().iterator(); i.hasNext();)
        writeEvent((PrometheusElement) i.next(), "MessageEvent");
    for(Iterator i = percepts.values().iterator(); i.hasNext();)
        writeEvent((PrometheusElement) i.next(), "Event");
    for(Iterator i = data.values().iterator(); i.hasNext();)
        writeData((Data) i.next());

    // Runs after all the writers, so files already lists every file written in this run.
    checkDeletedEntities();
    result(CODEGEN_JACK_DONE, "Code generation done: " + files.size() + " files in " + directory);
    return results;
    }

/**
 * The getters return the live collections, which stay valid once generate() has returned.
 */
public List getResults() { return results; }
public Vector getFiles() { return files; }
public Vector getFilesWithDeletedEntities() { return filesWithDeletedEntities; }
public Vector getFilesWithRenamedEntities() { return filesWithRenamedEntities; }
/** names of the deleted entities still mentioned in the files */
public List getDeletedEntities() { return deletedEntities; }
/** the jacob entities renamed since their code was generated */
public List getRenamedEntities() { return renamedEntities; }

private void result(int level, String message)
    {
    results.add(new CodegenResult(level, message, output));
    }

//////////////////////////////////////////////////////////////////////
// Reading the entity model
//////////////////////////////////////////////////////////////////////

private void read(Document document)
    {
    // Matches every descendant in document order, reference elements included; the parent check
    // below keeps only the entities themselves.
    NodeList nodes = document.getDocumentElement().getElementsByTagName("*");
    for(int i = 0; i < nodes.getLength(); i++)
        {
        Element e = (Element) nodes.item(i);
        String type = e.getTagName();
        // getAttribute returns an empty string when the attribute is missing, so an element
        // without a uniqueId is stored under "".
        String id = e.getAttribute("uniqueId");
        // entities sit in the lists below the root; deeper elements are their references
        if(e.getParentNode().getParentNode() != document.getDocumentElement())
            continue;
        // An element is left out only when the flag is present and not exactly "TRUE"; a missing
        // flag means it is generated. Excluded elements are still read and stored, so references
        // to them resolve, and open() alone skips them.
        if(e.hasAttribute("includeInCodeGen") && !"TRUE".equals(e.getAttribute("includeInCodeGen")))
            excluded.add(id);
        // Stays null for tag names not handled below, and then nothing is stored for that element.
        PrometheusElement element = null;
        if(type.equals("Agent"))
            {
            Agent a = new Agent();
            a.setLifetime(e.getAttribute("lifetime"));
            a.setInitialisation(e.getAttribute("initialisation"));
            a.setDemise(e.getAttribute("demise"));
            // Each reference kind fills its own list; refs() has already dropped blank and "null"
            // IDs.
            for(Iterator r = refs(e, "AgentCapabilityEntityReference").iterator(); r.hasNext();) a.addACapability((String) r.next());
            for(Iterator r = refs(e, "AgentPlanEntityReference").iterator(); r.hasNext();) a.addAPlan((String) r.next());
            for(Iterator r = refs(e, "AgentPerceptEntityReference").iterator(); r.hasNext();) a.addAPercept((String) r.next());
            for(Iterator r = refs(e, "AgentActionEntityReference").iterator(); r.hasNext();) a.addAnAction((String) r.next());
            for(Iterator r = refs(e, "AgentMessageEntityReference").iterator(); r.hasNext();) a.addAMsg((String) r.next());
            for(Iterator r = refs(e, "AgentDataEntityReference").iterator(); r.hasNext();) a.addData((String) r.next());
            // The assignment stores the agent in its map and also hands it to the block below that
            // sets the shared fields.
            agents.put(id, element = a);
            result(NEW_AGENT, "New agent " + e.getAttribute("name"));
            }
        else if(type.equals("Capability"))
            {
            Capability c = new Capability();
            c.setNotes(e.getAttribute("notes"));
            c.setProcesses(e.getAttribute("processes"));
            c.setExternalToSystem(e.getAttribute("externalToSystem"));
            c.setExternalPath(e.getAttribute("externalPath"));
            for(Iterator r = refs(e, "CapabilityCapabilityEntityReference").iterator(); r.hasNext();) c.addAnIncludedCap((String) r.next());
            for(Iterator r = refs(e, "CapabilityPlanEntityReference").iterator(); r.hasNext();) c.addAnIncludedPlan((String) r.next());
            for(Iterator r = refs(e, "CapabilityPerceptEntityReference").iterator(); r.hasNext();) c.addAPercepts((String) r.next());
            for(Iterator r = refs(e, "CapabilityActionEntityReference").iterator(); r.hasNext();) c.addAnAction((String) r.next());
            for(Iterator r = refs(e, "CapabilityMessageEntityReference").iterator(); r.hasNext();) c.addAMsg((String) r.next());
            for(Iterator r = refs(e, "CapabilityDataEntityReference").iterator(); r.hasNext();) c.addADataConnection((String) r.next());
            capabilities.put(id, element = c);
            result(NEW_CAPABILITY, "New capability " + e.getAttribute("name"));
            }
        else if(type.equals("Plan"))
            {
            Plan p = new Plan();
            p.setContext(e.getAttribute("context"));
            p.setFailure(e.getAttribute("failure"));
            p.setFailureRecovery(e.getAttribute("failureRecovery"));
            p.setProcedure(e.getAttribute("procedure"));
            for(Iterator r = refs(e, "PlanTriggerEntityReference").iterator(); r.hasNext();) p.addATrigger((String) r.next());
            for(Iterator r = refs(e, "PlanPerceptEntityReference").iterator(); r.hasNext();) p.addAPercept((String) r.next());
            for(Iterator r = refs(e, "PlanActionEntityReference").iterator(); r.hasNext();) p.addAnAction((String) r.next());
            for(Iterator r = refs(e, "PlanIncomingMessageEntityReference").iterator(); r.hasNext();) p.addAnInMsg((String) r.next());
            for(Iterator r = refs(e, "PlanOutgoingMessageEntityReference").iterator(); r.hasNext();) p.addAnOutMsg((String) r.next());
            for(Iterator r = refs(e, "PlanDataEntityReference").iterator(); r.hasNext();) p.addADataConnection((String) r.next());
            plans.put(id, element = p);
            result(NEW_PLAN, "New plan " + e.getAttribute("name"));
            }
        else if(type.equals("Message"))
            {
            Message m = new Message();
            m.setPurpose(e.getAttribute("purpose"));
            m.setInformationCarried(e.getAttribute("informationCarried"));
            m.setExternalToSystem(e.getAttribute("externalToSystem"));
            m.setExternalPath(e.getAttribute("externalPath"));
            m.setPostedWhen(e.getAttribute("postedWhen"));
            messages.put(id, element = m);
            result(NEW_MESSAGE, "New message " + e.getAttribute("name"));
            }
        else if(type.equals("Percept"))
            {
            Percept p = new Percept();
            p.setInformationCarried(e.getAttribute("informationCarried"));
            p.setSource(e.getAttribute("source"));
            p.setExternalToSystem(e.getAttribute("externalToSystem"));
            p.setExternalPath(e.getAttribute("externalPath"));
            percepts.put(id, element = p);
            result(NEW_PERCEPT, "New percept " + e.getAttribute("name"));
            }
        else if(type.equals("Data"))
            {
            Data d = new Data();
            d.setDataType(e.getAttribute("dataType"));
            d.setIncludedFields(e.getAttribute("includedFields"));
            d.setInitialisation(e.getAttribute("initialisation"));
            d.setExternalToSystem(e.getAttribute("externalToSystem"));
            d.setExternalPath(e.getAttribute("externalPath"));
            data.put(id, element = d);
            result(NEW_DATA, "New data " + e.getAttribute("name"));
            }
        else if(type.equals("Action"))
            {
            Action a = new Action();
            a.setParameters(e.getAttribute("parameters"));
            actions.put(id, element = a);
            result(NEW_ACTION, "New action " + e.getAttribute("name"));
            }
        else if(type.equals("MessageDistributionPair"))
            {
            MessageDistributionPairs mdp = new MessageDistributionPairs();
            List type_ = refs(e, "MDPMessageEntityReference");
            // Only the first message reference counts. Without one the ID is "", which matches no
            // message, so distributeMessages reports the pair as having none.
            mdp.setMsgID(type_.isEmpty() ? "" : (String) type_.get(0));
            for(Iterator r = refs(e, "MDPFromEntityReference").iterator(); r.hasNext();) mdp.addAFromEntity((String) r.next());
            for(Iterator r = refs(e, "MDPToEntityReference").iterator(); r.hasNext();) mdp.addAToEntity((String) r.next());
            distributionPairs.put(id, element = mdp);
            result(NEW_MDP, "New message distribution pair " + id);
            }
        else if(type.equals("DataConnection"))
            {
            DataConnection dc = new DataConnection();
            List type_ = refs(e, "DCDataEntityReference");
            // As with the pairs: the first data reference is used, and "" when there is none,
            // which distributeData reports.
            dc.setDataID(type_.isEmpty() ? "" : (String) type_.get(0));
            for(Iterator r = refs(e, "DCReadingEntityReference").iterator(); r.hasNext();) dc.addReading((String) r.next());
            for(Iterator r = refs(e, "DCWritingEntityReference").iterator(); r.hasNext();) dc.addWriting((String) r.next());
            dataConnections.put(id, element = dc);
            result(NEW_DATA_CONNECTION, "New data connection " + id);
            }
        // ID, name and description are common to all kinds, so they are set once here after the
        // kind-specific branch.
        if(element != null)
            {
            element.setUniqueID(id);
            element.setName(e.getAttribute("name"));
            element.setDescription(e.getAttribute("description"));
            }
        }
    }

/** the unique IDs of the entity references of the given kind below e (unresolved ones left out) */
private List refs(Element e, String referenceName)
    {
    // Looks only at the direct children of e and trims each ID, so " 42 " yields "42"; empty IDs
    // and the literal text "null" are dropped.
    List ids = new ArrayList();
    for(Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
        {
        if(n instanceof Element && ((Element) n).getTagName().equals(referenceName))
            {
            String id = ((Element) n).getAttribute("uniqueId").trim();
            if(id.length() > 0 && !id.equals("null"))
                ids.add(id);
            }
        }
    return ids;
    }

//////////////////////////////////////////////////////////////////////
// Relating the elements
//////////////////////////////////////////////////////////////////////

private void distributeMessages()
    {
    // For every pair the message is looked up by ID; a pair whose message is not in the model is
    // reported and adds nothing to any sender or receiver.
    for(Iterator i = distributionPairs.values().iterator(); i.hasNext();)
        {
        MessageDistributionPairs mdp = (MessageDistributionPairs) i.next();
        Message message = (Message) messages.get(mdp.getMsgID());
        if(message == null)
            {
            result(UNUSED_MESSAGE_DISTRIBUTION_PAIR_ENTITY, "Message distribution pair " + mdp.getUniqueID() + " has no message");
            continue;
            }
        // Records the pair on its message before the ends are walked.
        message.addAMsgDP(mdp.getUniqueID());
        result(MESSAGE_DISTRIBUTION, "Message " + message.getName() + " from " + names(mdp.getFromEntity()) + " to " + names(mdp.getToEntity()));
        for(Iterator f = mdp.getFromEntity().iterator(); f.hasNext();)
            {
            // An end may be any kind of element; only agents, capabilities and plans record the
            // message, and IDs that resolve to nothing are ignored.
            Object from = find((String) f.next());
            if(from instanceof Agent) ((Agent) from).addAMsgOut(mdp.getMsgID());
            if(from instanceof Capability) ((Capability) from).addAMsgOut(mdp.getMsgID());
            if(from instanceof Plan) ((Plan) from).addMsgOut(mdp.getMsgID());
            }
        for(Iterator t = mdp.getToEntity().iterator(); t.hasNext();)
            {
            Object to = find((String) t.next());
            if(to instanceof Agent) ((Agent) to).addAMsgIn(mdp.getMsgID());
            if(to instanceof Capability) ((Capability) to).addAMsgIn(mdp.getMsgID());
            if(to instanceof Plan) ((Plan) to).addMsgIn(mdp.getMsgID());
            }
        }
    }

private void distributeData()
    {
    // For every data connection, each reader and each writer is noted on the data and, where it
    // applies, given a data declaration.
    for(Iterator i = dataConnections.values().iterator(); i.hasNext();)
        {
        DataConnection dc = (DataConnection) i.next();
        result(CHECK_DATA_OWNER, "Checking data of connection " + dc.getUniqueID());
        // A connection whose data ID matches no data element is reported and skipped.
        Data d = (Data) data.get(dc.getDataID());
        if(d == null)
            {
            result(CHECK_DATA_NOT_FOUND, "Data connection " + dc.getUniqueID() + " has no data");
            continue;
            }
        result(CHECK_DATA_FOUND, "Data " + d.getName() + " found");
        for(Iterator r = dc.getReadingList().iterator(); r.hasNext();)
            {
            String id = (String) r.next();
            d.addReadBy(id);
            // find() may return null or an element of another kind; declareData then does nothing.
            declareData(find(id), dc, d, false);
            }
        for(Iterator w = dc.getWritingList().iterator(); w.hasNext();)
            {
            String id = (String) w.next();
            d.addWrittenBy(id);
            declareData(find(id), dc, d, true);
            }
        }
    }

/**
 * Plans always get the data as read or written data, whichever the flag says. Agents and
 * capabilities get a plain declaration, and only when one of their own data connections is for the
 * same data; for them the read/write flag makes no difference.
 */
private void declareData(Object entity, DataConnection dc, Data d, boolean write)
    {
    if(entity instanceof Plan)
        {
        if(write) ((Plan) entity).addAWriteData(d.getUniqueID());
        else ((Plan) entity).addAReadData(d.getUniqueID());
        }
    else if(entity instanceof Agent && hasData(((Agent) entity).getDataList(), dc))
        {
        ((Agent) entity).addADataDeclaration(d.getUniqueID());
        result(DECLARE_DATA, "Agent " + ((Agent) entity).getName() + " declares data " + d.getName());
        }
    else if(entity instanceof Capability && hasData(((Capability) entity).getDataList(), dc))
        {
        ((Capability) entity).addADataDeclaration(d.getUniqueID());
        result(DECLARE_DATA, "Capability " + ((Capability) entity).getName() + " declares data " + d.getName());
        }
    }

/** whether one of an entity's own data connections (the pair of the one drawn) is of the data of dc */
private boolean hasData(List connectionIDs, DataConnection dc)
    {
    // IDs that are not data connections map to nothing and are skipped; the first connection with
    // the same data ID as dc gives true.
    for(Iterator i = connectionIDs.iterator(); i.hasNext();)
        {
        Object c = dataConnections.get(i.next());
        if(c instanceof DataConnection && ((DataConnection) c).getDataID().equals(dc.getDataID()))
            return true;
        }
    return false;
    }

/** Triggers pointing at message distribution pairs are replaced by their messages. */
private void fixPlanTriggers()
    {
    // For each plan, trigger IDs that are distribution pairs become their messages. A trigger is
    // kept only if it then names a message or a percept, and each is kept once: triggers [mdp7,
    // m3], where mdp7 carries m3, become [m3]. Other triggers are dropped and reported.
    for(Iterator i = plans.values().iterator(); i.hasNext();)
        {
        Plan plan = (Plan) i.next();
        result(FIX_PLAN_TRIGGERS, "Fixing triggers of plan " + plan.getName());
        Vector fixed = new Vector();
        for(Iterator t = plan.getTriggersList().iterator(); t.hasNext();)
            {
            String id = (String) t.next();
            Object trigger = find(id);
            if(trigger instanceof MessageDistributionPairs)
                id = ((MessageDistributionPairs) trigger).getMsgID();
            if(messages.containsKey(id) || percepts.containsKey(id))
                {
                if(!fixed.contains(id))
                    fixed.add(id);
                result(FIX_PLAN_TRIGGER_FOUND, "Plan " + plan.getName() + " is triggered by " + name(id));
                }
            else
                result(FIX_PLAN_TRIGGER_NOT_FOUND, "Plan " + plan.getName() + ": trigger " + id + " is not a message or percept");
            }
        plan.setTriggersList(fixed);
        // Incoming and outgoing references are mapped through msgOf as well; unlike the triggers,
        // duplicates and unknown IDs stay in these lists.
        Vector in = new Vector();
        for(Iterator m = plan.getIncomingMsgList().iterator(); m.hasNext();)
            in.add(msgOf((String) m.next()));
        plan.setIncomingMsgList(in);
        Vector out = new Vector();
        for(Iterator m = plan.getOutgoingMsgList().iterator(); m.hasNext();)
            out.add(msgOf((String) m.next()));
        plan.setOutgoingMsgList(out);
        }
    }

/**
 * IDs that are not distribution pairs pass through unchanged, so message IDs already in the lists
 * are kept.
 */
private String msgOf(String mdpID)
    {
    Object mdp = distributionPairs.get(mdpID);
    return mdp == null ? mdpID : ((MessageDistributionPairs) mdp).getMsgID();
    }

/**
 * The maps are searched in a fixed order and the first one holding the ID wins; the result is null
 * when no map has it.
 */
private Object find(String id)
    {
    Map[] maps = { agents, capabilities, plans, messages, percepts, data, actions, distributionPairs, dataConnections };
    for(int i = 0; i < maps.length; i++)
        if(maps[i].containsKey(id))
            return maps[i].get(id);
    return null;
    }

private String name(String id)
    {
    Object o = find(id);
    // Falls back to the raw ID when nothing is found or the name is empty, so messages and
    // comments always show something.
    return (o instanceof PrometheusElement && ((PrometheusElement) o).getName().length() > 0) ? ((PrometheusElement) o).getName() : id;
    }

/**
 * Joins the display names with ", ", so two known IDs give "Alpha, Beta"; an empty list gives "",
 * which comment() then skips.
 */
private String names(List ids)
    {
    StringBuffer sb = new StringBuffer();
    for(Iterator i = ids.iterator(); i.hasNext();)
        sb.append(name((String) i.next())).append(i.hasNext() ? ", " : "");
    return sb.toString();
    }

/** The file name of a referenced element, or null (with an error) when it is not in the model. */
private String ref(Map map, String id, int badLevel, String owner)
    {
    // Returns null, after a result at badLevel, when the ID is missing from the map or its name
    // formats to an empty file name; the callers then leave out that line.
    PrometheusElement e = (PrometheusElement) map.get(id);
    if(e == null || Ut.fileNameFormater(e.getName()).length() == 0)
        {
        result(badLevel, owner + " refers to an unknown entity " + id);
        return null;
        }
    return Ut.fileNameFormater(e.getName());
    }

//////////////////////////////////////////////////////////////////////
// Writing the files
//////////////////////////////////////////////////////////////////////

private TargetFile open(PrometheusElement e, String extension, int badFileName)
    {
    // Excluded elements get no file and no message. An empty formatted name gets an error result
    // and no file.
    if(excluded.contains(e.getUniqueID()))
        return null;
    String name = Ut.fileNameFormater(e.getName());
    if(name.length() == 0)
        {
        result(badFileName, "No file name for " + e.getName());
        return null;
        }
    TargetFile file = new TargetFile(directory, name, extension);
    // Reports a new file only when TargetFile found no earlier file of that name.
    if(!file.existed)
        result(NEW_FILE, "New file " + file.filename);
    // Stores the file name on the model entity, so a later run can notice a rename through
    // checkRenamedEntities.
    setCodeName(e.getUniqueID(), name);
    if(e.getDescription() != null && e.getDescription().length() > 0)
        file.printlnHead("/** " + e.getDescription().replace("*/", "* /") + " */");
    return file;
    }

private void imports(TargetFile file, Map map, List ids, int level)
    {
    for(Iterator i = ids.iterator(); i.hasNext();)
        {
        Object o = map.get(i.next());
        // Only messages, percepts and capabilities carry an external path; IDs not in the given
        // map, or of another kind, give null and no import.
        String path = o instanceof Message ? ((Message) o).getExternalPath()
            : o instanceof Percept ? ((Percept) o).getExternalPath()
            : o instanceof Capability ? ((Capability) o).getExternalPath() : null;
        if(path != null && path.trim().length() > 0)
            {
            // A path of " lib.events " and a formatted name N give "import lib.events.N;".
            file.printlnHead("import " + path.trim() + "." + Ut.fileNameFormater(((PrometheusElement) o).getName()) + ";");
            result(level, "Import of " + ((PrometheusElement) o).getName());
            }
        }
    }

private void close(TargetFile file, Object[] declarations, int foundLevel, int exceptionLevel)
    {
    try
        {
        // The generated text is written first; the declarations are then merged into the file just
        // written.
        file.close();
        if(declarations.length > 0)
            {
            // declarations go into the user part, once; user edits to them are kept
            CodeParser parser = new CodeParser(file);
            // Each declaration is appended to the tail only if the parser does not already find it
            // in the file, so a declaration kept from an earlier run is reported rather than added
            // again.
            for(int i = 0; i < declarations.length; i++)
                {
                if(parser.hasStatement((String) declarations[i]))
                    result(foundLevel, "Found " + declarations[i] + " in " + file.filename);
                else
                    parser.appendInTail("   " + declarations[i]);
                }
            // A closing brace follows the declarations; without declarations the parser is never
            // used.
            parser.appendInTail("}");
            parser.close();
            }
        // Only files closed without an exception are listed; a failed file is neither counted nor
        // protected from deletion in checkDeletedEntities.
        files.add(file.filename);
        }
    catch(IOException ex)
        {
        result(exceptionLevel, "Cannot write " + file.filename + ": " + ex.getMessage());
        }
    }

private void writeAgent(Agent agent)
    {
    TargetFile file = open(agent, "agent", AGENT_BAD_FILENAME);
    if(file == null)
        return;
    // The same formatting as in open(), so the class name matches the file name.
    String name = Ut.fileNameFormater(agent.getName());
    result(AGENT_HEADING, "Agent " + name);
    result(AGENT_PACKAGING, "Imports of agent " + name);
    imports(file, capabilities, agent.getIncludedCapabilitiesList(), AGENT_PACKAGING);
    // Incoming messages are copied into a list before being handed to imports.
    imports(file, messages, new ArrayList(agent.getMsgIn()), AGENT_PACKAGING);
    imports(file, percepts, agent.getPerceptsList(), AGENT_PACKAGING);
    file.printlnHead("public agent " + name + " extends Agent {");
    // Agents pass an empty external prefix, so their events are written as "#handles event X;".
    writeInterface(file, agent.getIncludedCapabilitiesList(), agent.getIncludedPlansList(), agent.getPerceptsList(),
        agent.getMsgIn(), agent.getMsgOut(), agent.getActionsList(), "Agent " + name, "", AGENT_BAD_CAPABILITY, AGENT_BAD_PLAN,
        AGENT_BAD_PERCEPT, AGENT_BAD_MESSAGE, AGENT_CAPABILITY, AGENT_PLAN, AGENT_PERCEPT, AGENT_MESSAGE, AGENT_ACTION);
    // The fixed tail text is appended before the generated constructor, which takes the agent's
    // name and passes it to super.
    file.tail.append(TargetFile.AGENT_TAIL_TEXT);
    file.printlnTail("   public " + name + "(String name)");
    file.printlnTail("   {");
    file.printlnTail("      super(name);");
    file.printlnTail("   }");
    file.printlnTail("}");
    result(AGENT_DATA, "Data of agent " + name);
    // Data declared by the agent becomes "#private data" lines merged into the tail by close().
    close(file, dataDeclarations(agent.getDataDeclarationList(), "Agent " + name, AGENT_BAD_DATA), DECLARE_DATA_FOUND, AGENT_EXCEPTION);
    result(AGENT_COMPLETE, "Agent " + name + " complete");
    }

private void writeCapability(Capability capability)
    {
    // Capabilities outside the system get no file, though agents and other capabilities that
    // include them still import them through their external path.
    if("TRUE".equals(capability.getExternalToSystem()))
        return;
    TargetFile file = open(capability, "cap", CAPABILITY_BAD_FILENAME);
    if(file == null)
        return;
    String name = Ut.fileNameFormater(capability.getName());
    result(CAPABILITY_HEADING, "Capability " + name);
    result(CAPABILITY_PACKAGING, "Imports of capability " + name);
    imports(file, capabilities, capability.getIncludedCapabilitiesList(), CAPABILITY_PACKAGING);
    imports(file, messages, capability.getMsgIn(), CAPABILITY_PACKAGING);
    imports(file, percepts, capability.getPerceptsList(), CAPABILITY_PACKAGING);
    file.printlnHead("public capability " + name + " extends Capability {");
    // Capabilities pass "external ", so their events are written as "#handles external event X;"
    // and "#posts external event X ...".
    writeInterface(file, capability.getIncludedCapabilitiesList(), capability.getIncludePlansList(), capability.getPerceptsList(),
        capability.getMsgIn(), capability.getMsgOut(), capability.getActionList(), "Capability " + name, "external ", CAPABILITY_BAD_CAPABILITY,
        CAPABILITY_BAD_PLAN, CAPABILITY_BAD_PERCEPT, CAPABILITY_BAD_MESSAGE, CAPABILITY_CAPABILITY, CAPABILITY_PLAN, CAPABILITY_PERCEPT,
        CAPABILITY_MESSAGE, CAPABILITY_ACTION);
    file.tail.append(TargetFile.CAPABILITY_TAIL_TEXT);
    result(CAPABILITY_DATA, "Data of capability " + name);
    close(file, dataDeclarations(capability.getDataDeclarationList(), "Capability " + name, CAPABILITY_BAD_DATA), DECLARE_DATA_FOUND,
        CAPABILITY_EXCEPTION);
    result(CAPABILITY_COMPLETE, "Capability " + name + " complete");
    }

/**
 * Each data ID that resolves becomes "#private data D r();", with r from genReferenceName on the
 * file name D; unresolved IDs are reported at badLevel and left out.
 */
private Object[] dataDeclarations(java.util.Collection ids, String owner, int badLevel)
    {
    List declarations = new ArrayList();
    for(Iterator i = ids.iterator(); i.hasNext();)
        {
        String d = ref(data, (String) i.next(), badLevel, owner);
        if(d != null)
            declarations.add("#private data " + d + " " + ut.genReferenceName(d) + "();");
        }
    return declarations.toArray();
    }

/** The design block of an agent or capability: what it has, uses, handles and sends. */
private void writeInterface(TargetFile file, List caps, List planIDs, List perceptIDs, List in, List out, List actionIDs, String owner,
    String external, int badCap, int badPlan, int badPercept, int badMessage, int capLevel, int planLevel, int perceptLevel,
    int messageLevel, int actionLevel)
    {
    // Lines go to the middle part in a fixed order: capabilities, plans, handled percepts, handled
    // messages, posted messages, then actions.
    for(Iterator i = caps.iterator(); i.hasNext();)
        {
        String c = ref(capabilities, (String) i.next(), badCap, owner);
        if(c != null)
            {
            file.printlnMiddle("   #has capability " + c + " " + ut.genReferenceName(c) + ";");
            result(capLevel, owner + " has capability " + c);
            }
        }
    for(Iterator i = planIDs.iterator(); i.hasNext();)
        {
        String p = ref(plans, (String) i.next(), badPlan, owner);
        if(p != null)
            {
            file.printlnMiddle("   #uses plan " + p + ";");
            result(planLevel, owner + " uses plan " + p);
            }
        }
    result(DECLARE_MESSAGES, "Declaring the events of " + owner);
    for(Iterator i = perceptIDs.iterator(); i.hasNext();)
        {
        String p = ref(percepts, (String) i.next(), badPercept, owner);
        if(p != null)
            {
            file.printlnMiddle("   #handles " + external + "event " + p + ";");
            result(perceptLevel, owner + " handles percept " + p);
            }
        }
    // Incoming messages are reported at DECLARE_MESSAGE_FOUND, not at the given message level,
    // which only the posted messages use.
    for(Iterator i = in.iterator(); i.hasNext();)
        {
        String m = ref(messages, (String) i.next(), badMessage, owner);
        if(m != null)
            {
            file.printlnMiddle("   #handles " + external + "event " + m + ";");
            result(DECLARE_MESSAGE_FOUND, owner + " handles message " + m);
            }
        }
    for(Iterator i = out.iterator(); i.hasNext();)
        {
        String m = ref(messages, (String) i.next(), badMessage, owner);
        if(m != null)
            {
            file.printlnMiddle("   #posts " + external + "event " + m + " " + ut.genReferenceName(m) + ";");
            result(messageLevel, owner + " sends message " + m);
            }
        }
    // Actions become comments only, and action IDs not in the model are skipped without a result.
    for(Iterator i = actionIDs.iterator(); i.hasNext();)
        {
        String id = (String) i.next();
        if(actions.containsKey(id))
            {
            file.printlnMiddle("   // performs action " + ((Action) actions.get(id)).getName());
            result(actionLevel, owner + " performs action " + name(id));
            }
        }
    }

/**
 * Reverse lookup from a file name to the ID of the first element in map order whose name formats
 * to it; null when none does.
 */
private String idOf(Map map, String fileName)
    {
    for(Iterator i = map.values().iterator(); i.hasNext();)
        {
        PrometheusElement e = (PrometheusElement) i.next();
        if(Ut.fileNameFormater(e.getName()).equals(fileName))
            return e.getUniqueID();
        }
    return null;
    }

private void writePlan(Plan plan)
    {
    TargetFile file = open(plan, "plan", PLAN_BAD_FILENAME);
    if(file == null)
        return;
    String name = Ut.fileNameFormater(plan.getName());
    String owner = "Plan " + name;
    result(PLAN_HEADING, owner);
    result(PLAN_PACKAGING, "Imports of " + owner);
    // A trigger ID lies in either the message map or the percept map, so each call imports only
    // the triggers of its own kind.
    imports(file, messages, plan.getTriggersList(), PLAN_PACKAGING);
    imports(file, percepts, plan.getTriggersList(), PLAN_PACKAGING);
    file.printlnHead("public plan " + name + " extends Plan {");
    if(plan.getTriggersList().isEmpty())
        result(PLAN_NO_TRIGGER, owner + " has no trigger");
    // Only the first "#handles" line in the middle part is live; later triggers are written
    // commented out. Triggers [m1, p2] give "#handles event M1 ..." and then "// #handles event P2
    // ...".
    for(Iterator i = plan.getTriggersList().iterator(); i.hasNext();)
        {
        String id = (String) i.next();
        String t = Ut.fileNameFormater(name(id));
        // a plan handles one event; further triggers are listed for the user
        file.printlnMiddle((file.middle.indexOf("#handles") < 0 ? "   " : "   // ") + "#handles event " + t + " " + ut.genReferenceName(t) + ";");
        // The level tells whether the trigger is a percept or a message.
        result(percepts.containsKey(id) ? PLAN_PERCEPT : PLAN_MESSAGE, owner + " handles " + t);
        }
    // Percept references produce no code; they are only checked, and IDs that are distribution
    // pairs get their own level.
    for(Iterator i = plan.getPerceptsList().iterator(); i.hasNext();)
        {
        String id = (String) i.next();
        if(!percepts.containsKey(id))
            result(distributionPairs.containsKey(id) ? PLAN_PERCEPT_MDP : PLAN_BAD_PERCEPT, owner + " refers to " + id + " as a percept");
        }
    // Incoming messages produce no code either; those that already trigger the plan are not
    // reported a second time.
    for(Iterator i = plan.getIncomingMsgList().iterator(); i.hasNext();)
        {
        String id = (String) i.next();
        if(!messages.containsKey(id))
            result(PLAN_BAD_MESSAGE, owner + " receives an unknown message " + id);
        else if(!plan.getTriggersList().contains(id))
            result(PLAN_MESSAGE_MDP, owner + " receives " + name(id));
        }
    for(Iterator i = plan.getOutgoingMsgList().iterator(); i.hasNext();)
        {
        String m = ref(messages, (String) i.next(), PLAN_BAD_MESSAGE, owner);
        if(m != null)
            {
            file.printlnMiddle("   #posts event " + m + " " + ut.genReferenceName(m) + ";");
            result(PLAN_MESSAGE, owner + " sends " + m);
            }
        }
    // Data the plan also writes is not declared as read, since the "#modifies" line covers it;
    // idOf maps the file name back to an ID for the check. A plan reading and writing "Stock" gets
    // only "#modifies data Stock ...".
    for(Iterator i = plan.getReadDataList().iterator(); i.hasNext();)
        {
        String d = ref(data, (String) i.next(), PLAN_BAD_DATA, owner);
        if(d != null && !plan.getWriteDataList().contains(idOf(data, d)))
            {
            file.printlnMiddle("   #reads data " + d + " " + ut.genReferenceName(d) + ";");
            result(PLAN_DATA, owner + " reads " + d);
            }
        }
    for(Iterator i = plan.getWriteDataList().iterator(); i.hasNext();)
        {
        String d = ref(data, (String) i.next(), PLAN_BAD_DATA, owner);
        if(d != null)
            {
            file.printlnMiddle("   #modifies data " + d + " " + ut.genReferenceName(d) + ";");
            result(PLAN_DATA, owner + " writes " + d);
            }
        }
    // Unlike writeInterface, action IDs are not checked against the model; name() falls back to
    // the raw ID.
    for(Iterator i = plan.getActionList().iterator(); i.hasNext();)
        {
        String id = (String) i.next();
        file.printlnMiddle("   // performs action " + name(id));
        result(PLAN_ACTION, owner + " performs " + name(id));
        }
    // Failure and failure recovery are reported at the procedure level.
    comment(file, "Context", plan.getContext(), PLAN_CONTEXT, owner);
    comment(file, "Procedure", plan.getProcedure(), PLAN_PROCEDURE, owner);
    comment(file, "Failure", plan.getFailure(), PLAN_PROCEDURE, owner);
    comment(file, "Failure recovery", plan.getFailureRecovery(), PLAN_PROCEDURE, owner);
    file.tail.append(TargetFile.PLAN_TAIL_TEXT);
    // Plans have no declarations to merge, so close() only writes the file.
    close(file, new Object[0], PLAN_COMPLETE, PLAN_EXCEPTION);
    result(PLAN_COMPLETE, owner + " complete");
    }

private void comment(TargetFile file, String title, String text, int level, String owner)
    {
    // Null or blank text writes nothing and reports nothing.
    if(text == null || text.trim().length() == 0)
        return;
    file.printlnMiddle("   // " + title + ":");
    // Splits only on "\n", so text "a\nb" becomes two comment lines; a "\r" before each break
    // stays at the end of its line.
    String[] lines = text.split("\n");
    for(int i = 0; i < lines.length; i++)
        file.printlnMiddle("   //   " + lines[i]);
    result(level, owner + ": " + title);
    }

private void writeEvent(PrometheusElement event, String base)
    {
    // Expects a Message or a Percept; any other element would fail on the cast to Percept.
    String external = event instanceof Message ? ((Message) event).getExternalToSystem() : ((Percept) event).getExternalToSystem();
    if("TRUE".equals(external))
        return;
    TargetFile file = open(event, "event", EVENT_BAD_FILENAME);
    if(file == null)
        return;
    String name = Ut.fileNameFormater(event.getName());
    result(EVENT_HEADING, "Event " + name);
    result(EVENT_PACKAGING, "Imports of event " + name);
    // The base class is passed in by generate(): MessageEvent for messages, Event for percepts.
    file.printlnHead("public event " + name + " extends " + base + " {");
    String carried = event instanceof Message ? ((Message) event).getInformationCarried() : ((Percept) event).getInformationCarried();
    comment(file, "Information carried", carried, EVENT_HEADING, "Event " + name);
    // Messages add their purpose, percepts their source.
    if(event instanceof Message)
        comment(file, "Purpose", ((Message) event).getPurpose(), EVENT_HEADING, "Event " + name);
    else
        comment(file, "Source", ((Percept) event).getSource(), EVENT_HEADING, "Event " + name);
    file.tail.append(TargetFile.EVENT_TAIL_TEXT);
    close(file, new Object[0], EVENT_COMPLETE, EVENT_EXCEPTION);
    result(EVENT_COMPLETE, "Event " + name + " complete");
    }

private void writeData(Data d)
    {
    if("TRUE".equals(d.getExternalToSystem()))
        return;
    TargetFile file = open(d, "bel", DATA_BAD_FILENAME);
    if(file == null)
        return;
    String name = Ut.fileNameFormater(d.getName());
    result(DATA_HEADING, "Data " + name);
    result(DATA_PACKAGING, "Imports of data " + name);
    // Every data element becomes a beliefset extending OpenWorld; its fields appear as comments
    // only.
    file.printlnHead("public beliefset " + name + " extends OpenWorld {");
    comment(file, "Data type", d.getDataType(), DATA_HEADING, "Data " + name);
    comment(file, "Included fields", d.getIncludedFields(), DATA_HEADING, "Data " + name);
    comment(file, "Initialisation", d.getInitialisation(), DATA_HEADING, "Data " + name);
    // Missing reader or writer lists give an empty name list, so comment() skips those lines.
    comment(file, "Written by", names(guarantee(d.getWrittenByEntityReferenceList())), DATA_HEADING, "Data " + name);
    comment(file, "Read by", names(guarantee(d.getReadByEntityReferenceList())), DATA_HEADING, "Data " + name);
    file.tail.append(TargetFile.DATA_TAIL_TEXT);
    close(file, new Object[0], DATA_COMPLETE, DATA_EXCEPTION);
    result(DATA_COMPLETE, "Data " + name + " complete");
    }

private List guarantee(List list)
    {
    // Turns a null list into an empty one so names() can iterate.
    return list == null ? new ArrayList() : list;
    }

//////////////////////////////////////////////////////////////////////
// Deleted and renamed entities
//////////////////////////////////////////////////////////////////////

private void setCodeName(String id, String name)
    {
    // Entities are matched by unique ID over the six kinds in allEntities; an ID with no entity
    // changes nothing.
    Entity e = entity(id);
    if(e != null)
        e.codeName = name;
    }

private Entity entity(String id)
    {
    for(Iterator i = allEntities().iterator(); i.hasNext();)
        {
        Entity e = (Entity) i.next();
        // String.valueOf lets the entity's uniqueId be compared with the string IDs of the XML.
        if(String.valueOf(e.uniqueId).equals(id))
            return e;
        }
    return null;
    }

private List allEntities()
    {
    // Only the kinds that get files are gathered; actions, distribution pairs and data connections
    // carry no code name.
    List all = new ArrayList();
    all.addAll(JacobUtil.convertToList(modelData.agents));
    all.addAll(JacobUtil.convertToList(modelData.capabilities));
    all.addAll(JacobUtil.convertToList(modelData.plans));
    all.addAll(JacobUtil.convertToList(modelData.messages));
    all.addAll(JacobUtil.convertToList(modelData.percepts));
    all.addAll(JacobUtil.convertToList(modelData.data));
    return all;
    }

/** Entities whose code was generated under another name: their old files stay and are listed. */
private void checkRenamedEntities()
    {
    // An entity counts as renamed when its stored code name differs from the file name of its
    // current name, and it is listed only if some code file still names the old code name. Code
    // name "Buyer", a current name formatting to "Purchaser" and a Seller.agent naming Buyer give
    // the entity and Seller.agent's path.
    for(Iterator i = allEntities().iterator(); i.hasNext();)
        {
        Entity e = (Entity) i.next();
        if(e.codeName != null && e.name != null && !e.codeName.equals(Ut.fileNameFormater(e.name)))
            {
            List referring = referringFiles(e.codeName);
            if(!referring.isEmpty())
                {
                renamedEntities.add(e);
                addAll(filesWithRenamedEntities, referring);
                }
            }
        }
    }

/** Files of deleted entities without user code are removed; files still naming them are listed. */
private void checkDeletedEntities()
    {
    // Each deleted entity is looked for under its code name, or else under its formatted name;
    // entities for which both are empty are skipped.
    List deleted = JacobUtil.convertToList(modelData.deletedEntitiesForCodeGen);
    for(Iterator i = deleted.iterator(); i.hasNext();)
        {
        Entity e = (Entity) i.next();
        String name = e.codeName != null ? e.codeName : Ut.fileNameFormater(e.name == null ? "" : e.name);
        if(name.length() == 0)
            continue;
        for(int x = 0; x < EXTENSIONS.length; x++)
            {
            File f = new File(directory, name + "." + EXTENSIONS[x]);
            // Only files present on disk and not written in this run are candidates for removal.
            if(f.exists() && !files.contains(new TargetFile(directory, name, EXTENSIONS[x]).filename))
                {
                TargetFile tf = new TargetFile(directory, name, EXTENSIONS[x]);
                // A file is removed only when its tail text was found and it holds no user-added
                // code; files with user code stay on disk.
                if(tf.tailtext != null && !tf.hasUserAddedCode(tf.filename))
                    f.delete();
                }
            }
        // Code files that still name the deleted entity are listed so they can be fixed by hand.
        List referring = referringFiles(name);
        if(!referring.isEmpty())
            {
            deletedEntities.add(name);
            addAll(filesWithDeletedEntities, referring);
            }
        }
    // The deleted list is emptied, so each deleted entity is checked and reported in one run only.
    modelData.deletedEntitiesForCodeGen.empty();
    }

/**
 * Appends in order and skips paths already present, so a file naming several entities is listed
 * once.
 */
private void addAll(Vector to, List from)
    {
    for(Iterator i = from.iterator(); i.hasNext();)
        {
        Object o = i.next();
        if(!to.contains(o))
            to.add(o);
        }
    }

/** the code files in the directory whose text holds the given name as a word */
private List referringFiles(String name)
    {
    // Files without an extension from EXTENSIONS are skipped, and a directory that cannot be
    // listed gives an empty result.
    List referring = new ArrayList();
    File[] list = directory.listFiles();
    for(int i = 0; list != null && i < list.length; i++)
        {
        String n = list[i].getName();
        if(n.indexOf('.') < 0 || !java.util.Arrays.asList(EXTENSIONS).contains(n.substring(n.lastIndexOf('.') + 1)))
            continue;
        try
            {
            java.io.FileReader reader = new java.io.FileReader(list[i]);
            // The file's whole text is loaded through TargetFile so it can be searched below.
            String text = new TargetFile(list[i].getPath()).load(reader);
            reader.close();
            // The quoted name must stand as a whole word: "Buyer" matches "Buyer b;" but not
            // "BuyerPlan", and quote() keeps characters in the name from acting as regex syntax.
            if(java.util.regex.Pattern.compile("\\b" + java.util.regex.Pattern.quote(name) + "\\b").matcher(text).find())
                referring.add(list[i].getPath());
            }
        catch(IOException ex)
            {
            // An unreadable file is reported as a warning and left out of the result.
            result(CodegenResult.WARNING, "Cannot read " + list[i]);
            }
        }
    return referring;
    }
}
