/*
 * Immutable trio of strings for one port's reading. The temperature and unit are stored as given,
 * with no parsing or range check.
 */
package com.taltator.flitrack.vts.models;

/**
 * One temperature port's reading.
 */
public class TemperatureItems {
    private final String temperature;
    private final String port;
    private final String unit;

    public TemperatureItems(String temperature, String port, String unit) {
        this.temperature = temperature;
        this.port = port;
        this.unit = unit;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getPort() {
        return port;
    }

    public String getUnit() {
        return unit;
    }
}
