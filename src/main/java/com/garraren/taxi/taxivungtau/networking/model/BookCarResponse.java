/*
 * Reply to a booking: a status, a message and the new booking's id as a string.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class BookCarResponse {
    public int status;
    public String message, idBook;
}
