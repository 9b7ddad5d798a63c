package sk.lanranex.lanranex.activity.search;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

import sk.lanranex.lanranex.R;

/**
 * Kategoria datum pre vyhladavanie.
 */
public class DateSearchFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private static final String ARG_DATE_FROM = "dateFrom";
    private static final String ARG_DATE_TO = "dateTo";

    private EditText from;
    private EditText to;

    private String defaultFrom;
    private String defaultTo;

    //uchovanie tagu pre picker dialog aby sa viedlo v kt. texte nastavit stisnuty element
    private String clickedFieldTag;

    /**
     * Default dates are shown as given, without parsing. A null or "" value leaves the field
     * empty.
     */
    public static DateSearchFragment newInstance(String defaultFrom, String defaultTo) {
        DateSearchFragment fragment = new DateSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATE_FROM, defaultFrom);
        args.putString(ARG_DATE_TO, defaultTo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_date, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        defaultFrom = getArguments().getString(ARG_DATE_FROM);
        defaultTo = getArguments().getString(ARG_DATE_TO);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //kontroly pre vybrany datum od
        from = (EditText) view.findViewById(R.id.edittext_from);
        // The tags "from" and "to" must match the case labels in onDateSet, or a picked date is
        // dropped.
        from.setTag("from");
        from.setOnClickListener(this);

        //nastavenie default datumu
        if (defaultFrom != null && !defaultFrom.equals("")) {
            from.setText(defaultFrom);
        }

        //kontroly pre vybrany datum do
        to = (EditText) view.findViewById(R.id.edittext_to);
        to.setTag("to");
        to.setOnClickListener(this);

        //nastavenie default datumu
        if (defaultTo != null && !defaultTo.equals("")) {
            to.setText(defaultTo);
        }
    }

    /**
     * Click volajuci picker dialog pre vybranie datumu pre podujatie.
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        //ulozenie tagu aby sa vedelo ktory field zmenit
        clickedFieldTag = (String) view.getTag();

        //aktualny datum pre picker dialog
        final Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // The picker always opens on today's date, not on the date already in the field.
        DatePickerDialog datePicker = new DatePickerDialog(getContext(), this, year, month, day);
        datePicker.show();
    }

    /**
     * Nastavenie datumu do kt. textfieldu.
     * @param datePicker
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are 0-based, hence the +1. There is no zero padding, so day 5 with
        // month index 2 becomes "5.3." followed by the year.
        String date = day + "." + (month + 1) + "." + year;

        //nastavenie vybraneho elementu
        switch (clickedFieldTag) {
            case "from": { //vybrany datum z
                from.setText(date);
                break;
            }
            case "to": { //vybrany datum do
                to.setText(date);
                break;
            }
        }
    }

    /**
     * Navrat nastaveneho datumu od.
     *
     * @return
     */
    public String getDataFrom() {
        // Returns the raw field text. This is either the default string as passed in or the
        // d.M.year form from the picker, and "" when nothing was set. Needs the view to exist.
        return from.getText().toString();
    }

    /**
     * Navrat nastaveneho datumu do.
     *
     * @return
     */
    public String getDataTo() {
        return to.getText().toString();
    }
}
