/*
 * Shows an article's creation date as day.month.year text. newInstance stores the Date in the
 * arguments, onCreate reads it back into the date field, and onViewCreated formats it into the
 * date view, so onCreate must have run first.
 */
package sk.zalnevex.lanranex.activity.news;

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

import sk.zalnevex.lanranex.R;

public class DateNewsDetailFragment extends Fragment {
    private static final String ARG_DATE = "date";
    /**
     * Two-digit day and month and a four-digit year, separated by dots, the same pattern the
     * neighbouring-teaser fragment uses.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.UK);

    private Date date;

    public DateNewsDetailFragment() {
    }

    public static DateNewsDetailFragment newInstance(Date date) {
        DateNewsDetailFragment fragment = new DateNewsDetailFragment();
        Bundle args = new Bundle();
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

        // With no arguments, onCreate leaves date unset.
        if (getArguments() == null) {
            return;
        }

        date = (Date) getArguments().getSerializable(ARG_DATE);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView dateView = (TextView) view.findViewById(R.id.date);
        dateView.setText(dateFormat.format(date));
    }
}
