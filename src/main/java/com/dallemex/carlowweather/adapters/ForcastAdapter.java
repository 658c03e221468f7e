package com.dallemex.carlowweather.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dallemex.carlowweather.R;
import com.dallemex.carlowweather.data.ForcastData;

import java.util.ArrayList;

/**
 * Shows each ForcastData as a header and body row, using the bundled condensed and light fonts.
 */
public class ForcastAdapter extends ArrayAdapter<ForcastData> {

	  Context context;
	  
	  Typeface tfBold;
	  
	  Typeface tfLight;

	  private ArrayList<ForcastData> forecasts;
	   
	  public ForcastAdapter(Context aContext, int textViewResourceId,ArrayList<ForcastData> aForecasts) {
	    super(aContext, textViewResourceId, aForecasts);
	    this.context = aContext;
	    this.forecasts = aForecasts;
	    // The fonts are loaded once per adapter rather than once per row, because createFromAsset
	    // reads the font file on every call.
	    tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Condensed.ttf");
	    tfLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
	  }
	  
	  @Override
	  public boolean isEnabled(int position){ 
	    // Every row reports itself disabled, so the list gives rows no selection or click
	    // highlight.
	    return false;
	  }


	  @SuppressWarnings("deprecation")
	@Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    // Assign the view we are converting to a local variable
	    View v = convertView;

	    // First check to see if the view is null. if so we have to inflate it.
	    // To inflate it means to build the view from its layout XML.
	    if (v == null) {
	        LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = vi.inflate(R.layout.forcastrow, null);

	    }

	      // The variable data refers to the ForcastData object for this row.
	      ForcastData data = this.forecasts.get(position);

	      // A null entry leaves the row as it was inflated or last recycled.
	      if (data != null) {
	    	  TextView title = (TextView)v.findViewById(R.id.title);
	    	  title.setTypeface(tfBold);
	    	  
	    	  TextView message = (TextView)v.findViewById(R.id.message);
	    	  message.setTypeface(tfLight);
	    	  
	    	  title.setText(data.getHeader());
	    	  message.setText(data.getBody());
	    	  // Linkify has to run after setText, because it scans the text already set.
	    	  Linkify.addLinks(message, Linkify.WEB_URLS);
	      }

	  return v;

	  }
	}
