/*
 * Maps the name "PrometheusProject" to its streamer in a TypeDict: into the static dict when the
 * class loads, or into any dict passed to initialize.
 */
package au.edu.mellaza.cs.prometheus.datamodel.jacob;

import aos.apib.Initializer;
import aos.apib.TypeDict;

public final class Init__PrometheusProject implements Initializer {
    public void initialize(TypeDict d) {
        init(d);
    }

    public static TypeDict dict = new TypeDict();

    static {
        init(dict);
    }

    public static void init(TypeDict d) {
        d.add("PrometheusProject", PrometheusProject.streamer);
    }
}
