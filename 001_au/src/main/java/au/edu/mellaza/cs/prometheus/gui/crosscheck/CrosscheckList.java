package au.edu.mellaza.cs.prometheus.gui.crosscheck;

import java.util.ArrayList;

/**
 * The diagrams (and agents) chosen for crosschecking.
 */
public class CrosscheckList extends ArrayList {
}
