/*
 * Sign-up body with a phone, a password, a name and an email.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class UserRegisterBodyRequest {
    public String phone, password, name, email;
}
