/*
 * The launcher activity of the SA app. It sets the shared InstallerCommon state, then shows four
 * swipeable pages: the description and one page each for GTA III, Vice City and San Andreas.
 */
package com.tordenia.cleosa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.io.File;

import com.tordenia.cleocmn.DescFragment;
import com.tordenia.cleocmn.G3Fragment;
import com.tordenia.cleocmn.GSAFragment;
import com.tordenia.cleocmn.GVCFragment;
import com.tordenia.cleocmn.Installer;
import com.tordenia.cleocmn.InstallerCommon;
import com.tordenia.cleocmn.InstallerCommon.e_cleo_version;

/**
 * The start of the SA build: the description page and the GTA III, VC and SA pages.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any fragment is made, because the pages' buttons show toasts and open the
		// store through this handle.
		InstallerCommon.handle = this;
		InstallerCommon.cleo_version = e_cleo_version.CV_GTASA;
		// Given with a trailing separator so that file names can be appended directly.
		Installer.CACHEDIR = getCacheDir().getAbsolutePath() + File.separator;

		setContentView(R.layout.activity_main);
		ViewPager pager = (ViewPager)findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Position 0 is the description and positions 1 and 2 are GTA III and VC. Any
				// other position, which here is only 3, gives the SA page.
				switch (position) {
				case 0: return new DescFragment();
				case 1: return new G3Fragment();
				case 2: return new GVCFragment();
				default: return new GSAFragment();
				}
			}

			@Override
			public int getCount() {
				// This must match the cases in getItem.
				return 4;
			}
		});
	}
}
