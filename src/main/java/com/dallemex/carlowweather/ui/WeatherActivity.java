/*
 * Hosts a swipeable pager of three fragments, Overview, Forecast and Live View, with a title
 * indicator, and controls the action bar around their loading. While loading is true, an
 * indeterminate spinner shows and the About and Refresh items are left out. A fragment finishing
 * its fetch calls passDataToActivity, which clears the loading state. Refresh triggers each
 * fragment through the communicator fields, which the fragments set themselves. Across a
 * configuration change, a SavedWeatherInstance is passed to the new activity, and only its
 * presence decides whether loading is treated as already done.
 */
package com.dallemex.carlowweather.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.dallemex.carlowweather.R;
import com.dallemex.carlowweather.interfaces.ActivityCommunicator;
import com.dallemex.carlowweather.interfaces.ForecastFragCommunicator;
import com.dallemex.carlowweather.interfaces.FragmentCommunicator;
import com.dallemex.carlowweather.interfaces.LiveFragCommunicator;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.List;
import java.util.Vector;

public class WeatherActivity extends SherlockFragmentActivity implements
		ActivityCommunicator {

	ForecastActivity forecastActivity;
	OverviewActivity overviewActivity;
	LiveActivity liveActivity;
	/**
	 * Indexed by pager position, so the order must match the order in which initialisePaging adds
	 * the fragments.
	 */
	private static final String[] TAB_TITLES = { "Overview", "Forecast",
			"Live View" };
	FragmentPagerAdapter mAdapter;
	ViewPager mPager;
	PageIndicator mIndicator;
	SavedWeatherInstance savedWeatherInstance;
	/**
	 * The overview fragment sets fragmentCommunicator in its onAttach; all three fields are null
	 * until a fragment registers, so they are checked before use.
	 */
	public ForecastFragCommunicator forecastFragCommunicator;
	public FragmentCommunicator fragmentCommunicator;
	public LiveFragCommunicator liveFragCommunicator;

	/**
	 * Decides whether onCreateOptionsMenu adds the About and Refresh items.
	 */
	boolean loaded = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.simple_titles);
		getSupportActionBar().setHomeButtonEnabled(false);

		// Non-null only when this activity is recreated after a configuration change, since
		// onRetainCustomNonConfigurationInstance supplied it.
		savedWeatherInstance = (SavedWeatherInstance) getLastCustomNonConfigurationInstance();

		if (savedWeatherInstance != null) {
			loaded = true;
			setSupportProgressBarIndeterminateVisibility(false);
			// Forces onCreateOptionsMenu to run again so the items match the new loaded value.
			invalidateOptionsMenu();

			initialisePaging();
		} else {
			loaded = false;
			setSupportProgressBarIndeterminateVisibility(true);
			invalidateOptionsMenu();

			initialisePaging();
		}
	}

	private void initialisePaging() {

		List<Fragment> fragments = new Vector<Fragment>();

		fragments.add(Fragment.instantiate(this,
				OverviewActivity.class.getName()));
		fragments.add(Fragment.instantiate(this,
				ForecastActivity.class.getName()));
		fragments.add(Fragment.instantiate(this, LiveActivity.class.getName()));

		this.mAdapter = new TestFragmentAdapter(
				super.getSupportFragmentManager(), fragments);

		this.mPager = (ViewPager) super.findViewById(R.id.pager);
		this.mPager.setAdapter(this.mAdapter);
		// With three pages and a limit of 2, every page stays created from any position, so all
		// fragments fetch at start and can all receive Refresh.
		mPager.setOffscreenPageLimit(2);

		mIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
	}

	class TestFragmentAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public TestFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instances created in initialisePaging; the position ranges over 0 to 2.
			return this.fragments.get(position);
		}

		@Override
		public int getCount() {
			return this.fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TAB_TITLES[position];
		}
	}

	@Override
	/**
	 * Create the ActionBar items
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// While loading, the menu is left empty, so Refresh cannot be pressed again until a
		// fragment reports back.
		if (loaded) {
			menu.add("About").setIcon(R.drawable.about)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			menu.add("Refresh").setShowAsAction(
					MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return true;
	}

	@Override
	/**
	 * Handle the ActionBar items
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by title, so any item not titled "About" is handled as Refresh.
		if (item.getTitle().equals("About")) {
			Intent i = new Intent(this, AboutActivity.class);
			startActivity(i);
		} else {
			// The menu is emptied and the spinner shown until the next passDataToActivity call.
			loaded = false;
			setSupportProgressBarIndeterminateVisibility(true);
			invalidateOptionsMenu();
			
			if (fragmentCommunicator !=null) {
				fragmentCommunicator.refreshOverviewFrag();
			}
			if (forecastFragCommunicator != null) {
				forecastFragCommunicator.refreshForecastFrag();
			}
			if (liveFragCommunicator != null) {
				liveFragCommunicator.refreshLiveFrag();
			}
		}

		return true;
	}

	/**
	 * Saves the state of the Activity (currently just whether loading or not)
	 * For rotation etc...
	 * 
	 */
	public class SavedWeatherInstance {
		boolean isLoaded;

		public boolean isLoaded() {
			return isLoaded;
		}

		public void setLoaded(boolean isLoaded) {
			this.isLoaded = isLoaded;
		}

		public SavedWeatherInstance(Boolean aLoaded) {
			isLoaded = aLoaded;
		}
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		// Captures loaded as it is at the moment of the configuration change.
		savedWeatherInstance = new SavedWeatherInstance(loaded);

		return savedWeatherInstance;
	}

	/**
	 * Dealing with the Fragment-Activity and Activity-Fragment communication
	 */
	@Override
	public void passDataToActivity(String someValue) {
		// The argument is ignored; the first fragment to report after a refresh turns off the
		// spinner and brings back the menu.
		loaded = true;
		setSupportProgressBarIndeterminateVisibility(false);
		invalidateOptionsMenu();
	}

	public class DetailOnPageChangeListener extends
			ViewPager.SimpleOnPageChangeListener {
		/**
		 * Holds the last position passed to onPageSelected, which is 0 until a page is selected.
		 */
		private int currentPage;

		@Override
		public void onPageSelected(int position) {
			currentPage = position;
		}

		public int getCurrentPage() {
			return currentPage;
		}
	}
}
