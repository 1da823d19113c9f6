/*
 * The base class for the page tests. start launches MainActivity through Robolectric. page and
 * click drive the pager and views, running the main looper after each so that queued work
 * completes. makeLib writes fake game libs and records their package folders in made, and
 * removeMade deletes those folders after every test.
 */
package com.tordenia.cleocmn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.tordenia.cleosa.MainActivity;

/** Starts MainActivity as its launcher does and reaches its pages; removes the device folders a test made. */
@RunWith(RobolectricTestRunner.class)
public abstract class PagesTest {

	/**
	 * Replaced on each start, so a second start in one test works on the new activity.
	 */
	MainActivity activity;
	/**
	 * Package folders to delete recursively once the test ends.
	 */
	ArrayList<File> made = new ArrayList<File>();

	void start() {
		// setup runs the whole launch sequence up to resume, as opening the app would.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	View page(int position) {
		ViewPager pager = (ViewPager)activity.findViewById(R.id.pager);
		pager.setCurrentItem(position, false);
		// The looper is run so the pager creates and attaches the fragment for the new position.
		shadowOf(Looper.getMainLooper()).idle();
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", which
		// lets a page be found without scrolling through the views.
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Makes /data/data/<pkg>/lib/<name> of size bytes with signature at offset, as the game's installer would. */
	String makeLib(String pkg, String name, int size, int offset, int... signature) {
		File lib = new File("/data/data/" + pkg + "/lib/" + name);
		lib.getParentFile().mkdirs();
		made.add(new File("/data/data/" + pkg));
		byte[] data = new byte[size];
		// Each int is cast to a byte, so negative values are written as signed bytes, as in the
		// patch tables.
		for (int i = 0; i < signature.length; i++)
			data[offset + i] = (byte)signature[i];
		FileUtils.write_bytes_to_file(lib.getPath(), data);
		return lib.getPath();
	}

	@After
	public void removeMade() {
		for (File dir : made)
			delete(dir);
	}

	private static void delete(File file) {
		// listFiles gives null for a plain file, which ends the recursion at the leaves.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}
}
