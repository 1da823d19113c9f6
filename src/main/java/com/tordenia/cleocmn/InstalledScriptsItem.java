/*
 * Sorts a file by extension into an autostart script, a menu script or text entries, fills its
 * display fields, and can enable, disable or delete the file on disk. The constructor sets ready
 * only when the extension is recognized. setEnabled and Delete both work on fname_full, so
 * setEnabled rewrites that path before deleting and renaming. When a plain File operation fails,
 * both fall back to Superuser calls.
 */
package com.tordenia.cleocmn;

import java.io.File;

public class InstalledScriptsItem
{
	/**
	 * Set to true only at the end of the constructor, after a recognized extension.
	 */
	boolean ready = false;
	public enum e_ftype { FILE_NONE, FILE_SCRIPT_AUTOSTART, FILE_SCRIPT_MENU, FILE_TEXT };
	e_ftype ftype;
	int image;
	String desc;
	String fname_short;
	String fname_gui;
	boolean disabled;
	String fname_full;
	
	private String getFileExtension(File file) 
	{
		String fname = file.getName();
		String ext = "";
		// With no dot, i is -1 and the whole name is returned.
		int i = fname.lastIndexOf("."); // Use the last dot as in "a.b.c.d
		try {
			ext = fname.substring(i+1);
	    } catch (Exception e) { };

	    return ext;
	}
	
	private String getFileNameNoExtension(String fname) 
	{
		String name = "";
		int i = fname.lastIndexOf("."); // Use the last dot as in "a.b.c.d
		try {
			// With no dot, substring(0, -1) throws, so the empty string is returned.
			name = fname.substring(0, i);
	    } catch (Exception e) { };

	    return name;
	}

	private String getFileGuiName(String fname)
	{
		// For example, "my_mod.csa_disabled" loses "csa", then "_disabled", then the dot, giving
		// "my mod".
		return fname.replace("gta3", "").replace("gtavc", "").replace("gtasa", "").replace("csa", "").replace("csi", "").replace("fxt", "").replace("_disabled", "").replace(".", "").replace("_", " ");
	}
	
	InstalledScriptsItem(File file)
	{
		String fExt = getFileExtension(file);
		
		if (fExt.equalsIgnoreCase("csa") || fExt.equalsIgnoreCase("csa_disabled")) {
			ftype = e_ftype.FILE_SCRIPT_AUTOSTART;
			image = R.drawable.icon_a;
			desc = "Autostart type script, launches every game load";
		}
		else if (fExt.equalsIgnoreCase("csi") || fExt.equalsIgnoreCase("csi_disabled")) {
			ftype = e_ftype.FILE_SCRIPT_MENU;
			image = R.drawable.icon_i;
			desc = "Invokable type script, launches thru CLEO menu";
		}
		else if (fExt.equalsIgnoreCase("fxt") || fExt.equalsIgnoreCase("fxt_disabled")) {
			ftype = e_ftype.FILE_TEXT;
			image = R.drawable.icon_t;
			desc = "Text entries for scripts";
		}
		else {
			// unknown file type
			return;
		}

		// A disabled file has the suffix on its extension, so "csa_disabled" becomes "csa" here.
		disabled = fExt.contains("disabled");
		if (disabled)
			fExt = fExt.replace("_disabled", "");

		fname_full = file.getAbsolutePath();
		fname_short = getFileNameNoExtension(file.getName()) + " (" + fExt + ")";
		fname_gui = getFileGuiName(file.getName());
		ready = true;
	}

	public boolean setEnabled(boolean enabled)
	{
		boolean r;
		disabled = !enabled;
		
		File from = new File(fname_full);
		
		String fname_full_orig = fname_full;
		if (enabled)
		{	// to enabled
			String ext = getFileExtension(from).replace("_disabled", "");
			// For example, "x.csa_disabled" gives ext "csa", so the path becomes "x.csa".
			fname_full = fname_full.replace(ext + "_disabled", ext);
		}
		else
		{	// to disable
			fname_full += "_disabled";
		}
		
		// remove any existing file at the target name
		Delete();
		
		// rename
		File to = new File(fname_full);
		r = from.renameTo(to);
		// Only tried when the plain rename fails.
		if (!r)
			r = Superuser.RenameFile(fname_full_orig, fname_full);	
				
		return r;
	}
	
	public boolean Delete()
	{
		boolean r = true;
		File f = new File(fname_full);
		if (f.exists())
		{
			try {
				r = f.delete();
				if (!r)
					r = Superuser.DeleteFile(fname_full);
			} catch (Exception e) {
				r = false;
			};
		}
		
		return r;
	}
}
