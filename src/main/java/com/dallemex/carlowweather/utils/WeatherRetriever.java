/*
 * Fetches the station's two text files over HTTP and turns them into objects. download reads the
 * whole response into memory and returns null on any IOException. The parse methods accept that
 * null and report it as nothing to parse, so a failed fetch and an empty file end the same way.
 * parseWeatherData maps whitespace-separated tokens by position onto a WeatherData.
 * parseForcastData only splits lines and leaves splitting header from body to its caller. The
 * class holds no state, so one instance can serve any number of calls.
 */
package com.dallemex.carlowweather.utils;

import com.dallemex.carlowweather.data.WeatherData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the station's current readings and forecast, and parses them.
 * 
 * Readings (WEATHER_URL): one line of space separated fields, in the order
 * that WeatherData declares them: time, headerInfo, temp, windSpeed (knots),
 * moonPhase (1 to 8), windDirection (whole degrees), windInfo, windGust,
 * rainToday, rainYest, rainMonth, uvIndex, radiation, tempHigh, tempLow,
 * tempSoil, humidity, dew, barometer, trendBaro (signed). A space inside a
 * value is written as an underscore.
 * 
 * Forecast (FORECAST_URL): lines; a title, one line per period written
 * " Header: Body", then a closing line.
 */
public class WeatherRetriever {

	public static final String WEATHER_URL = "http://www.station.example/realtime.txt";
	public static final String FORECAST_URL = "http://www.station.example/forecast.txt";

	//Number of fields in one line of readings
	private static final int FIELDS = 20;

	//Download the current readings, null if the download fails
	public String getWeatherData() {
		return download(WEATHER_URL);
	}

	//Download the forecast, null if the download fails
	public String getWeatherForecast() {
		return download(FORECAST_URL);
	}

	private String download(String address) {
		try {
			InputStream in = new URL(address).openStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				// Decoding once, after all reads, keeps a multi-byte UTF-8 character intact even
				// when it is split across two 4096-byte buffer fills.
				return out.toString("UTF-8");
			} finally {
				// Closing in finally releases the stream even when a read throws. An IOException
				// from close itself also reaches the catch and gives null.
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fills a WeatherData from one line of readings; null when there is
	 * nothing to parse.
	 */
	public WeatherData parseWeatherData(String data) {
		if (data == null) {
			return null;
		}
		// trim removes a trailing newline or leading space that would otherwise produce an empty
		// token. \s+ treats a run of spaces as one separator, so "a  b\n" gives ["a", "b"].
		String[] fields = data.trim().split("\\s+");
		// Tokens past the twentieth are ignored. An empty string gives one empty token, and "16:40
		// Carlow 11.3" gives three, so both return null.
		if (fields.length < FIELDS) {
			return null;
		}
		WeatherData weatherData = new WeatherData();
		weatherData.setTime(fields[0]);
		weatherData.setHeaderInfo(fields[1]);
		weatherData.setTemp(fields[2]);
		weatherData.setWindSpeed(fields[3]);
		weatherData.setMoonPhase(fields[4]);
		weatherData.setWindDirection(fields[5]);
		weatherData.setWindInfo(fields[6]);
		weatherData.setWindGust(fields[7]);
		weatherData.setRainToday(fields[8]);
		weatherData.setRainYest(fields[9]);
		weatherData.setRainMonth(fields[10]);
		weatherData.setUvIndex(fields[11]);
		weatherData.setRadiation(fields[12]);
		weatherData.setTempHigh(fields[13]);
		weatherData.setTempLow(fields[14]);
		weatherData.setTempSoil(fields[15]);
		weatherData.setHumidity(fields[16]);
		weatherData.setDew(fields[17]);
		weatherData.setBarometer(fields[18]);
		weatherData.setTrendBaro(fields[19]);
		return weatherData;
	}

	/**
	 * Splits the forecast into its lines: the title, one " Header: Body" line
	 * per period and the closing line; null when there is nothing to parse.
	 */
	public String[] parseForcastData(String data) {
		if (data == null || data.trim().length() == 0) {
			return null;
		}
		// Splits on LF or CRLF. String.split drops trailing empty strings, so a final newline adds
		// no empty entry, but blank lines in the middle stay as empty entries.
		return data.split("\r?\n");
	}
}
