/*
 * Login reply: a status, a message, the session token, and the user's name, phone and email.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class UserLoginResponse {
    public int status;
    public String message, token, name, phone, email;
}
