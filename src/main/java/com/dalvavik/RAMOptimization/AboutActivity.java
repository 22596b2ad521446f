/*
 * Shows the about screen. It fills in the installed version name and makes four text views follow
 * the links in their text. Tapping the bugs text shows a contact address in a toast, and the
 * button closes the screen.
 */
package com.dalvavik.RAMOptimization;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class AboutActivity extends Activity {
	
	private TextView textPlay;
	private TextView textXda;
	private TextView textTwitter;
	private TextView textBugs;
	private TextView textVersion;
	private TextView textWeb;
	String versionName;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// setContentView must run before the findViewById calls below, which return views from
		// this layout.
		setContentView(R.layout.about);		
		try {
			// If the package lookup fails, versionName stays null and the version line reads the
			// label followed by "null".
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}		

		textPlay = (TextView) findViewById(R.id.text_play);
		textXda = (TextView) findViewById(R.id.text_xda);
		textTwitter = (TextView) findViewById(R.id.text_twitter);
		textBugs = (TextView) findViewById(R.id.text_bugs);
		textVersion = (TextView) findViewById(R.id.text_version);
		textWeb = (TextView) findViewById(R.id.text_web);
		
		textVersion.setText(getString(R.string.ver) + " " + versionName);
		
		// LinkMovementMethod makes taps on link spans in the text open them; without it the links
		// render but do not respond.
		textPlay.setMovementMethod(LinkMovementMethod.getInstance());
		textXda.setMovementMethod(LinkMovementMethod.getInstance());
		textTwitter.setMovementMethod(LinkMovementMethod.getInstance());
		textWeb.setMovementMethod(LinkMovementMethod.getInstance());
		
		textBugs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {			
	        	Toast.makeText(AboutActivity.this, "support@mail.example", Toast.LENGTH_LONG).show();				
			}
		});
		
		Button aboutButton = (Button) findViewById(R.id.btn_about);
		aboutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {			
				finish();
			}
		});
	}
}
