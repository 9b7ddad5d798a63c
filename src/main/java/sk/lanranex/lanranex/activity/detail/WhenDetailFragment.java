/*
 * Shows the date or date range of an event from its list of opening hours and lets the user add
 * the event to a device calendar. newInstance stores the opening hours, title and location as
 * arguments. onCreate reads them back, and onViewCreated writes the date text and then asks for
 * account and calendar permissions. When all of them are granted, the add button opens an account
 * menu whose click handler is this fragment. Picking an item looks up a calendar for that account
 * name and inserts one event built from the first opening hour.
 */
package sk.lanranex.lanranex.activity.detail;

import android.Manifest;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.OpeningHour;
import sk.lanranex.lanranex.support.listener.ShowAccountsMenuClickListener;

/**
 * Fragment for detail activity.
 * Shows the date of an event, or its first and last date if it occurs repeatedly.
 * It also contains a button that when clicked adds the event to a calendar.
 * Button works only if calendar permissions are granted.
 */
public class WhenDetailFragment extends Fragment implements PopupMenu.OnMenuItemClickListener {
    /**
     * Bundle keys; each one is written by newInstance and read back in onCreate.
     */
    private static final String ARG_OPENING_HOURS = "openingHours";
    private static final String ARG_TITLE = "title";
    private static final String ARG_LOCATION = "location";

    private List<OpeningHour> openingHours;
    private String title;
    private String location;

    /**
     * The dotted pattern is only for display. The two dashed patterns work as a pair, so a date
     * can be formatted and then parsed again with a time appended. Locale.UK keeps the output the
     * same whatever the device locale is.
     */
    private static final SimpleDateFormat dateFormatDots = new SimpleDateFormat("dd.MM.yyyy", Locale.UK);
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.UK);

    /**
     * Factory method for WhenDetailFragment fragment.
     * Sets all needed arguments.
     * @return A new instance of fragment WhenDetailFragment.
     */
    public static WhenDetailFragment newInstance(ArrayList<OpeningHour> openingHours, String title, String location) {
        WhenDetailFragment fragment = new WhenDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_OPENING_HOURS, openingHours);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_LOCATION, location);
        fragment.setArguments(args);
        return fragment;
    }

    public WhenDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_detail_when, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            return;
        }

        // The list was stored with putSerializable, so it is cast back to the list type here.
        openingHours = (ArrayList<OpeningHour>) getArguments().getSerializable(ARG_OPENING_HOURS);
        title = getArguments().getString(ARG_TITLE);
        location = getArguments().getString(ARG_LOCATION);
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list must hold at least one entry, because the first entry is read without a check.
        // With one entry only its date is shown. With three, the text is the first date, a dash,
        // then the third date, and the middle entry is not shown.
        String date = dateFormatDots.format(openingHours.get(0).getDateValid());

        if (openingHours.size() > 1) {
            date += " - " + dateFormatDots.format(openingHours.get(openingHours.size() - 1).getDateValid());
        }

        TextView dateView = (TextView) view.findViewById(R.id.date);
        dateView.setText(date);

        // The add button gets its click listener only after all three permissions are granted. If
        // they are not, tapping it does nothing.
        Dexter.withActivity(getActivity()).withPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            FrameLayout calendarAdd = (FrameLayout) view.findViewById(R.id.calendar_add);
                            calendarAdd.setOnClickListener(new ShowAccountsMenuClickListener(getActivity(), WhenDetailFragment.this));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight on to the system request without showing any explanation
                        // of its own.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The title of the picked menu item is used as the account name for the calendar lookup.
        addToCalendar(item.getTitle().toString());

        // Returning false reports the click as not handled by this listener.
        return false;
    }

    private void addToCalendar(String accountName) {
        // Fetches only the id and the account name; below, the account name is read as column 1
        // and the id as column 0.
        String[] projection = new String[]{CalendarContract.Calendars._ID, CalendarContract.Calendars.ACCOUNT_NAME};

        Uri calendarUri = Uri.parse("content://com.android.calendar/calendars");

        // Matches calendars owned by the account whose own name or display name is also the
        // account name, such as an account's main calendar named after the account.
        String selection = CalendarContract.Calendars.ACCOUNT_NAME + "=? and (" +  CalendarContract.Calendars.NAME  + "=? or " + CalendarContract.Calendars.CALENDAR_DISPLAY_NAME  + "=?)";
        String[] selectionArgs = new String[] {accountName, accountName, accountName};

        Cursor managedCursor = getActivity().getContentResolver().query(calendarUri, projection, selection, selectionArgs, null);

        int calendarId = -1;

        // Only the first matching row is used. Its account name is compared once more before its
        // id is taken, and -1 stays as the sign that nothing matched.
        if (managedCursor.moveToFirst()) {
            String accName = managedCursor.getString(1);

            if (accName.equals(accountName)) {
                calendarId = managedCursor.getInt(0);
            }
        }
        managedCursor.close();

        // With no matching calendar, no event is added.
        if (calendarId == -1) {
            Toast.makeText(getContext(), "Udalosť sa nepodarilo pridať do kalendára", Toast.LENGTH_LONG).show();
            return;
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        // The title also serves as the description.
        event.put(CalendarContract.Events.DESCRIPTION, title);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);

        // Only the first opening hour becomes the event, even when the list covers several dates.
        event.put(CalendarContract.Events.DTSTART, eventFrom(openingHours.get(0)));
        event.put(CalendarContract.Events.DTEND, eventTo(openingHours.get(0)));

        // The parses below use the default time zone too, so the stored times and the zone agree.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri eventsUri = Uri.parse("content://com.android.calendar/events");

        getActivity().getContentResolver().insert(eventsUri, event);

        Toast.makeText(getContext(), "Udalosť bola pridaná do kalendára", Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the start in milliseconds. The date is formatted as dd-MM-yyyy, a space and the time
     * are appended (for example 09:30), and the result is parsed with the dashed date-time
     * pattern. A missing or unusable time, or one that does not parse, gives the plain date value
     * instead.
     */
    private long eventFrom(OpeningHour openingHour) {
        Date date = openingHour.getDateValid();
        String time = openingHour.getTimeFrom();

        if (!isValidTime(time)) {
            return date.getTime();
        }

        try {
            Date dateFrom = dateTimeFormat.parse(dateFormat.format(date) + " " + time);

            return dateFrom.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime();
    }

    /**
     * Works like eventFrom but uses the end time. Only when no end time can be built does it fall
     * through to the next-day value below.
     */
    private long eventTo(OpeningHour openingHour) {
        Date date = openingHour.getDateValid();
        String time = openingHour.getTimeTo();

        if (isValidTime(time)) {
            try {
                Date dateTo = dateTimeFormat.parse(dateFormat.format(date) + " " + time);

                return dateTo.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Without a usable end time the event lasts until the next day
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adds one calendar day to the date, so an entry without an end time ends one day after
        // its date value.
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime().getTime();
    }

    private Boolean isValidTime(String time) {
        // Null, empty, FULL_DAY and 00:00 all count as no usable time. An end time of 00:00
        // therefore gives a next-day end, not an end at the start of the same day.
        return time != null && !time.equals("") && !time.equals("FULL_DAY") && !time.equals("00:00");
    }
}
