/*
 * Builds a GET URL from the fixed service path and URL-encoded query values and runs it
 * synchronously on the Retrofit client's OkHttp call factory. It then parses the body as a JSON
 * array. Using that factory routes these requests through the same interceptor as the Retrofit
 * calls.
 */
package mrn.greens.mrngreens.HelperClasses;

import android.net.Uri;
import android.util.Log;

import org.json.JSONArray;

import mrn.greens.mrngreens.HelperClasses.API_CALL.app.Application;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking calls to the web service for the screens that run them in an AsyncTask. Each returns
 * the parsed answer, or null when the call fails.
 */
public class JSONParser {

    private static final String URL = "http://shop.example/webservices/Service.asmx/";

    public static JSONArray checkLogin(String userName, String password) {
        // Uri.encode escapes characters such as &, = and spaces, so a value like "a&b" cannot
        // split into another parameter.
        return getJSONArray("ClientLogin?UserName=" + Uri.encode(userName) + "&Password=" + Uri.encode(password));
    }

    public static JSONArray RegisterNewAccount(String fullName, String emailId, String contactNo, String password,
                                               String addressLine1, String addressLine2,
                                               String cityId, String pincodeId, String areaId) {
        return getJSONArray("RegisterNewClient?FullName=" + Uri.encode(fullName)
                + "&EmailId=" + Uri.encode(emailId)
                + "&ContactNo=" + Uri.encode(contactNo)
                + "&Password=" + Uri.encode(password)
                + "&AddressLine1=" + Uri.encode(addressLine1)
                + "&AddressLine2=" + Uri.encode(addressLine2)
                + "&CityId=" + Uri.encode(cityId)
                + "&PincodeId=" + Uri.encode(pincodeId)
                + "&AreaId=" + Uri.encode(areaId));
    }

    public static JSONArray checkAvailability(String pincode) {
        return getJSONArray("CheckPincodeAvailability?Pincode=" + Uri.encode(pincode));
    }

    private static JSONArray getJSONArray(String methodAndQuery) {
        Request request = new Request.Builder().url(URL + methodAndQuery).build();
        // Try-with-resources closes the response and its body on every path. Application.retrofit
        // is null until Application.onCreate has run; the resulting exception is caught below as a
        // failure.
        try (Response response = Application.retrofit.callFactory().newCall(request).execute()) {
            // A non-2xx status returns null, the same as a network error.
            if (!response.isSuccessful()) {
                return null;
            }
            // Reads the whole body as one string. A body that is a JSON object, or not JSON at
            // all, throws JSONException and yields null.
            return new JSONArray(response.body().string());
        } catch (Exception e) {
            Log.e("JSONParser", "Request failed: " + e.getMessage());
            return null;
        }
    }
}
