/*
 * Lets the host ask the live fragment to reload its image.
 */
package com.dallemex.carlowweather.interfaces;

public interface LiveFragCommunicator {
	void refreshLiveFrag();
}
