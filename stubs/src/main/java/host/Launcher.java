/* Stand-in for the Eclipse launcher: starts Equinox with every bundle on the class path, wrapping the served jars that
 * are not usable bundles, and runs the host workbench (HostApplication) on a project file with an editor. */
package host;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.BundleContext;

public class Launcher {

	/** Usage: Launcher projectFile editorId */
	public static void main(String[] args) throws Exception {
		start(new File(args[0]), args[1], new File(System.getProperty("java.io.tmpdir"), "tdf-host"));
		EclipseStarter.run((Object) null);
		EclipseStarter.shutdown();
	}

	/** Starts the framework; the caller then runs the application with EclipseStarter.run. */
	public static BundleContext start(File project, String editorId, File work) throws Exception {
		List<String> plain = new ArrayList<String>();
		StringBuilder bundles = new StringBuilder();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			Manifest mf = manifest(new File(entry));
			String name = mf == null ? null : mf.getMainAttributes().getValue("Bundle-SymbolicName");
			if (name == null)
				plain.add(entry);
			else if (name.startsWith("org.apache.commons.jxpath"))
				// its imports of servlet, beanutils and jdom are not optional: wrap it without them
				bundles.append(wrap(work, "org.apache.commons.jxpath", "1.3", List.of(entry),
						mf.getMainAttributes().getValue("Export-Package"), ""));
			else if (!name.startsWith("org.eclipse.osgi;") && !name.equals("org.eclipse.osgi"))
				bundles.append("reference:file:" + entry + start(name) + ",");
		}
		// batik and its helpers are plain jars: one bundle of them, as e4 CSS requires
		bundles.append(wrap(work, "org.apache.batik.css", "1.17.0", plain, packages(plain),
				"Import-Package: org.w3c.css.sac\n"));
		bundles.append(assertFragment(work));
		Map<String, String> p = new HashMap<String, String>();
		p.put("osgi.bundles", bundles.toString());
		p.put("osgi.bundles.defaultStartLevel", "4");
		p.put("eclipse.application", "au.edu.mellaza.cs.PDT.host");
		p.put("osgi.install.area", work.toURI().toString());
		p.put("osgi.configuration.area", new File(work, "configuration").toURI().toString());
		p.put("osgi.instance.area", new File(work, "workspace").toURI().toString());
		p.put("osgi.clean", "true");
		p.put("eclipse.consoleLog", "true");
		p.put("host.project", project.getAbsolutePath());
		p.put("host.editor", editorId);
		EclipseStarter.setInitialProperties(p);
		return EclipseStarter.startup(new String[0], null);
	}

	private static String start(String name) {
		if (name.startsWith("org.apache.felix.scr"))
			return "@1:start";
		if (name.startsWith("org.eclipse.equinox.common") || name.startsWith("org.eclipse.equinox.event"))
			return "@2:start";
		return name.startsWith("org.eclipse.core.runtime") ? "@start" : "";
	}

	private static Manifest manifest(File f) throws IOException {
		if (f.isDirectory()) {
			File m = new File(f, "META-INF/MANIFEST.MF");
			if (!m.exists())
				return null;
			try (InputStream in = Files.newInputStream(m.toPath())) {
				return new Manifest(in);
			}
		}
		try (JarFile jar = new JarFile(f)) {
			return jar.getManifest();
		}
	}

	/** The packages of classes in the jars, but the CSS parser interface, which comes from its own bundle. */
	private static String packages(List<String> jars) throws IOException {
		TreeSet<String> pkgs = new TreeSet<String>();
		for (String j : jars)
			if (j.endsWith(".jar"))
				try (JarFile jar = new JarFile(j)) {
					for (Enumeration<? extends ZipEntry> e = jar.entries(); e.hasMoreElements();) {
						String n = e.nextElement().getName();
						if (n.endsWith(".class") && n.indexOf('/') > 0 && !n.startsWith("META-INF"))
							pkgs.add(n.substring(0, n.lastIndexOf('/')).replace('/', '.'));
					}
				}
		pkgs.removeIf(s -> s.startsWith("org.w3c.css.sac"));
		return String.join(",", pkgs);
	}

	/** A directory bundle whose class path is the given jars where they lie. */
	private static String wrap(File work, String name, String version, List<String> jars, String exports,
			String more) throws IOException {
		StringBuilder cp = new StringBuilder();
		for (String j : jars)
			cp.append(cp.length() == 0 ? "" : ",").append("external:").append(j);
		return bundle(new File(work, name), "Bundle-SymbolicName: " + name + "\nBundle-Version: " + version
				+ "\nBundle-ClassPath: " + cp + "\nExport-Package: " + exports + "\n" + more
				+ "DynamicImport-Package: *\n");
	}

	/** GEF 3.2 calls org.eclipse.jface.util.Assert, gone from JFace: this module's copy, as a fragment of JFace. */
	private static String assertFragment(File work) throws IOException {
		File dir = new File(work, "jface.assert");
		File cls = new File(dir, "org/eclipse/jface/util/Assert.class");
		cls.getParentFile().mkdirs();
		try (InputStream in = Launcher.class.getResourceAsStream("/org/eclipse/jface/util/Assert.class")) {
			Files.copy(in, cls.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
		return bundle(dir, "Bundle-SymbolicName: jface.assert\nBundle-Version: 1.0.0\n"
				+ "Fragment-Host: org.eclipse.jface\n");
	}

	private static String bundle(File dir, String headers) throws IOException {
		File mf = new File(dir, "META-INF/MANIFEST.MF");
		mf.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(mf)) {
			out.write(("Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n" + headers).getBytes("UTF-8"));
		}
		return "reference:file:" + dir + ",";
	}
}
