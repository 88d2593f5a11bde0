/*
 * Carries a city's weather reading parsed from JSON. It copies city, cityid, temp1, temp2 and
 * weather when they are present, and exposes all of them except the city id through getters.
 */
package com.evmeria.lock.model;

import org.json.JSONObject;

public class WeatherInfo {

    private String city;
    private String temp1;
    private String temp2;
    private String weather;

    private long cityId;

    public WeatherInfo() {

    }

    /**
     * A key of the wrong type ends parsing at that point. Earlier fields keep their values, the
     * rest stay null or 0, and the stack trace is printed.
     */
    public WeatherInfo(JSONObject jsonObj) {
        try {
            if (jsonObj.has("city"))
                city = jsonObj.getString("city");
            if (jsonObj.has("cityid"))
                cityId = jsonObj.getLong("cityid");
            if (jsonObj.has("temp1"))
                temp1 = jsonObj.getString("temp1");
            if (jsonObj.has("temp2"))
                temp2 = jsonObj.getString("temp2");
            if (jsonObj.has("weather"))
                weather = jsonObj.getString("weather");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCity() {
        return city;
    }

    public String getTemp1() {
        return temp1;
    }

    public String getTemp2() {
        return temp2;
    }

    public String getWeather() {
        return weather;
    }
}
