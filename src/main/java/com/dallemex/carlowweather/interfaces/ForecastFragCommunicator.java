/*
 * Lets the host ask the forecast fragment to reload its data.
 */
package com.dallemex.carlowweather.interfaces;

public interface ForecastFragCommunicator {
	void refreshForecastFrag();
}
