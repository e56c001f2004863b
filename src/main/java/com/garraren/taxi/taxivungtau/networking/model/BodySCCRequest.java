/*
 * Request body that carries the scanned QR code text for a card lookup.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class BodySCCRequest {
    public String qrCode;
}
