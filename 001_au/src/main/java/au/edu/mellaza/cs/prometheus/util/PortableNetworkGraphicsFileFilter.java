package au.edu.mellaza.cs.prometheus.util;

/**
 * File filter for PNG images.
 */
public class PortableNetworkGraphicsFileFilter extends SingleFileTypeFilter {

	public PortableNetworkGraphicsFileFilter() {
		super("png", "Portable Network Graphics");
	}
}
