/*
 * The driver and car assigned to a booking: status, name, phone, plate and position.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class DriversInfoResponse {
    public int status;
    public String name, phone, carNumber;
    public double lat, lng;
}
