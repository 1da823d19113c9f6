/*
 * Drives the install, check and store buttons of the game pages against fake game libs on the file
 * system. Before each test the app's own loader is copied to where the package installer would put
 * it. Each test builds a lib with makeLib, starts MainActivity and clicks through PagesTest. It
 * then checks the lib's version bytes, the copied loader, the button text and the toasts.
 */
package com.tordenia.cleocmn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.tordenia.cleocmn.Installer.e_game_version;

public class InstallTest extends PagesTest {

	/**
	 * This is where install copies libcleo.so for the GTA III package.
	 */
	static final String GTA3_LIB = "/data/data/com.rockstar.gta3/lib/";

	@Before
	public void installAppLoader() {
		// The package installer puts the app's native lib here on a device.
		new File("/data/data/com.tordenia.cleosa/lib").mkdirs();
		// Registered so that removeMade deletes the whole app folder after each test.
		made.add(new File("/data/data/com.tordenia.cleosa"));
		FileUtils.write_bytes_to_file("/data/data/com.tordenia.cleosa/lib/libcleo.so",
				FileUtils.get_bytes_from_file("src/main/jniLibs/armeabi-v7a/libcleo.so"));
	}

	String makeGta3Lib() {
		// The size and the four bytes at 2377392 are the stock values of DIF_GTA3_1_4's rows.
		return makeLib("com.rockstar.gta3", "libR1.so", 3902164, 2377392, 0x70, -0x4B, -0x61, -0x13);
	}

	@Test
	public void installThenUninstallOnGta3Page() {
		String lib = makeGta3Lib();
		start();
		View g3 = page(1);
		Button install = (Button)g3.findViewById(R.id.btnGta3Install);
		assertTrue(install.isEnabled());

		click(g3, R.id.btnGta3Install);
		// After install the signature reads as the _CLEO version, and the game folder holds an
		// exact copy of the app's loader.
		assertEquals(e_game_version.VER_GTA3_1_4_CLEO, Installer.get_game_version(lib));
		assertArrayEquals(FileUtils.get_bytes_from_file("src/main/jniLibs/armeabi-v7a/libcleo.so"),
				FileUtils.get_bytes_from_file(GTA3_LIB + "libcleo.so"));
		assertEquals("Uninstall", install.getText().toString());

		click(g3, R.id.btnGta3Install);
		// Uninstall writes the stock bytes back and removes the loader.
		assertEquals(e_game_version.VER_GTA3_1_4, Installer.get_game_version(lib));
		assertFalse(new File(GTA3_LIB + "libcleo.so").exists());
		assertEquals("Install", install.getText().toString());
	}

	@Test
	public void checkReportsVersion() {
		makeGta3Lib();
		start();
		click(page(1), R.id.btnGta3Check);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Version: VER_GTA3_1_4"));
	}

	@Test
	public void saPageWorksOnGermanLib() {
		// Only the German branch knows this signature, so the version must come out German.
		String lib = makeLib("com.rockstargames.gtasager", "libGTASA.so", 6465712, 2874884, 0x2D, -0x17, -0x10, 0x47);
		start();
		click(page(3), R.id.btnGtaSaInstall);
		assertEquals(e_game_version.VER_GTASA_GER_1_0_5_CLEO, Installer.get_game_version(lib));
	}

	@Test
	public void rateAndGoldOpenStore() {
		start();
		View desc = page(0);
		click(desc, R.id.btnRateApp);
		assertEquals("market://details?id=com.tordenia.cleosa", shadowOf(activity).getNextStartedActivity().getDataString());
		click(desc, R.id.btnGold);
		assertEquals("market://details?id=com.tordenia.cleogold", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void missingGameLeavesInstallDisabled() {
		start();
		// No VC package folder exists here, so its install button starts disabled.
		assertFalse(page(2).findViewById(R.id.btnGtaVcInstall).isEnabled());
	}

	@Test
	public void unknownLibSizeIsRefused() {
		// A 1000-byte lib with no signature matches no version.
		String lib = makeLib("com.rockstar.gta3", "libR1.so", 1000, 0);
		start();
		click(page(1), R.id.btnGta3Install);
		assertEquals("Unsupported game version (1000 bytes)", ShadowToast.getTextOfLatestToast());
		// A refused lib is not changed, and no loader is copied.
		assertArrayEquals(new byte[1000], FileUtils.get_bytes_from_file(lib));
		assertFalse(new File(GTA3_LIB + "libcleo.so").exists());

		// A lib that can't be read has no version and counts as empty.
		new File(lib).delete();
		// With a directory at the lib's path, the size is reported as 0.
		new File(lib).mkdir();
		click(page(1), R.id.btnGta3Install);
		assertEquals("Unsupported game version (0 bytes)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherLoaderInGameIsReported() {
		makeGta3Lib();
		start();
		click(page(1), R.id.btnGta3Install);
		// The game's loader is replaced with one byte so that it no longer matches the app's
		// loader.
		FileUtils.write_bytes_to_file(GTA3_LIB + "libcleo.so", new byte[] {1});
		// A fresh activity shows the mismatch toast once the GTA III page is opened.
		start();
		page(1);
		assertEquals("The loader in the game differs from this app's one, please reinstall it", ShadowToast.getTextOfLatestToast());
	}
}
