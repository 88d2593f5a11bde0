/*
 * Temperature unit whose symbol is the one-letter value sent as the forecast request's u
 * parameter.
 */
package com.evmeria.lock.biz;

public enum TemperatureUnit {
    FAHRENHEIT("f"), CELSIUS("c");

    public final String symbol;

    TemperatureUnit(String symbol) {
        this.symbol = symbol;
    }
}
