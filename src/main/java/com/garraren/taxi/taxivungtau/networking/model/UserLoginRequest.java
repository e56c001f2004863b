/*
 * Login body: phone and password, plus the device OS and its notification key.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class UserLoginRequest {
    public String phone, password, os, notifyKey;
}
