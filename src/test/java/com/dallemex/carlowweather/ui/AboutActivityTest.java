/*
 * Checks that the WeatherActivity menu opens the About screen and that each About cell starts the
 * expected intent. Each intent is read back from Robolectric's record of started activities.
 */
package com.dallemex.carlowweather.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dallemex.carlowweather.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutActivityTest extends StationCase {

	@Test
	public void aboutItemOpensTheAboutScreen() throws Exception {
		writeStation(READINGS, FORECAST);
		WeatherActivity activity = load();
		select(activity, "About");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each click's intent is read once,
	 * in click order. It gives null if the click started nothing.
	 */
	static Intent click(AboutActivity about, int cell) {
		about.findViewById(cell).performClick();
		return shadowOf(about).getNextStartedActivity();
	}

	@Test
	public void cellsOpenTheSitesAndAFeedbackMail() {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		Intent site = click(about, R.id.relativeLayoutcell1);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.station.example", site.getDataString());
		assertEquals("http://www.developer.example", click(about, R.id.relativeLayoutcell2).getDataString());
		assertEquals("http://twitter.com/example", click(about, R.id.relativeLayoutcellTwit).getDataString());

		// The feedback cell starts a chooser, not the mail intent itself. The send intent and its
		// single address are therefore read from the chooser's EXTRA_INTENT.
		Intent chooser = click(about, R.id.relativeLayoutcell3);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "feedback@developer.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}
}
