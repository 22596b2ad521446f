/*
 * Ties the widget's lifetime to WidgetService: every update request starts the service, and
 * removing the last widget stops it.
 */
package com.dalvavik.RAMOptimization;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * The home-screen widget: WidgetService keeps it up to date while at least one widget exists.
 */
public class WidgetMainProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Starting a service that is already running only delivers another start, so repeated
		// updates keep a single service.
		context.startService(new Intent(context, WidgetService.class));
	}

	@Override
	public void onDisabled(Context context) {
		context.stopService(new Intent(context, WidgetService.class));
	}
}
