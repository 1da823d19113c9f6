/*
 * Gives GTA San Andreas a page of four buttons: install CLEO, check whether install is possible,
 * open the packed-scripts installer and open the installed-scripts manager. Each onCreateView
 * first looks for the German package's native library, sets Installer.IS_GERMAN and points the
 * static PACKAGE_GTASA at the package to use; every later call on the page, update_gui and each
 * click handler, reads that choice. rootView is kept as a field so update_gui can relabel the
 * install button after an install click. Script buttons stop silently after getScriptsDir reports
 * a missing directory, and activities start through InstallerCommon.handle.
 */
package com.tordenia.cleocmn;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.tordenia.cleocmn.InstallerCommon.e_cleo_version;

public class GSAFragment extends Fragment {

	/**
	 * Not final. Each onCreateView sets it to PACKAGE_GTASAGER when the German package is
	 * present, else back to the plain package; being static, it is shared by every instance.
	 */
	private static String PACKAGE_GTASA = "com.rockstargames.gtasa";
	private static String PACKAGE_GTASAGER = "com.rockstargames.gtasager";
	View rootView; // Engage rootView as class member, since it's used by both onCreateView() and update_gui() functions
	
    /**
     * The German check must come before update_gui at the end of this method, because that call
     * and every click read PACKAGE_GTASA rather than a fixed string.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// For German version
		if (Installer.get_package_lib_path(PACKAGE_GTASAGER) != null) { // German version
			Installer.IS_GERMAN = true;
			PACKAGE_GTASA = PACKAGE_GTASAGER;
		} else {
			Installer.IS_GERMAN = false;
			// Resetting is needed because the field is static: without it, the German name set by
			// an earlier call would stay after that package is gone.
			PACKAGE_GTASA = "com.rockstargames.gtasa";
		}
		
		OnClickListener clickListener = new OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == R.id.btnGtaSaInstall) {
					InstallerCommon.install(PACKAGE_GTASA);
					// Runs after install returns so the button's label and enabled state follow
					// the new state.
					update_gui();
				} else if (v.getId() == R.id.btnGtaSaCheck) {
					InstallerCommon.check_if_install_possible(PACKAGE_GTASA);
					// Shows InstallerCommon.check_log as read right after the check call, so the
					// order of these two lines matters.
					InstallerCommon.msg(InstallerCommon.check_log);
				} else if (v.getId() == R.id.btnGtaSaInstallScripts) {
					String scriptsDir = getScriptsDir();
					if (scriptsDir != null) {
						Intent PackedScriptsIntent = new Intent(InstallerCommon.handle, PackedScriptsActivity.class);
						PackedScriptsIntent.putExtra("Title", "GTA SA -> INSTALL NEW SCRIPTS");
						PackedScriptsIntent.putExtra("InstalledScriptsDir", scriptsDir);
						// A zero id falls back to the bundled R.raw.scripts_sa; any nonzero
						// idScriptsSaGold is passed instead.
						PackedScriptsIntent.putExtra("ScriptsArchiveId", 
							InstallerCommon.idScriptsSaGold != 0 ? InstallerCommon.idScriptsSaGold : R.raw.scripts_sa
						);
						InstallerCommon.handle.startActivity(PackedScriptsIntent);
					}
				} else if (v.getId() == R.id.btnGtaSaManageScripts) {
					String scriptsDir = getScriptsDir();
					if (scriptsDir != null) {
						Intent InstalledScriptsIntent = new Intent(InstallerCommon.handle, InstalledScriptsActivity.class);
						InstalledScriptsIntent.putExtra("Title", "GTA SA -> INSTALLED SCRIPTS");
						InstalledScriptsIntent.putExtra("InstalledScriptsDir", scriptsDir);
						InstallerCommon.handle.startActivity(InstalledScriptsIntent);
					}
				}
			}
		};
		
		rootView = inflater.inflate(R.layout.fragment_gsa, container, false);

		Button btnGtaSaInstall =        (Button)rootView.findViewById(R.id.btnGtaSaInstall);
		Button btnGtaSaCheck =          (Button)rootView.findViewById(R.id.btnGtaSaCheck);
		Button btnGtaSaInstallScripts = (Button)rootView.findViewById(R.id.btnGtaSaInstallScripts);
		Button btnGtaSaManageScripts =  (Button)rootView.findViewById(R.id.btnGtaSaManageScripts); 

		// Only the SA build reskins these buttons, and it alone also sets black text, whereas the
		// GTA III and VC pages change only backgrounds.
		if (InstallerCommon.cleo_version == e_cleo_version.CV_GTASA) {
			btnGtaSaInstall.setBackgroundResource(R.drawable.btn_sa);
			btnGtaSaCheck.setBackgroundResource(R.drawable.btn_sa);
			btnGtaSaInstallScripts.setBackgroundResource(R.drawable.btn_sa);
			btnGtaSaManageScripts.setBackgroundResource(R.drawable.btn_sa);
			btnGtaSaInstall.setTextColor(Color.BLACK);
			btnGtaSaCheck.setTextColor(Color.BLACK);
			btnGtaSaInstallScripts.setTextColor(Color.BLACK);
			btnGtaSaManageScripts.setTextColor(Color.BLACK);
		}
		
		btnGtaSaInstall.setOnClickListener(clickListener);
		btnGtaSaCheck.setOnClickListener(clickListener);
		btnGtaSaInstallScripts.setOnClickListener(clickListener);
		btnGtaSaManageScripts.setOnClickListener(clickListener);

		// Needs rootView assigned above and the package chosen at the top of this method.
		update_gui();
        return rootView;
    }
	

	/**
	 * Wraps InstallerCommon.getScriptsDir for whichever package was chosen, showing a message on
	 * null so callers need only a null check.
	 */
	private String getScriptsDir() {
		String dir = InstallerCommon.getScriptsDir(PACKAGE_GTASA);
		if (dir == null){
			InstallerCommon.msg("Can't find scripts directory for GTA SA");
		}
		return dir;
	}
	
	/**
	 * Resets the install button to a disabled, struck-through Install, then re-enables it only
	 * when the chosen package's native library path is found, switching to Uninstall if CLEO is
	 * already there.
	 */
	private void update_gui() {
		Button btn = (Button)rootView.findViewById(R.id.btnGtaSaInstall);
		
		btn.setText("Install"); // in case it was set to Uninstall before by update_gui() call and then CLEO got uninstalled
		btn.setEnabled(false); // set button disabled & striked by default to cover the case of the game not being installed
		btn.setPaintFlags(btn.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		String libPath = Installer.get_package_lib_path(PACKAGE_GTASA);
		if (libPath != null) {
			if (InstallerCommon.cleo_installed(PACKAGE_GTASA)) {
				btn.setText("Uninstall");
				if (! InstallerCommon.cleo_lib_matches(PACKAGE_GTASA)) { 
					// A mismatch only warns; the button still reads Uninstall and is enabled
					// below.
					InstallerCommon.msg_lib_mismatch();
				} 
			}
			btn.setEnabled(true); // enable & unstrike
			// Clears only the strike-through bit and keeps every other paint flag.
			btn.setPaintFlags(btn.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));			
		}
	}
}
