/*
 * Tests the two script screens that the SA page opens. Each test creates the game folder on
 * external storage and starts MainActivity. It clicks a script button, then builds the activity
 * that was launched using its own intent. The test acts on that activity's list and checks which
 * files end up in the folder.
 */
package com.tordenia.cleocmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ScriptsTest extends PagesTest {

	/**
	 * Creating the folder makes InstallerCommon.getScriptsDir return a path, so the script buttons
	 * open their screens.
	 */
	File saFolder() {
		File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.rockstargames.gtasa");
		dir.mkdirs();
		return dir;
	}

	ListView list(Class<? extends android.app.Activity> screen, int listId) {
		// getNextStartedActivity takes the intent off the queue, so each call sees the next
		// launch.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return (ListView)Robolectric.buildActivity(screen, intent).setup().get().findViewById(listId);
	}

	@Test
	public void packFromSaArchiveIsInstalled() {
		File dir = saFolder();
		start();
		click(page(3), R.id.btnGtaSaInstallScripts);
		// peek leaves the intent queued so that list can still take it.
		assertEquals(R.raw.scripts_sa, shadowOf(activity).peekNextStartedActivity().getIntExtra("ScriptsArchiveId", 0));
		ListView packs = list(PackedScriptsActivity.class, R.id.lvPackedMain);
		assertEquals(2, packs.getAdapter().getCount());
		// The pack order is not assumed; the car spawner pack is found by its title.
		int spawner = "Car spawner".equals(((PackedScriptsActivity.Pack)packs.getAdapter().getItem(0)).title) ? 0 : 1;
		packs.performItemClick(null, spawner, spawner);
		assertTrue(new File(dir, "car_spawner.csa").exists());
		assertTrue(new File(dir, "car_spawner.fxt").exists());
		// desc.txt is used as the description and is never copied.
		assertFalse(new File(dir, "desc.txt").exists());
	}

	@Test
	public void installedScriptIsDisabledEnabledAndDeleted() {
		File dir = saFolder();
		FileUtils.write_bytes_to_file(new File(dir, "x.csa").getPath(), new byte[] {1});
		// notes.doc is not listed, so only x.csa makes a row.
		FileUtils.write_bytes_to_file(new File(dir, "notes.doc").getPath(), new byte[] {1});
		start();
		click(page(3), R.id.btnGtaSaManageScripts);
		ListView scripts = list(InstalledScriptsActivity.class, R.id.lvMain);
		assertEquals(1, scripts.getAdapter().getCount());

		scripts.performItemClick(null, 0, 0);
		// Tapping once renames the script with a _disabled suffix, and tapping again gives it its
		// old name back.
		assertTrue(new File(dir, "x.csa_disabled").exists());
		assertFalse(new File(dir, "x.csa").exists());
		scripts.performItemClick(null, 0, 0);
		assertTrue(new File(dir, "x.csa").exists());

		// The long-tap listener is called directly; afterwards the file is gone and the reloaded
		// list is empty.
		scripts.getOnItemLongClickListener().onItemLongClick(scripts, null, 0, 0);
		assertFalse(new File(dir, "x.csa").exists());
		assertEquals(0, scripts.getAdapter().getCount());
	}

	@Test
	public void missingGameFolderOpensNoScreen() {
		start();
		click(page(3), R.id.btnGtaSaInstallScripts);
		assertEquals("Can't find scripts directory for GTA SA", ShadowToast.getTextOfLatestToast());
		// With no game folder, only the toast appears and no screen is started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
