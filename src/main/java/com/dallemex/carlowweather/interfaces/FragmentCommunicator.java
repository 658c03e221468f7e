/*
 * Lets the host ask an overview fragment to refresh itself.
 */
package com.dallemex.carlowweather.interfaces;

public interface  FragmentCommunicator {
	void refreshOverviewFrag();
}
