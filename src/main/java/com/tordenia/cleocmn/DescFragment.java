/*
 * Builds the description screen: it inflates fragment_desc, fills its auto-resizing text view with
 * one of two HTML blurbs picked by InstallerCommon.cleo_version, and wires the gold and rate
 * buttons to InstallerCommon.openAppInStore. The same version value drives the styling: CV_GOLD
 * swaps in the gold logo and hides the gold button, while CV_GTA3, CV_GTAVC and CV_GTASA only
 * reskin the rate button. InstallerCommon.handle must already hold the activity, since its window
 * manager supplies the display size used to fit the text.
 */
package com.tordenia.cleocmn;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tordenia.cleocmn.InstallerCommon.e_cleo_version;

public class DescFragment extends Fragment {

	/**
	 * Shown only when cleo_version is CV_GOLD; Html.fromHtml parses the markup, so font, b and u
	 * tags render as styled text rather than literal characters.
	 */
	private static String desc_gold =
	"Thanks for purchasing " +
	"<b><font color='#FF6400'>CLEO GOLD</font></b>!" +
	"<br><br>" +
	"CLEO Android is an Android version of the top-most popular Grand Theft Auto PC addon - CLEO library, which enhances GTA III, GTA Vice City and GTA San Andreas script engine with ability to load custom scripts and use new script commands." +
	"<br><br>" +
	"Activate CLEO Menu ingame using slide from screen top to bottom." +
	"<br><br>" +
	"<b><font color='#FF6400'>CLEO GOLD</font></b> features:<br>" +
	"<b>1</b>. Install and Uninstall CLEO library for GTA III, GTA Vice City and GTA San Andreas<br>" +
	"<b>2</b>. Install various scripts like <u>cheats</u>, <u>car spawner</u>, <u>mission selector</u> and lots of others, even more scripts will be available in the updates<br>" +
	"<b>3</b>. Manage all installed scripts<br>";
	
	/**
	 * Shown for every version other than CV_GOLD, the three single-game builds included.
	 */
	private static String desc_free =
	"CLEO Android is an Android version of the top-most popular Grand Theft Auto PC addon - CLEO library, which enhances GTA III, GTA Vice City and GTA San Andreas script engine with ability to load custom scripts and use new script commands." +
	"<br><br>" +
	"Activate CLEO Menu ingame using slide from screen top to bottom." +
	"<br><br>" +
	"This app features:<br>" +
	"<b>1</b>. Install and Uninstall CLEO library<br>" +
	"<b>2</b>. Install example scripts like <u>cheats</u> and <u>car spawner</u> already embedded in this app<br>" +
	"<b>3</b>. Manage all installed scripts<br><br>" +
	"Support the developer and take a look on " +
	"<b><font color='#FF6400'>CLEO GOLD</font></b>, " +
	"which features additional scripts and supports GTA III, GTA Vice City and GTA San Andreas in one app.<br>";
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// One listener serves both buttons and dispatches on view id; a click from any other id
		// matches neither branch and does nothing.
		OnClickListener clickListener = new OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == R.id.btnRateApp) {
					// Passes null instead of a package name; only the gold button below passes an
					// explicit package string.
					InstallerCommon.openAppInStore(null);
				} else if (v.getId() ==  R.id.btnGold) {
					InstallerCommon.openAppInStore("com.tordenia.cleogold");
				}
			}
		};
		
		View rootView = inflater.inflate(R.layout.fragment_desc, container, false);
		
		// Picks the blurb with the same test that later picks the logo, so text and styling always
		// agree on gold versus not gold.
		String desc = InstallerCommon.cleo_version == e_cleo_version.CV_GOLD ? desc_gold : desc_free;
		
		AutoResizeTextView tv = (AutoResizeTextView)rootView.findViewById(R.id.desc_main);
		tv.setText(Html.fromHtml(desc));

        // The box is sized from the whole display, not from the container: each side is divided by
        // 1.6 and truncated by the int cast, so a 1080x1920 screen gives 675x1200.
        Display display =InstallerCommon.handle.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
		
		int width =  (int)(size.x / 1.6);
		int height = (int)(size.y / 1.6);
		tv.resizeText(width, height);
	   
		Button btnGold =    (Button)rootView.findViewById(R.id.btnGold);
		Button btnRateApp = (Button)rootView.findViewById(R.id.btnRateApp);
		btnGold.setOnClickListener(clickListener);
		btnRateApp.setOnClickListener(clickListener);

		// The branches are exclusive and keyed on the same version, so a gold build never gets a
		// game-specific rate button skin; a version matching none keeps the layout defaults.
		if (InstallerCommon.cleo_version == e_cleo_version.CV_GOLD) {
			ImageView logo = (ImageView)rootView.findViewById(R.id.desc_logo);
			logo.setImageResource(R.drawable.logo_gold);
			// GONE rather than INVISIBLE, so the button also gives up its space in the layout.
			btnGold.setVisibility(View.GONE);
		} else  if (InstallerCommon.cleo_version == e_cleo_version.CV_GTA3) {
			btnRateApp.setBackgroundResource(R.drawable.btn_iii);
		} else  if (InstallerCommon.cleo_version == e_cleo_version.CV_GTAVC) {
			btnRateApp.setBackgroundResource(R.drawable.btn_vc);
		} else  if (InstallerCommon.cleo_version == e_cleo_version.CV_GTASA) {
			btnRateApp.setBackgroundResource(R.drawable.btn_sa);
		}
		
		// Runs after the version styling, so it also hides a rate button that was just reskinned.
		if (InstallerCommon.HRB) { // rate button is hidden for this build
			btnRateApp.setVisibility(View.GONE);
		}
		
		return rootView;
    }
}
