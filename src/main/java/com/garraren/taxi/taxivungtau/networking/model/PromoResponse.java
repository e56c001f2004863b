/*
 * A promotion ticket: its code, its description and its discount value.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class PromoResponse {
    public String code, description;
    public int discount;
}
