/*
 * Runs the main booking flow once against a local BackendStub: it registers a phone, activates it,
 * and signs in for a token. It then asks for a trip fare and books a car, printing the user's
 * name, the fare and the assigned taxi. Each step's token or booking id feeds the next step.
 * Bodies are read without checks, so a failed step surfaces as a NullPointerException.
 */
package com.garraren.taxi.taxivungtau;

import com.garraren.taxi.taxivungtau.networking.ApiClient;
import com.garraren.taxi.taxivungtau.networking.host_interface.ApiDataService;
import com.garraren.taxi.taxivungtau.networking.model.*;
import com.garraren.taxi.taxivungtau.stubs.BackendStub;

public class Example {

    public static void main(String[] args) throws Exception {
        BackendStub stub = new BackendStub();
        ApiDataService api = ApiClient.create(stub.url("/"));
        UserRegisterBodyRequest user = new UserRegisterBodyRequest();
        user.phone = "0912345678"; user.password = "secret"; user.name = "Nguyen An";
        api.signup(user).execute();
        // The stub takes the phone's last four digits as the activation code, so "5678" matches
        // 0912345678.
        api.active(user.phone, "5678").execute();
        UserLoginRequest login = new UserLoginRequest();
        login.phone = user.phone; login.password = user.password;
        UserLoginResponse me = api.login(login).execute().body();
        System.out.println("Signed in: " + me.name);
        PriceRequest trip = new PriceRequest();
        trip.latFrom = 10.346; trip.lngFrom = 107.076; trip.latTo = 10.496; trip.lngTo = 107.168;
        // The stub charges 12000 plus 15000 for each started kilometre past the first. About 19.5
        // km gives 12000 + 19 × 15000 = 297000.
        System.out.println("Fare: " + api.getPriceVer1(me.token, trip).execute().body().price + " VND");
        BookCarRequest book = new BookCarRequest();
        // Only the pickup is set. Seat stays 0, which lets the stub match a car of any size.
        book.lat = trip.latFrom; book.lng = trip.lngFrom;
        String id = api.bookCar(me.token, book).execute().body().idBook;
        DriversInfoResponse taxi = api.getTaxi(me.token, id).execute().body();
        System.out.println("Booking " + id + ": taxi " + taxi.carNumber + ", driver " + taxi.name);
        // The server is shut down only if every earlier step succeeded; an exception skips this
        // line.
        stub.close();
    }
}
