/*
 * Checks that GetAddressTask turns coordinates into an address, trying the device Geocoder first
 * and the HTTP geocode service second. The geocode.url property points the task at a BackendStub
 * path. address() starts the task and then idles the Robolectric main looper until a callback
 * fills the slot or about ten seconds pass.
 */
package com.garraren.taxi.taxivungtau.networking.asyn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.location.*;
import android.os.Looper;

import com.garraren.taxi.taxivungtau.stubs.BackendStub;

import java.io.IOException;
import java.util.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
public class GetAddressTaskTest {

    BackendStub stub;

    @Before
    public void start() throws IOException {
        stub = new BackendStub();
        System.setProperty("geocode.url", stub.url("/maps/api/geocode/json?"));
    }

    @After
    public void stop() throws IOException {
        stub.close();
    }

    String address(double lat, double lng) throws InterruptedException {
        // A one-slot array lets the anonymous listener store a result that the method can read;
        // null means no callback has run yet.
        String[] found = new String[1];
        new GetAddressTask(RuntimeEnvironment.getApplication(), new OnEventListener<String>() {
            public void onSuccess(String address) { found[0] = address; }
            public void onFailure(Exception e) { found[0] = "failure"; }
        }).execute(lat, lng);
        for (int i = 0; i < 1000 && found[0] == null; i++) {
            // Idling the main looper runs anything posted to it, such as a callback delivered on
            // the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return found[0];
    }

    @Test
    public void fallsBackToHttpGeocode() throws Exception {
        // Without the shadow below, the Geocoder finds nothing, so this address comes from the
        // stub.
        assertEquals("5 Quang Trung, Vung Tau", address(10.344, 107.073));
        assertEquals("/maps/api/geocode/json?latlng=10.344,107.073&sensor=true", stub.last.getPath());
        assertEquals("10 Cach Mang Thang Tam, Ba Ria", address(10.4961, 107.1679));
        // The point 0,0 is far from every stub place, so the service returns no results and the
        // task reports failure.
        assertEquals("failure", address(0, 0));
    }

    @Implements(Geocoder.class)
    public static class GeocoderWithAddress {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "1 Ha Long, Vung Tau");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = GeocoderWithAddress.class)
    public void takesGeocoderAddressFirst() throws Exception {
        assertEquals("1 Ha Long, Vung Tau", address(10.344, 107.073));
        // No request reached the stub, so the HTTP fallback was never taken.
        assertNull(stub.last);
    }
}
