/*
 * Body for saving an address: a label, the address text and its coordinates.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class AddressSavedRequest {
    public String name, address;
    public double lat, lng;
}
