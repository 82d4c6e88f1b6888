package licence.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The checker ends the process when it refuses, so each case runs in its own JVM
 * (see main) with an empty resource list aos/jack/licence.lock on its class path.
 */
public class LicenceCheckerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs main in a new JVM, checks that it exits with 1 within a minute and returns its stderr. */
	String refusal(String... args) throws Exception {
		File dir = tmp.getRoot();
		new File(dir, "aos/jack").mkdirs();
		new File(dir, "aos/jack/licence.lock").createNewFile();
		String[] cmd = new String[args.length + 4];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = dir + File.pathSeparator + System.getProperty("java.class.path");
		cmd[3] = LicenceCheckerTest.class.getName();
		System.arraycopy(args, 0, cmd, 4, args.length);
		File err = new File(dir, "err.txt");
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(err).start();
		boolean ended = p.waitFor(60, TimeUnit.SECONDS);
		p.destroyForcibly();
		assertTrue("still running", ended);
		assertEquals(1, p.exitValue());
		return new String(Files.readAllBytes(err.toPath()));
	}

	@Test
	public void missingLicenceFileIsRefused() throws Exception {
		String out = refusal("start", "none.lic");
		assertTrue(out, out.contains(LicenceChecker.licenceMissingMessage.trim()));
	}

	@Test
	public void invalidLicenceFileIsRefused() throws Exception {
		File lic = tmp.newFile("bad.lic");
		Files.write(lic.toPath(), "LicenceFile {\n :licencee \"x".getBytes());
		String out = refusal("start", "bad.lic");
		assertTrue(out, out.contains("Failed to read licence file: bad.lic"));
	}

	@Test
	public void outdatedLicenceIsRefused() throws Exception {
		String out = refusal("date");
		assertTrue(out, out.contains("** licence outdated for m **"));
	}

	@Test
	public void otherUserIsRefused() throws Exception {
		String out = refusal("user");
		assertTrue(out, out.contains("** Invalid user@host for m **"));
	}

	/** start NAME: the checker on a licence file (a class path resource); date / user: one licence entry's checks. */
	public static void main(String[] args) throws Exception {
		if (args[0].equals("start")) {
			LicenceChecker checker = new LicenceChecker(args[1]);
			checker.start();
			System.out.println("licensed: " + checker.isLicensed());
			return;
		}
		LicenceChecker checker = new LicenceChecker("none.lic");
		Licence lic = new Licence();
		lic.module = "m";
		lic.date = "01 January 2000";
		if (args[0].equals("date")) {
			lic.period = 30;
			lic.unlimited = false;
		} else {
			Allow other = new Allow();
			other.user = "no-such-user";
			lic.users = new Allow[] { other };
		}
		new SecretSerializer(lic).onValidated(new StreamCodec(checker), true);
		System.out.println("passed");
	}
}
