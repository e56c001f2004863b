// Stand-in for the taxi backend, which can't be had here, and the HTTP geocode service: MockWebServer
// on loopback, answers computed from each request and its own few drivers, places and tickets.
// "SMS" codes are the phone's last four digits; radius is in metres.
package com.garraren.taxi.taxivungtau.stubs;

import com.garraren.taxi.taxivungtau.models.price.PriceResponse;
import com.garraren.taxi.taxivungtau.networking.model.*;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.*;

import static java.lang.Math.*;
import static java.util.Collections.*;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.*;

public class BackendStub extends Dispatcher {

    static class User extends UserRegisterBodyRequest { boolean active; }
    static class Driver extends CarModelResponse { String name, phone; int status = 1; transient boolean busy; }
    static class Place extends SpecialPointInfoRes { String phone; transient int type; }
    static class Booking extends BookSelectCarRequest { int status; String carNumber; transient String owner; transient Driver car; }

    final MockWebServer server = new MockWebServer();
    final Gson gson = new Gson();
    final Map<String, User> users = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>(), social = new HashMap<>();
    final Map<String, String[]> pending = new HashMap<>();
    final Map<String, List<AddressSavedResponse>> addresses = new HashMap<>();
    final List<Booking> bookings = new ArrayList<>();
    final List<Driver> drivers = new ArrayList<>();
    final List<Place> places = new ArrayList<>();
    final List<PromoResponse> tickets = new ArrayList<>();
    int addressIds;
    HttpUrl url;
    public volatile RecordedRequest last;

    public BackendStub() throws IOException {
        driver("Vios", 4, 10.3460, 107.0843, "Tran Van Binh");
        driver("Innova", 7, 10.3520, 107.0900, "Le Van Cuong");
        driver("Vios", 4, 10.3600, 107.0700, "Pham Van Dung");
        driver("Fortuner", 7, 10.4960, 107.1680, "Ngo Van Hai");
        place(0, "Tong dai Vung Tau", "2 Le Loi, Vung Tau", 10.3460, 107.0760);
        place(0, "Tong dai Ba Ria", "10 Cach Mang Thang Tam, Ba Ria", 10.4960, 107.1680);
        place(1, "Garage Bai Truoc", "5 Quang Trung, Vung Tau", 10.3440, 107.0730);
        place(1, "Garage Bai Sau", "120 Thuy Van, Vung Tau", 10.3380, 107.0980);
        for (int discount = 10; discount <= 20; discount += 10) {
            PromoResponse t = new PromoResponse();
            t.code = "VT" + discount; t.discount = discount; t.description = discount + "% off";
            tickets.add(t);
        }
        server.setDispatcher(this);
        server.start();
    }

    void driver(String model, int seat, double lat, double lng, String name) {
        Driver d = new Driver();
        d.id = String.valueOf(drivers.size() + 1);
        d.model = model; d.seat = seat; d.lat = lat; d.lng = lng; d.name = name;
        d.carNumber = "72A-1000" + d.id;
        d.phone = "090100000" + d.id;
        drivers.add(d);
    }

    void place(int type, String name, String address, double lat, double lng) {
        Place p = new Place();
        p.type = type; p.name = name; p.address = address; p.lat = lat; p.lng = lng;
        p.phone = "025430000" + places.size();
        places.add(p);
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    public void close() throws IOException {
        server.shutdown();
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = pow(sin(toRadians(lat2 - lat1) / 2), 2)
                + cos(toRadians(lat1)) * cos(toRadians(lat2)) * pow(sin(toRadians(lng2 - lng1) / 2), 2);
        return 12742 * asin(sqrt(a));
    }

    static String code(String phone) {
        return phone.substring(phone.length() - 4);
    }

    String q(String name) {
        return url.queryParameter(name);
    }

    double d(String name) {
        return Double.parseDouble(q(name));
    }

    static MockResponse fail(int code) {
        return new MockResponse().setResponseCode(code);
    }

    MockResponse json(Object o) {
        return o == null ? fail(404) : new MockResponse().setBody(gson.toJson(o));
    }

    MockResponse general(int status, String message) {
        GeneralResponse r = new GeneralResponse();
        r.status = status; r.message = message;
        return json(r);
    }

    MockResponse session(String phone) {
        User u = users.get(phone);
        UserLoginResponse r = new UserLoginResponse();
        r.status = 1; r.token = UUID.randomUUID().toString();
        r.name = u.name; r.phone = u.phone; r.email = u.email;
        tokens.put(r.token, phone);
        return json(r);
    }

    Place nearest(double lat, double lng, int type) {
        Place best = null;
        for (Place p : places)
            if ((type < 0 || p.type == type) && (best == null || km(lat, lng, p.lat, p.lng) < km(lat, lng, best.lat, best.lng)))
                best = p;
        return best;
    }

    List<Driver> free(double lat, double lng, double metres, String pick, String avoid, int seat, int max) {
        List<Driver> found = new ArrayList<>();
        for (Driver d : drivers)
            if (!d.busy && km(lat, lng, d.lat, d.lng) * 1000 <= metres && (seat == 0 || d.seat == seat)
                    && (pick == null || pick.isEmpty() || Arrays.asList(pick.split(",")).contains(d.model))
                    && (avoid == null || !Arrays.asList(avoid.split(",")).contains(d.model)))
                found.add(d);
        found.sort(Comparator.comparingDouble(d -> km(lat, lng, d.lat, d.lng)));
        return found.subList(0, min(max, found.size()));
    }

    MockResponse book(Booking b, Driver d, String phone) {
        if (d == null || d.busy) return general(0, "No free car");
        d.busy = true;
        b.car = d; b.carNumber = d.carNumber; b.owner = phone; b.status = 1;
        b.id = String.valueOf(bookings.size() + 1);
        bookings.add(b);
        BookCarResponse r = new BookCarResponse();
        r.status = 1; r.idBook = b.id;
        return json(r);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        last = request;
        url = request.getRequestUrl();
        try {
            return answer(url.encodedPath(), request.getBody().readUtf8(), request.getHeader("companyId"),
                    tokens.get(request.getHeader("token")));
        } catch (RuntimeException e) {
            return fail(400);
        }
    }

    MockResponse answer(String path, String body, String company, String phone) {
        if (path.equals("/maps/api/geocode/json")) {
            String[] at = q("latlng").split(",");
            double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
            Place p = nearest(lat, lng, -1);
            // Only a point under 1 km from one of the stub's four places gets an address, and the
            // body has no status field. The public geocode service at this path resolves points
            // far beyond that and always includes a status.
            return json(singletonMap("results", km(lat, lng, p.lat, p.lng) < 1
                    ? singletonList(singletonMap("formatted_address", p.address)) : emptyList()));
        }
        if (!path.equals("/auth/xacthucSms") && !"FD05".equals(company != null ? company : q("companyId")))
            return fail(403);
        User u = users.get(phone != null ? phone : q("phone"));
        switch (path) {
            case "/auth/loginver1":
                UserLoginRequest login = gson.fromJson(body, UserLoginRequest.class);
                u = users.get(login.phone);
                if (u == null || !u.password.equals(login.password)) return general(0, "Wrong password");
                return u.active ? session(u.phone) : general(0, "Not activated");
            case "/auth/signup":
                User n = gson.fromJson(body, User.class);
                if (n.phone.length() < 4 || users.containsKey(n.phone)) return general(0, "Phone taken");
                users.put(n.phone, n);
                return general(1, "Code sent by SMS");
            case "/auth/active":
                if (u == null || !code(u.phone).equals(q("code"))) return general(0, "Wrong code");
                u.active = true;
                return general(1, "Activated");
            case "/auth/resendactive":
                return u == null || u.active ? general(0, "Nothing to activate") : general(1, "Code sent by SMS");
            case "/auth/forgotpwd":
                if (u == null) return general(0, "Unknown phone");
                u.password = code(u.phone);
                return general(1, "Password sent by SMS");
            case "/auth/loginfacebook":
            case "/auth/logingoogle":
                String linked = social.get(path.substring(11) + q("userId"));
                return linked == null ? general(2, "Add a phone number") : session(linked);
            case "/auth/capnhatsdtfacebook":
            case "/auth/capnhatsdtGoogle":
                String token = UUID.randomUUID().toString();
                pending.put(token, new String[] {path.substring(16).toLowerCase() + q("userId"), q("sdt")});
                UserLoginResponse r = new UserLoginResponse();
                r.status = 1; r.token = token; r.message = "Code sent by SMS";
                return json(r);
            case "/auth/xacthucSms":
                String[] link = pending.get(q("token"));
                if (link == null || !code(link[1]).equals(q("code"))) return general(0, "Wrong code");
                User s = new User();
                s.phone = link[1]; s.active = true;
                users.putIfAbsent(s.phone, s);
                social.put(link[0], s.phone);
                return session(s.phone);
        }
        if (phone == null) return fail(401);
        List<AddressSavedResponse> saved = addresses.computeIfAbsent(phone, k -> new ArrayList<>());
        String id = q(path.equals("/book/cancel") ? "idbook" : path.equals("/book/gettaxi") ? "idBook" : "id");
        Booking b = null;
        for (Booking each : bookings) if (each.owner.equals(phone) && (id == null || each.id.equals(id))) b = each;
        switch (path) {
            case "/user/profile":
                u.name = q("name"); u.email = q("email");
                if (q("password") != null) u.password = q("password");
                return general(1, "Profile saved");
            case "/auth/uploadAvatar":
                return new MockResponse().setBody("/avatars/" + phone + "/" + body.split("filename=\"")[1].split("\"")[0]);
            case "/book/priceVer1":
                PriceRequest p = gson.fromJson(body, PriceRequest.class);
                PriceResponse price = new PriceResponse();
                price.status = 1;
                price.distance = km(p.latFrom, p.lngFrom, p.latTo, p.lngTo);
                price.price = 12000 + (int) ceil(max(0, price.distance - 1)) * 15000;
                return json(price);
            case "/book/getmyticket":
                return json(tickets);
            case "/book/checkticketver2":
                BookCarRequest c = null;
                for (PromoResponse t : tickets) if (t.code.equals(q("code"))) c = gson.fromJson(gson.toJson(t), BookCarRequest.class);
                return json(c);
            case "/driver/listcustomVer2":
                return json(free(d("lat"), d("lng"), d("radius"), q("modelChon"), q("modelKoChon"),
                        (int) d("seat"), (int) d("soluongxe")));
            case "/book/submitver3":
                Booking n = gson.fromJson(body, Booking.class);
                List<Driver> near = free(n.lat, n.lng, 10000, null, null, n.seat, 1);
                return book(n, near.isEmpty() ? null : near.get(0), phone);
            case "/book/selecttaxisubmit":
                Booking chosen = gson.fromJson(body, Booking.class);
                return book(chosen, drivers.get(Integer.parseInt(chosen.idCar) - 1), phone);
            case "/book/cancel":
                if (b == null || b.status != 1) return general(0, "Nothing to cancel");
                b.status = 2; b.car.busy = false;
                return general(1, "Booking cancelled");
            case "/book/gettaxi":
                return b == null ? general(0, "Unknown booking") : json(b.car);
            case "/driver/vote":
                if (b != null) { b.status = 3; b.car.busy = false; }
                return json(b);
            case "/driver/bookdetail":
                return json(b);
            case "/book/laythongbao":
                ThongBaoResponse t = new ThongBaoResponse();
                t.title = b == null ? "Welcome" : "Booking " + b.id;
                t.content = b == null ? "No bookings yet" : "Car " + b.carNumber + (b.status == 2 ? " cancelled" : " booked");
                return json(t);
            case "/book/checkqrcode":
                InfoSCCResponse card = new InfoSCCResponse();
                card.cardNumber = gson.fromJson(body, BodySCCRequest.class).qrCode.replace("SCC:", "");
                card.name = card.cardNumber.equals("0001") ? "Nguyen Van An" : null;
                card.status = card.name == null ? 0 : 1;
                return json(card);
            case "/api/BookTaxi/YeuCauTuVan":
                boolean asked = gson.fromJson(body, BodyYeuCauTuVanRequest.class).content != null;
                return asked ? general(1, "Request received") : general(0, "Content required");
            case "/api/BookTaxi/LayCauHinhTongDai":
                return json(nearest(d("lat"), d("lng"), 0));
            case "/book/GetCarType":
                Set<String> models = new TreeSet<>();
                for (Driver each : drivers) if (km(d("lat"), d("lng"), each.lat, each.lng) < 10) models.add(each.model);
                CarTypeResponse types = new CarTypeResponse();
                types.types = new ArrayList<>(models);
                return json(types);
            case "/book/specialpoints":
                return json(nearest(d("lat"), d("lng"), (int) d("type")));
            case "/auth/getdiachi":
                return json(saved);
            case "/auth/themdiachi":
                AddressSavedResponse a = gson.fromJson(body, AddressSavedResponse.class);
                if (a.address == null) return general(0, "Address required");
                a.id = ++addressIds;
                saved.add(a);
                return general(1, "Address saved");
            case "/auth/xoadiachi":
                int number = (int) d("id");
                return saved.removeIf(each -> each.id == number) ? general(1, "Address deleted") : general(0, "No such address");
        }
        return fail(404);
    }
}
