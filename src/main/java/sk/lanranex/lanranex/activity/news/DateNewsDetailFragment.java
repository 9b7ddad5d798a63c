/*
 * Shows a single article date as text. The date is placed in the arguments Bundle by newInstance,
 * read back in onCreate, and formatted into the TextView once the view exists.
 */
package sk.lanranex.lanranex.activity.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sk.lanranex.lanranex.R;

public class DateNewsDetailFragment extends Fragment {
    private static final String ARG_DATE = "date";

    /**
     * The pattern gives a two-digit day, a two-digit month and a four-digit year, separated by
     * dots. The fixed UK locale keeps this output from following the device locale.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.UK);
    private Date date;

    public static DateNewsDetailFragment newInstance(Date date) {
        DateNewsDetailFragment fragment = new DateNewsDetailFragment();
        Bundle args = new Bundle();
        // Date is Serializable, so it travels as is and is cast back in onCreate.
        args.putSerializable(ARG_DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_detail_date, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the date field is left unset.
        if (getArguments() == null) {
            return;
        }

        date = (Date) getArguments().getSerializable(ARG_DATE);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView dateTextView = view.findViewById(R.id.date);
        // The date is formatted on each view creation, using the value read in onCreate.
        dateTextView.setText(dateFormat.format(date));
    }
}
