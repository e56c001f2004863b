/*
 * Booking request that also names, by id, the specific car to book.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class BookSelectCarRequest extends BookCarRequest {
    public String idCar;
}
