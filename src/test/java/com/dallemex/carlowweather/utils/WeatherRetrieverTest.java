/*
 * Checks WeatherRetriever's parsing on literal strings, so no download takes place.
 */
package com.dallemex.carlowweather.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.dallemex.carlowweather.data.WeatherData;

import org.junit.Test;

public class WeatherRetrieverTest {

	WeatherRetriever wr = new WeatherRetriever();

	@Test
	public void readingsFillTheFieldsInTheirOrder() {
		// Each token names its field, so the comparison catches any field set out of order. The
		// trailing newline is trimmed off the last token.
		WeatherData data = wr.parseWeatherData("t h_i te ws mp wd wi wg r1 r2 r3 uv ra th tl ts hu de ba tb\n");
		String[] got = { data.getTime(), data.getHeaderInfo(), data.getTemp(), data.getWindSpeed(), data.getMoonPhase(),
				data.getWindDirection(), data.getWindInfo(), data.getWindGust(), data.getRainToday(), data.getRainYest(),
				data.getRainMonth(), data.getUvIndex(), data.getRadiation(), data.getTempHigh(), data.getTempLow(),
				data.getTempSoil(), data.getHumidity(), data.getDew(), data.getBarometer(), data.getTrendBaro() };
		assertArrayEquals("t h_i te ws mp wd wi wg r1 r2 r3 uv ra th tl ts hu de ba tb".split(" "), got);
	}

	@Test
	public void nothingToParseGivesNull() {
		assertNull(wr.parseWeatherData(null));
		assertNull(wr.parseWeatherData(""));
		// Three tokens, below the twenty required.
		assertNull(wr.parseWeatherData("16:40 Carlow 11.3"));
		assertNull(wr.parseForcastData(null));
		// A lone newline trims to an empty string.
		assertNull(wr.parseForcastData("\n"));
	}

	@Test
	public void forecastSplitsIntoTitleRowsAndClosingLine() {
		// The CRLF ending splits like LF, a colon inside a body is kept, and the final newline
		// leaves no empty last entry.
		String[] pieces = wr.parseForcastData("Forecast\r\n Mon: Sunny\n Tue: Wet: cold\nIssued\n");
		assertArrayEquals(new String[] { "Forecast", " Mon: Sunny", " Tue: Wet: cold", "Issued" }, pieces);
	}
}
