/*
 * Static helpers turn wind data strings into display text: a speed in knots into km/h, a bearing
 * in degrees into a compass label, and a speed into a strength name. Each method parses its own
 * input, so a non-numeric string throws NumberFormatException.
 */
package com.dallemex.carlowweather.utils;

import java.text.DecimalFormat;

public class MTMConverter {
	/**
	 * Multiplies knots by 1.852 and keeps at most two decimals, so "10" gives "18.52 km/h".
	 */
	public static String convertKTStoKMH(String data){
		//Parse as a Double
		double dataValue = Double.parseDouble(data);
		//Create a 2dp Decinal Format String
		DecimalFormat twoDForm = new DecimalFormat("#.##");
		//Apply the conversion, append 'km/h' and return
		return twoDForm.format(dataValue*1.852) + " km/h";
	}
	
	public static String getCardinalDirection(String data){
		// Stays empty, and is returned empty, for angles below 0 or above 360.
		String cardinalDir = "";
		//Parse as an Integer
		int dataValue = Integer.parseInt(data);
		//Determine Cardinal Direction
		if(dataValue==0||dataValue==360){
			cardinalDir = "N";
		}
		else if(dataValue==90){
			cardinalDir = "E";
		}
		else if(dataValue==180){
			cardinalDir = "S";
		}
		else if(dataValue==270){
			cardinalDir = "W";
		} 
		else if(dataValue==180){
			cardinalDir = "S";
		}
		else if(dataValue==45){
			cardinalDir = "NE";
		}
		else if(dataValue==135){
			cardinalDir = "SE";
		}
		else if(dataValue==225){
			cardinalDir = "SW";
		}
		else if(dataValue==315){
			cardinalDir = "NW";
		}
		else if(dataValue>0&&dataValue<90){
			cardinalDir = "ENE";
		}
		else if(dataValue>90&&dataValue<180){
			cardinalDir = "ESE";
		}
		else if(dataValue>180&&dataValue<270){
			cardinalDir = "WSW";
		}
		else if(dataValue>270&&dataValue<360){
			cardinalDir = "WNW";
		}
		//Return the data
		return cardinalDir;
	}
	
	/**
	 * Bands are open at the bottom and closed at the top, so 1 is "Calm", 1.5 is "Light air" and
	 * 25 is "Moderate breeze"; negative values keep "Unknown".
	 */
	public static String getWindStrengthString(String data){
		//Parse as a Double
		double dataValue = Double.parseDouble(data);
		//Set the title
		String title = "Unknown";		
		//Determine title
		if(dataValue >= 0 && dataValue <= 1 ){
			title = "Calm";
		} else if (dataValue > 1 && dataValue <= 5 ){
			title = "Light air";
		}else if (dataValue > 5 && dataValue <= 11 ){
			title = "Light breeze";
		}else if (dataValue > 11 && dataValue <= 19 ){
			title = "Gentle breeze";
		}else if (dataValue > 19 && dataValue <= 29 ){
			title = "Moderate breeze";
		}else if (dataValue > 29 && dataValue <= 38 ){
			title = "Fresh breeze";
		}else if (dataValue > 38 && dataValue <= 50 ){
			title = "Strong breeze";
		}else if (dataValue > 50 && dataValue <= 61 ){
			title = "Near gale";
		}else if (dataValue > 61 && dataValue <= 74 ){
			title = "Gale";
		}else if (dataValue > 74 && dataValue <= 86 ){
			title = "Severe gale";
		}else if (dataValue > 86 && dataValue <= 101 ){
			title = "Storm";
		}else if (dataValue > 101 && dataValue <= 120 ){
			title = "Severe storm";
		}else if (dataValue > 120){
			title = "Hurricane";
		}
		//Return the title string
		return title;
	}

}
