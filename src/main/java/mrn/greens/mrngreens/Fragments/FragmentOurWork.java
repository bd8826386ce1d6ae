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
        // Adds two lists through the activity's fragment manager. commit() is asynchronous, so the
        // container ids are resolved when the transaction runs, after this method returns. The
        // looked-up fragment is replaced, so each onCreate adds a new instance.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment likeable = fragmentManager.findFragmentById(R.id.fragmentVideoUrl);
        likeable=new DashboardHorizontalListviewFragment3VideoUrls();
        fragmentManager.beginTransaction().add(R.id.fragmentVideoUrl, likeable).commit();

        FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
        Fragment likeable1 = fragmentManager1.findFragmentById(R.id.fragmentPDFCollection);
        likeable1=new DashboardHorizontalListviewFragment4PDFView();
        fragmentManager1.beginTransaction().add(R.id.fragmentPDFCollection, likeable1).commit();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_our_work,container,false);
        return rootView;
    }

}
