/*
 * Pins MTMConverter's string conversions: knots to km/h, wind descriptions chosen by km/h band,
 * and degree headings to compass names.
 */
package com.dallemex.carlowweather.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MTMConverterTest {

	@Test
	public void convertsKnotsToKilometresPerHour() {
		assertEquals("18.52 km/h", MTMConverter.convertKTStoKMH("10"));
		assertEquals("0 km/h", MTMConverter.convertKTStoKMH("0"));
		// 1.5 × 1.852 = 2.778, shown as 2.78. An input of 0 shows as plain 0, with no decimals.
		assertEquals("2.78 km/h", MTMConverter.convertKTStoKMH("1.5"));
	}

	@Test
	public void windBandsTakeTheirUpperEdges() {
		// Each band includes its upper edge, so 1 is still Calm and 1.5 is Light air. A negative
		// speed gives Unknown, and anything above 120 gives Hurricane.
		String[][] bands = { { "-1", "Unknown" }, { "0", "Calm" }, { "1", "Calm" }, { "1.5", "Light air" },
				{ "5", "Light air" }, { "11", "Light breeze" }, { "11.5", "Gentle breeze" }, { "19", "Gentle breeze" },
				{ "29", "Moderate breeze" }, { "38", "Fresh breeze" }, { "50", "Strong breeze" }, { "61", "Near gale" },
				{ "74", "Gale" }, { "86", "Severe gale" }, { "101", "Storm" }, { "120", "Severe storm" },
				{ "120.5", "Hurricane" } };
		for (String[] band : bands) {
			assertEquals(band[0], band[1], MTMConverter.getWindStrengthString(band[0]));
		}
	}

	@Test
	public void directionsNameEachPointAndQuadrant() {
		// The eight main points are given exactly, and headings between them get three-letter
		// names as listed; 30, for example, gives ENE. Values outside 0 to 360 give an empty
		// string.
		String[][] directions = { { "0", "N" }, { "360", "N" }, { "45", "NE" }, { "90", "E" }, { "135", "SE" },
				{ "180", "S" }, { "225", "SW" }, { "270", "W" }, { "315", "NW" }, { "30", "ENE" }, { "100", "ESE" },
				{ "200", "WSW" }, { "300", "WNW" }, { "-10", "" }, { "400", "" } };
		for (String[] direction : directions) {
			assertEquals(direction[0], direction[1], MTMConverter.getCardinalDirection(direction[0]));
		}
	}
}
