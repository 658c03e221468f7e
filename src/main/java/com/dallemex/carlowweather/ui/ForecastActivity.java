/*
 * Fragment that shows the forecast as a list of header and body rows. A ForecastTask fetches the
 * forecast text through WeatherRetriever on a background thread and splits it into ForcastData
 * rows. Back on the UI thread, it either binds the rows to the list through a ForcastAdapter or
 * shows an error message. The rows are kept in the saved-state Bundle, so a recreated fragment
 * shows them without fetching again. onAttach registers the fragment with the host activity so the
 * host can trigger a reload.
 */
package com.dallemex.carlowweather.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.dallemex.carlowweather.R;
import com.dallemex.carlowweather.adapters.ForcastAdapter;
import com.dallemex.carlowweather.data.ForcastData;
import com.dallemex.carlowweather.interfaces.ActivityCommunicator;
import com.dallemex.carlowweather.interfaces.ForecastFragCommunicator;
import com.dallemex.carlowweather.utils.ConnectivityChecker;
import com.dallemex.carlowweather.utils.WeatherRetriever;

import java.util.ArrayList;

public class ForecastActivity extends SherlockFragment implements ForecastFragCommunicator {
	
	/**
	 * Set by each load; true only while the list shows rows.
	 */
	boolean dataAvailable = false;
	boolean connectionAvailable;
	
	TextView tvError;
	WeatherRetriever wr;
	Context context;
	ConnectivityChecker connChecker;
	ArrayList<ForcastData> forecasts;
	ListView listView;
	
	
	private ActivityCommunicator activityCommunicator; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}


	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);

		// A non-empty saved list skips the network; an empty or absent one leads to a fresh fetch
		// below.
		if(savedInstanceState != null){
			forecasts = (ArrayList<ForcastData>)savedInstanceState.getSerializable("forecast_obj");
		}
		wr = new WeatherRetriever();
		connChecker = new ConnectivityChecker(context);
		if(forecasts == null || forecasts.size()<=0){
			forecasts = new ArrayList<ForcastData>();
			ForecastTask task = new ForecastTask();
			task.execute();
		}
		else{
			if(forecasts == null||forecasts.isEmpty())
				;
			else{

				dataAvailable = true;
				// listView is already set here because onCreateView runs before onActivityCreated.
				listView.setVisibility(View.VISIBLE);
				listView.setAdapter(new ForcastAdapter(context,R.layout.forcastrow, forecasts));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.forecast, container, false);
		tvError = (TextView)view.findViewById(R.id.TextViewErr);
		listView = (ListView) view.findViewById(R.id.ListViewId);
		return view;		
	}

	@Override 
	public void onAttach(Activity activity) {   
		super.onAttach(activity);
		context = getActivity();
		// Both casts throw ClassCastException unless the host is a WeatherActivity that implements
		// ActivityCommunicator.
		activityCommunicator=(ActivityCommunicator) context;	
		((WeatherActivity)context).forecastFragCommunicator = this;
	} 


	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// The list is stored even when empty; its ForcastData elements must be serializable for
		// the Bundle to hold it.
		outState.putSerializable("forecast_obj", forecasts);
	}

	/**
	 * Checks connectivity first and only shows a toast when offline, so the current list and error
	 * text stay as they are.
	 */
	public void refreshTask(){
		if(connChecker.internetAccessible()){
			ForecastTask task = new ForecastTask();
			task.execute();
		}
		else
			Toast.makeText(getActivity().getApplicationContext(), "No internet connection available cannot retrieve new data, please check connection settings & retry", Toast.LENGTH_LONG).show();
	}
	@Override
	public void refreshForecastFrag() {
		// Starts a load without the toast check; an offline result is handled inside the task,
		// which shows the no-connection message.
		ForecastTask task = new ForecastTask();
		task.execute();	
	}

	private class ForecastTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {

			// Runs on the UI thread before doInBackground; hiding the error text clears any
			// message from an earlier load.
			connectionAvailable = false;
			tvError.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			String[] data;

			if(connChecker.internetAccessible()){
				connectionAvailable = true;
				// A null parse result leaves forecasts unchanged, so onPostExecute shows the
				// previous rows again or, if there were none, the error.
				data = wr.parseForcastData(wr.getWeatherForecast());

				if (data != null){

					// The first and last parsed elements are skipped; for a length of 5, rows come
					// from indices 1 to 3. Each element needs a colon, because indexOf returns -1
					// otherwise and substring then throws. For example, " Mon: Sunny" gives the
					// header "Mon" and the body "Sunny".
					// Rows go into a new list, so the list that the shown adapter holds is never changed here.
					ArrayList<ForcastData> rows = new ArrayList<ForcastData>();
					for (int i=1;i<=data.length-2;i++){
						String header = data[i].substring(1,data[i].indexOf(":"));
						String body = data[i].substring(data[i].indexOf(":")+2);
						rows.add(new ForcastData(header,body));
					}
					forecasts = rows;
				}
				else
					;//error parsing data
			}
			else{
				connectionAvailable = false;
				//no connection available
			}
			return null;
		}

		protected void onPostExecute(Void unused) {
			// The host is notified on every completion, whatever the outcome.
			activityCommunicator.passDataToActivity(""); 
			if(connectionAvailable == true){
				if (forecasts == null||forecasts.isEmpty()){
					dataAvailable = false;
					tvError.setVisibility(View.VISIBLE);
					tvError.setText("Error retrieving data, please retry");
				}
				else{
					listView.setVisibility(View.VISIBLE);
					dataAvailable = true;
					listView.setAdapter(new ForcastAdapter(context,R.layout.forcastrow, forecasts));
				}
			}
			else{
				dataAvailable = false;
				tvError.setVisibility(View.VISIBLE);
				tvError.setText("No Internet connection available");
			}
		}
	}
}
