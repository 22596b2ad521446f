/*
 * Robolectric tests of the two plain screens: the launcher's settings list with its options menu,
 * and the about screen's texts, link and buttons.
 */
package com.dalvavik.RAMOptimization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void launcherShowsSettingsAndMenuOpensAbout() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		((CheckBoxPreference) main.findPreference("boot")).setChecked(true);
		// Checking the box writes through to the default shared preferences under its key.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("boot", false));
		assertTrue(main.findPreference("launcher") instanceof CheckBoxPreference);
		// The mem_info entry only carries an intent; the test checks its target, not that the
		// activity starts.
		assertEquals(MemoryInfoActivity.class.getName(),
				main.findPreference("mem_info").getIntent().getComponent().getClassName());

		// A PopupMenu supplies a real Menu to inflate into, because the activity's own options
		// menu is never opened here.
		PopupMenu popup = new PopupMenu(main, main.getListView());
		main.onCreateOptionsMenu(popup.getMenu());
		main.onOptionsItemSelected(popup.getMenu().findItem(R.id.about));
		assertEquals(AboutActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutShowsVersionLinksSupportAndCloses() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

		assertEquals(about.getString(R.string.ver) + " 1.0",
				((TextView) about.findViewById(R.id.text_version)).getText().toString());
		TextView web = about.findViewById(R.id.text_web);
		assertTrue(web.getMovementMethod() instanceof LinkMovementMethod);
		// Exactly one URLSpan, together with LinkMovementMethod, means the web text holds a single
		// tappable link.
		assertEquals(1, ((Spanned) web.getText()).getSpans(0, web.length(), URLSpan.class).length);

		// Tapping the bugs line shows the support address as a toast.
		about.findViewById(R.id.text_bugs).performClick();
		assertEquals("support@mail.example", ShadowToast.getTextOfLatestToast());
		// The about button closes the screen by finishing the activity.
		about.findViewById(R.id.btn_about).performClick();
		assertTrue(about.isFinishing());
	}
}
