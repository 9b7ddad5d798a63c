/*
 * Shows a POI's admission entries as a vertical list: the list travels in the fragment's argument
 * Bundle from newInstance, is read back in onCreate and handed to a RecyclerAdapterAdmission in
 * onViewCreated, so onCreate must run before the view is built.
 */
package sk.zalnevex.lanranex.activity.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.Admission;
import sk.zalnevex.lanranex.support.adapter.RecyclerAdapterAdmission;

public class AdmissionDetailFragment extends Fragment {

    /**
     * Constant admissions
     */
    private static final String ARG_ADMISSIONS = "admissions";

    /**
     * Admission to show
     */
    private List<Admission> admissions;

    /**
     * Kept empty so the framework can re-create the fragment itself; the data then comes only from
     * the arguments set in newInstance.
     */
    public AdmissionDetailFragment() {
    }

    /**
     * Takes an ArrayList rather than a List because putSerializable needs a Serializable value,
     * and the arguments Bundle is restored along with the fragment.
     */
    public static AdmissionDetailFragment newInstance(ArrayList<Admission> admissions) {
        AdmissionDetailFragment fragment = new AdmissionDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ADMISSIONS, admissions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_admission, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the admissions field stays null, and that null is what reaches the
        // adapter in onViewCreated.
        if (getArguments() == null) {
            return;
        }
        admissions = (ArrayList<Admission>) getArguments().getSerializable(ARG_ADMISSIONS);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_admission);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerAdapterAdmission(admissions));
    }
}
