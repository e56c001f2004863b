/*
 * Booking details: the id, a numeric status, both addresses and the assigned car's plate.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class BookDetailResponse {
    public String id;
    public int status;
    public String address, toAddress, carNumber;
}
