/*
 * Keeps the RAM and battery widget current while the service runs. onCreate registers a battery
 * receiver and starts a background loop. Every three seconds the loop rebuilds the whole
 * widget_main layout from the stored theme, sets the free-memory text and tap action, and pushes
 * it to all WidgetMainProvider widgets. The receiver only ever does partial updates of the
 * temperature and level texts. onDestroy sets the stop flag and unregisters the receiver.
 */
package com.dalvavik.RAMOptimization;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.IBinder;
import android.widget.RemoteViews;

public class WidgetService extends Service {
	
	/**
	 * volatile, so the loop thread sees the write made by onDestroy on the main thread. The flag
	 * is checked only before each pass, so the thread can take up to about three seconds to end.
	 */
	private volatile boolean stopThread = false;
	private final String theme = "theme";
	
    @Override
    public void onCreate() {
        super.onCreate();
        stopThread = false;
        runReceiver();
        // Refreshes the widget every 3 seconds until the service is destroyed
        new Thread(new Runnable() {
            public void run() {
                while(!stopThread) {
                    final RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_main);
                    final ComponentName watchWidget = new ComponentName(WidgetService.this, WidgetMainProvider.class);
                    final AppWidgetManager manager = AppWidgetManager.getInstance(WidgetService.this);
                    final SharedPreferences myPrefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
                    // The empty default means no theme was saved yet. In that case neither branch
                    // runs and the layout's own default look is shown.
                    String prefTheme = myPrefs.getString(theme, "");
                    if (prefTheme.equals("light")) {
                    	views.setInt(R.id.layout_widget_main, "setBackgroundResource", R.drawable.widget_bg_white_select);
						views.setImageViewResource(R.id.img_widget_mem, R.drawable.widget_mem_black);
						views.setImageViewResource(R.id.img_widget_temp, R.drawable.widget_temp_black);
						views.setImageViewResource(R.id.img_widget_level, R.drawable.widget_level_black);
						views.setTextColor(R.id.text_widget_mem, Color.BLACK);
						views.setTextColor(R.id.text_widget_temp, Color.BLACK);
						views.setTextColor(R.id.text_widget_level, Color.BLACK);
					} else if (prefTheme.equals("dark")) {
						views.setInt(R.id.layout_widget_main, "setBackgroundResource", R.drawable.widget_bg_black_select);
						views.setImageViewResource(R.id.img_widget_mem, R.drawable.widget_mem_white);
						views.setImageViewResource(R.id.img_widget_temp, R.drawable.widget_temp_white);
						views.setImageViewResource(R.id.img_widget_level, R.drawable.widget_level_white);
						views.setTextColor(R.id.text_widget_mem, Color.WHITE);
						views.setTextColor(R.id.text_widget_temp, Color.WHITE);
						views.setTextColor(R.id.text_widget_level, Color.WHITE);
					}
                    
                    Intent clickIntent = new Intent();
                    clickIntent.setClass(WidgetService.this, MainActivity.class);
        			// Tapping anywhere on the widget opens MainActivity.
        			PendingIntent pendingIntent = PendingIntent.getActivity(WidgetService.this, 0,
        					clickIntent, 0);
        			
        			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            		ActivityManager activityManager = (ActivityManager)
            		WidgetService.this.getSystemService(ACTIVITY_SERVICE);
            		activityManager.getMemoryInfo(memoryInfo);
            		// availMem is in bytes, and dividing by 1048576 (1024 × 1024) gives whole
            		// megabytes. For example, 2147483648 bytes shows as 2048MB.
            		final long availableMegs = memoryInfo.availMem / 1048576L;
            		
        			views.setOnClickPendingIntent(R.id.layout_widget_main, pendingIntent);
					views.setTextViewText(R.id.text_widget_mem, availableMegs + "MB");
					// Updating by ComponentName replaces the views of every placed
					// WidgetMainProvider widget at once.
					manager.updateAppWidget(watchWidget, views);
					// the full update clears the battery figures: show the last battery state again
					WidgetInfoReceiver.onReceive(WidgetService.this, registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                }
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and only runs as a started service.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopThread = true;
        // Undoes the registration made by runReceiver during onCreate.
        unregisterReceiver(WidgetInfoReceiver);
    }

    // Shows battery temperature and level on the widget
    private BroadcastReceiver WidgetInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The level extra is shown as it arrives, followed by a percent sign.
			int level = intent.getIntExtra("level", 0);
			// The temperature extra is in tenths of a degree Celsius, so 312 becomes 31.2 and is
			// shown as 31.2°C.
			float temp = intent.getIntExtra("temperature", 0) / 10.0f;
			
			final RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_main);
			final ComponentName watchWidget = new ComponentName(WidgetService.this, WidgetMainProvider.class);
			final AppWidgetManager manager = AppWidgetManager.getInstance(WidgetService.this);
			  
			views.setTextViewText(R.id.text_widget_temp, temp + "°C");
            views.setTextViewText(R.id.text_widget_level, level + "%");
            // A partial update changes only these two texts, leaving the theme, memory text and
            // click action set by the loop in place.
            manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(watchWidget), views);
		}
	};

    protected void runReceiver() {
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once, and later changes arrive as they happen.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(WidgetInfoReceiver, filter);
    }
}
