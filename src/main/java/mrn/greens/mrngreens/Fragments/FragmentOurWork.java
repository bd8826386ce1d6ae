package mrn.greens.mrngreens.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mrn.greens.mrngreens.R;

public class FragmentOurWork extends Fragment {
    @Nullable
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds two lists through this fragment's own child fragment manager, so they live, go and
        // come back with this fragment and its view. commit() is asynchronous, so the container
        // ids are resolved in this fragment's view when the transaction runs, after this method
        // returns. A list restored with this fragment is kept, so each container holds one list.
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment videoStrip = fragmentManager.findFragmentById(R.id.fragmentVideoUrl);
        if (videoStrip == null) {
            videoStrip=new DashboardHorizontalListviewFragment3VideoUrls();
            fragmentManager.beginTransaction().add(R.id.fragmentVideoUrl, videoStrip).commit();
        }

        FragmentManager fragmentManager1 = getChildFragmentManager();
        Fragment pdfStrip = fragmentManager1.findFragmentById(R.id.fragmentPDFCollection);
        if (pdfStrip == null) {
            pdfStrip=new DashboardHorizontalListviewFragment4PDFView();
            fragmentManager1.beginTransaction().add(R.id.fragmentPDFCollection, pdfStrip).commit();
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_our_work,container,false);
        return rootView;
    }

}
