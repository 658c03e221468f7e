/*
 * Checks WeatherActivity's life cycle against the served files. On start it should build three
 * titled pages, queue one download per page, show the window progress circle and offer no menu
 * until loading ends. Refresh should repeat that cycle and replace each page's data. Recreating
 * the activity should bring the pages back without queuing new downloads.
 */
package com.dallemex.carlowweather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dallemex.carlowweather.R;
import com.dallemex.carlowweather.data.ForcastData;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class WeatherActivityTest extends StationCase {

	/**
	 * Finds the window's progress circle in the decor view by its framework id name.
	 */
	static View progress(WeatherActivity activity) {
		return activity.getWindow().getDecorView().findViewById(activity.getResources().getIdentifier("progress_circular", "id", "android"));
	}

	@Test
	public void startsWithTitledPagesAndOffersMenuOnceLoaded() throws Exception {
		writeStation(READINGS, FORECAST);
		WeatherActivity activity = start();

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals("Overview", pager.getAdapter().getPageTitle(0));
		assertEquals("Forecast", pager.getAdapter().getPageTitle(1));
		assertEquals("Live View", pager.getAdapter().getPageTitle(2));
		// One download for each of the overview, forecast and live pages, all still waiting.
		assertEquals(3, downloads.size());
		assertEquals(View.VISIBLE, progress(activity).getVisibility());
		assertEquals(Collections.emptyList(), menu(activity));

		finishDownloads();
		assertEquals("Carlow Town Park", text((OverviewActivity) activity.fragmentCommunicator, R.id.textViewSummary));
		assertEquals(View.GONE, progress(activity).getVisibility());
		assertEquals(Arrays.asList("About", "Refresh"), menu(activity));
	}

	@Test
	public void refreshShowsTheStationsNewData() throws Exception {
		writeStation(READINGS, FORECAST);
		WeatherActivity activity = load();
		// Only the temperature field holds 11.3, so only that reading changes.
		write("realtime.txt", READINGS.replace("11.3", "4.2"));
		write("forecast.txt", "Carlow forecast\n Wednesday: Frost.\n Thursday: Dry.\nIssued 17:00\n");
		// Without the snapshot the live download gets 404, which lets the test check the live
		// page's error after a refresh.
		new java.io.File(folder.getRoot(), "img/snapshot.cgi").delete();

		select(activity, "Refresh");
		assertEquals(3, downloads.size());
		assertEquals(View.VISIBLE, progress(activity).getVisibility());
		assertEquals(Collections.emptyList(), menu(activity));
		ListView rows = ((ForecastActivity) activity.forecastFragCommunicator).listView;
		// The downloads run, and the list still shows the old rows until their results are posted.
		for (Runnable download : downloads) {
			download.run();
		}
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Tonight", ((ForcastData) rows.getAdapter().getItem(0)).getHeader());

		// The forecast list is swapped only once the posted results are handled on the main
		// looper.
		finishDownloads();
		assertEquals("4.2 \u00B0C", text((OverviewActivity) activity.fragmentCommunicator, R.id.textViewTemp));
		// The new forecast also has two periods, so the count alone would not show the swap; the
		// headers do.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Wednesday", ((ForcastData) rows.getAdapter().getItem(0)).getHeader());
		assertEquals("Thursday", ((ForcastData) rows.getAdapter().getItem(1)).getHeader());
		// The overview and forecast take the new data, while the missing snapshot turns only the
		// live page into an error.
		assertEquals("Error retrieving data, please retry", text((LiveActivity) activity.liveFragCommunicator, R.id.TextViewErr));
		assertEquals(Arrays.asList("About", "Refresh"), menu(activity));
	}

	@Test
	public void recreationKeepsEachPageWithoutDownloading() throws Exception {
		writeStation(READINGS, FORECAST);
		load();
		// recreate destroys the activity and builds a new one from its saved state, as on
		// rotation.
		controller.recreate();
		WeatherActivity activity = controller.get();
		finishDownloads();

		assertTrue(activity.loaded);
		assertEquals(Arrays.asList("About", "Refresh"), menu(activity));
		// The rebuilt activity queued nothing, yet the checks below find every page showing its
		// earlier data.
		assertEquals(0, downloads.size());
		OverviewActivity overview = (OverviewActivity) activity.fragmentCommunicator;
		assertEquals("18.52 km/h", text(overview, R.id.textViewWind));
		assertEquals("Gentle breeze", text(overview, R.id.textViewWindDesc));
		ListView rows = ((ForecastActivity) activity.forecastFragCommunicator).listView;
		assertEquals("Tonight", ((ForcastData) rows.getAdapter().getItem(0)).getHeader());
		ImageView image = ((LiveActivity) activity.liveFragCommunicator).liveImage;
		assertEquals(64, image.getDrawable().getIntrinsicWidth());
	}
}
