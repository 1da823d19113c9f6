/*
 * Checks that MainActivity builds the description page plus one page per game, and that each game
 * page has its four buttons.
 */
package com.tordenia.cleocmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends PagesTest {

	@Test
	public void startsWithDescriptionAndThreeGamePages() {
		start();
		assertEquals(4, ((ViewPager)activity.findViewById(R.id.pager)).getAdapter().getCount());
		assertTrue(((TextView)page(0).findViewById(R.id.desc_main)).getText().toString().contains("Manage all installed scripts"));
		// Row p holds the buttons of pager page p + 1: GTA III, then VC, then SA.
		int[][] buttons = {
			{R.id.btnGta3Install, R.id.btnGta3Check, R.id.btnGta3InstallScripts, R.id.btnGta3ManageScripts},
			{R.id.btnGtaVcInstall, R.id.btnGtaVcCheck, R.id.btnGtaVcInstallScripts, R.id.btnGtaVcManageScripts},
			{R.id.btnGtaSaInstall, R.id.btnGtaSaCheck, R.id.btnGtaSaInstallScripts, R.id.btnGtaSaManageScripts},
		};
		for (int p = 0; p < 3; p++) {
			View page = page(p + 1);
			for (int id : buttons[p])
				assertNotNull(page.findViewById(id));
		}
	}
}
