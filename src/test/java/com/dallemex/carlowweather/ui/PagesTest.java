/*
 * Drives the three pages of WeatherActivity against the served station files and checks what each
 * page shows. The checks cover overview text converted from raw readings, the barometer trend and
 * moon pictures, forecast rows with linked addresses, and the live image. They also cover the
 * error text each page shows when the station serves nothing or the device has no network. Each
 * test writes the files, loads the activity and runs the queued downloads through StationCase
 * before reading any view.
 */
package com.dallemex.carlowweather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallemex.carlowweather.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PagesTest extends StationCase {

	/**
	 * Returns the resource id that the ImageView's current drawable was created from, as recorded
	 * by Robolectric's drawable shadow.
	 */
	static int picture(OverviewActivity overview, int id) {
		return shadowOf(((ImageView) overview.getView().findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void overviewShowsReadingsConvertedWithTrendAndMoonPictures() throws Exception {
		writeStation(READINGS, FORECAST);
		WeatherActivity activity = load();
		OverviewActivity overview = (OverviewActivity) activity.fragmentCommunicator;
		assertNull(text(overview, R.id.TextViewErr));
		// READINGS sends the place as Carlow_Town_Park, so the underscores come back as spaces.
		assertEquals("Carlow Town Park", text(overview, R.id.textViewSummary));
		assertEquals("11.3 \u00B0C", text(overview, R.id.textViewTemp));
		// 10 kt × 1.852 = 18.52 km/h. That value falls in the 11.5 to 19 band, which the next line
		// shows as Gentle breeze.
		assertEquals("18.52 km/h", text(overview, R.id.textViewWind));
		assertEquals("Gentle breeze", text(overview, R.id.textViewWindDesc));
		assertEquals("Direction: SW", text(overview, R.id.textViewWindDirection));
		assertEquals("UV Index: 1", text(overview, R.id.textViewUVIndex));
		assertEquals("Radiation: 212 W/m\u00B2", text(overview, R.id.textViewRadiation));
		// Built from the high and low fields 12.9 and 6.1. There is no space before the first
		// unit.
		assertEquals("12.9\u00B0C/6.1 \u00B0C", text(overview, R.id.textViewHighLow));
		assertEquals("Today: 0.4 mm", text(overview, R.id.textViewRainToday));
		assertEquals("Yesterday: 2.2 mm", text(overview, R.id.textViewRainYesterday));
		assertEquals("Monthly: 61.8 mm", text(overview, R.id.textViewRainMonth));
		assertEquals("83 %", text(overview, R.id.textViewHumidityMain));
		assertEquals("Dew point: 8.5 \u00B0C", text(overview, R.id.textViewDewPoint));
		assertEquals("1012.6 hPa", text(overview, R.id.textViewBaroMain));
		// The trend field +0.7 selects the up arrow, and moon phase field 5 selects moon5.
		assertEquals(R.drawable.up, picture(overview, R.id.imageViewBaroDirection));
		assertEquals(R.drawable.moon5, picture(overview, R.id.imageViewMoonPhase));

		// 70 kt, falling barometer, moon phase 8
		write("realtime.txt", "16:50 Carlow 11.3 70 8 90 E 80 0.4 2.2 61.8 1 212 12.9 6.1 9.8 83 8.5 1009.1 -1.2");
		// Refresh only queues the three downloads. finishDownloads runs them and handles their
		// posted results before any view is read.
		select(activity, "Refresh");
		finishDownloads();
		// 70 kt × 1.852 = 129.64 km/h, which is above the 120 km/h top of Severe storm. The -1.2
		// trend selects the down arrow.
		assertEquals("129.64 km/h", text(overview, R.id.textViewWind));
		assertEquals("Hurricane", text(overview, R.id.textViewWindDesc));
		assertEquals(R.drawable.down, picture(overview, R.id.imageViewBaroDirection));
		assertEquals(R.drawable.moon8, picture(overview, R.id.imageViewMoonPhase));

		// steady barometer
		write("realtime.txt", "17:00 Carlow 11.3 0 1 0 N 0 0.4 2.2 61.8 1 212 12.9 6.1 9.8 83 8.5 1009.1 0.0");
		select(activity, "Refresh");
		finishDownloads();
		// 0 kt gives 0 km/h, inside the Calm band. A trend of 0.0 shows the none drawable, and
		// phase 1 shows moon1.
		assertEquals("Calm", text(overview, R.id.textViewWindDesc));
		assertEquals(R.drawable.none, picture(overview, R.id.imageViewBaroDirection));
		assertEquals(R.drawable.moon1, picture(overview, R.id.imageViewMoonPhase));
	}

	@Test
	public void forecastListsOneRowPerPeriodAndLiveShowsTheSnapshot() throws Exception {
		writeStation(READINGS, FORECAST);
		WeatherActivity activity = load();
		ForecastActivity forecast = (ForecastActivity) activity.forecastFragCommunicator;
		assertNull(text(forecast, R.id.TextViewErr));
		ListView rows = forecast.listView;
		// FORECAST has four lines, but only its two " Header: Body" lines become rows; the title
		// and the closing line do not.
		assertEquals(2, rows.getAdapter().getCount());
		TextView header = (TextView) rows.getChildAt(1).findViewById(R.id.title);
		TextView body = (TextView) rows.getChildAt(1).findViewById(R.id.message);
		// The leading space and the separating colon are gone from both header and body.
		assertEquals("Tuesday", header.getText().toString());
		assertEquals("Bright spells, see http://www.met.example today.", body.getText().toString());
		// The address inside the body is turned into a link span, read back through getUrls.
		assertEquals("http://www.met.example", body.getUrls()[0].getURL());

		LiveActivity live = (LiveActivity) activity.liveFragCommunicator;
		assertNull(text(live, R.id.TextViewErr));
		ImageView image = live.liveImage;
		// 64 by 48 is the size of the snapshot file that writeStation copies into the served
		// folder.
		assertEquals(64, image.getDrawable().getIntrinsicWidth());
		assertEquals(48, image.getDrawable().getIntrinsicHeight());
	}

	@Test
	public void pagesTellWhenTheStationHasNoData() {
		// Without writeStation the folder is empty, so every request gets 404. Each page then
		// shows the retrieval error and hides its data views, which text reports as null.
		WeatherActivity activity = load();
		assertEquals("Error retrieving data, please retry", text((OverviewActivity) activity.fragmentCommunicator, R.id.TextViewErr));
		assertNull(text((OverviewActivity) activity.fragmentCommunicator, R.id.textViewSummary));
		assertEquals("Error retrieving data, please retry", text((ForecastActivity) activity.forecastFragCommunicator, R.id.TextViewErr));
		assertEquals("Error retrieving data, please retry", text((LiveActivity) activity.liveFragCommunicator, R.id.TextViewErr));
	}

	@Test
	public void pagesTellWhenThereIsNoInternet() throws Exception {
		writeStation(READINGS, FORECAST);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// The station files exist here, so the no-connection message must come from the
		// connectivity check rather than from a failed download.
		shadowOf(cm).setActiveNetworkInfo(null);
		WeatherActivity activity = load();
		assertEquals("No Internet connection available", text((OverviewActivity) activity.fragmentCommunicator, R.id.TextViewErr));
		assertNull(text((OverviewActivity) activity.fragmentCommunicator, R.id.textViewSummary));
		assertEquals("No Internet connection available", text((ForecastActivity) activity.forecastFragCommunicator, R.id.TextViewErr));
		assertEquals("No Internet connection available", text((LiveActivity) activity.liveFragCommunicator, R.id.TextViewErr));
	}
}
