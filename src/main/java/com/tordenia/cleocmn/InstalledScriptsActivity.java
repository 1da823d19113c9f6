/*
 * Lists the script files of one game folder and lets the user switch them on and off or delete
 * them. Both extras come from the intent that starts the screen. load rebuilds items from the
 * folder and tells the adapter about the change. The click handlers act on an InstalledScriptsItem
 * and then call load again, so the list always shows the files as they now are on disk.
 */
package com.tordenia.cleocmn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the scripts in InstalledScriptsDir. A tap enables or disables one, a long tap deletes it.
 */
public class InstalledScriptsActivity extends Activity {

	/**
	 * The folder path is joined directly with nothing in between, so whatever is passed here is
	 * used as it stands.
	 */
	String scriptsDir;
	/**
	 * Rebuilt in full by every load; the adapter reads it directly.
	 */
	ArrayList<InstalledScriptsItem> items = new ArrayList<InstalledScriptsItem>();
	BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_installed_scripts);
		setTitle(getIntent().getStringExtra("Title"));
		scriptsDir = getIntent().getStringExtra("InstalledScriptsDir");

		// The adapter must exist before load runs, because load calls notifyDataSetChanged on it.
		adapter = new BaseAdapter() {
			public int getCount() { return items.size(); }
			public Object getItem(int position) { return items.get(position); }
			public long getItemId(int position) { return position; }

			public View getView(int position, View view, ViewGroup parent) {
				// A recycled row is reused as it is. Every field is set again below, including
				// alpha, so no state from an earlier item can remain.
				if (view == null)
					view = getLayoutInflater().inflate(R.layout.item_installed_script, parent, false);
				InstalledScriptsItem item = items.get(position);
				((ImageView)view.findViewById(R.id.script_item_image)).setImageResource(item.image);
				((TextView)view.findViewById(R.id.script_item_title)).setText(item.fname_short);
				((TextView)view.findViewById(R.id.script_item_gui_name)).setText(item.fname_gui);
				((TextView)view.findViewById(R.id.script_item_desc)).setText(item.disabled ? "Disabled. " + item.desc : item.desc);
				// Disabled scripts are drawn faded, in addition to the "Disabled." text before
				// their description.
				view.setAlpha(item.disabled ? 0.4f : 1f);
				return view;
			}
		};

		ListView lvMain = (ListView)findViewById(R.id.lvMain);
		lvMain.setAdapter(adapter);
		lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				InstalledScriptsItem item = items.get(position);
				// Passing the current disabled flag flips the state: a disabled item is asked to
				// become enabled, and an enabled one to become disabled.
				if (!item.setEnabled(item.disabled))
					InstallerCommon.msg("Can't change " + item.fname_short);
				// The list is reloaded even after a failure, so it matches the files whatever
				// happened.
				load();
			}
		});
		lvMain.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				InstalledScriptsItem item = items.get(position);
				if (!item.Delete())
					InstallerCommon.msg("Can't delete " + item.fname_short);
				load();
				// Returning true consumes the long tap, so no click, which would toggle the
				// script, follows the delete.
				return true;
			}
		});
		load();
	}

	void load() {
		items.clear();
		// listFiles gives null when the folder is missing or cannot be read, which leaves an empty
		// list.
		File[] files = new File(scriptsDir).listFiles();
		if (files != null) {
			// Sorting by path keeps the order stable between reloads.
			Arrays.sort(files);
			for (File file : files) {
				InstalledScriptsItem item = new InstalledScriptsItem(file);
				// Only files whose item comes out ready are listed; the others are dropped without
				// a message.
				if (item.ready)
					items.add(item);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
