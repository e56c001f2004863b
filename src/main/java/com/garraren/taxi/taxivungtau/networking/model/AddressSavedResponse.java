/*
 * A saved address as listed back, with the numeric id that is used to delete it.
 */
package com.garraren.taxi.taxivungtau.networking.model;

public class AddressSavedResponse extends AddressSavedRequest {
    public int id;
}
