/*
 * Shows the about screen and turns taps on its four rows into outside actions. Three rows open a
 * web address in whatever app handles VIEW intents, and the fourth opens a chooser to send a
 * feedback email. The activity is the single click listener, and onClick picks the action by the
 * tapped view's id.
 */
package com.dallemex.carlowweather.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.dallemex.carlowweather.R;

public class AboutActivity extends SherlockActivity implements View.OnClickListener {

	RelativeLayout rlOne;
	RelativeLayout rlTwo;
	RelativeLayout rlThree;
	RelativeLayout rlTwit;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		rlOne = (RelativeLayout) findViewById(R.id.relativeLayoutcell1);
		rlTwo = (RelativeLayout) findViewById(R.id.relativeLayoutcell2);
		rlThree = (RelativeLayout) findViewById(R.id.relativeLayoutcell3);
		rlTwit = (RelativeLayout) findViewById(R.id.relativeLayoutcellTwit);
		// The layout must be set first, because findViewById finds nothing before setContentView
		// and these calls would then throw.
		rlOne.setOnClickListener(this);
		rlTwo.setOnClickListener(this);
		rlThree.setOnClickListener(this);
		rlTwit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Any id other than the four rows falls to default and does nothing.
		switch (v.getId()) {
		case R.id.relativeLayoutcell1: {
			Uri uriUrl = Uri.parse("http://www.station.example");
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			startActivity(launchBrowser);
		}
			break;
		case R.id.relativeLayoutcellTwit: {
			Uri uriUrlTwit = Uri.parse("http://twitter.com/example");
			Intent launchBrowserTwit = new Intent(Intent.ACTION_VIEW, uriUrlTwit);
			startActivity(launchBrowserTwit);
		}
			break;
		case R.id.relativeLayoutcell2: {
			Uri uriUrlMtm = Uri.parse("http://www.developer.example");
			Intent launchBrowserMtm = new Intent(Intent.ACTION_VIEW, uriUrlMtm);
			startActivity(launchBrowserMtm);
		}
			break;
		case R.id.relativeLayoutcell3: {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			// EXTRA_EMAIL takes an array of addresses, so a lone address is still wrapped in one.
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@developer.example" });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Carlow weather feedback - Android");
			emailIntent.putExtra(Intent.EXTRA_TEXT, "");
			// The chooser lets the user pick the mail app each time instead of using a default
			// handler.
			startActivity(Intent.createChooser(emailIntent, "Send email"));
		}
			break;
		default:
			break;
		}

	}

}
