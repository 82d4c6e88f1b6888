package aos.apib;

/** The ReflectionTypeDict is a type dictionary that will automatically add classes that it doesn't
	already know about. Only classes that are subclasses of Base will be added.
*/


public class ReflectionTypeDict extends TypeDict {

	public boolean isEmpty () {
		return false;
	}

	public StreamerSupport find (String filename) {
		StreamerSupport tdi = super.find(filename);
		if (tdi != null) return tdi;
		
		try {
			Class c = Class.forName(filename);
			Base b = (Base)(c.newInstance());
			StreamerSupport probablyNull = b.getStreamer();
			add(filename,probablyNull);
			return probablyNull;
		} catch (Exception e) {
			return null;
		}
	}

}
