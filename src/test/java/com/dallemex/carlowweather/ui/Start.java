/*
 * Launches WeatherActivity under Robolectric with the launcher intent and prints each page's
 * visible text, forecast rows and live image size to standard output. It asserts nothing, so it
 * passes whatever the pages show.
 */
package com.dallemex.carlowweather.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dallemex.carlowweather.data.ForcastData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app: runs WeatherActivity under Robolectric as the launcher
 * does, lets its pages load and prints what each page shows. Not a test;
 * the README says how to run it against the station stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Walks the view tree depth first and prints only TextViews that are shown, so views a page
	 * has hidden are skipped.
	 */
	static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Test
	public void start() {
		// Each page's download runs as soon as the page starts it
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class, launcher).setup().get();
		// Idling the main looper handles the results the finished downloads posted, so every page
		// holds its data before anything is printed.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Overview:");
		print(((OverviewActivity) activity.fragmentCommunicator).getView());

		System.out.println("Forecast:");
		ForecastActivity forecast = (ForecastActivity) activity.forecastFragCommunicator;
		print(forecast.tvError);
		ListAdapter rows = forecast.listView.getAdapter();
		// The rows != null check guards against a forecast list that has no adapter; no rows are
		// printed then.
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			ForcastData row = (ForcastData) rows.getItem(i);
			System.out.println("  " + row.getHeader() + ": " + row.getBody());
		}

		System.out.println("Live View:");
		LiveActivity live = (LiveActivity) activity.liveFragCommunicator;
		print(live.tvError);
		// Only a shown image view's drawable is reported. If it is hidden or has no drawable,
		// nothing is printed.
		Drawable image = live.liveImage.isShown() ? live.liveImage.getDrawable() : null;
		if (image != null) {
			System.out.println("  image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight());
		}
	}
}
