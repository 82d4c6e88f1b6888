/* Stand-in for the base plug-in's XMLOutput: marks a field that the project XML holds, under fieldName. */
package au.edu.mellaza.cs.PDT.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XMLOutput {
	String fieldName();
}
