/*
 * Gives GTA III a page of four buttons: install CLEO, check whether install is possible, open the
 * packed-scripts installer and open the installed-scripts manager, all acting on one fixed package
 * string. rootView is kept as a field so update_gui can find the install button again after each
 * install click and relabel it from what InstallerCommon reports. Both script buttons go through
 * getScriptsDir; when it returns null a message has already been shown and the click stops there.
 * Activities start through InstallerCommon.handle, so it must be set before any click.
 */
package com.tordenia.cleocmn;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.tordenia.cleocmn.InstallerCommon.e_cleo_version;

public class G3Fragment extends Fragment {

	private static String PACKAGE_GTA3 = "com.rockstar.gta3";
	View rootView; // Engage rootView as class member, since it's used by both onCreateView() and update_gui() functions
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		OnClickListener clickListener = new OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == R.id.btnGta3Install) {
					InstallerCommon.install(PACKAGE_GTA3);
					// Runs after install returns so the label and enabled state follow whatever
					// install changed.
					update_gui();
				} else if (v.getId() == R.id.btnGta3Check) {
					InstallerCommon.check_if_install_possible(PACKAGE_GTA3);
					// Shows InstallerCommon.check_log as read right after the check call, so the
					// two lines must stay in this order.
					InstallerCommon.msg(InstallerCommon.check_log);
				} else if (v.getId() == R.id.btnGta3InstallScripts) {
					String scriptsDir = getScriptsDir();
					if (scriptsDir != null) {
						Intent PackedScriptsIntent = new Intent(InstallerCommon.handle, PackedScriptsActivity.class);
						PackedScriptsIntent.putExtra("Title", "GTA III -> INSTALL NEW SCRIPTS");
						PackedScriptsIntent.putExtra("InstalledScriptsDir", scriptsDir);
						// The raw resource id tells the scripts activity which bundled archive to
						// list for this game.
						PackedScriptsIntent.putExtra("ScriptsArchiveId", R.raw.scripts_iii);
						InstallerCommon.handle.startActivity(PackedScriptsIntent);
					}
				} else if (v.getId() == R.id.btnGta3ManageScripts) {
					String scriptsDir = getScriptsDir();
					if (scriptsDir != null) {
						Intent InstalledScriptsIntent = new Intent(InstallerCommon.handle, InstalledScriptsActivity.class);
						InstalledScriptsIntent.putExtra("Title", "GTA III -> INSTALLED SCRIPTS");
						InstalledScriptsIntent.putExtra("InstalledScriptsDir", scriptsDir);
						InstallerCommon.handle.startActivity(InstalledScriptsIntent);
					}
				}
			}
		};
		
		rootView = inflater.inflate(R.layout.fragment_g3, container, false);

		Button btnGta3Install =        (Button)rootView.findViewById(R.id.btnGta3Install);
		Button btnGta3Check =          (Button)rootView.findViewById(R.id.btnGta3Check);
		Button btnGta3InstallScripts = (Button)rootView.findViewById(R.id.btnGta3InstallScripts);
		Button btnGta3ManageScripts =  (Button)rootView.findViewById(R.id.btnGta3ManageScripts); 

		// Only the GTA III build reskins these buttons; other builds keep the layout's default
		// backgrounds.
		if (InstallerCommon.cleo_version == e_cleo_version.CV_GTA3) {
			btnGta3Install.setBackgroundResource(R.drawable.btn_iii);
			btnGta3Check.setBackgroundResource(R.drawable.btn_iii);
			btnGta3InstallScripts.setBackgroundResource(R.drawable.btn_iii);
			btnGta3ManageScripts.setBackgroundResource(R.drawable.btn_iii);
		}
		
		btnGta3Install.setOnClickListener(clickListener);
		btnGta3Check.setOnClickListener(clickListener);
		btnGta3InstallScripts.setOnClickListener(clickListener);
		btnGta3ManageScripts.setOnClickListener(clickListener);

		// Needs rootView assigned above, and sets the install button's state as soon as the page
		// is shown.
		update_gui();
        return rootView;
    }
	

	/**
	 * Wraps InstallerCommon.getScriptsDir with a user-facing message on null, so callers need only
	 * a null check.
	 */
	private String getScriptsDir() {
		String dir = InstallerCommon.getScriptsDir(PACKAGE_GTA3);
		if (dir == null){
			InstallerCommon.msg("Can't find scripts directory for GTA3");
		}
		return dir;
	}
	
	/**
	 * Resets the install button to a disabled, struck-through Install, then re-enables it only
	 * when the game's native library path is found, switching the text to Uninstall if CLEO is
	 * already present.
	 */
	private void update_gui() {
		Button btn = (Button)rootView.findViewById(R.id.btnGta3Install);
		
		btn.setText("Install"); // in case it was set to Uninstall before by update_gui() call and then CLEO got uninstalled
		btn.setEnabled(false); // set button disabled & striked by default to cover the case of the game not being installed
		btn.setPaintFlags(btn.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		String libPath = Installer.get_package_lib_path(PACKAGE_GTA3);
		if (libPath != null) {
			if (InstallerCommon.cleo_installed(PACKAGE_GTA3)) {
				btn.setText("Uninstall");
				if (! InstallerCommon.cleo_lib_matches(PACKAGE_GTA3)) { 
					// A mismatch only warns; the button still reads Uninstall and is enabled
					// below.
					InstallerCommon.msg_lib_mismatch();
				} 
			}
			btn.setEnabled(true); // enable & unstrike
			// Clears only the strike-through bit and keeps every other paint flag as it was.
			btn.setPaintFlags(btn.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));			
		}
	}
}
