/*
 * Booking request: pickup and destination with coordinates, a seat count, and a code with its
 * discount.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class BookCarRequest {
    public String id, address;
    public double lat, lng;
    public String toAddress;
    public double toLat, toLng;
    public int seat;
    public String code;
    public int discount;
}
