/*
 * Exercises each ApiDataService call over real HTTP against a fresh BackendStub per test, so no
 * state carries over between tests. The helpers build request bodies from short JSON through Gson,
 * run each call synchronously and return only the body, which is null on an HTTP error. Most tests
 * first call token(), which signs up, activates with the SMS code and logs in, because the stub
 * refuses calls without a session. The last test inspects the stub's last recorded request to pin
 * down headers, query names and paths.
 */
package com.garraren.taxi.taxivungtau.networking;

import static org.junit.Assert.*;

import com.garraren.taxi.taxivungtau.networking.host_interface.ApiDataService;
import com.garraren.taxi.taxivungtau.networking.model.*;
import com.garraren.taxi.taxivungtau.stubs.BackendStub;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.*;
import retrofit2.Call;

public class ApiDataServiceTest {

    /**
     * The last four digits, 5678, are the code the stub sends by SMS; recovery also sets them as
     * the new password.
     */
    static final String PHONE = "0912345678";
    BackendStub stub;
    ApiDataService api;

    @Before
    public void start() throws IOException {
        stub = new BackendStub();
        api = ApiClient.create(stub.url("/"));
    }

    @After
    public void stop() throws IOException {
        stub.close();
    }

    /**
     * execute() blocks until the reply arrives, and body() is null for a non-2xx reply. A rejected
     * call therefore fails later, as a null assert or a NullPointerException.
     */
    static <T> T call(Call<T> call) throws IOException {
        return call.execute().body();
    }

    /**
     * Gson reads leniently here, so unquoted names and single-quoted or bare values are accepted;
     * fields that are left out stay null or zero.
     */
    static <T> T make(Class<T> type, String json) {
        return new Gson().fromJson(json, type);
    }

    UserLoginResponse login(String password) throws IOException {
        return call(api.login(make(UserLoginRequest.class, "{phone:'" + PHONE + "',password:'" + password + "'}")));
    }

    int signup() throws IOException {
        // Returns only the status: 1 for a new phone, and 0 if the same phone signs up again.
        return call(api.signup(make(UserRegisterBodyRequest.class, "{phone:'" + PHONE + "',password:secret,name:An}"))).status;
    }

    /**
     * The order matters, because login refuses an account until active() has succeeded.
     */
    String token() throws IOException {
        signup();
        call(api.active(PHONE, "5678"));
        return login("secret").token;
    }

    String book(String token) throws IOException {
        // Seven seats near this pickup leads the stub to the only free seven-seater within 10 km,
        // the Innova, plate 72A-10002.
        return call(api.bookCar(token, make(BookCarRequest.class, "{address:'2 Le Loi',lat:10.346,lng:107.076,seat:7}"))).idBook;
    }

    @Test
    public void signsIn() throws IOException {
        token();
        assertEquals("An", login("secret").name);
    }

    @Test
    public void registersAndActivates() throws IOException {
        assertEquals(1, signup());
        // Before activation, login answers status 0 instead of a session.
        assertEquals(0, login("secret").status);
        // Resending works only while the account is still inactive.
        assertEquals(1, call(api.resendactive(PHONE)).status);
        assertEquals(1, call(api.active(PHONE, "5678")).status);
        assertNotNull(login("secret").token);
    }

    @Test
    public void recoversPassword() throws IOException {
        token();
        // Recovery replaces the password with the SMS code, so "secret" stops working and "5678"
        // signs in.
        assertEquals(1, call(api.forgotpwd(PHONE)).status);
        assertEquals(1, login("5678").status);
    }

    @Test
    public void signsInWithFacebookOrGoogleAfterSmsCode() throws IOException {
        // Status 2 means this Facebook id has no phone yet. Linking returns a pending token, and
        // the SMS code confirms it and yields a session for the phone.
        assertEquals(2, call(api.loginByFacebook("FD05", "f", "t", "android", "k")).status);
        String pending = call(api.loginThemSdtFacebook("FD05", PHONE, "", "f", "t", "android", "k")).token;
        assertEquals(PHONE, call(api.xacThucFaceGoogle("5678", pending)).phone);
        // Once it is confirmed, the same Facebook id logs straight in.
        assertEquals(1, call(api.loginByFacebook("FD05", "f", "t", "android", "k")).status);
        // Google ids are kept apart from Facebook ones, so the phone has to be linked again for
        // "g" before the Google login finds it.
        pending = call(api.loginThemSdtGoogle("FD05", PHONE, "", "g", "t", "android", "k")).token;
        call(api.xacThucFaceGoogle("5678", pending));
        assertEquals(PHONE, call(api.loginByGoogle("FD05", "g", "t", "android", "k")).phone);
    }

    @Test
    public void editsProfileAndUploadsAvatar() throws IOException {
        String token = token();
        // "new" replaces "secret", so the login that follows must use it.
        assertEquals(1, call(api.changeProfile(token, "Binh", "b@x.vn", "new")).status);
        assertEquals("Binh", login("new").name);
        // The stub echoes the part's file name, not its content. The reply is plain text, read as
        // a String through the scalars converter.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "me.jpg", RequestBody.create(null, "jpg"));
        assertEquals("/avatars/" + PHONE + "/me.jpg", call(api.uploadAvatar(token, file)));
    }

    @Test
    public void quotesFare() throws IOException {
        PriceRequest trip = make(PriceRequest.class, "{latFrom:10.346,lngFrom:107.076,latTo:10.496,lngTo:107.168}");
        // The two points are 0.15° of latitude and 0.092° of longitude apart, about 16.7 km and
        // 10.1 km, which gives roughly 19.48 km, inside 19.4 ± 0.1.
        assertEquals(19.4, call(api.getPriceVer1(token(), trip)).distance, 0.1);
    }

    @Test
    public void listsAndChecksPromoTickets() throws IOException {
        String token = token();
        // The tickets come back in the stub's order, with VT10 first.
        assertEquals("VT10", call(api.getMyTicket(token)).get(0).code);
        // The check answers with the matching ticket's discount, 20 for VT20.
        assertEquals(20, call(api.checkTicketVer2(token, "VT20", 10.3, 107)).discount);
    }

    @Test
    public void findsFreeCars() throws IOException {
        String token = token();
        // Both Vios cars lie within 3000 m, about 0.03 km and 2.2 km away. The results are sorted
        // by distance, so 72A-10001 comes first; the empty avoid list excludes nothing.
        assertEquals("72A-10001", call(api.getFreeDriver(token, 10.346, 107.084, "Vios", "", 4, 3000, 5)).get(0).carNumber);
        // All four stub cars lie within 50000 m, so the cap of 3 decides the size of the list.
        assertEquals(3, call(api.getFreeDriverForTime(token, 10.346, 107.084, 50000, 3)).size());
    }

    @Test
    public void booksACarOrAChosenCar() throws IOException {
        String token = token();
        // The first booking in a fresh stub gets id "1".
        assertEquals("1", book(token));
        // idCar 4 picks the fourth car directly, without a distance search. It is free, so this
        // second booking gets "2".
        assertEquals("2", call(api.bookSelectCar(token, make(BookSelectCarRequest.class, "{idCar:4}"))).idBook);
    }

    @Test
    public void followsCancelsAndRatesABooking() throws IOException {
        String token = token(), id = book(token);
        // The seven-seat booking took the Innova, which Le Van Cuong drives.
        assertEquals("Le Van Cuong", call(api.getTaxi(token, id)).name);
        assertEquals("2 Le Loi", call(api.bookDetail(token, id)).address);
        assertEquals(1, call(api.cancelBookCar(token, id)).status);
        // Status 2 marks a cancelled booking.
        assertEquals(2, call(api.getBookDetail(token, id)).status);
        // With no id given, vote closes and returns the user's latest booking.
        assertEquals(id, call(api.vote(token)).id);
    }

    @Test
    public void readsNotifications() throws IOException {
        String token = token();
        book(token);
        // The notice reflects the latest booking, which took car 72A-10002.
        assertEquals("Car 72A-10002 booked", call(api.layThongBao(token)).content);
    }

    @Test
    public void readsSccCard() throws IOException {
        // Once the "SCC:" prefix is removed, only card number 0001 is known.
        assertEquals("Nguyen Van An", call(api.getInfoSCCCard(token(), make(BodySCCRequest.class, "{qrCode:'SCC:0001'}"))).name);
    }

    @Test
    public void asksForConsultation() throws IOException {
        // Only content is required; name and phone may be missing.
        assertEquals(1, call(api.yeuCauTuVan(token(), make(BodyYeuCauTuVanRequest.class, "{content:Airport}"))).status);
    }

    @Test
    public void readsSwitchboard() throws IOException {
        // The Ba Ria switchboard is about 1 km away and the Vung Tau one about 19 km, so the
        // nearer one answers.
        assertEquals("Tong dai Ba Ria", call(api.layCauHinhTongDai(token(), 10.49, 107.16)).name);
    }

    @Test
    public void readsCarTypes() throws IOException {
        // The model names are unique and sorted, and only cars within 10 km count, which leaves
        // out the Fortuner at Ba Ria.
        assertEquals("[Innova, Vios]", call(api.getCarType(token(), 10.346, 107.084)).types.toString());
    }

    @Test
    public void findsGarage() throws IOException {
        // Type 1 limits the search to garages. Bai Sau is about 0.1 km away, against about 2.7 km
        // for Bai Truoc.
        assertEquals("Garage Bai Sau", call(api.layGarage(token(), 10.338, 107.097, 1)).name);
    }

    @Test
    public void keepsSavedAddresses() throws IOException {
        String token = token();
        assertEquals(1, call(api.themDiaChiLuu(token, make(AddressSavedRequest.class, "{address:Home}"))).status);
        AddressSavedResponse saved = call(api.getDiaChiLuu(token)).get(0);
        assertEquals("Home", saved.address);
        // Delete takes the id that was assigned on save.
        assertEquals(1, call(api.xoaDiaChi(token, saved.id)).status);
        // The list is kept per user and is empty again after the delete.
        assertTrue(call(api.getDiaChiLuu(token)).isEmpty());
    }

    @Test
    public void sendsCompanyIdAndQueriesAsTheInterfaceStates() throws IOException {
        String token = token();
        // token() ends with the login, so the last recorded request is the login, and it carries
        // companyId as a header.
        assertEquals("FD05", stub.last.getHeader("companyId"));
        call(api.loginByGoogle("FD05", "g", "t", "android", "k"));
        // The social login sends companyId as a query parameter instead of a header.
        assertEquals("FD05", stub.last.getRequestUrl().queryParameter("companyId"));
        assertNull(stub.last.getHeader("companyId"));
        call(api.xacThucFaceGoogle("1", "t"));
        // The SMS confirmation carries companyId in neither form; the stub lets this one path
        // through without it.
        assertEquals("/auth/xacthucSms?code=1&token=t", stub.last.getPath());
        assertNull(stub.last.getHeader("companyId"));
        call(api.cancelBookCar(token, "9"));
        // Cancel names its id parameter "idbook", all in lower case.
        assertEquals("/book/cancel?idbook=9", stub.last.getPath());
        call(api.getFreeDriverForTime(token, 1, 2, 3, 4));
        // Unset filters are still sent, as empty model lists and seat 0, and the doubles print as
        // 1.0 and 2.0.
        assertEquals("/driver/listcustomVer2?modelChon=&modelKoChon=&seat=0&lat=1.0&lng=2.0&radius=3&soluongxe=4",
                stub.last.getPath());
    }
}
