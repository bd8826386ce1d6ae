/*
 * Starts on a logo. On a fresh start with a network, it fetches the catalogue asynchronously,
 * replaces the stored product rows with the new ones and puts FragmentHome into mainContainer.
 * With no network or a failed call, it shows Home over whatever is already stored. After a restore
 * it only hides the logo. Menu items push screens onto the back stack with showFragment, and Home
 * pops all of them.
 */
package mrn.greens.mrngreens;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.List;

import mrn.greens.mrngreens.ExtraDeclarations.AlertDialogManager;
import mrn.greens.mrngreens.ExtraDeclarations.CommonVariables;
import mrn.greens.mrngreens.ExtraDeclarations.NetworkUtils;
import mrn.greens.mrngreens.Fragments.FragmentHome;
import mrn.greens.mrngreens.Fragments.FragmentLegalMaster;
import mrn.greens.mrngreens.Fragments.FragmentLogin;
import mrn.greens.mrngreens.Fragments.FragmentMyAccount;
import mrn.greens.mrngreens.Fragments.FragmentOurWork;
import mrn.greens.mrngreens.Fragments.FragmentRegisterNewAccount;
import mrn.greens.mrngreens.Fragments.FragmentSuggestions;
import mrn.greens.mrngreens.Fragments.ViewCartFragment;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.ProductCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.app.Application;
import mrn.greens.mrngreens.HelperClasses.API_CALL.interfaces.API;
import mrn.greens.mrngreens.HelperClasses.DatabaseHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher, and the main screen. It loads the catalogue from the web service into the local
 * store, then shows Home; the menu opens the other screens above it on the back stack.
 */
public class SplashScreenActivity extends AppCompatActivity {

    Context con;
    /**
     * Created in onCreate before any fetch starts, since the fetch callback writes through it.
     */
    DatabaseHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        con = this;
        dbHelper = new DatabaseHelper(con);

        if (savedInstanceState != null) {
            // The fragment manager brings back the screens that were shown.
            findViewById(R.id.ivSplashLogo).setVisibility(View.GONE);
        } else if (NetworkUtils.getConnectivityStatus(con) == 0) {
            // The alert is shown and the main screen opens at once beneath it, with no fetch.
            AlertDialogManager.showInternetEnableAlertToUser(con);
            showMainScreen();
        } else {
            getProductData();
        }
    }

    public void getProductData() {
        // The full URL overrides Retrofit's base URL.
        Call<List<ProductCallBack>> call = Application.retrofit.create(API.class).getProductDataList("http://shop.example/webservices/Service.asmx/GetProductData");
        // enqueue runs the request off the main thread. Application's callback executor posts both
        // callbacks back to the main thread, so the database writes and fragment change below
        // happen there.
        call.enqueue(new Callback<List<ProductCallBack>>() {
            @Override
            public void onResponse(Call<List<ProductCallBack>> call, Response<List<ProductCallBack>> response) {
                // Only status 200 refreshes the store. Any other status, such as 500, keeps the
                // old rows and still goes on to Home.
                if (response.code() == 200) {
                    // Old rows are removed only after a 200 reply, so a failed call never empties
                    // the store.
                    dbHelper.deleteAllProductDetails();
                    for (ProductCallBack p : response.body()) {
                        // Status-only elements have no ProductId and are skipped. A reply holding
                        // just one status element therefore clears the store and adds nothing.
                        if (p.getProductId() != null) {
                            dbHelper.insertProductDetails(p.getProductId(), p.getCategoryId(), p.getCategoryName(),
                                    p.getCategoryImgURl(), p.getSubCategoryId(), p.getSubCategoryName(),
                                    p.getSubCategoryImgURL(), p.getProductName(), p.getProductImageURL(),
                                    p.getProductCode(), p.getUnitPrice(), p.getProductUnit(), p.getProductSmallDesc(),
                                    p.getCategoryStatus(), p.getSubCategoryStatus(), p.getProductStatus(),
                                    p.getSeasonalProduct(), p.getLatestSelectedProduct());
                        }
                    }
                }
                showMainScreen();
            }

            @Override
            public void onFailure(Call<List<ProductCallBack>> call, Throwable t) {
                // The catalogue stored by an earlier start is shown.
                showMainScreen();
            }
        });
    }

    public void showMainScreen() {
        // The reply can arrive after the user has left; no fragment is committed on a finishing
        // activity.
        if (isFinishing()) {
            return;
        }
        findViewById(R.id.ivSplashLogo).setVisibility(View.GONE);
        // Added without addToBackStack, so Home is the base that Back leaves the activity from and
        // that menuHome pops back to.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, new FragmentHome()).commit();
    }

    public void showFragment(Fragment fragment) {
        // Each screen is pushed, so Back returns to the previous one. Choosing the same menu item
        // twice pushes two copies.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, fragment).addToBackStack(null).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating the cart menu first lists its items ahead of the main menu's when their order
        // values are equal.
        getMenuInflater().inflate(R.menu.cart_menu, menu);
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuHome:
                // A null name with POP_BACK_STACK_INCLUSIVE pops every pushed screen, leaving the
                // Home base added outside the stack.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return true;
            case R.id.menuMyAccount:
                // A missing flag counts as logged out, so a fresh install gets the login screen.
                if (getSharedPreferences(CommonVariables.IsLogin, MODE_PRIVATE).getBoolean(CommonVariables.IsLogin, false)) {
                    showFragment(new FragmentMyAccount());
                } else {
                    showFragment(new FragmentLogin());
                }
                return true;
            case R.id.menuRegister:
                showFragment(new FragmentRegisterNewAccount());
                return true;
            case R.id.menuOurWork:
                showFragment(new FragmentOurWork());
                return true;
            case R.id.menuLegal:
                showFragment(new FragmentLegalMaster());
                return true;
            case R.id.menuSuggestions:
                showFragment(new FragmentSuggestions());
                return true;
            case R.id.MenuCartItems:
                showFragment(new ViewCartFragment());
                return true;
            default:
                // Unknown ids fall through to the activity's default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
