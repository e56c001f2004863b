/*
 * Card lookup reply: a status, the card number and the holder's name.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class InfoSCCResponse {
    public int status;
    public String cardNumber, name;
}
