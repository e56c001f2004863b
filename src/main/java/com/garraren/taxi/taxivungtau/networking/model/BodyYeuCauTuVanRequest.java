/*
 * Request body with a contact name, a phone and free-text content.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class BodyYeuCauTuVanRequest {
    public String name, phone, content;
}
