/*
 * Wraps the list of car model names returned for a location.
 */
package com.garraren.taxi.taxivungtau.networking.model;

import java.util.List;

public class CarTypeResponse {
    public List<String> types;
}
