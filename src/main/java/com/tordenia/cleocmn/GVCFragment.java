/*
 * Gives GTA Vice City a page of four buttons: install CLEO, check whether install is possible,
 * open the packed-scripts installer and open the installed-scripts manager, all on one fixed
 * package string. rootView is kept as a field so update_gui can find the install button after each
 * install click and set its label from what InstallerCommon reports. Both script buttons call
 * getScriptsDir, which shows a message and returns null when the directory is missing, and the
 * click then ends. Activities start through InstallerCommon.handle, which must be set before any
 * click.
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

public class GVCFragment extends Fragment {

	private static String PACKAGE_GTAVC = "com.rockstargames.gtavc";
	View rootView; // Engage rootView as class member, since it's used by both onCreateView() and update_gui() functions
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		OnClickListener clickListener = new OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == R.id.btnGtaVcInstall) {
					InstallerCommon.install(PACKAGE_GTAVC);
					// Runs after install returns so the label and enabled state follow whatever
					// install changed.
					update_gui();
				} else if (v.getId() == R.id.btnGtaVcCheck) {
					InstallerCommon.check_if_install_possible(PACKAGE_GTAVC);
					// Shows InstallerCommon.check_log as read right after the check call, so these
					// two lines must keep this order.
					InstallerCommon.msg(InstallerCommon.check_log);
				} else if (v.getId() == R.id.btnGtaVcInstallScripts) {
					String scriptsDir = getScriptsDir();
					if (scriptsDir != null) {
						Intent PackedScriptsIntent = new Intent(InstallerCommon.handle, PackedScriptsActivity.class);
						PackedScriptsIntent.putExtra("Title", "GTA VC -> INSTALL NEW SCRIPTS");
						PackedScriptsIntent.putExtra("InstalledScriptsDir", scriptsDir);
						// The raw resource id tells the scripts activity which bundled archive to
						// list for Vice City.
						PackedScriptsIntent.putExtra("ScriptsArchiveId", R.raw.scripts_vc);
						InstallerCommon.handle.startActivity(PackedScriptsIntent);
					}
				} else if (v.getId() == R.id.btnGtaVcManageScripts) {
					String scriptsDir = getScriptsDir();
					if (scriptsDir != null) {
						Intent InstalledScriptsIntent = new Intent(InstallerCommon.handle, InstalledScriptsActivity.class);
						InstalledScriptsIntent.putExtra("Title", "GTA VC -> INSTALLED SCRIPTS");
						InstalledScriptsIntent.putExtra("InstalledScriptsDir", scriptsDir);
						InstallerCommon.handle.startActivity(InstalledScriptsIntent);
					}
				}
			}
		};
		
		rootView = inflater.inflate(R.layout.fragment_gvc, container, false);

		Button btnGtaVcInstall =        (Button)rootView.findViewById(R.id.btnGtaVcInstall);
		Button btnGtaVcCheck =          (Button)rootView.findViewById(R.id.btnGtaVcCheck);
		Button btnGtaVcInstallScripts = (Button)rootView.findViewById(R.id.btnGtaVcInstallScripts);
		Button btnGtaVcManageScripts =  (Button)rootView.findViewById(R.id.btnGtaVcManageScripts); 

		// Only the Vice City build reskins these buttons; other builds keep the layout's default
		// backgrounds.
		if (InstallerCommon.cleo_version == e_cleo_version.CV_GTAVC) {
			btnGtaVcInstall.setBackgroundResource(R.drawable.btn_vc);
			btnGtaVcCheck.setBackgroundResource(R.drawable.btn_vc);
			btnGtaVcInstallScripts.setBackgroundResource(R.drawable.btn_vc);
			btnGtaVcManageScripts.setBackgroundResource(R.drawable.btn_vc);
		}
		
		btnGtaVcInstall.setOnClickListener(clickListener);
		btnGtaVcCheck.setOnClickListener(clickListener);
		btnGtaVcInstallScripts.setOnClickListener(clickListener);
		btnGtaVcManageScripts.setOnClickListener(clickListener);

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
		String dir = InstallerCommon.getScriptsDir(PACKAGE_GTAVC);
		if (dir == null){
			InstallerCommon.msg("Can't find scripts directory for GTA VC");
		}
		return dir;
	}
	
	/**
	 * Resets the install button to a disabled, struck-through Install, then re-enables it only
	 * when the game's native library path is found, switching the text to Uninstall if CLEO is
	 * already present.
	 */
	private void update_gui() {
		Button btn = (Button)rootView.findViewById(R.id.btnGtaVcInstall);
		
		btn.setText("Install"); // in case it was set to Uninstall before by update_gui() call and then CLEO got uninstalled
		btn.setEnabled(false); // set button disabled & striked by default to cover the case of the game not being installed
		btn.setPaintFlags(btn.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		String libPath = Installer.get_package_lib_path(PACKAGE_GTAVC);
		if (libPath != null) {
			if (InstallerCommon.cleo_installed(PACKAGE_GTAVC)) {
				btn.setText("Uninstall");
				if (! InstallerCommon.cleo_lib_matches(PACKAGE_GTAVC)) { 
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
