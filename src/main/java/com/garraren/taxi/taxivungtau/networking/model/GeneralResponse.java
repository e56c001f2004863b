/*
 * Common reply that carries only a numeric status and a message; most calls here answer 1 on
 * success.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class GeneralResponse {
    public int status;
    public String message;
}
