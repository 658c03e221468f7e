/*
 * Fragment that shows a single image downloaded from a fixed web address, or an error message when
 * the download fails or there is no connection. LiveTask checks connectivity and loads the image
 * into liveTile through ImageOperations and fetch on a background thread. On the UI thread it then
 * shows the image or the matching error. Across recreation the image is saved as JPEG bytes in the
 * Bundle and decoded in onActivityCreated, so a restored fragment skips the download.
 */
package com.dallemex.carlowweather.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.dallemex.carlowweather.R;
import com.dallemex.carlowweather.interfaces.ActivityCommunicator;
import com.dallemex.carlowweather.interfaces.LiveFragCommunicator;
import com.dallemex.carlowweather.utils.ConnectivityChecker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class LiveActivity extends SherlockFragment implements LiveFragCommunicator{
	
	
	/**
	 * Restored from an int in the saved Bundle, where 0 to 3 map to these constants in declaration
	 * order.
	 */
	public enum TScreenStatus {
		EScreenStateCreation, 	// default at creation of activity
		EScreenStatusErr, 		// if screen shows no data display error
		EScreenStatusNoInternet,// if no internet available alert user
		EScreenStatusHasData	// default state if data is obtained
	};

	/**
	 * Null until a download succeeds, and set back to null when a download made while connected
	 * fails.
	 */
	Drawable liveTile;
	boolean dataAvailable = false;
	boolean connectionAvailable;
	
	ImageView liveImage;
	TextView tvError;
	TScreenStatus aScreenState;
	
	ConnectivityChecker connChecker;
	Context context;

	private ActivityCommunicator activityCommunicator; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		connChecker = new ConnectivityChecker(context);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		
		// Restoring needs the saved image bytes; without them the state resets to creation and the
		// screen-state int is not read.
		if(savedInstanceState != null && savedInstanceState.getSerializable("live_tile")!= null ){
			byte[] bitmapdata = (byte[]) savedInstanceState.getSerializable("live_tile");
			Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
			liveTile = new BitmapDrawable(getResources(),bitmap);
			liveImage.setVisibility(View.VISIBLE);
			liveImage.setImageDrawable(liveTile);
			dataAvailable = true;
			
			// A missing key reads as 0, and any value outside 0 to 3 also falls back to creation.
			switch(savedInstanceState.getInt("screen_state",0)){
			case 0:
				aScreenState = TScreenStatus.EScreenStateCreation;
				break;
			case 1:
				aScreenState = TScreenStatus.EScreenStatusErr;
				break;
			case 2:
				aScreenState = TScreenStatus.EScreenStatusNoInternet;
				break;
			case 3:
				aScreenState = TScreenStatus.EScreenStatusHasData;
				break;
			default:
				aScreenState = TScreenStatus.EScreenStateCreation;
			}
		}
		else
			aScreenState = TScreenStatus.EScreenStateCreation;	
			
			// The else above has no braces, so this chain runs after both the restore and the
			// reset.
			if(aScreenState.equals(TScreenStatus.EScreenStatusErr)){
				dataAvailable = false;
				tvError.setVisibility(View.VISIBLE);
				tvError.setText("Error retrieving data, please retry");
			}
			else if(aScreenState.equals(TScreenStatus.EScreenStatusNoInternet)){
				dataAvailable = false;
				tvError.setVisibility(View.VISIBLE);
				tvError.setText("No internet connection available");
			}
			else{
				// In the creation and has-data states an image already held is shown again; a
				// download starts only when there is none.
				if(liveTile != null){
					dataAvailable = true;
					liveImage.setVisibility(View.VISIBLE);
					liveImage.setImageDrawable(liveTile);
				}
				else{
					LiveTask task = new LiveTask();
					task.execute();
				} 
			}
		}
		

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.live, container, false);
		tvError = (TextView)view.findViewById(R.id.TextViewErr);
		liveImage = (ImageView)view.findViewById(R.id.webView1);
		return view;		
	}

	@Override 
	public void onAttach(Activity activity) {   
		super.onAttach(activity);
		context = getActivity();
		
		// Both casts throw ClassCastException unless the host is a WeatherActivity implementing
		// ActivityCommunicator; registering lets the host call refreshLiveFrag.
		activityCommunicator=(ActivityCommunicator) context;		
		((WeatherActivity)context).liveFragCommunicator = this;
	} 


	@Override
	public void onSaveInstanceState(Bundle outState){

		super.onSaveInstanceState(outState);
		// Nothing is saved when there is no image, so a recreated fragment starts a new download.
		if(liveTile != null){
			// The cast requires liveTile to be a BitmapDrawable, as it is after a restore.
			Bitmap bitmap = ((BitmapDrawable)liveTile).getBitmap();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Quality 100 keeps the most detail, but the bytes are still lossily re-encoded and
			// lose any transparency.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			byte[] bitmapdata = stream.toByteArray();
			outState.putSerializable("live_tile",bitmapdata);		
		}
	}
	
	/**
	 * Returns null when the address is malformed, the read fails, or the stream cannot be decoded
	 * as an image; errors are printed, not passed on.
	 */
	private Drawable ImageOperations(Context ctx, String url) {
	    
	    Drawable drawable = null;
	    try {
	        InputStream stream = (InputStream) this.fetch(url);
	        try {
	            drawable = Drawable.createFromStream(stream, "src");
	        } finally {
	            // Closing releases the connection once the image is read or fails.
	            stream.close();
	        }
	    } catch (MalformedURLException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return drawable;
	}
	
	public Object fetch(String address) throws MalformedURLException,IOException {
        URL url = new URL(address);
        return url.getContent();
    }
	
	/**
	 * Offline, this only shows a toast and leaves the current image and any error text as they
	 * are.
	 */
	public void refreshTask(){
		if(connChecker.internetAccessible()){
			LiveTask task = new LiveTask();
			task.execute();
		}
		else
			Toast.makeText(getActivity().getApplicationContext(), "No internet connection available cannot retrieve new data, please check connection settings & retry", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void refreshLiveFrag() {
		// Starts a download without the toast check; an offline result shows the no-connection
		// message instead.
		LiveTask task = new LiveTask();
		task.execute();	
	}
	
	private class LiveTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {

			connectionAvailable = false;
			tvError.setVisibility(View.GONE);
		}
		
		
		@Override
		protected Void doInBackground(Void... arg0) {

			if(connChecker.internetAccessible()){
				connectionAvailable = true;
				// liveTile is replaced even when the download fails, so a failed load drops the
				// earlier image.
				liveTile = ImageOperations(context,"http://cam.station.example/img/snapshot.cgi?size=3&quality=1");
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
				if(connectionAvailable ==true){
					if (liveTile != null){
						liveImage.setVisibility(View.VISIBLE);
						dataAvailable = true;
						liveImage.setImageDrawable(liveTile);
					}
					else{
						dataAvailable = false;
						liveImage.setVisibility(View.GONE);
						tvError.setVisibility(View.VISIBLE);
						tvError.setText("Error retrieving data, please retry");
					}
				}
				else{
					dataAvailable = false;
					liveImage.setVisibility(View.GONE);
					tvError.setVisibility(View.VISIBLE);
					tvError.setText("No Internet connection available");
				}
			}
		}
	}
