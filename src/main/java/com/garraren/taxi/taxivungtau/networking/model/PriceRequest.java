/*
 * Trip endpoints for a fare quote, as the latitude and longitude of pickup and destination.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class PriceRequest {
    public double latFrom, lngFrom, latTo, lngTo;
}
