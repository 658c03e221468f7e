/*
 * Holds one set of weather readings as plain text, one String per reading, with a getter and
 * setter pair for each. Nothing here parses, converts or checks the values, so units and
 * formatting are whatever the code that fills it supplies. It implements Serializable so an
 * instance can go into a Bundle or through Java serialization.
 */
package com.dallemex.carlowweather.data;

import java.io.Serializable;

public class WeatherData implements Serializable {

    /**
     * Fixed serialization version; if it changes, data serialized with the old value is rejected
     * with InvalidClassException when read back.
     */
    private static final long serialVersionUID = -4714916674991294050L;
    /**
     * Fields have package access, so classes in the same package can read and write them without
     * the accessors; each is null until set.
     */
    String time;
    String headerInfo;
    String temp;
    String windSpeed;
    String moonPhase;
    String windDirection;
    String windInfo;
    String windGust;
    String rainToday;
    String rainYest;
    String rainMonth;
    String uvIndex;
    String radiation;
    String tempHigh;
    String tempLow;
    String tempSoil;
    String humidity;
    String dew;
    String barometer;
    String trendBaro;
  
    /**
     * Getters return the stored reference unchanged, so a reading that was never set comes back as
     * null.
     */
    public String getTime() {
		return time;
	}
	/**
	 * Every setter stores its argument as given, including null or an empty string, and touches no
	 * other field.
	 */
	public void setTime(String time) {
		this.time = time;
	}
	public String getHeaderInfo() {
		return headerInfo;
	}
	public void setHeaderInfo(String headerInfo) {
		this.headerInfo = headerInfo;
	}
	public String getTemp() {
		return temp;
	}
	public void setTemp(String temp) {
		this.temp = temp;
	}
	public String getWindSpeed() {
		return windSpeed;
	}
	public void setWindSpeed(String windSpeed) {
		this.windSpeed = windSpeed;
	}
	public String getMoonPhase() {
		return moonPhase;
	}
	public void setMoonPhase(String moonPhase) {
		this.moonPhase = moonPhase;
	}
	public String getWindDirection() {
		return windDirection;
	}
	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}
	public String getWindInfo() {
		return windInfo;
	}
	public void setWindInfo(String windInfo) {
		this.windInfo = windInfo;
	}
	public String getWindGust() {
		return windGust;
	}
	public void setWindGust(String windGust) {
		this.windGust = windGust;
	}
	public String getRainToday() {
		return rainToday;
	}
	public void setRainToday(String rainToday) {
		this.rainToday = rainToday;
	}
	public String getRainYest() {
		return rainYest;
	}
	public void setRainYest(String rainYest) {
		this.rainYest = rainYest;
	}
	public String getRainMonth() {
		return rainMonth;
	}
	public void setRainMonth(String rainMonth) {
		this.rainMonth = rainMonth;
	}
	public String getUvIndex() {
		return uvIndex;
	}
	public void setUvIndex(String uvIndex) {
		this.uvIndex = uvIndex;
	}
	public String getRadiation() {
		return radiation;
	}
	public void setRadiation(String radiation) {
		this.radiation = radiation;
	}
	public String getTempHigh() {
		return tempHigh;
	}
	public void setTempHigh(String tempHigh) {
		this.tempHigh = tempHigh;
	}
	public String getTempLow() {
		return tempLow;
	}
	public void setTempLow(String tempLow) {
		this.tempLow = tempLow;
	}
	public String getTempSoil() {
		return tempSoil;
	}
	public void setTempSoil(String tempSoil) {
		this.tempSoil = tempSoil;
	}
	public String getHumidity() {
		return humidity;
	}
	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}
	public String getDew() {
		return dew;
	}
	public void setDew(String dew) {
		this.dew = dew;
	}
	public String getBarometer() {
		return barometer;
	}
	public void setBarometer(String barometer) {
		this.barometer = barometer;
	}
	public String getTrendBaro() {
		return trendBaro;
	}
	public void setTrendBaro(String trendBaro) {
		this.trendBaro = trendBaro;
	}
  
}
