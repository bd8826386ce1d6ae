/*
 * Shows a list of legal entries fetched from the web service, behind a progress dialog that stays
 * up until the request answers. A 200 response is mapped to BindAreaModel items for a
 * LegalAdapter. Any other status just closes the dialog. A transport failure goes to the shared
 * server-unreachable alert.
 */
package mrn.greens.mrngreens.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import mrn.greens.mrngreens.Adapters.LegalAdapter;
import mrn.greens.mrngreens.ExtraDeclarations.AlertDialogManager;
import mrn.greens.mrngreens.HelperClasses.API_CALL.apiCallback.LegalMasterCallBack;
import mrn.greens.mrngreens.HelperClasses.API_CALL.app.Application;
import mrn.greens.mrngreens.HelperClasses.API_CALL.interfaces.API;
import mrn.greens.mrngreens.Models.BindAreaModel;
import mrn.greens.mrngreens.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentLegalMaster extends Fragment {
    Context con;
    ListView lvViewData;
    ProgressDialog p_dialog;
    /**
     * Reused across responses and cleared before each refill, so entries never pile up.
     */
    ArrayList<BindAreaModel> LegalModel = new ArrayList<>();
    LegalAdapter legalAdapter;

    List<LegalMasterCallBack> legalMasterCallBacks;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_legal_master, container, false);
        con = getActivity();
        lvViewData = (ListView) view.findViewById(R.id.lvViewData);
        legalMasterCallBacks = new ArrayList<>();

        p_dialog = ProgressDialog.show(con, "", "Please Wait.....");
        p_dialog.show();
        Call<List<LegalMasterCallBack>> call = Application.retrofit.create(API.class).getLegalMasterCallBackList("http://shop.example/webservices/Service.asmx/GetLegalData");
        call.enqueue(new Callback<List<LegalMasterCallBack>>() {
            @Override
            public void onResponse(Call<List<LegalMasterCallBack>> call, Response<List<LegalMasterCallBack>> response) {
                // Dismissed first, for every HTTP status, so a non-200 reply leaves the list as it
                // was with no dialog.
                if (p_dialog != null && p_dialog.isShowing()) {
                    p_dialog.dismiss();
                }
                if (response.code() == 200) {
                    legalMasterCallBacks = response.body();
                    LegalModel.clear();

                    for (int i = 0; i < legalMasterCallBacks.size(); i++) {
                        // Entries with a null ID are dropped. Legal entries reuse the area model's
                        // id, name and description fields.
                        if (legalMasterCallBacks.get(i).getID() != null) {
                            BindAreaModel areaModel = new BindAreaModel();
                            areaModel.setId(legalMasterCallBacks.get(i).getID());
                            areaModel.setName(legalMasterCallBacks.get(i).getName());
                            areaModel.setDescription(legalMasterCallBacks.get(i).getDescription());
                            LegalModel.add(areaModel);
                        }
                    }

                    // A fresh adapter is built and set on each success, so the list shows the
                    // latest response.
                    legalAdapter = new LegalAdapter(LegalModel, con);
                    legalAdapter.notifyDataSetChanged();
                    lvViewData.setAdapter(legalAdapter);
                }
            }

            @Override
            public void onFailure(Call<List<LegalMasterCallBack>> call, Throwable t) {
                // The progress dialog is handed to the alert helper, since onResponse, which would
                // dismiss it, never runs on failure.
                AlertDialogManager.showServerNotReachedToUser(con, p_dialog);
            }
        });

        return view;
    }
}
