/*
 * Name and phone returned by the switchboard lookup for a location.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class CauHinhTongDaiResponse {
    public String name, phone;
}
