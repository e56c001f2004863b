/*
 * A named place with its address and coordinates, as the garage lookup returns it.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class SpecialPointInfoRes {
    public String name, address;
    public double lat, lng;
}
