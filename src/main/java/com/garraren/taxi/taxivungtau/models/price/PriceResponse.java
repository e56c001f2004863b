/*
 * Plain holder for a fare quote: a status, the trip distance and a whole-number price.
 */
package com.garraren.taxi.taxivungtau.models.price;

public class PriceResponse {
    public int status;
    public double distance;
    public int price;
}
