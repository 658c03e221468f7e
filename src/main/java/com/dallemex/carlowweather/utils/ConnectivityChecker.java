package com.dallemex.carlowweather.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Each check re-reads the active network into netInfo, so the field only holds the result of the
 * most recent lookup.
 */
public class ConnectivityChecker {
    //Declare the Connectivity Manager
    ConnectivityManager cm;
    //Declare the Context object
    Context context;
    //Declare the Network Info class and initialise with null
    NetworkInfo netInfo = null;
    //Constructor storing the context and its Connectivity Manager
    public ConnectivityChecker(Context context){
        this.context = context;
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    //Method to check if Internet is available
    public boolean internetAvailable(){
        //Assign the network info
        netInfo = cm.getActiveNetworkInfo();
        // The null and isConnected tests come first, and && short-circuits, so checkInternetType
        // only runs once an active network exists.
        if(netInfo!=null && netInfo.isConnected() && checkInternetType() == ConnectivityManager.TYPE_WIFI){
            //If the device is connected via WiFi, return true
            return true;
        }
        else   {
            //Internet Connection is Mobile
            if ((netInfo != null) && (netInfo.isConnected()) && (checkInternetType() == ConnectivityManager.TYPE_MOBILE)) {
                return true;
            }
            //No Internet Connection
            else {
                // A connected network whose type is neither WiFi nor mobile also ends up here as
                // false.
                return false;
            }
        }
    }
    //Method checking if Internet Connection is Mobile or WiFi
    public int checkInternetType(){
        //Assign the network info and return the type
        netInfo = cm.getActiveNetworkInfo();
        return netInfo.getType();
    }
    /**************************************
     * Method checking if any network
     * connection is active
     ************************************/
    public boolean internetAccessible() {
        //Assign the network info
        netInfo = cm.getActiveNetworkInfo();
        // Unlike internetAvailable, this accepts a connected network of any type.
        if(netInfo!=null && netInfo.isConnected()){
            //If the device is connected, return true
            return true;
        }
        else   {
            return false;
        }
    }

}
