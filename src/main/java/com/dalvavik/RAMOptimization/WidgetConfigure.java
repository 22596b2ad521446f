/*
 * Lets the user pick a light or dark look for a newly placed home-screen widget, then applies it
 * and returns the widget id to the host. The spinner listener only records the chosen index in
 * themeSelect. The confirm button reads that index and stores "light" or "dark" under the "theme"
 * key in the "myPrefs" preferences. It then pushes a restyled widget_main layout to this one
 * widget and finishes with RESULT_OK.
 */
package com.dalvavik.RAMOptimization;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.Spinner;

public class WidgetConfigure extends Activity{

	private Spinner themeSpinner;
	private Button confirmButton;
	/**
	 * Spinner index of the chosen theme, where 0 is light and 1 is dark. It starts at 0, so
	 * confirming without touching the spinner gives light.
	 */
	private int themeSelect = 0;
	
	/**
	 * Id of the widget being configured, read from the launching intent. It keeps the field
	 * default if the intent carries no extras.
	 */
	private int mAppWidgetId;
	/**
	 * Preference key shared with WidgetService, which reads the same key from the same "myPrefs"
	 * file to restyle the widget on every refresh.
	 */
	private final String theme = "theme";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_conf);
        
        final SharedPreferences myPrefs = this.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefsEditor = myPrefs.edit();
		
		themeSpinner = (Spinner) findViewById(R.id.spinner_widget_conf);
		confirmButton = (Button) findViewById(R.id.btn_widget_conf);
		
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, 
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        
		// Order matters here: index 0 must be the light label and index 1 the dark one, because
		// the listener maps spinner positions straight onto themeSelect.
		String[] themeOptions = {getString(R.string.light_theme), getString(R.string.dark_theme)};
		ArrayAdapter<String> themeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, themeOptions);
		themeSpinner.setAdapter(themeAdapter);
		
		themeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if (pos == 0) {
					themeSelect = 0;
				} else if (pos == 1) {
					themeSelect = 1;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
				// With nothing selected, the choice falls back to light.
				themeSelect = 0;
			}
		});
		
		confirmButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(WidgetConfigure.this);
		        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.widget_main);
		        if (themeSelect == 0) {
					prefsEditor.putString(theme, "light");
					// commit writes synchronously, so the value is stored before the service's
					// next refresh reads it.
					prefsEditor.commit();
					remoteView.setInt(R.id.layout_widget_main, "setBackgroundResource", R.drawable.widget_bg_white_select);
					remoteView.setImageViewResource(R.id.img_widget_mem, R.drawable.widget_mem_black);
					remoteView.setImageViewResource(R.id.img_widget_temp, R.drawable.widget_temp_black);
					remoteView.setImageViewResource(R.id.img_widget_level, R.drawable.widget_level_black);
					remoteView.setTextColor(R.id.text_widget_mem, Color.BLACK);
					remoteView.setTextColor(R.id.text_widget_temp, Color.BLACK);
					remoteView.setTextColor(R.id.text_widget_level, Color.BLACK);
				} else if (themeSelect == 1) {
					prefsEditor.putString(theme, "dark");
					prefsEditor.commit();
					remoteView.setInt(R.id.layout_widget_main, "setBackgroundResource", R.drawable.widget_bg_black_select);
					remoteView.setImageViewResource(R.id.img_widget_mem, R.drawable.widget_mem_white);
					remoteView.setImageViewResource(R.id.img_widget_temp, R.drawable.widget_temp_white);
					remoteView.setImageViewResource(R.id.img_widget_level, R.drawable.widget_level_white);
					remoteView.setTextColor(R.id.text_widget_mem, Color.WHITE);
					remoteView.setTextColor(R.id.text_widget_temp, Color.WHITE);
					remoteView.setTextColor(R.id.text_widget_level, Color.WHITE);
				}
		        
		        // Only the widget with mAppWidgetId is updated here. Later refreshes by
		        // WidgetService apply the stored theme to every placed instance.
		        appWidgetManager.updateAppWidget(mAppWidgetId, remoteView);
		    
				Intent resultValue = new Intent();
		        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		        // The app widget host reads this result; RESULT_OK together with the same widget
		        // id confirms the placement.
		        setResult(RESULT_OK, resultValue);
		        finish();
			}
		});
	}
}
