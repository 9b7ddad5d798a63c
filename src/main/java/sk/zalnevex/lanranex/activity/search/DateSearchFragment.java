package sk.zalnevex.lanranex.activity.search;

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

import sk.zalnevex.lanranex.R;

/**
 * Fragment containing two text fields which are used to find beginning and end date wanted to search.
 * Both field opens {@link DatePickerDialog} and puts selected values to there edit text fields.
 */
public class DateSearchFragment extends Fragment implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    private static final String ARG_DATE_FROM = "dateFrom";
    private static final String ARG_DATE_TO = "dateTo";

    private EditText from;
    private EditText to;
    private String clickedFieldTag;
    private String defaultFrom;
    private String defaultTo;

    /**
     * Creating instance of this fragment containing default in set fields if we have any.
     * If there are no selected deadline dates param should be null.
     *
     * @param from preset default value for from field
     * @param to preset default value for to field
     * @return new instance of {@link DateSearchFragment}
     */
    public static DateSearchFragment newInstance(String from, String to) {
        DateSearchFragment dateSearchFragment = new DateSearchFragment();

        Bundle args = new Bundle();
        args.putString(ARG_DATE_FROM, from);
        args.putString(ARG_DATE_TO, to);
        dateSearchFragment.setArguments(args);

        return dateSearchFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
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
        from = (EditText) view.findViewById(R.id.edittext_from);
        // The tag tells onDateSet which field opened the picker. It must match the switch cases
        // there.
        from.setTag("from");
        from.setOnClickListener(this);
        // A null or empty default leaves the field as the layout defines it.
        if (defaultFrom != null && !defaultFrom.equals("")) {
            from.setText(defaultFrom);
        }

        to = (EditText) view.findViewById(R.id.edittext_to);
        to.setTag("to");
        to.setOnClickListener(this);
        if (defaultTo != null && !defaultTo.equals("")) {
            to.setText(defaultTo);
        }
    }

    @Override
    public void onClick(View v) {
        // Stored because onDateSet receives no reference to the field that was clicked.
        clickedFieldTag = (String) v.getTag();

        // The picker always opens on today's date, not on the date already in the field.
        final Calendar cal = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getContext(), this, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // because month numbering starts with 0 we add one to us standard calendar
        String date = dayOfMonth + "." + (month + 1) + "." + year;

        switch (clickedFieldTag) {
            case "from":
                from.setText(date);
                break;
            case "to":
                to.setText(date);
                break;
        }
    }

    /**
     * Returns the field text as shown in d.M.yyyy form, or an empty string if nothing was picked.
     * Valid only after onViewCreated.
     */
    public String getDataFrom() {
        return from.getText().toString();
    }

    public String getDataTo() {
        return to.getText().toString();
    }
}
