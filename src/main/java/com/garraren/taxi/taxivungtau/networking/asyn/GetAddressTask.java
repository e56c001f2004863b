/*
 * Turns a latitude/longitude pair into a readable address off the UI thread and reports it to a
 * listener. doInBackground pauses briefly, then asks the platform Geocoder for one address. When
 * that gives nothing, it calls getLocationInfo, which fetches a geocoding JSON reply over HTTP and
 * reads the body with getStringFromInputStream. Any failure is stored in mException, which
 * onPostExecute checks to choose between onSuccess and onFailure.
 */
package com.garraren.taxi.taxivungtau.networking.asyn;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAddressTask extends AsyncTask<Double, Void, String> {

    private Context mContext;
    /**
     * Starts empty and is filled only by the HTTP fallback, so that path returns "" when nothing
     * is parsed.
     */
    String resultAddress = "";
    private OnEventListener<String> mCallBack;
    /**
     * Set by the background work on failure and read in onPostExecute, where any non-null value
     * turns the result into an onFailure call.
     */
    public Exception mException;
    /**
     * Holds the message for the last Geocoder failure and is used only in the log lines.
     */
    String errorMessage = "";


    public GetAddressTask(Context context, OnEventListener callback){
        mCallBack = callback;
        mContext = context;
    }

    @Override
    protected String doInBackground(Double... params) {
        // Expects params[0] to be the latitude and params[1] the longitude.
        Double latitude = params[0];
        Double longitude = params[1];
        try {
            //delay
            for (int i = 0; i < 5; i++) {
                // Five 100 ms sleeps give a pause of about 500 ms. An interrupt is only logged,
                // and the loop moves on to the next sleep.
                try {
                    Thread.sleep(100);
                    Log.i("Delay by Thread:", "Runningin loop number: " + i);
                } catch(InterruptedException e){
                    Log.i("Delay by Thread:","Interupt!");
                }
            }
            //process data
            // getFromLocation() may sometimes fail
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            List<Address> addresses = null;
            Log.d("Geocoder", "doInBackground. ");
            // Either caught exception leaves addresses null, which sends control into the HTTP
            // fallback below.
            try {
                addresses = geocoder.getFromLocation(
                        latitude,
                        longitude,
                        // get just a single address
                        1);
                Log.d("Geocoder", "doInBackground. get Address: " + addresses);
            } catch (IOException ioException) {
                // Catch network or other I/O problems
                errorMessage = "Service Not Available";
                Log.e("Geocoder", errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e("Geocoder", errorMessage + ". " +
                        "Latitude = " + latitude + ", Longitude = " +
                        longitude, illegalArgumentException);
            }

            // Handle case where no address was found
            if (addresses == null || addresses.size() <= 0) {
                Log.e("Geocoder", "Get address direct fromm google");
                JSONObject jObject = getLocationInfo(latitude, longitude);
                // A missing or empty "results" array, as after a failed request, throws
                // JSONException here, and onFailure receives it.
                try {
                    String formattedAddress = jObject.getJSONArray("results").getJSONObject(0)
                            .getString("formatted_address");
                    Log.d("Geocoder", "formattted address:" + formattedAddress);
                    resultAddress = formattedAddress;
                } catch (JSONException e) {
                    e.printStackTrace();
                    mException = e;
                }
            } else {
                // Only the first line of the single requested address is returned, and
                // resultAddress is bypassed.
                Address address = addresses.get(0);
                return address.getAddressLine(0);
            }

            return resultAddress;
        } catch (Exception e) {
            // Any other failure, such as a runtime error in the fallback, ends with a null result
            // and an onFailure call.
            mException = e;
            return null;
        }

    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread after doInBackground. With no listener, the result is dropped.
        if (mCallBack != null) {
            if (mException == null) {
                mCallBack.onSuccess(result);
            } else {
                mCallBack.onFailure(mException);
            }
        }
    }

    public JSONObject getLocationInfo(Double lat, Double lng) {

        HttpURLConnection conn = null;
        JSONObject jsonObject = new JSONObject();
        // The "geocode.url" system property can replace the base URL, and the query is appended to
        // it directly.
        String urlString = System.getProperty("geocode.url", "https://maps.google.com/maps/api/geocode/json?");
        String paramsString = "latlng="+"%s"+","+"%s"+"&sensor=true";

        // Each %s takes the Double's text, so 10.346 and 107.084 give
        // "...json?latlng=10.346,107.084&sensor=true".
        String url = String.format( urlString + paramsString ,lat,lng );

        String result = "";
        Log.d("getLocationInfo"," url: "+url);
        try {
            Log.d("getLocationInfo","Start!");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            // Codes below 400 read the normal body and others read the error body, and both are
            // parsed as JSON below.
            if (conn.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
                // Get Response
                Log.d("getLocationInfo","ResponseMessage :"+conn.getResponseMessage());
                result = getStringFromInputStream(conn.getInputStream());
            } else {

                // Get Error Response
                result = getStringFromInputStream(conn.getErrorStream());
            }

        } catch (IOException e) {
            // On an I/O error result stays "", which fails to parse, so the caller gets an empty
            // JSONObject.
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // try parse the string to a JSON object
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // return the JSON object
        return jsonObject;

    }

    /**
     * Reads the stream line by line and joins the lines with no separator, because readLine drops
     * line ends. A JSON reply stays valid, since newlines in it are only whitespace.
     */
    public static String getStringFromInputStream(InputStream is) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // return what has been read so far
        } finally {
            // Closing the reader also closes the wrapped stream, and an error while closing is
            // ignored.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }
}
