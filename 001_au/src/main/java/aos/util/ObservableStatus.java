package aos.util;

import java.util.Observable;

/**
 * An object whose changes observers can follow (setChanged, then notifyObservers).
 */
public class ObservableStatus extends Observable
{
}
