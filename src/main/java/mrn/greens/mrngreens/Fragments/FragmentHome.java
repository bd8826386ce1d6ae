/*
 * Builds the home screen: it nests five dashboard list fragments, runs an image slider of five
 * remote pictures, checks a typed pincode against the server, and refreshes local database tables
 * from web service lists. The refresh is a set of asynchronous Retrofit calls. Charges are fetched
 * on their own. PDF data, then video data, then the logged-in client's addresses follow one
 * another, each started from the previous callback. A 200 list response wipes the matching table
 * and reinserts rows with a non-null id, so the table mirrors the last successful response. The
 * pincode check runs on an AsyncTask that shares the Key field with the fragment.
 */
package mrn.greens.mrngreens.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.youtube.player.YouTubePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mrn.greens.mrngreens.Adapters.BindMainCategoryAdapter;
import mrn.greens.mrngreens.Adapters.BindPDFAdapter;
import mrn.greens.mrngreens.ExtraDeclarations.AlertDialogManager;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.ExtraDeclarations.NetworkUtils;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.ChargeMasterCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.ClientAddressCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.PDFCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.VideoCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.app.Application;
import mrn.greens.mrngreens.HelperClasses.API_CALL.interfaces.API;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;
import mrn.greens.mrngreens.HelperClasses.JSONParser;
import mrn.greens.mrngreens.Models.BindCategoryModel;
import mrn.greens.mrngreens.Models.BindPDFModel;
import mrn.greens.mrngreens.R;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentHome extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * Host activity, assigned in onCreateView and then used for the database helper, dialogs,
     * slider views and preferences, including from later Retrofit callbacks.
     */
    Context con;
    /**
     * Maps each slide key to its image URL; the same key is stored in that slide's bundle under
     * "extra".
     */
    HashMap<String, String> Hash_file_maps;
    SliderLayout sliderLayout;
    EditText etPincodeNo;
    DatabaseHelper dbHelper;
    /**
     * Key holds the result code of the latest pincode check and is written in the background and
     * read back in onPostExecute; ClientId is filled from preferences just before the address
     * request.
     */
    String ClientId = "", Key = "", Message = "";
    /**
     * Set only when the attaching activity is a FragmentActivity; otherwise it stays null.
     */
    private FragmentActivity myContext;
    /**
     * Each of these lists is replaced by the body of its last 200 response before being copied
     * into the database.
     */
    List<ChargeMasterCallBack> getChargeList;
    List<PDFCallBack> getPDFList;
    List<VideoCallBack> getVideoList;
    List<ClientAddressCallBack> getClientAddressList;

    ArrayList<BindPDFModel> bindPDFModels = new ArrayList<>();
    ArrayList<BindCategoryModel> bindCategoryModels = new ArrayList<>();
    BindPDFAdapter bindPDFAdapter;
    BindMainCategoryAdapter bindMainCategoryAdapter;

    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private static final String YoutubeDeveloperKey = "xyz";
    private YouTubePlayer YPlayer;
    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof FragmentActivity) {
            myContext = (FragmentActivity) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        con = getActivity();

        // The helper has to exist before the sync calls below, because their callbacks write
        // through it.
        dbHelper = new DatabaseHelper(con);

        // The charge list is requested before the connectivity check and so even when offline;
        // only the PDF, video and address chain waits for a connection.
        GETChargeListData();
        // A status of 0 from NetworkUtils is treated as no connection.
        if (NetworkUtils.getConnectivityStatus(con) == 0) {
            AlertDialogManager.showInternetEnableAlertToUser(con);
        }else {
            GETPDFData();
        }

        etPincodeNo = view.findViewById(R.id.etPincodeNo);

        // All five child fragments go through the child fragment manager, and each replace is
        // committed separately into its own container in the layout.
        FragmentManager fragmentManager = getChildFragmentManager();
        DashboardHorizontalListviewFragment listviewFragment = new DashboardHorizontalListviewFragment();
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, listviewFragment).commit();

        FragmentManager fragmentManager2 = getChildFragmentManager();
        DashboardHorizontalListviewFragment2 listviewFragment2 = new DashboardHorizontalListviewFragment2();
        fragmentManager2.beginTransaction().replace(R.id.fragmentContainer2, listviewFragment2).commit();

        FragmentManager fragmentManager3 = getChildFragmentManager();
        DashboardHorizontalListviewFragment3VideoUrls dashbord3 = new DashboardHorizontalListviewFragment3VideoUrls();
        fragmentManager3.beginTransaction().replace(R.id.fragmentVideoUrl, dashbord3).commit();

        FragmentManager fragmentManager4 = getChildFragmentManager();
        DashboardHorizontalListviewFragment4PDFView dashbord4 = new DashboardHorizontalListviewFragment4PDFView();
        fragmentManager4.beginTransaction().replace(R.id.fragmentPDFCollection, dashbord4).commit();

        FragmentManager fragmentManager5 = getChildFragmentManager();
        DashboardHorizontalListviewFragmentMainCategory DFMaincategory = new DashboardHorizontalListviewFragmentMainCategory();
        fragmentManager5.beginTransaction().replace(R.id.fragmentContainerMainCategory, DFMaincategory).commit();

        Hash_file_maps = new HashMap<String, String>();

        sliderLayout = view.findViewById(R.id.slider);

        // Create URLs to pass to the Slider layout
        Hash_file_maps.put("1", "http://shop.example/siteadmin/images/ShopImages/AppSliderImages/AppSliderImage1.png");
        Hash_file_maps.put("2", "http://shop.example/siteadmin/images/ShopImages/AppSliderImages/AppSliderImage2.png");
        Hash_file_maps.put("3", "http://shop.example/siteadmin/images/ShopImages/AppSliderImages/AppSliderImage3.png");
        Hash_file_maps.put("4", "http://shop.example/siteadmin/images/ShopImages/AppSliderImages/AppSliderImage4.png");
        Hash_file_maps.put("5", "http://shop.example/siteadmin/images/ShopImages/AppSliderImages/AppSliderImage5.png");

        // HashMap does not keep insertion order, so slides are added in the map's iteration order,
        // not necessarily 1 to 5.
        for (String name : Hash_file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(con);
            // configure one slide
            textSliderView
                    .description("")
                    .image(Hash_file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            textSliderView.bundle(new Bundle());
            // The map key rides along under "extra" so a click on a slide can identify which one
            // it was.
            textSliderView.getBundle()
                    .putString("extra", name);

            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // 3000 ms between automatic slide changes.
        sliderLayout.setDuration(3000);
        sliderLayout.addOnPageChangeListener(this);

        Button btn_check_availability = view.findViewById(R.id.btnCheckAvailability);
        btn_check_availability.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty field gets an inline error, no connection shows
                // the enable-internet alert, and only otherwise does the background check start.
                // Text made only of spaces passes this test and is trimmed to an empty string
                // before sending.
                if (etPincodeNo.getText().toString().isEmpty()) {
                    etPincodeNo.setError("Please Insert Pincode No");
                } else {
                    if (NetworkUtils.getConnectivityStatus(con) == 0) {
                        AlertDialogManager.showInternetEnableAlertToUser(con);
                    } else {
                        new CheckPincodeAvailability().execute();
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Checks the pincode off the UI thread while a non-cancelable progress dialog blocks the
     * screen, then marks the field with a tick or cross icon.
     */
    public class CheckPincodeAvailability extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog p_dialog;
        JSONArray jArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            p_dialog = new ProgressDialog(con);
            p_dialog.setMessage("Please Wait ...");
            p_dialog.setIndeterminate(false);
            p_dialog.setCancelable(false);
            p_dialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... param) {

            // The field is read when the background work runs, so the value sent is whatever the
            // field holds at that moment.
            jArray = JSONParser.checkAvailability(etPincodeNo.getText().toString().trim());
            Log.d("TAG", "JSON ARRAY FOR DEVICE ID : " + jArray);
            try {
                if (jArray != null) {
                    // Only the first object's "Key" is read, and "1" means the area is served. If
                    // the array is empty or lacks Key, the exception is logged and Key keeps its
                    // value from an earlier check. onPostExecute then shows that older value,
                    // because jArray is non-null.
                    Key = (jArray.getJSONObject(0).getString("Key").toString());

                    if (Key.equals("1")) {
                        Message = "Our services available in your area";
                    } else {
                        Message = "Sorry ! Our services not available in your area.";
                    }
                }
            } catch (Exception e) {
                Log.e("TAG", "Warn :" + e.getLocalizedMessage());
                Log.e("TAG", "Warn :" + e.getMessage());
            }

            // The outcome travels through the jArray and Key fields, not through the return value,
            // so onPostExecute ignores its argument.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            p_dialog.dismiss();
            // A null array leaves the field icon unchanged, though the dialog still closes.
            if (jArray != null) {
                if (Key.equals("1")) {
                    etPincodeNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_true, 0);
                } else {
                    etPincodeNo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_false, 0);
                }
            }
        }
    }




    /**
     * Replaces the local charge master table with the server list. It runs independently of the
     * other syncs.
     */
    public void GETChargeListData() {
        getChargeList = new ArrayList<>();
        Call<List<ChargeMasterCallBack>> call = Application.retrofit.create(API.class).getChargeCallBackList("http://shop.example/webservices/Service.asmx/GetChargeMaster");
        call.enqueue(new Callback<List<ChargeMasterCallBack>>() {
            @Override
            public void onResponse(Call<List<ChargeMasterCallBack>> call, Response<List<ChargeMasterCallBack>> response) {
                if (response.code() == 200) {
                    getChargeList = response.body();
                    // The table is cleared only after a 200 response, so a failed call keeps the
                    // previous rows. Entries with a null ChargeId are skipped.
                    dbHelper.deleteAllChargeMaster();
                    for (int i = 0; i < getChargeList.size(); i++) {
                        if (getChargeList.get(i).getChargeId() != null) {
                            dbHelper.insertChargeMaster(getChargeList.get(i).getChargeId(), getChargeList.get(i).getChargeName(), getChargeList.get(i).getChargeAmount(), getChargeList.get(i).getChargeUnit(), getChargeList.get(i).getChargeUnitId(), getChargeList.get(i).getChargeType(), getChargeList.get(i).getChargeTypeId());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ChargeMasterCallBack>> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    public void GETPDFData() {
        getPDFList = new ArrayList<>();
        // Starts the chained sync. GETVideoData runs only if this request returns 200.
        Call<List<PDFCallBack>> call = Application.retrofit.create(API.class).getPDFCallBackList("http://shop.example/webservices/Service.asmx/GetPDFData");
        call.enqueue(new Callback<List<PDFCallBack>>() {
            @Override
            public void onResponse(Call<List<PDFCallBack>> call, Response<List<PDFCallBack>> response) {
                if (response.code() == 200) {
                    getPDFList = response.body();
                    dbHelper.deleteAllPDFDetails();
                    for (int i = 0; i < getPDFList.size(); i++) {
                        if (getPDFList.get(i).getPDFUploaderId() != null) {
                            dbHelper.insertPDFDetails(getPDFList.get(i).getPDFUploaderId(), getPDFList.get(i).getPDFUploaderName(), getPDFList.get(i).getPDFUploaderURL());
                        }
                    }
                    // Called after the inserts, so the video sync starts once the PDF rows are
                    // stored.
                    GETVideoData();
                }
            }

            @Override
            public void onFailure(Call<List<PDFCallBack>> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    public void GETVideoData() {
        getVideoList = new ArrayList<>();
        Call<List<VideoCallBack>> call = Application.retrofit.create(API.class).getVideoCallBackList("http://shop.example/webservices/Service.asmx/GetVideoURLData");
        call.enqueue(new Callback<List<VideoCallBack>>() {
            @Override
            public void onResponse(Call<List<VideoCallBack>> call, Response<List<VideoCallBack>> response) {
                if (response.code() == 200) {
                    getVideoList = response.body();

                    // Same wipe-then-insert rule as the other tables; rows with a null VideoURLID
                    // are left out.
                    dbHelper.deleteAllVideoURLDetails();
                    for (int i = 0; i < getVideoList.size(); i++) {
                        if (getVideoList.get(i).getVideoURLID() != null) {
                            dbHelper.insertVideoURLDetails(getVideoList.get(i).getVideoURLID(), getVideoList.get(i).getVideoURLTitle(), getVideoList.get(i).getVideoURL(), getVideoList.get(i).getVideoImageURL());
                        }
                    }
                }
                // This call sits outside the 200 check, so any HTTP response moves on to the
                // address sync. Only onFailure ends the chain here.
                BindAddressData();
            }

            @Override
            public void onFailure(Call<List<VideoCallBack>> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Does anything only for a user marked logged in through the IsLogin preference. The user id
     * comes from a second preference file and goes into the query string; with no stored id it is
     * empty.
     */
    public void BindAddressData() {
        SharedPreferences sp = con.getSharedPreferences(CommonVariables.IsLogin, Context.MODE_PRIVATE);
        if (sp.getBoolean(CommonVariables.IsLogin, false)) {
            SharedPreferences sp_userId = con.getSharedPreferences(CommonVariables.UserId, Context.MODE_PRIVATE);
            ClientId = sp_userId.getString(CommonVariables.UserId, "");
            getClientAddressList = new ArrayList<>();

            Call<List<ClientAddressCallBack>> call = Application.retrofit.create(API.class).getClientAddressList("http://shop.example/webservices/Service.asmx/ViewClientAddress?ClientId=" + ClientId);
            call.enqueue(new Callback<List<ClientAddressCallBack>>() {
                @Override
                public void onResponse(Call<List<ClientAddressCallBack>> call, Response<List<ClientAddressCallBack>> response) {
                    if (response.code() == 200) {
                        getClientAddressList = response.body();
                        // Addresses are wiped only after a 200 response, so a failure leaves
                        // earlier addresses in place. Each entry is logged before its id check.
                        dbHelper.deleteAllClientAddress();
                        for (int i = 0; i < getClientAddressList.size(); i++) {
                            Log.e("ADADADTAG", "getClientAddressList.get(i).getCustoerAddressId" + getClientAddressList.get(i).getCustoerAddressId());

                            if (getClientAddressList.get(i).getCustoerAddressId() != null) {
                                dbHelper.insertCustomerAddressMaster(getClientAddressList.get(i).getCustoerAddressId(), getClientAddressList.get(i).getCustomerAddressLine1(), getClientAddressList.get(i).getCustomerAddressLine2(), getClientAddressList.get(i).getCityName(), getClientAddressList.get(i).getPincode(), getClientAddressList.get(i).getAreaName());
                            }
                        }
                    }
                }

                // Failure is not reported; the stored addresses stay as they were.
                @Override
                public void onFailure(Call<List<ClientAddressCallBack>> call, Throwable t) {
                }
            });
        }
    }
}
