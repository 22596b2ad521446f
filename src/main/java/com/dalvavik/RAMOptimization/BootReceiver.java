/*
 * Reapplies saved memory tuning through a root shell each time it receives a broadcast, but only
 * when the "boot" preference is on. One su process echoes values saved in the "myPrefs" file into
 * lowmemorykiller and /proc/sys/vm files. That shell's exit and waitFor make it finish before a
 * second su process builds and enables a swap file, which runs only when a swap size is saved.
 */
package com.dalvavik.RAMOptimization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.DataOutputStream;
import java.io.IOException;

public class BootReceiver extends BroadcastReceiver {
	
	/**
	 * Keys into the "myPrefs" file, one for each tuning value written below.
	 */
	private final String LMK  = "lmk";
	private final String SWP  = "swp";
	private final String VCP  = "vcp";
	private final String DEC  = "dec";
	private final String DWC  = "dwc";
	private final String DRA  = "dra";
	private final String DBR  = "dbr";
	private final String DRC  = "drc";
	private final String swapFile  = "swap_file";

	@Override
	public void onReceive(Context context, Intent intent) {		

    		SharedPreferences prefs =
	    	PreferenceManager.getDefaultSharedPreferences(context);
	    	boolean prefBoot  	= prefs.getBoolean("boot", false);
	    	boolean prefLauncher  	= prefs.getBoolean("launcher", false);

    		SharedPreferences myPrefs =
	    	context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
	    	String prefLmk 	= myPrefs.getString(LMK, "");
	    	String prefSwp 	= myPrefs.getString(SWP, "");
	    	String prefVcp  = myPrefs.getString(VCP, "");
	    	String prefDec 	= myPrefs.getString(DEC, "");
	    	String prefDwc  = myPrefs.getString(DWC, "");
	    	String prefDra 	= myPrefs.getString(DRA, "");
	    	String prefDbr  = myPrefs.getString(DBR, "");
	    	String prefDrc 	= myPrefs.getString(DRC, "");
	    	// "0" is the default and means no swap file is made.
	    	String prefSwapFile = myPrefs.getString(swapFile, "0");

	    	if (prefBoot) {
	    		try {
	    			Process p1 = Runtime.getRuntime().exec("su");
	        		DataOutputStream os1 = new DataOutputStream(p1.getOutputStream());

	        		// The launcher preference only picks which of two fixed adj lists is written.
	        		if (!prefLauncher) {
	        	    	os1.writeBytes("echo '0,1,2,7,14,15' > /sys/module/lowmemorykiller/parameters/adj\n");
	    			} else {
	    				os1.writeBytes("echo '0,2,5,7,14,15' > /sys/module/lowmemorykiller/parameters/adj\n");
	    			}
	        		// Each saved value is written as stored, inside double quotes, to its matching
	        		// kernel file.
	        		os1.writeBytes("echo \"" + prefLmk + "\" > /sys/module/lowmemorykiller/parameters/minfree\n");
	        		os1.writeBytes("echo \"" + prefSwp + "\" > /proc/sys/vm/swappiness\n");
	        		os1.writeBytes("echo \"" + prefVcp + "\" > /proc/sys/vm/vfs_cache_pressure\n");
	        		os1.writeBytes("echo \"" + prefDec + "\" > /proc/sys/vm/dirty_expire_centisecs\n");
	        		os1.writeBytes("echo \"" + prefDwc + "\" > /proc/sys/vm/dirty_writeback_centisecs\n");
	        		os1.writeBytes("echo \"" + prefDra + "\" > /proc/sys/vm/dirty_ratio\n");
	        		os1.writeBytes("echo \"" + prefDbr + "\" > /proc/sys/vm/dirty_background_ratio\n");
	        		os1.writeBytes("echo \"" + prefDrc + "\" > /proc/sys/vm/drop_caches\n");

	        		// The shell reads commands until exit. flush pushes the buffered bytes to it,
	        		// and waitFor blocks until it quits. An IOException ends this shell's work,
	        		// but the swap step below still runs.
	        		os1.writeBytes("exit\n");
	        		os1.flush();
	        		try {
	        			p1.waitFor();
	        		} catch (InterruptedException e) {
	        			e.printStackTrace();
	        		}
	    		} catch (IOException e1) {
	    			e1.printStackTrace();
	    		}
	            
	    		// The saved size is a whole number of megabytes. For example, 512 becomes a count
	    		// of 524288 blocks of 1024 bytes, so dd writes 512 MB of zeros. mkswap then
	    		// formats the file, chmod limits it to its owner and swapon enables it.
	    		if (!prefSwapFile.equals("0")) {
	    			int prefSwapFileInt = Integer.parseInt(prefSwapFile);
	    			prefSwapFileInt = prefSwapFileInt * 1024; 		  
	    			try {
	    				Process p1 = Runtime.getRuntime().exec("su");
	    				DataOutputStream os1 = new DataOutputStream(p1.getOutputStream());		  
	    				os1.writeBytes("dd if=/dev/zero of=/sdcard/rammanager/swapfile bs=1024 count=\"" + prefSwapFileInt + "\"\n");
	    				os1.writeBytes("mkswap /sdcard/rammanager/swapfile\n");
	    				os1.writeBytes("chmod 0600 /sdcard/rammanager/swapfile\n");
	    				os1.writeBytes("swapon /sdcard/rammanager/swapfile\n");

	    				os1.writeBytes("exit\n");
	    				os1.flush();
	    				try {
	    					p1.waitFor();
	    				} catch (InterruptedException e) {
	    					e.printStackTrace();
	    				}
	    			} catch (IOException e1) {
	    				e1.printStackTrace();
	    			}   		    	    
	    		}
	   		}
		
	}

}
