/*
 * A notification with a title and a content text.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class ThongBaoResponse {
    public String title, content;
}
