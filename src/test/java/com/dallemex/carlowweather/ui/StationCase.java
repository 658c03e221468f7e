/*
 * Base class for the UI tests. Before each test it starts the HTTP server on a free loopback port,
 * serving a temporary folder, and makes it the JVM's HTTP proxy so the app's fixed station URLs
 * reach that folder. The server is stopped after each test. AsyncTask work is collected in
 * downloads instead of being run. A test can therefore check the loading state first, then call
 * finishDownloads to run the tasks and the main-looper work they post. The remaining helpers find
 * views and action-bar items as they are shown on screen.
 */
package com.dallemex.carlowweather.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.view.menu.ActionMenuItemView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import station.Station;

/**
 * Runs the app under Robolectric against the station stand-in, which serves
 * a folder that each test writes. The pages' downloads wait in downloads
 * until finishDownloads runs them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StationCase {

	/**
	 * Twenty fields, the count parseWeatherData requires. The PagesTest expectations are worked
	 * from these values: wind 10 kt, moon phase 5, direction 225 and trend +0.7.
	 */
	static final String READINGS = "16:40 Carlow_Town_Park 11.3 10 5 225 SW 14 0.4 2.2 61.8 1 212 12.9 6.1 9.8 83 8.5 1012.6 0.7";
	/**
	 * A title, two period lines and a closing line, which the forecast page shows as two rows.
	 */
	static final String FORECAST = "Carlow forecast\n Tonight: Cloudy, rain later.\n Tuesday: Bright spells, see http://www.met.example today.\nIssued 16:00\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	HttpServer station;
	List<Runnable> downloads = new ArrayList<Runnable>();
	ActivityController<WeatherActivity> controller;

	@Before
	public void startStation() throws IOException {
		// Port 0 lets the system pick a free port. It is read back from the server's address for
		// the proxy setting.
		station = Station.start(0, folder.getRoot());
		// With the HTTP proxy set to the server, every http URL the app opens is sent there,
		// whatever host it names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(station.getAddress().getPort()));
		// Each AsyncTask's work is queued here instead of run, so nothing loads until
		// finishDownloads.
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
	}

	@After
	public void stopStation() {
		station.stop(0);
	}

	void write(String path, String text) throws IOException {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	void writeStation(String readings, String forecast) throws IOException {
		write("realtime.txt", readings);
		write("forecast.txt", forecast);
		new File(folder.getRoot(), "img").mkdirs();
		// The source path is relative to the working directory, so the tests must run from the
		// project root. Files.copy fails if the target exists, so this runs once per test.
		Files.copy(Paths.get("stubs/station/sample/img/snapshot.cgi"), new File(folder.getRoot(), "img/snapshot.cgi").toPath());
	}

	WeatherActivity start() {
		controller = Robolectric.buildActivity(WeatherActivity.class).setup();
		return controller.get();
	}

	/**
	 * Removes each task before running it, so tasks queued during a run are run too and the list
	 * ends empty. Idling then handles the results posted to the main looper.
	 */
	void finishDownloads() {
		while (!downloads.isEmpty()) {
			downloads.remove(0).run();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	WeatherActivity load() {
		WeatherActivity activity = start();
		finishDownloads();
		return activity;
	}

	/**
	 * Returns null for a view that is not shown, including one hidden by a parent, so tests can
	 * assert that a page hid it.
	 */
	static String text(Fragment page, int id) {
		TextView view = (TextView) page.getView().findViewById(id);
		return view.isShown() ? view.getText().toString() : null;
	}

	/**
	 * The action bar's item views, found in the window as a user sees them.
	 */
	static List<ActionMenuItemView> items(View view, List<ActionMenuItemView> found) {
		if (view instanceof ActionMenuItemView) {
			found.add((ActionMenuItemView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				items(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	/**
	 * Gives the titles of the action items on screen. The list is empty while the activity offers
	 * no menu.
	 */
	static List<String> menu(WeatherActivity activity) {
		List<String> titles = new ArrayList<String>();
		for (ActionMenuItemView item : items(activity.getWindow().getDecorView(), new ArrayList<ActionMenuItemView>())) {
			titles.add(item.getItemData().getTitle().toString());
		}
		return titles;
	}

	/**
	 * Clicks every shown action item with that title, then idles so the click's main-thread work
	 * runs. A title not on screen clicks nothing and does not fail.
	 */
	static void select(WeatherActivity activity, String title) {
		for (ActionMenuItemView item : items(activity.getWindow().getDecorView(), new ArrayList<ActionMenuItemView>())) {
			if (item.getItemData().getTitle().equals(title)) {
				item.performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
