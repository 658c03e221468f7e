/*
 * Shows the current-weather overview page: it fetches a WeatherData object off the UI thread,
 * fills the labels and the trend and moon images from it, or hides them behind an error message.
 * onAttach registers the fragment with its host WeatherActivity, so the host's Refresh action
 * reaches refreshOverviewFrag. Each finished fetch calls passDataToActivity so the host can stop
 * its progress indicator. The data is kept in the weatherData field and saved in the state Bundle,
 * so onActivityCreated can redraw it without fetching again. Views are bound in onCreateView,
 * which the lifecycle runs before onActivityCreated, so showState always has its views.
 */
package com.dallemex.carlowweather.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.dallemex.carlowweather.R;
import com.dallemex.carlowweather.data.WeatherData;
import com.dallemex.carlowweather.interfaces.ActivityCommunicator;
import com.dallemex.carlowweather.interfaces.FragmentCommunicator;
import com.dallemex.carlowweather.utils.ConnectivityChecker;
import com.dallemex.carlowweather.utils.MTMConverter;
import com.dallemex.carlowweather.utils.WeatherRetriever;

/**
 * Fragment to show overview of current weather
 * @see WeatherRetriever
 * 
 */
public class OverviewActivity extends SherlockFragment implements FragmentCommunicator {
	/**
	 * Set in onCreate and again in onAttach, and used to load the drawables shown.
	 */
	Context context;
	TextView tvSummary, tvMainTemp, tvWindSummary, tvMainWindSpeed,
			tvRainToday, tvRainYest, tvRainMonth, tvHumidity, tvDewPoint,
			tvTempHigh, tvBaro1, tvWindDirection, tvUVIndex, tvRadiation, tvError;
	RelativeLayout hideShow;
	ImageView baroTrend, moonPhase;

	/**
	 * Written by doInBackground and read by onPostExecute to pick between the data view and the
	 * no-connection message.
	 */
	boolean connectionAvailable;
	WeatherRetriever wr;
	/**
	 * Shared by the task, showState and onSaveInstanceState; null means nothing has loaded yet.
	 */
	WeatherData weatherData;
	ConnectivityChecker connChecker;
	private ActivityCommunicator activityCommunicator;

	/**
	 * getActivity is already non-null here because onAttach runs before onCreate.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();
		wr = new WeatherRetriever();
		connChecker = new ConnectivityChecker(context);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		//Get saved Weather object if it exists
		if (savedInstanceState != null) {
			// The key must match the one written in onSaveInstanceState.
			weatherData = (WeatherData) savedInstanceState
					.getSerializable("weather_overview_data");
		}

		//Check if we retrieved a WeatherData object, if not launch AsyncTask to show data
		if (weatherData != null) {
			// Saved data is drawn without a network call.
			showState(weatherData);
		} else {
			WeatherTask task = new WeatherTask();
			task.execute();
		}
	}

	/**
	 * Inflate the view and assign TextViews to data items
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.newoverview, container, false);

		tvError = (TextView) view.findViewById(R.id.TextViewErr);

		hideShow = (RelativeLayout) view.findViewById(R.id.rlHideShow);

		tvSummary = (TextView) view.findViewById(R.id.textViewSummary);
		tvMainTemp = (TextView) view.findViewById(R.id.textViewTemp);
		tvMainWindSpeed = (TextView) view.findViewById(R.id.textViewWind);
		tvWindSummary = (TextView) view.findViewById(R.id.textViewWindDesc);
		tvWindDirection = (TextView) view.findViewById(R.id.textViewWindDirection);
		tvUVIndex = (TextView) view.findViewById(R.id.textViewUVIndex);
		tvRadiation = (TextView) view.findViewById(R.id.textViewRadiation);
		tvTempHigh = (TextView) view.findViewById(R.id.textViewHighLow);
		tvRainToday = (TextView) view.findViewById(R.id.textViewRainToday);
		tvRainYest = (TextView) view.findViewById(R.id.textViewRainYesterday);
		tvRainMonth = (TextView) view.findViewById(R.id.textViewRainMonth);
		tvHumidity = (TextView) view.findViewById(R.id.textViewHumidityMain);
		tvDewPoint = (TextView) view.findViewById(R.id.textViewDewPoint);
		tvBaro1 = (TextView) view.findViewById(R.id.textViewBaroMain);
		baroTrend = (ImageView) view
				.findViewById(R.id.imageViewBaroDirection);
		moonPhase = (ImageView) view.findViewById(R.id.imageViewMoonPhase);

		// Retains this fragment instance, and with it fields such as weatherData, across
		// configuration changes such as rotation.
		setRetainInstance(true);

		return view;
	}

	/**
	 * Attach the Fragment to the Activity.
	 * Assign ActivityCommunicator.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		context = getActivity();
		// The host must implement ActivityCommunicator, or this cast throws ClassCastException;
		// the next line also requires the host to be a WeatherActivity.
		activityCommunicator = (ActivityCommunicator) context;
		((WeatherActivity) context).fragmentCommunicator = this;
	}

	/**
	 * AsyncTask for querying Internet for new Weather data
	 */
	private class WeatherTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Runs on the UI thread before the fetch, so the flag is reset and views can be changed
		 * safely.
		 */
		@Override
		protected void onPreExecute() {
			connectionAvailable = false;

			// The content is hidden only when there is no data yet, so on a refresh the previous
			// values stay visible until the new ones arrive.
			if (weatherData == null) {
				hideShow.setVisibility(View.GONE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread; if the connectivity check fails, nothing is fetched and
			// weatherData keeps its previous value.
			if (connChecker.internetAccessible()) {
				// If parsing yields null, onPostExecute shows the retrieval error rather than the
				// data.
				weatherData = wr.parseWeatherData(wr.getWeatherData());
				connectionAvailable = true;
			} else {
				connectionAvailable = false;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Called before any branch, so the host is notified on success and on both kinds of
			// failure.
			activityCommunicator.passDataToActivity("");

			// There are three outcomes: data shown, "Error retrieving data" when connected but
			// weatherData is null, and "No Internet connection" otherwise.
			if (connectionAvailable) {
				if (weatherData != null) {
					tvSummary.setText(weatherData.getHeaderInfo().replaceAll("_", " "));

					tvMainTemp.setText(weatherData.getTemp() + " \u00B0C");
					tvMainWindSpeed.setText(MTMConverter.convertKTStoKMH(weatherData.getWindSpeed()));
					// The wind speed is scaled by 1.852 before its strength is described, so a
					// speed string of "10" is passed on as the text of about 18.52.
					tvWindSummary.setText(MTMConverter.getWindStrengthString(String.valueOf(Double.parseDouble(weatherData.getWindSpeed()) * 1.852)));
					tvWindDirection.setText("Direction: " + MTMConverter.getCardinalDirection(weatherData.getWindDirection()));
					tvUVIndex.setText("UV Index: " + weatherData.getUvIndex());
					tvRadiation.setText("Radiation: " + weatherData.getRadiation() + " W/m\u00B2");
					tvTempHigh.setText(weatherData.getTempHigh() + "\u00B0C" + "/" + weatherData.getTempLow() + " \u00B0C");
					tvRainToday.setText("Today: " + weatherData.getRainToday() + " mm");
					tvRainYest.setText("Yesterday: " + weatherData.getRainYest() + " mm");
					tvRainMonth.setText("Monthly: " + weatherData.getRainMonth() + " mm");
					tvHumidity.setText(weatherData.getHumidity() + " %");
					tvDewPoint.setText("Dew point: " + weatherData.getDew() + " \u00B0C");
					tvBaro1.setText(weatherData.getBarometer() + " hPa");

					// The sign of the trend picks the arrow: "0.3" gives up, "-1.2" gives down,
					// and "0" gives none; a non-numeric string makes parseDouble throw
					// NumberFormatException.
					if (Double.parseDouble(weatherData.getTrendBaro()) > 0) {
						baroTrend.setImageDrawable(context.getResources().getDrawable(R.drawable.up));
					} else if (Double.parseDouble(weatherData.getTrendBaro()) < 0) {
						baroTrend.setImageDrawable(context.getResources().getDrawable(R.drawable.down));
					} else {
						baroTrend.setImageDrawable(context.getResources().getDrawable(R.drawable.none));
					}

					// Phases 1 to 8 map to moon1 to moon8, and any other integer, such as 0 or 9,
					// also shows moon8; a non-integer string makes parseInt throw
					// NumberFormatException.
					switch (Integer.parseInt(weatherData.getMoonPhase())) {
					case 1:
						moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon1));
						break;
					case 2:
						moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon2));
						break;
					case 3:
						moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon3));
						break;
					case 4:
						moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon4));
						break;
					case 5:
						moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon5));
						break;
					case 6:
						moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon6));
						break;
					case 7:
						moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon7));
						break;
					case 8:
						moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon8));
						break;
					default:
						moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon8));
					}

					// The content is shown and the error label hidden only after every field has
					// been set.
					hideShow.setVisibility(View.VISIBLE);
					tvError.setVisibility(View.GONE);

				} else {
					hideShow.setVisibility(View.GONE);
					tvError.setVisibility(View.VISIBLE);
					tvError.setText("Error retrieving data, please retry");
				}
			} else {
				hideShow.setVisibility(View.GONE);
				tvError.setVisibility(View.VISIBLE);
				tvError.setText("No Internet connection available");
			}
		}
	}

	/**
	 * Save current Weather object upon state change (screen rotation etc.)
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// weatherData may be null here, in which case onActivityCreated finds no data and starts a
		// fetch.
		outState.putSerializable("weather_overview_data", weatherData);
	}

	/**
	 * A new task is created for each call because an AsyncTask instance can be executed only once.
	 */
	public void refreshTask() {
		WeatherTask task = new WeatherTask();
		task.execute();
	}

	/**
	 * Show the data on screen
	 */
	public void showState(final WeatherData aWeatherData) {
		// The branch tests the weatherData field while the values come from aWeatherData;
		// onActivityCreated passes the field itself, so both are the same there.
		if (weatherData != null) {
			tvSummary.setText(aWeatherData.getHeaderInfo().replaceAll("_", " "));
			tvMainTemp.setText(aWeatherData.getTemp() + " \u00B0C");
			tvMainWindSpeed.setText(MTMConverter.convertKTStoKMH(aWeatherData.getWindSpeed()));
			tvWindSummary.setText(MTMConverter.getWindStrengthString(String.valueOf(Double.parseDouble(aWeatherData.getWindSpeed()) * 1.852)));
			tvWindDirection.setText("Direction: " + MTMConverter.getCardinalDirection(aWeatherData.getWindDirection()));
			tvUVIndex.setText("UV Index: " + aWeatherData.getUvIndex());
			tvRadiation.setText("Radiation: " + aWeatherData.getRadiation() + " W/m\u00B2");
			tvTempHigh.setText(aWeatherData.getTempHigh() + "\u00B0C" + "/" + aWeatherData.getTempLow() + " \u00B0C");
			tvRainToday.setText("Today: " + aWeatherData.getRainToday() + " mm");
			tvRainYest.setText("Yesterday: " + aWeatherData.getRainYest() + " mm");
			tvRainMonth.setText("Monthly: " + aWeatherData.getRainMonth() + " mm");
			tvHumidity.setText(aWeatherData.getHumidity() + " %");
			tvDewPoint.setText("Dew point: " + aWeatherData.getDew() + " \u00B0C");
			tvBaro1.setText(aWeatherData.getBarometer() + " hPa");

			if (Double.parseDouble(aWeatherData.getTrendBaro()) > 0) {
				baroTrend.setImageDrawable(context.getResources().getDrawable(R.drawable.up));
			} else if (Double.parseDouble(aWeatherData.getTrendBaro()) < 0) {
				baroTrend.setImageDrawable(context.getResources().getDrawable(R.drawable.down));
			} else {
				baroTrend.setImageDrawable(context.getResources().getDrawable(R.drawable.none));
			}

			switch (Integer.parseInt(aWeatherData.getMoonPhase())) {
			case 1:
				moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon1));
				break;
			case 2:
				moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon2));
				break;
			case 3:
				moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon3));
				break;
			case 4:
				moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon4));
				break;
			case 5:
				moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon5));
				break;
			case 6:
				moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon6));
				break;
			case 7:
				moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon7));
				break;
			case 8:
				moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon8));
				break;
			default:
				moonPhase.setImageDrawable(context.getResources().getDrawable(R.drawable.moon8));
			}
			
			hideShow.setVisibility(View.VISIBLE);
			tvError.setVisibility(View.GONE);
		} else {
			//Error retrieving latest information
			hideShow.setVisibility(View.GONE);
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("Error retrieving data, please retry");
		}
	}

	/**
	 * Called by WeatherActivity's Refresh item through the FragmentCommunicator reference that
	 * onAttach set; like refreshTask, it starts a fresh task each time.
	 */
	@Override
	/**
	 * Instance to launch a refresh outside of the Fragment (eg. via the ActionBar)
	 */
	public void refreshOverviewFrag() {
		WeatherTask task = new WeatherTask();
		task.execute();
	}
}
