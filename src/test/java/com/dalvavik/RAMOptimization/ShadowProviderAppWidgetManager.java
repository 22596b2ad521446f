/*
 * Robolectric shadow installed through @Config so that updates sent by provider name reach the
 * widget views the tests inspect.
 */
package com.dalvavik.RAMOptimization;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home screen's part: Robolectric's widget host passes an update by provider on to no widget;
 * this one applies it to the provider's widgets, as a launcher does, and applies partial updates on top.
 */
@Implements(AppWidgetManager.class)
public class ShadowProviderAppWidgetManager extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		// Looks up every widget id bound to the provider and passes them to the by-id update.
		updateAppWidget(getAppWidgetIds(provider), views);
	}

	@Implementation
	protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
		for (int id : appWidgetIds) {
			// reapply runs the actions on each widget's current view instead of inflating a new
			// one, so values a partial update leaves out stay as they were.
			views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
		}
	}
}
