/*
 * Robolectric tests for MemoryInfoActivity, fed by a proc/meminfo file under SU_DEVICE_DIR and a
 * shadowed ActivityManager. One test checks the free and used figures, the raw meminfo text and
 * the colours of the pie bitmap. The other rewrites meminfo and checks that the screen picks up
 * the change while resumed and stops updating after onPause.
 */
package com.dalvavik.RAMOptimization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MemoryInfoActivityTest {

	private final File meminfo = new File(System.getenv("SU_DEVICE_DIR"), "proc/meminfo");

	@Before
	public void device() throws Exception {
		writeMeminfo("MemFree:          400000 kB");
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		// Free memory comes from availMem, not from MemFree: the screen shows 500 MB, not the
		// 400000 kB line.
		memoryInfo.availMem = 500L * 1048576L;
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);
	}

	private void writeMeminfo(String second) throws Exception {
		meminfo.getParentFile().mkdirs();
		// MemTotal is fixed at 2048000 kB, which is 2000 MB after dividing by 1024.
		Files.writeString(meminfo.toPath(), "MemTotal:        2048000 kB\n" + second + "\n");
	}

	private static String text(MemoryInfoActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsFiguresMeminfoAndPie() {
		ActivityController<MemoryInfoActivity> controller = Robolectric.buildActivity(MemoryInfoActivity.class).setup();
		MemoryInfoActivity activity = controller.get();
		try {
			assertEquals("Free memory: 500 MB", text(activity, R.id.text_free_mem));
			// Used is total minus free: 2000 − 500 = 1500 MB.
			assertEquals("Used memory: 1500 MB", text(activity, R.id.text_used_mem));
			assertTrue(text(activity, R.id.text_mem_info).contains("MemFree:          400000 kB"));

			// The pie is the first child of the mem_pie layout, an ImageView holding a 300×300
			// bitmap.
			ImageView pie = (ImageView) ((LinearLayout) activity.findViewById(R.id.mem_pie)).getChildAt(0);
			Bitmap bitmap = ((BitmapDrawable) pie.getDrawable()).getBitmap();
			assertEquals(300, bitmap.getWidth());
			int gray = 0, white = 0;
			for (int x = 0; x < 300; x++) {
				for (int y = 0; y < 300; y++) {
					int pixel = bitmap.getPixel(x, y);
					if (pixel == Color.GRAY) gray++;
					if (pixel == Color.WHITE) white++;
				}
			}
			// 500 MB free of 2000: a quarter of the pie is gray, three quarters white
			assertTrue(gray > 10000);
			// Only exact colours are counted, so anti-aliased edge pixels are left out; hence the
			// 0.2 tolerance on the expected 3:1 ratio.
			assertEquals(3.0, (double) white / gray, 0.2);
		} finally {
			// Pausing in finally stops the periodic refresh so that it does not outlive the test.
			controller.pause();
		}
	}

	@Test
	public void refreshesWhileVisibleAndStopsOnPause() throws Exception {
		ActivityController<MemoryInfoActivity> controller = Robolectric.buildActivity(MemoryInfoActivity.class).setup();
		MemoryInfoActivity activity = controller.get();

		writeMeminfo("MemFree:          111 kB");
		// Polls for up to 50 × 200 ms = 10 s, idling the main looper each time so that work posted
		// to it runs.
		for (int i = 0; i < 50 && !text(activity, R.id.text_mem_info).contains("111 kB"); i++) {
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(text(activity, R.id.text_mem_info).contains("111 kB"));

		controller.pause();
		// The waits straddle the write, so any refresh still scheduled after the pause would have
		// had time to read the new file.
		Thread.sleep(1000);
		writeMeminfo("MemFree:          222 kB");
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		// Neither the stored meminfo preference nor the shown text may reflect the file written
		// after the pause.
		assertFalse(activity.getSharedPreferences("myPrefs", 0).getString("meminfo", "").contains("222 kB"));
		assertTrue(text(activity, R.id.text_mem_info).contains("111 kB"));
	}
}
