/*
 * Shows the script packs held in a zip raw resource and installs the one the user taps. readPacks
 * reads the archive once in onCreate. It groups entries by their top-level folder into Pack
 * objects: desc.txt becomes the description and every other file is kept in memory. A tap hands
 * that Pack to install, which writes each file into the game's scripts folder.
 */
package com.tordenia.cleocmn;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Shows the script packs of the zip raw resource ScriptsArchiveId, one top-level folder each
 * (its desc.txt describes it), and copies a tapped pack's scripts into InstalledScriptsDir.
 */
public class PackedScriptsActivity extends Activity {

	/**
	 * One top-level archive folder, gathered by readPacks.
	 */
	static class Pack {
		String title;
		String desc = "";
		/**
		 * Kept in archive order. A second entry with the same file name replaces the first.
		 */
		LinkedHashMap<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	}

	String scriptsDir;
	ArrayList<Pack> packs = new ArrayList<Pack>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_packed_scripts);
		setTitle(getIntent().getStringExtra("Title"));
		scriptsDir = getIntent().getStringExtra("InstalledScriptsDir");
		try {
			// Packs are added only once the whole archive has been read, so a read failure leaves
			// the list empty.
			readPacks(getResources().openRawResource(getIntent().getIntExtra("ScriptsArchiveId", 0)));
		} catch (IOException e) {
			InstallerCommon.msg("Can't read the scripts archive");
		}

		ListView lvPackedMain = (ListView)findViewById(R.id.lvPackedMain);
		lvPackedMain.setAdapter(new BaseAdapter() {
			public int getCount() { return packs.size(); }
			public Object getItem(int position) { return packs.get(position); }
			public long getItemId(int position) { return position; }

			public View getView(int position, View view, ViewGroup parent) {
				if (view == null)
					view = getLayoutInflater().inflate(R.layout.item_packed_script, parent, false);
				Pack pack = packs.get(position);
				((ImageView)view.findViewById(R.id.packed_item_image)).setImageResource(R.drawable.icon_script);
				((TextView)view.findViewById(R.id.packed_item_title)).setText(pack.title);
				((TextView)view.findViewById(R.id.packed_item_files)).setText(TextUtils.join(", ", pack.files.keySet()));
				((TextView)view.findViewById(R.id.packed_item_desc)).setText(pack.desc);
				return view;
			}
		});
		lvPackedMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				install(packs.get(position));
			}
		});
	}

	/**
	 * Example: entries "Car spawner/desc.txt" and "Car spawner/car_spawner.csa" make one pack
	 * titled "Car spawner" with one file and a description.
	 */
	void readPacks(InputStream archive) throws IOException {
		LinkedHashMap<String, Pack> byTitle = new LinkedHashMap<String, Pack>();
		ZipInputStream zip = new ZipInputStream(archive);
		try {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				int slash = entry.getName().indexOf('/');
				// Directory entries are skipped, and so are files at the archive root, which have
				// no folder to belong to.
				if (entry.isDirectory() || slash < 0)
					continue;
				String title = entry.getName().substring(0, slash);
				Pack pack = byTitle.get(title);
				if (pack == null) {
					pack = new Pack();
					pack.title = title;
					byTitle.put(title, pack);
				}
				// Only the last path part is kept, so files in sub-folders are gathered into the
				// pack's top level.
				String name = new File(entry.getName()).getName();
				// Reads only up to the end of the current entry; ZipInputStream reports the end of
				// each entry on its own.
				byte[] data = readAll(zip);
				// desc.txt is matched in any letter case and is never copied into the scripts
				// folder.
				if (name.equalsIgnoreCase("desc.txt"))
					pack.desc = new String(data, "UTF-8").trim();
				else
					pack.files.put(name, data);
			}
		} finally {
			zip.close();
		}
		// Packs are listed in the order their folders first appear in the archive.
		packs.addAll(byTitle.values());
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = is.read(buf)) > 0)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	/**
	 * Failures are counted rather than stopping the copy. Example: with two files and one failed
	 * write, the message reads "Car spawner: 1 of 2 files could not be written".
	 */
	void install(Pack pack) {
		int failed = 0;
		for (Map.Entry<String, byte[]> file : pack.files.entrySet()) {
			// The file name is appended to the folder directly, so scriptsDir must end with a
			// separator; getScriptsDir's result does.
			if (!FileUtils.write_bytes_to_file(scriptsDir + file.getKey(), file.getValue()))
				failed++;
		}
		if (failed == 0)
			InstallerCommon.msg(pack.title + " installed: " + pack.files.size() + " files");
		else
			InstallerCommon.msg(pack.title + ": " + failed + " of " + pack.files.size() + " files could not be written");
	}
}
