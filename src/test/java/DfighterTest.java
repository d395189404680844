/*
 * Boots the emulator headless with target/classes as the app path, takes the running MIDlet, lets
 * its class loader also reach the test classes, then loads JobChecks through that loader and hands
 * it the MIDlet. Each test only names a static method of JobChecks, which check calls by
 * reflection; the sole check made here is that exit leaves the bridge with a different current
 * MIDlet.
 */
import static org.junit.Assert.assertNotSame;

import java.lang.reflect.InvocationTargetException;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;

/**
 * Starts Dfighter in MicroEmulator's headless host, then runs each job's checks (JobChecks) as a
 * class of the MIDlet's own class loader, so that they see its statics and resources. The exit
 * test runs last: the MIDlet is gone after it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DfighterTest {
	private static Class checks;
	private static MIDlet midlet;

	@BeforeClass
	public static void startMidlet() throws Exception {
		Headless.main(new String[] { "--appclasspath", "target/classes", "Dfighter" });
		midlet = MIDletBridge.getCurrentMIDlet();
		MIDletClassLoader loader = (MIDletClassLoader) midlet.getClass().getClassLoader();
		// Adds the location of the test classes, so this loader can define JobChecks itself
		// instead of leaving it to the test's own loader.
		loader.addURL(DfighterTest.class.getProtectionDomain().getCodeSource().getLocation());
		checks = loader.loadClass("JobChecks");
		// Set by reflection because the JobChecks seen here is the copy in the MIDlet's loader,
		// not one this class can name directly.
		checks.getField("midlet").set(null, midlet);
	}

	private static void check(String job) throws Throwable {
		try {
			checks.getMethod(job).invoke(null);
		} catch (InvocationTargetException e) {
			// Reflection wraps whatever the job throws; rethrowing the cause lets JUnit report the
			// failed assertion itself.
			throw e.getCause();
		}
	}

	@Test
	public void start() throws Throwable {
		check("start");
	}

	@Test
	public void pauseAndResume() throws Throwable {
		check("pauseAndResume");
	}

	/**
	 * The leading z sorts this name after every other under NAME_ASCENDING.
	 */
	@Test
	public void zExit() throws Throwable {
		check("exit");
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void bitmapText() throws Throwable {
		check("bitmapText");
	}

	@Test
	public void gameTables() throws Throwable {
		check("gameTables");
	}

	@Test
	public void talkAndHelpText() throws Throwable {
		check("talkAndHelpText");
	}

	@Test
	public void textRules() throws Throwable {
		check("textRules");
	}

	@Test
	public void music() throws Throwable {
		check("music");
	}

	@Test
	public void saveCheck() throws Throwable {
		check("saveCheck");
	}

	@Test
	public void messageFormatting() throws Throwable {
		check("messageFormatting");
	}

	@Test
	public void valueQueue() throws Throwable {
		check("valueQueue");
	}

	@Test
	public void randomAndNearness() throws Throwable {
		check("randomAndNearness");
	}

	@Test
	public void drawing() throws Throwable {
		check("drawing");
	}

	@Test
	public void clock() throws Throwable {
		check("clock");
	}
}
