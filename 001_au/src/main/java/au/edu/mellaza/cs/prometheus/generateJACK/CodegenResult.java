package au.edu.mellaza.cs.prometheus.generateJACK;

import java.io.PrintWriter;

/**
 * Record and display the results of PDT CodeGen operations.
 *
 * Types of results:
 *
 * - INFO (= 0)
 * - WARNING (= 1)  - incomplete code generation
 * - ERROR (= 2)  - PDT CodeGen may have failed
 * - DEBUG (= 3)
 * - ALWAYS (= 4)
 * - IGNORE (= 5)
 */
public class CodegenResult
{
/** Message types */
public static final int INFO = 0;
public static final int WARNING = 1;
public static final int ERROR = 2;
public static final int DEBUG = 3;
public static final int ALWAYS = 4;
public static final int IGNORE = 5;
// message type
private int resultType;
private String message;

/**
 * Creates a new CodegenResult
 */
public CodegenResult(int resultType, String message)
    {
    // By default, DEBUG, WARNING and ERROR text goes to standard error through an auto-flushing
    // writer.
    this(resultType, message, new PrintWriter(System.err, true));
    }

/**
 * Creates a new CodegenResult
 */
public CodegenResult(int resultType, String message, PrintWriter output)
    {
    this.resultType = resultType;
    this.message = message;

    // Messages are emitted as a side effect of construction. ALWAYS, INFO and DEBUG go to standard
    // output. IGNORE and any unlisted type print nothing but are still stored.
    if(resultType == ALWAYS)
        {
        System.out.println(message);
        }

    if(resultType == INFO)
        {
        System.out.println(message);
        }

    if(resultType == DEBUG)
        {
        System.out.println(message);
        }

    // DEBUG, WARNING and ERROR messages also go to the given output
    if(resultType == DEBUG && output != null)
        {
        output.println(message);
        output.println();
        }

    // With a null output, warnings and errors are dropped without any trace.
    if(resultType == WARNING && output != null)
        {
        output.println(message);
        output.println();
        }

    if(resultType == ERROR && output != null)
        {
        output.println(message);
        output.println();
        }
    }

public String getMessage()
    {
    return message;
    }

public int getResultType()
    {
    return resultType;
    }
}
