/*
 * Robolectric tests for the boot-completed broadcast. They store settings in preferences, send the
 * broadcast, and read back the files it writes under the directory named by SU_DEVICE_DIR. The
 * default preferences boot and launcher decide whether anything is written and which adj list is
 * used. myPrefs holds the saved values that get copied into kernel files.
 */
package com.dalvavik.RAMOptimization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final File device = new File(System.getenv("SU_DEVICE_DIR"));

	@Before
	public void cleanDevice() throws Exception {
		// Removed before each test so that a check for a missing file, or for the swap file's
		// length, cannot pass on an earlier test's output.
		for (String path : new String[] {"sys/module/lowmemorykiller/parameters/adj", "proc/sys/vm/swappiness",
				"proc/swaps", "sdcard/rammanager/swapfile"}) {
			Files.deleteIfExists(new File(device, path).toPath());
		}
	}

	private void boot(boolean boot, boolean launcher) {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("boot", boot).putBoolean("launcher", launcher).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper runs the receiver before the caller reads any file.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String read(String path) throws Exception {
		return Files.readString(new File(device, path).toPath()).trim();
	}

	@Test
	public void bootAppliesSavedValuesAndSwapFile() throws Exception {
		// Each row holds the preference key, the device path relative to SU_DEVICE_DIR, and the
		// value expected in that file.
		String[][] saved = {{"lmk", "sys/module/lowmemorykiller/parameters/minfree", "1536,2048,4096,6144,7168,8192"},
				{"swp", "proc/sys/vm/swappiness", "60"}, {"vcp", "proc/sys/vm/vfs_cache_pressure", "100"},
				{"dec", "proc/sys/vm/dirty_expire_centisecs", "200"}, {"dwc", "proc/sys/vm/dirty_writeback_centisecs", "500"},
				{"dra", "proc/sys/vm/dirty_ratio", "20"}, {"dbr", "proc/sys/vm/dirty_background_ratio", "5"},
				{"drc", "proc/sys/vm/drop_caches", "3"}};
		android.content.SharedPreferences.Editor myPrefs = app.getSharedPreferences("myPrefs", 0).edit();
		for (String[] value : saved) {
			myPrefs.putString(value[0], value[2]);
		}
		// swap_file "1" makes boot create a swap file of 1048576 bytes (1 MiB) and list its path
		// in proc/swaps.
		myPrefs.putString("swap_file", "1").commit();

		boot(true, false);

		assertEquals("0,1,2,7,14,15", read("sys/module/lowmemorykiller/parameters/adj"));
		for (String[] value : saved) {
			assertEquals(value[0], value[2], read(value[1]));
		}
		assertEquals(1048576, new File(device, "sdcard/rammanager/swapfile").length());
		assertTrue(read("proc/swaps").endsWith("/sdcard/rammanager/swapfile"));
	}

	@Test
	public void launcherChoosesAdjListAndBootOffWritesNothing() throws Exception {
		boot(true, true);
		assertEquals("0,2,5,7,14,15", read("sys/module/lowmemorykiller/parameters/adj"));

		// cleanDevice is called by hand here to clear the first boot's files before the second
		// boot.
		cleanDevice();
		boot(false, false);
		assertFalse(new File(device, "sys/module/lowmemorykiller/parameters/adj").exists());
		assertFalse(new File(device, "proc/sys/vm/swappiness").exists());
	}
}
