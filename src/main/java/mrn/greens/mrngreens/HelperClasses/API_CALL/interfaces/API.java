/*
 * Declares the HTTP GET requests the app makes, as a Retrofit service interface. Each method takes
 * the full request URL, with any query values already in the string, and returns a Retrofit Call
 * whose response body the Retrofit instance's converter turns into a List of the named callback
 * type. Even requests that appear to create or register data are sent as GET with their data in
 * the URL. A Call does nothing until it is executed or enqueued, and each Call object can run only
 * once, so a retry needs clone() or a fresh call.
 */
package mrn.greens.mrngreens.HelperClasses.API_CALL.interfaces;

import java.util.List;

import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.AreaPincodeCityCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.ChargeMasterCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.ClientAddressCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.ClientLoginCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.CreateNewOrderCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.CustomerOrderListCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.CustomerSelectedOrderListCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.GetKeyCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.LegalMasterCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.PDFCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.ProductCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.RegisterNewClientCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.VideoCallBack;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface API {

    // Get All Area Pincode City List

    @GET
    Call<List<AreaPincodeCityCallBack>> getAreaCityPincodeList(@Url String url);

    // Get All Video List

    @GET
    Call<List<VideoCallBack>> getVideoCallBackList(@Url String url);


    // Get All Product List

    @GET
    Call<List<ProductCallBack>> getProductDataList(@Url String url);

    // Get All LegalMaster Data List

    @GET
    Call<List<LegalMasterCallBack>> getLegalMasterCallBackList(@Url String url);

    // Get All PDF Data List

    @GET
    Call<List<PDFCallBack>> getPDFCallBackList(@Url String url);


    // Getting ClientLogin Data

    @GET
    Call<List<ClientLoginCallBack>> getClientLoginCallbackList(@Url String url);

    // Getting RegisterNewClient Data

    @GET
    Call<List<RegisterNewClientCallBack>> getRegisterNewClientCallBackList(@Url String url);

    // Getting Customer Addres List

    @GET
    Call<List<ClientAddressCallBack>> getClientAddressList(@Url String url);

    // Creating New Order
    @GET
    Call<List<CreateNewOrderCallBack>> getNeworderList(@Url String url);

    // Getting customer selected order list

    @GET
    Call<List<CustomerSelectedOrderListCallBack>> getCustomerSelectedOrderListCallBack(@Url String url);

    // Getting Customer order list

    @GET
    Call<List<CustomerOrderListCallBack>> getCustomerOrderListCallBack(@Url String url);

    // Get charge List

    @GET
    Call<List<ChargeMasterCallBack>> getChargeCallBackList(@Url String url);

    // Get Key

    @GET
    Call<List<GetKeyCallBack>> getKeyCallBack(@Url String url);

}
