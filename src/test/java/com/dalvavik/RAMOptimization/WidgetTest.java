/*
 * Robolectric tests for the home-screen widget, run with ShadowProviderAppWidgetManager so that
 * updates addressed to the provider reach the views read here. The first test follows a widget
 * from creation through WidgetService's memory and battery updates, the click into MainActivity
 * and the disable broadcast. The second drives WidgetConfigure and checks the saved theme, the
 * returned result and the widget's recoloured text.
 */
package com.dalvavik.RAMOptimization;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProviderAppWidgetManager.class)
public class WidgetTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	private static TextView text(View widget, int id) {
		return (TextView) widget.findViewById(id);
	}

	@Test
	public void serviceShowsMemoryAndBatteryInSavedThemeAndOpensApp() throws Exception {
		// The theme is read from myPrefs; light shows up below as black battery text.
		app.getSharedPreferences("myPrefs", 0).edit().putString("theme", "light").commit();
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		memoryInfo.availMem = 700L * 1048576L;
		shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);

		// Sent as sticky before the service exists, so a receiver registered later still gets a
		// current battery state.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra("level", 79).putExtra("temperature", 300));
		int id = widgets.createWidget(WidgetMainProvider.class, R.layout.widget_main);
		widgets.setAlwaysRecreateViewsDuringUpdate(true); // each full update replaces what the widget shows
		// Creating the widget fires the provider's update, which must have started WidgetService.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(WidgetService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(WidgetService.class, started).create().destroy(); // destroyed at once: no crash
		// A second, live instance built from the same intent does the refreshing that is checked
		// below.
		ServiceController<WidgetService> service = Robolectric.buildService(WidgetService.class, started).create();
		try {
			// Polls for up to 10 s for the first memory figure, since the widget is not filled
			// during create.
			for (int i = 0; i < 50 && text(widgets.getViewFor(id), R.id.text_widget_mem).length() == 0; i++) {
				Thread.sleep(200);
			}
			// The second battery state replaces the first, and idling delivers it to the
			// registered receiver.
			app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
					.putExtra("level", 80).putExtra("temperature", 315));
			shadowOf(Looper.getMainLooper()).idle();

			View widget = widgets.getViewFor(id);
			// availMem of 700 × 1048576 bytes shows as 700MB.
			assertEquals("700MB", text(widget, R.id.text_widget_mem).getText().toString());
			// Temperature is given in tenths of a degree, so 315 becomes 31.5°C.
			assertEquals("31.5°C", text(widget, R.id.text_widget_temp).getText().toString());
			assertEquals("80%", text(widget, R.id.text_widget_level).getText().toString());
			assertEquals(Color.BLACK, text(widget, R.id.text_widget_level).getCurrentTextColor());

			// the next refresh keeps the battery figures, and the battery receiver stays registered once
			memoryInfo.availMem = 650L * 1048576L;
			shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);
			// Waits until a refresh shows the new memory while the level still reads 80%, not
			// blank and not the first value.
			for (int i = 0; i < 50 && !("650MB".equals(text(widgets.getViewFor(id), R.id.text_widget_mem).getText().toString())
					&& "80%".equals(text(widgets.getViewFor(id), R.id.text_widget_level).getText().toString())); i++) {
				Thread.sleep(200);
			}
			assertEquals("80%", text(widgets.getViewFor(id), R.id.text_widget_level).getText().toString());
			// Exactly one battery receiver must exist, so refreshing must not register it again.
			assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
					.filter(r -> r.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED)).count());
			widget = widgets.getViewFor(id);

			// A tap on the widget's root layout launches MainActivity.
			widget.findViewById(R.id.layout_widget_main).performClick();
			assertEquals(MainActivity.class.getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());

			// Delivering the disable broadcast to the provider must stop WidgetService through
			// onDisabled.
			app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, WidgetMainProvider.class));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(WidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		} finally {
			// The live service is destroyed even if an assertion fails, so its refreshing stops
			// with the test.
			service.destroy();
		}
	}

	@Test
	public void configureSavesDarkThemeAndReturnsWidgetId() {
		int id = widgets.createWidget(WidgetMainProvider.class, R.layout.widget_main);
		// The configure intent carries the widget id that the activity must hand back in its
		// result.
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		ActivityController<WidgetConfigure> controller =
				Robolectric.buildActivity(WidgetConfigure.class, configure).setup().visible();
		WidgetConfigure activity = controller.get();

		((Spinner) activity.findViewById(R.id.spinner_widget_conf)).setSelection(1);
		// Idling delivers the selection change before the button is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.btn_widget_conf).performClick();

		assertEquals("dark", app.getSharedPreferences("myPrefs", 0).getString("theme", ""));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		// Position 1 is the dark theme, which shows white memory text once the widget is redrawn.
		assertEquals(Color.WHITE, text(widgets.getViewFor(id), R.id.text_widget_mem).getCurrentTextColor());
	}
}
