/*
 * Shows a point's admission entries as a vertical RecyclerView list. newInstance puts the list
 * into the argument Bundle, onCreate reads it back into the field, and onViewCreated gives it to
 * RecyclerAdapterAdmission. The framework calls onCreate before onViewCreated, so the field is set
 * by the time the adapter is built. If the fragment has no arguments, admissions stays null and
 * the adapter receives null.
 */
package sk.lanranex.lanranex.activity.detail;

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

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.Admission;
import sk.lanranex.lanranex.support.adapter.RecyclerAdapterAdmission;

public class AdmissionDetailFragment extends Fragment
{
    private static final String ARG_ADMISSIONS = "admissions";

    private List<Admission> admissions;


    /**
     * The framework recreates fragments with this public no-argument constructor and restores
     * their argument Bundle, which is why the data travels in arguments.
     */
    public AdmissionDetailFragment()
    {

    }

    /**
     * Takes ArrayList rather than List because putSerializable needs a Serializable value.
     */
    public static AdmissionDetailFragment newInstance(ArrayList<Admission> admissions)
    {
        AdmissionDetailFragment fragment = new AdmissionDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ADMISSIONS, admissions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_detail_admission, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() == null)
        {
            return;
        }

        // The unchecked cast recovers the same ArrayList type that newInstance stored under
        // ARG_ADMISSIONS.
        admissions = (ArrayList<Admission>) getArguments().getSerializable(ARG_ADMISSIONS);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_admission);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerAdapterAdmission(admissions));
    }
}
