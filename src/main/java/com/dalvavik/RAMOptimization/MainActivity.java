/*
 * Shows the preference screen inflated from R.xml.main_menu and an options menu whose about item
 * opens AboutActivity. Every other menu item falls through to the platform's handling.
 */
package com.dalvavik.RAMOptimization;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The start screen: the settings of res/xml/main_menu.xml, with About in the options menu.
 */
public class MainActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences built from this XML are stored in the default shared preferences, under the
		// keys the XML gives.
		addPreferencesFromResource(R.xml.main_menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.about) {
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
