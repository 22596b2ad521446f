/*
 * Shows total, free and used memory as text and as a two-slice pie chart, refreshed while the
 * screen is visible. getMemInfo reads /proc/meminfo through a root shell and stores the total in
 * MB and the raw text in the "myPrefs" file. The UI side reads both back from there and takes free
 * memory from ActivityManager. Between onResume and onPause a background task repeats this every
 * 300 ms. The stopTask flag ends that loop, and the shared preferences carry the data from the
 * worker thread to the UI thread.
 */
package com.dalvavik.RAMOptimization;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MemoryInfoActivity extends Activity {

	private final String memInfo = "meminfo";
	private final String maxMem = "max_mem";
	/**
	 * volatile so the worker thread sees the write that onPause makes on the main thread.
	 */
	private volatile boolean stopTask = false;
	
	private TextView textMemInfo;
	private TextView textFreeMem;
	private TextView textUsedMem;



	/**
	 * A single slice list that updateView clears and refills on each call.
	 */
	List<PieChartItem> PieData = new ArrayList<PieChartItem>(0);	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mem_info);

		// Runs once on the main thread before the prefs are read, so max_mem and meminfo hold data
		// for the first draw.
		getMemInfo();

		SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		textMemInfo = (TextView) findViewById(R.id.text_mem_info);
		textFreeMem = (TextView) findViewById(R.id.text_free_mem);
		textUsedMem = (TextView) findViewById(R.id.text_used_mem);    	

		int prefMaxMem = myPrefs.getInt(maxMem, 0);
		String prefMemInfo 	= myPrefs.getString(memInfo, "");
		textMemInfo.setText(prefMemInfo);

		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();  
		ActivityManager activityMgr = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);	    
		activityMgr.getMemoryInfo(memoryInfo);
		// availMem is in bytes; dividing by 1048576 gives whole MB, so 1572864000 bytes becomes
		// 1500.
		long freeMem = memoryInfo.availMem / 1048576L; // available memory in MB

		updateView((int)freeMem, prefMaxMem);
		
		// Used memory is total minus free: with 2000 MB total and 1500 MB free, this shows 500 MB.
		int usedMem = prefMaxMem - (int)freeMem;		
		textFreeMem.setText("Free memory: " + freeMem + " MB");
		textUsedMem.setText("Used memory: " + usedMem + " MB");
	}

	@Override
    public void onResume() {		
			super.onResume(); 
	    	// While stopTask is false the loop keeps running. onPause sets it true to end the loop,
	    	// and each resume starts a new task.
	    	stopTask = false;
			new memoryInfoTask().execute();
	}
	
	@Override
    public void onPause() {
 		super.onPause();
 		stopTask = true;
 	}
	
	private class memoryInfoTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
					// Each pass refreshes the stored values off the UI thread. publishProgress
					// then schedules onProgressUpdate on the UI thread to redraw from them.
					while(!stopTask) {
						getMemInfo();
						publishProgress();	
						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}			
					}
					return null;
        }
        
        @Override
        protected void onProgressUpdate(Void... params) {
    	    	// Repeats the onCreate display steps using the values the last getMemInfo stored.
    	    	SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
    			int prefMaxMem = myPrefs.getInt(maxMem, 0);
    			String prefMemInfo 	= myPrefs.getString(memInfo, "");
    			textMemInfo.setText(prefMemInfo);
    			
    			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();  
    			ActivityManager activityMgr = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);	    
    			activityMgr.getMemoryInfo(memoryInfo);
    			long freeMem = memoryInfo.availMem / 1048576L; // available memory in MB

    			updateView((int)freeMem, prefMaxMem);
    			
    			int usedMem = prefMaxMem - (int)freeMem;		
    			textFreeMem.setText("Free memory: " + freeMem + " MB");
    			textUsedMem.setText("Used memory: " + usedMem + " MB");
	     }           
    }
	
	/**
	 * Builds a new 300-pixel square bitmap and MemoryPieView on every call and draws the view into
	 * the bitmap. It then replaces whatever the mem_pie layout held with an ImageView showing that
	 * bitmap.
	 */
	protected void updateView(int setFreeMem, int setMaxMem) {
		int usedMem = setMaxMem - setFreeMem;

		// the chart shows only the current free/used pair
		PieData.clear();
		// Slice 0 is free memory in gray, and slice 1 is used memory in white.
		for(int i=0; i < 2 ; i++) {
			PieChartItem Item = new PieChartItem();
			if (i == 0) {
				Item.count = setFreeMem;
				Item.color = Color.GRAY;
			} else {
				Item.count = usedMem;
				Item.color = Color.WHITE;
			}
			PieData.add(Item);
		}


		int OverlayId = R.drawable.pie_okraj;

		int Size = 300; 
		int BgColor = Color.TRANSPARENT;

		Bitmap mBackgroundImage = Bitmap.createBitmap(Size, Size, Bitmap.Config.ARGB_8888);

		MemoryPieView PieChartView = new MemoryPieView(this);

		PieChartView.setGeometry(Size, Size, 10, 10, 10, 10, OverlayId);
		PieChartView.setSkinParams(BgColor);
		PieChartView.setData(PieData, setMaxMem);
		PieChartView.invalidate();

		Canvas componentCanvas = new Canvas(mBackgroundImage);
		PieChartView.draw(componentCanvas);

		ImageView mImageView = new ImageView(this);
		mImageView.setBackgroundColor(BgColor);
		mImageView.setImageBitmap(mBackgroundImage);

		LinearLayout TargetPieView = (LinearLayout) findViewById(R.id.mem_pie);
		TargetPieView.removeAllViews();
		TargetPieView.addView(mImageView);

	}

	protected void getMemInfo() {
		SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();	

		try {
			Process p1 = Runtime.getRuntime().exec("su");
			DataOutputStream dOS = new DataOutputStream(p1.getOutputStream());
			// Prints only the first line of /proc/meminfo, so that line comes first in the output,
			// ahead of the full file from cat.
			dOS.writeBytes("awk 'NR==1' /proc/meminfo\n");
			dOS.writeBytes("cat /proc/meminfo\n");
			dOS.writeBytes("exit\n");
			dOS.flush();
			try {
				// The output is read only after su has exited.
				p1.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			BufferedReader bf = new BufferedReader(new InputStreamReader(p1.getInputStream()));
			int i = 0;
			StringBuilder text = new StringBuilder();
			String line;		   
			while ( (line = bf.readLine()) != null) 
			{		      
				if (i == 0) {
					// first line is MemTotal, stored in MB
					line = line.substring(9);
					String linePom = line.substring(0, line.length()-2).replaceAll("\\s", "");
					int lineInt = Integer.parseInt(linePom)/1024;
					prefsEditor.putInt(maxMem, lineInt);
					prefsEditor.commit();	

				} else {
					// Every later line goes into the meminfo text, including the MemTotal line
					// printed again by cat.
					text.append(line);
					text.append('\n');
				}

				i++;
			}
			p1.destroy(); // closes su's streams


			prefsEditor.putString(memInfo, text.toString());
			prefsEditor.commit();


		} catch (IOException e1) {
			e1.printStackTrace();
		}


	}

}
