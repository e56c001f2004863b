/*
 * Declares the app's backend HTTP endpoints as a Retrofit interface, where each method returns a
 * Call that the caller executes or enqueues and Retrofit builds the request from the annotations.
 * Every path starts with "/", so it resolves against the host root of the base URL. Most calls
 * send a fixed companyId header and pass the session token as a "token" header. The social login,
 * phone-linking and SMS verification calls instead carry companyId, where present, and token as
 * query parameters. Bodies and replies go through the Retrofit instance's converter to and from
 * the model classes.
 */
package com.garraren.taxi.taxivungtau.networking.host_interface;

import com.garraren.taxi.taxivungtau.models.price.PriceResponse;
import com.garraren.taxi.taxivungtau.networking.model.AddressSavedRequest;
import com.garraren.taxi.taxivungtau.networking.model.AddressSavedResponse;
import com.garraren.taxi.taxivungtau.networking.model.BodySCCRequest;
import com.garraren.taxi.taxivungtau.networking.model.BodyYeuCauTuVanRequest;
import com.garraren.taxi.taxivungtau.networking.model.BookCarRequest;
import com.garraren.taxi.taxivungtau.networking.model.BookCarResponse;
import com.garraren.taxi.taxivungtau.networking.model.BookDetailResponse;
import com.garraren.taxi.taxivungtau.networking.model.BookSelectCarRequest;
import com.garraren.taxi.taxivungtau.networking.model.CarModelResponse;
import com.garraren.taxi.taxivungtau.networking.model.CarTypeResponse;
import com.garraren.taxi.taxivungtau.networking.model.CauHinhTongDaiResponse;
import com.garraren.taxi.taxivungtau.networking.model.DriversInfoResponse;
import com.garraren.taxi.taxivungtau.networking.model.GeneralResponse;
import com.garraren.taxi.taxivungtau.networking.model.InfoSCCResponse;
import com.garraren.taxi.taxivungtau.networking.model.PriceRequest;
import com.garraren.taxi.taxivungtau.networking.model.PromoResponse;
import com.garraren.taxi.taxivungtau.networking.model.SpecialPointInfoRes;
import com.garraren.taxi.taxivungtau.networking.model.ThongBaoResponse;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginRequest;
import com.garraren.taxi.taxivungtau.networking.model.UserLoginResponse;
import com.garraren.taxi.taxivungtau.networking.model.UserRegisterBodyRequest;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiDataService {

    @GET("/auth/loginfacebook")
    Call<UserLoginResponse> loginByFacebook(@Query("companyId") String companyID, @Query("userId") String userId, @Query("token") String token,
                                            @Query("os") String os, @Query("notifyKey") String notifyKey);
    @GET("/auth/logingoogle")
    Call<UserLoginResponse> loginByGoogle(@Query("companyId") String companyID, @Query("userId") String userId, @Query("token") String token,
                                            @Query("os") String os, @Query("notifyKey") String notifyKey);

    /**
     * Credentials travel in the converted UserLoginRequest body rather than in the query string.
     */
    @Headers("companyId: FD05")
    @POST("/auth/loginver1")
    Call<UserLoginResponse> login(@Body UserLoginRequest body);

    @Headers("companyId: FD05")
    @POST("/auth/signup")
    Call<GeneralResponse> signup(@Body UserRegisterBodyRequest userSignUp);

    /**
     * Phone and code go in the query string, and no request body is declared, so Retrofit sends
     * the POST with an empty body.
     */
    @Headers("companyId: FD05")
    @POST("/auth/active")
    Call<GeneralResponse> active(@Query("phone") String phone, @Query("code") String code);

    @Headers("companyId: FD05")
    @POST("/auth/forgotpwd")
    Call<GeneralResponse> forgotpwd(@Query("phone") String phone);

    @Headers("companyId: FD05")
    @POST("/auth/resendactive")
    Call<GeneralResponse> resendactive(@Query("phone") String phone);

    /**
     * All three profile values, including the password, are sent as query parameters next to the
     * token header.
     */
    @Headers("companyId: FD05")
    @POST("/user/profile")
    Call<GeneralResponse> changeProfile(@Header("token") String token, @Query("name") String name,
                                        @Query("email") String email, @Query("password") String password);

    @Multipart
    @Headers("companyId: FD05")
    @POST("/auth/uploadAvatar")
    Call<String> uploadAvatar(@Header("token") String token, @Part MultipartBody.Part file
                               );

    @Headers("companyId: FD05")
    @POST("/book/priceVer1")
    Call<PriceResponse> getPriceVer1(@Header("token") String token, @Body PriceRequest body);

    /**
     * Doubles are written in their usual text form, so a lat of 10.35 becomes lat=10.35. The reply
     * is decoded into BookCarRequest.
     */
    @Headers("companyId: FD05")
    @POST("/book/checkticketver2")
    Call<BookCarRequest> checkTicketVer2(@Header("token") String token, @Query("code") String code,
                                         @Query("lat") double lat, @Query("lng") double lng);

    @Headers("companyId: FD05")
    @POST("/book/submitver3")
    Call<BookCarResponse> bookCar(@Header("token") String token, @Body BookCarRequest bookCarRequest);

    /**
     * The query name here is "idbook" in lowercase, while getTaxi below sends "idBook", and each
     * is sent exactly as written.
     */
    @GET("/book/cancel")
    @Headers("companyId: FD05")
    Call<BookCarResponse> cancelBookCar(@Header("token") String token, @Query("idbook") String idBook);

    @GET("/book/gettaxi")
    @Headers("companyId: FD05")
    Call<DriversInfoResponse> getTaxi(@Header("token") String token, @Query("idBook") String idBook);

    @Headers("companyId: FD05")
    @POST("/driver/vote")
    Call<BookCarRequest> vote(@Header("token") String token);

    /**
     * bookDetail and getBookDetail call the same endpoint and differ only in the type the reply is
     * decoded into.
     */
    @GET("/driver/bookdetail")
    @Headers("companyId: FD05")
    Call<BookCarRequest> bookDetail(@Header("token") String token, @Query("id") String id);

    @GET("/driver/bookdetail")
    @Headers("companyId: FD05")
    Call<BookDetailResponse> getBookDetail(@Header("token") String token, @Query("id") String id);

    @GET("/book/laythongbao")
    @Headers("companyId: FD05")
    Call<ThongBaoResponse> layThongBao(@Header("token") String token);

    /**
     * The reply is a JSON array, which is decoded into a list of PromoResponse.
     */
    @GET("/book/getmyticket")
    @Headers("companyId: FD05")
    Call<List<PromoResponse>> getMyTicket(@Header("token") String token);


    /**
     * Sends the phone number ("sdt") and code together with the social userId, with companyId,
     * userId and token all travelling as query parameters.
     */
    @GET("/auth/capnhatsdtfacebook")
    Call<UserLoginResponse> loginThemSdtFacebook(@Query("companyId") String companyId, @Query("sdt") String sdt, @Query("code") String code,
                                        @Query("userId") String userId, @Query("token") String token, @Query("os") String os, @Query("notifyKey") String notifyKey);
    @GET("/auth/capnhatsdtGoogle")
    Call<UserLoginResponse> loginThemSdtGoogle(@Query("companyId") String companyId, @Query("sdt") String sdt, @Query("code") String code,
                                                 @Query("userId") String userId, @Query("token") String token, @Query("os") String os, @Query("notifyKey") String notifyKey);

    /**
     * The caller supplies every filter: the chosen and avoided model lists as strings, the seat
     * count, the radius and the car count ("soluongxe").
     */
    @GET("/driver/listcustomVer2")
    @Headers("companyId: FD05")
    Call<List<CarModelResponse>> getFreeDriver(@Header("token") String token, @Query("lat") double lat,
                                               @Query("lng") double lng, @Query("modelChon") String listModelPick,
                                               @Query("modelKoChon") String listModelAvoid, @Query("seat") int seat,
                                               @Query("radius") int radius,
                                               @Query("soluongxe") int maxFreeCar
                                               );

    /**
     * The fixed query in the path keeps both model filters empty and seat at 0, and Retrofit
     * appends the dynamic values after it, e.g.
     * ...?modelChon=&modelKoChon=&seat=0&lat=10.35&lng=107.08&radius=3&soluongxe=5.
     */
    @GET("/driver/listcustomVer2?modelChon=&modelKoChon=&seat=0")
    @Headers("companyId: FD05")
    Call<List<CarModelResponse>> getFreeDriverForTime(@Header("token") String token, @Query("lat") double lat,
                                                     @Query("lng") double lng, @Query("radius") int radius,
                                                      @Query("soluongxe") int maxFreeCar);

    /**
     * No companyId is sent, as either a header or a query; only code and token are.
     */
    @GET("/auth/xacthucSms")
    Call<UserLoginResponse> xacThucFaceGoogle(@Query("code") String code, @Query("token") String token);

    @Headers("companyId: FD05")
    @POST("/book/selecttaxisubmit")
    Call<BookCarResponse> bookSelectCar(@Header("token") String token, @Body BookSelectCarRequest body);

    @Headers("companyId: FD05")
    @POST("/book/checkqrcode")
    Call<InfoSCCResponse> getInfoSCCCard(@Header("token") String token, @Body BodySCCRequest body);

    /**
     * This path and layCauHinhTongDai sit under /api/BookTaxi rather than the shorter prefixes
     * used by the other calls.
     */
    @Headers("companyId: FD05")
    @POST("/api/BookTaxi/YeuCauTuVan")
    Call<GeneralResponse> yeuCauTuVan(@Header("token") String token, @Body BodyYeuCauTuVanRequest body);

    @GET("/api/BookTaxi/LayCauHinhTongDai")
    @Headers("companyId: FD05")
    Call<CauHinhTongDaiResponse> layCauHinhTongDai(@Header("token") String token, @Query("lat") double lat,
                                                   @Query("lng") double lng);

    @GET("/book/GetCarType")
    @Headers("companyId: FD05")
    Call<CarTypeResponse> getCarType(@Header("token") String token, @Query("lat") double lat, @Query("lng") double lng);

    /**
     * The int type is passed through unchanged as a query value alongside the position.
     */
    @GET("/book/specialpoints")
    @Headers("companyId: FD05")
    Call<SpecialPointInfoRes> layGarage(@Header("token") String token, @Query("lat") double lat,
                                        @Query("lng") double lng, @Query("type") int type);

    /**
     * The reply is a JSON array of saved addresses for the token's user, decoded into a list.
     */
    @GET("/auth/getdiachi")
    @Headers("companyId: FD05")
    Call<List<AddressSavedResponse>> getDiaChiLuu(@Header("token") String token);

    @Headers("companyId: FD05")
    @POST("/auth/themdiachi")
    Call<GeneralResponse> themDiaChiLuu(@Header("token") String token, @Body AddressSavedRequest body);

    /**
     * Deletion uses GET with the saved address id in the query, so id 7 gives ?id=7.
     */
    @GET("/auth/xoadiachi")
    @Headers("companyId: FD05")
    Call<GeneralResponse> xoaDiaChi(@Header("token") String token, @Query("id") int id);
}
