/*
 * Maps each code-generation event to one of the CodegenResult message types, so a caller can
 * choose where a message goes by naming the event instead of a level. Each field is implicitly
 * public static final and holds a CodegenResult constant. Passing one as the resultType of a
 * CodegenResult constructor decides the route. Changing one assignment here re-routes every
 * message for that event without touching callers. Only ALWAYS, INFO, DEBUG and ERROR are used;
 * none of these fields maps to WARNING or IGNORE.
 */
package au.edu.mellaza.cs.prometheus.generateJACK;

/**
 * Results of PDT CodeGen. 
 * 
 */
public interface CodegenResultLevel
{
/* completion of CodeGen module */
public static final int CODEGEN_JACK_DONE = CodegenResult.ALWAYS;

/* messages encountered while reading new .pdt filemenu */
public static final int NEW_ACTION = CodegenResult.DEBUG;
/**
 * DEBUG (3) messages are printed to System.out and also, followed by a blank line, to the
 * constructor's output writer. That writer is System.err when the two-argument constructor is
 * used, so with it each of these parsing events appears on both streams.
 */
public static final int NEW_PERCEPT = CodegenResult.DEBUG;
public static final int NEW_PERCEPT_ELEMENT = CodegenResult.DEBUG;
/**
 * Unlike its neighbours this event is ERROR (2), so a CodegenResult built with it writes the
 * message and a blank line only to the output writer and nothing to System.out. With a null writer
 * it prints nothing at all.
 */
public static final int NEW_TYPE_IN_PERCEPT = CodegenResult.ERROR;
public static final int NEW_MESSAGE = CodegenResult.DEBUG;
public static final int NEW_MESSAGE_ELEMENT = CodegenResult.DEBUG;
public static final int NEW_MDP = CodegenResult.DEBUG;
public static final int NEW_MDP_ELEMENT = CodegenResult.DEBUG;
public static final int NEW_PLAN = CodegenResult.DEBUG;
public static final int NEW_PLAN_ELEMENT = CodegenResult.DEBUG;
public static final int NEW_CAPABILITY = CodegenResult.DEBUG;
public static final int NEW_CAPABILITY_ELEMENT = CodegenResult.DEBUG;
public static final int NEW_AGENT = CodegenResult.DEBUG;
public static final int NEW_AGENT_ELEMENT = CodegenResult.DEBUG;
public static final int NEW_DATA = CodegenResult.DEBUG;
public static final int NEW_DATA_ELEMENT = CodegenResult.DEBUG;
public static final int NEW_DATA_CONNECTION = CodegenResult.DEBUG;
public static final int NEW_DATA_CONNECTION_ELEMENT = CodegenResult.DEBUG;

/* messages when declaring data and messages in JACK sources */
public static final int DECLARE_DATA = CodegenResult.DEBUG;
public static final int DECLARE_DATA_FOUND = CodegenResult.DEBUG;
public static final int CHECK_DATA_OWNER = CodegenResult.DEBUG;
public static final int CHECK_DATA_FOUND = CodegenResult.DEBUG;
/**
 * Failed lookups are raised to ERROR while the found and checked cases stay at DEBUG;
 * FIX_PLAN_TRIGGER_NOT_FOUND below follows the same split.
 */
public static final int CHECK_DATA_NOT_FOUND = CodegenResult.ERROR;

public static final int FIX_PLAN_TRIGGERS = CodegenResult.DEBUG;
public static final int FIX_PLAN_TRIGGER_FOUND = CodegenResult.DEBUG;
public static final int FIX_PLAN_TRIGGER_NOT_FOUND = CodegenResult.ERROR;

public static final int MESSAGE_DISTRIBUTION = CodegenResult.DEBUG;
public static final int DECLARE_MESSAGES = CodegenResult.DEBUG;
public static final int DECLARE_MESSAGE_FOUND = CodegenResult.DEBUG;

/* messages not associated with any particular entity */
public static final int UNUSED_MESSAGE_DISTRIBUTION_PAIR_ENTITY = CodegenResult.ERROR;

/* messages part of general codegen process */
public static final int NEW_CODEGEN_DIRECTORY = CodegenResult.ALWAYS;
/**
 * INFO (0) goes to System.out only and never to the output writer, so directory and file creation
 * notices do not reach a log writer passed as output.
 */
public static final int NEW_DIRECTORY = CodegenResult.INFO;
public static final int NEW_FILE = CodegenResult.INFO;

/* messages when generating JACK Agent */
public static final int AGENT_BAD_CAPABILITY = CodegenResult.ERROR;
/**
 * Here and in the capability, data, event and plan groups below, every BAD and EXCEPTION event is
 * ERROR, while heading, packaging and completion steps are DEBUG.
 */
public static final int AGENT_BAD_FILENAME = CodegenResult.ERROR;
public static final int AGENT_BAD_MESSAGE = CodegenResult.ERROR;
public static final int AGENT_BAD_PERCEPT = CodegenResult.ERROR;
public static final int AGENT_BAD_PLAN = CodegenResult.ERROR;
public static final int AGENT_BAD_DATA = CodegenResult.ERROR;
public static final int AGENT_EXCEPTION = CodegenResult.ERROR;
public static final int AGENT_HEADING = CodegenResult.DEBUG;
public static final int AGENT_PACKAGING = CodegenResult.DEBUG;
public static final int AGENT_DATA = CodegenResult.DEBUG;
public static final int AGENT_PERCEPT = CodegenResult.DEBUG;
public static final int AGENT_MESSAGE = CodegenResult.DEBUG;
public static final int AGENT_PLAN = CodegenResult.DEBUG;
public static final int AGENT_CAPABILITY = CodegenResult.DEBUG;
public static final int AGENT_ACTION = CodegenResult.DEBUG;
public static final int AGENT_COMPLETE = CodegenResult.DEBUG;

/* messages when generating JACK Capability */
public static final int CAPABILITY_BAD_CAPABILITY = CodegenResult.ERROR;
public static final int CAPABILITY_BAD_FILENAME = CodegenResult.ERROR;
public static final int CAPABILITY_BAD_MESSAGE = CodegenResult.ERROR;
public static final int CAPABILITY_BAD_PERCEPT = CodegenResult.ERROR;
public static final int CAPABILITY_BAD_PLAN = CodegenResult.ERROR;
public static final int CAPABILITY_BAD_DATA = CodegenResult.ERROR;
public static final int CAPABILITY_EXCEPTION = CodegenResult.ERROR;
public static final int CAPABILITY_HEADING = CodegenResult.DEBUG;
public static final int CAPABILITY_PACKAGING = CodegenResult.DEBUG;
public static final int CAPABILITY_DATA = CodegenResult.DEBUG;
public static final int CAPABILITY_PERCEPT = CodegenResult.DEBUG;
public static final int CAPABILITY_MESSAGE = CodegenResult.DEBUG;
public static final int CAPABILITY_PLAN = CodegenResult.DEBUG;
public static final int CAPABILITY_CAPABILITY = CodegenResult.DEBUG;
public static final int CAPABILITY_ACTION = CodegenResult.DEBUG;
public static final int CAPABILITY_COMPLETE = CodegenResult.DEBUG;

/* messages when generating JACK Data */
public static final int DATA_BAD_FILENAME = CodegenResult.ERROR;
public static final int DATA_EXCEPTION = CodegenResult.ERROR;
public static final int DATA_HEADING = CodegenResult.DEBUG;
public static final int DATA_PACKAGING = CodegenResult.DEBUG;
public static final int DATA_COMPLETE = CodegenResult.DEBUG;

/* messages when generating JACK Event */
public static final int EVENT_BAD_FILENAME = CodegenResult.ERROR;
public static final int EVENT_EXCEPTION = CodegenResult.ERROR;
public static final int EVENT_HEADING = CodegenResult.DEBUG;
public static final int EVENT_PACKAGING = CodegenResult.DEBUG;
public static final int EVENT_COMPLETE = CodegenResult.DEBUG;

/* messages when generating JACK Plan */
public static final int PLAN_BAD_FILENAME = CodegenResult.ERROR;
public static final int PLAN_BAD_MESSAGE = CodegenResult.ERROR;
public static final int PLAN_BAD_PERCEPT = CodegenResult.ERROR;
public static final int PLAN_BAD_DATA = CodegenResult.ERROR;
public static final int PLAN_NO_TRIGGER = CodegenResult.ERROR;
public static final int PLAN_EXCEPTION = CodegenResult.ERROR;
public static final int PLAN_HEADING = CodegenResult.DEBUG;
public static final int PLAN_PACKAGING = CodegenResult.DEBUG;
public static final int PLAN_DATA = CodegenResult.DEBUG;
public static final int PLAN_PERCEPT = CodegenResult.DEBUG;
/**
 * The percept case in a plan is reported as ERROR, whereas PLAN_MESSAGE_MDP two lines below is
 * DEBUG, so only the percept case reaches the output writer without also going to System.out.
 */
public static final int PLAN_PERCEPT_MDP = CodegenResult.ERROR;
public static final int PLAN_MESSAGE = CodegenResult.DEBUG;
public static final int PLAN_MESSAGE_MDP = CodegenResult.DEBUG;
public static final int PLAN_CONTEXT = CodegenResult.DEBUG;
public static final int PLAN_PROCEDURE = CodegenResult.DEBUG;
public static final int PLAN_ACTION = CodegenResult.DEBUG;
/**
 * These are compile-time constants, so Java copies their values into the classes that use them;
 * after changing a level here, those classes must be recompiled to pick up the new value.
 */
public static final int PLAN_COMPLETE = CodegenResult.DEBUG;
}
