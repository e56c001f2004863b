/*
 * A car as the free-car search lists it: id, model, seats, plate and position.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class CarModelResponse {
    public String id, model;
    public int seat;
    public String carNumber;
    public double lat, lng;
}
