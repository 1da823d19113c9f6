/*
 * State shared by every page, plus the install flow that joins Installer's steps together. handle
 * and cleo_version are set by the launching activity before anything here is called; msg,
 * openAppInStore and own_lib_path all use handle. For one game package, install finds the lib
 * folder, makes it writable, reads the build and then toggles it. A stock build is patched and the
 * app's own loader is copied in. A _CLEO build is unpatched and the loader is deleted.
 */
package com.tordenia.cleocmn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;

import com.tordenia.cleocmn.Installer.e_game_version;

/**
 * What the pages share: the build's version, the activity, messages and the install steps of
 * Installer joined up for one game package.
 */
public class InstallerCommon
{
	public static enum e_cleo_version { CV_GOLD, CV_GTA3, CV_GTAVC, CV_GTASA }

	/**
	 * This must be set before any call here; MainActivity sets it first thing in onCreate.
	 */
	public static Activity handle;
	public static e_cleo_version cleo_version;
	public static boolean HRB = false;
	public static int idScriptsSaGold = 0;
	/**
	 * Replaced as a whole by each call to check_if_install_possible and read after it returns.
	 */
	public static String check_log = "";

	public static void msg(String text)
	{
		Toast.makeText(handle, text, Toast.LENGTH_LONG).show();
	}

	public static void msg_lib_mismatch()
	{
		msg("The loader in the game differs from this app's one, please reinstall it");
	}

	public static void openAppInStore(String pkg)
	{
		// null means this app's own store page.
		if (pkg == null)
			pkg = handle.getPackageName();
		handle.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pkg)));
	}

	/**
	 * @return the game's folder on external storage, or null when it doesn't exist
	 */
	public static String getScriptsDir(String pkg)
	{
		File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/"+pkg);
		// The trailing slash lets callers append file names directly.
		return dir.isDirectory() ? dir.getAbsolutePath()+"/" : null;
	}

	private static String own_lib_path()
	{
		return Installer.get_package_lib_path(handle.getPackageName());
	}

	private static boolean is_cleo(e_game_version ver)
	{
		// This depends on the enum naming: every patched build ends in _CLEO.
		return ver.name().endsWith("_CLEO");
	}

	public static boolean cleo_installed(String pkg)
	{
		String path = Installer.get_package_lib_path(pkg);
		String lib = path == null ? null : Installer.get_lib_so(path);
		return lib != null && is_cleo(Installer.get_game_version(lib));
	}

	public static boolean cleo_lib_matches(String pkg)
	{
		String path = Installer.get_package_lib_path(pkg);
		String own = own_lib_path();
		// If either lib folder is unknown, the loaders count as different.
		if (path == null || own == null)
			return false;
		byte[] game_loader = FileUtils.get_bytes_from_file(path+Installer.CLEO_LIB_NAME);
		// The loaders are compared byte for byte. If the game has no loader, the answer is false.
		// If this app's loader cannot be read, Arrays.equals against null also gives false.
		return game_loader != null && Arrays.equals(game_loader, FileUtils.get_bytes_from_file(own+Installer.CLEO_LIB_NAME));
	}

	/**
	 * installs the loader into a stock game lib, or uninstalls it from a patched one
	 */
	public static void install(String pkg)
	{
		String path = Installer.get_package_lib_path(pkg);
		if (path == null) {
			msg("The game is not installed");
			return;
		}
		String lib = Installer.get_lib_so(path);
		if (lib == null) {
			msg("Can't find the game's library in "+path);
			return;
		}
		// The folder is remounted and opened to 777 before the lib is read and patched, since both
		// steps may need write access.
		Installer.try_remount_folder(path);
		Installer.chmod_all_possible_in_libs(path, 777);
		e_game_version ver = Installer.get_game_version(lib);
		if (ver == e_game_version.VER_NONE) {
			msg("Unsupported game version ("+Installer.get_game_lib_size(lib)+" bytes)");
			return;
		}
		// A single button toggles: the build it finds decides whether this run installs or
		// uninstalls.
		boolean uninstall = is_cleo(ver);
		// The loader is handled only after the lib patch succeeds. When installing, ok becomes the
		// result of copying the loader.
		boolean ok = Installer.patch_file_using_ver(lib, ver);
		if (ok) {
			if (uninstall)
				Installer.delete_loader_from_path(path);
			else
				ok = Installer.write_loader_to_path(own_lib_path(), path);
		}
		// Permissions go back to 755 whether or not the patch or copy worked.
		Installer.chmod_all_possible_in_libs(path, 755);
		if (uninstall)
			msg(ok ? "Uninstalled successfully" : "Uninstall failed");
		else
			msg(ok ? "Installed successfully" : "Install failed");
	}

	/**
	 * fills check_log with what install would meet for this game
	 */
	public static void check_if_install_possible(String pkg)
	{
		String path = Installer.get_package_lib_path(pkg);
		if (path == null) {
			check_log = "Game "+pkg+" is not installed";
			return;
		}
		StringBuilder log = new StringBuilder("Game lib path: "+path);
		String lib = Installer.get_lib_so(path);
		if (lib == null) {
			log.append("\nGame lib: not found");
		} else {
			log.append("\nGame lib: "+new File(lib).getName()+", "+Installer.get_game_lib_size(lib)+" bytes");
			log.append("\nVersion: "+Installer.get_game_version(lib));
		}
		// The remount result is what is reported as the writable flag.
		log.append("\nLib folder writable: "+(Installer.try_remount_folder(path) ? "yes" : "no"));
		String own = own_lib_path();
		// This checks whether libcleo.so is in this app's own lib folder, which install copies
		// from.
		log.append("\nLoader in app: "+(own != null && new File(own+Installer.CLEO_LIB_NAME).exists() ? "found" : "missing"));
		check_log = log.toString();
	}
}
