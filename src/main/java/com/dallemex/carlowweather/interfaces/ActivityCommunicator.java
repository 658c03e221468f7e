/*
 * Callback a host activity implements so fragments can pass it a string.
 */
package com.dallemex.carlowweather.interfaces;

public interface ActivityCommunicator {
	 
    public void passDataToActivity(String someValue);
}
