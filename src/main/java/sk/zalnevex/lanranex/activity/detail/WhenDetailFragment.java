/*
 * Shows the date or date range of a point's opening hours and lets the user add the first opening
 * hour as an event in a device calendar. The arguments travel through newInstance and onCreate as
 * in the other detail fragments. onViewCreated asks for account and calendar permissions with
 * Dexter, and once they are granted it attaches an account-menu listener to the calendar button. A
 * menu choice reaches onMenuItemClick. addToCalendar then finds a calendar for that account in the
 * Calendars provider and inserts an event whose start and end come from eventFrom and eventTo.
 */
package sk.zalnevex.lanranex.activity.detail;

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

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.OpeningHour;
import sk.zalnevex.lanranex.support.listener.ShowAccountsMenuClickListener;

/**
 * A simple {@link Fragment} subclass.
 */
public class WhenDetailFragment extends Fragment implements PopupMenu.OnMenuItemClickListener {

    private static final String ARG_OPENING_HOURS = "openingHours";
    private static final String ARG_TITLE = "title";
    private static final String ARG_LOCATION = "location";
    /**
     * The dotted format is used for display. The dashed format only builds a "dd-MM-yyyy" string
     * that is joined with an "HH:mm" time and parsed by dateTimeFormat, so both patterns must stay
     * in step. Parsing uses the default time zone.
     */
    private static final SimpleDateFormat dateFormatDots
            = new SimpleDateFormat("dd.MM.yyyy", Locale.UK);
    private static final SimpleDateFormat dateFormat
            = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
    private static final SimpleDateFormat dateTimeFormat
            = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.UK);

    /**
     * Assumed non-empty: the first and last entries set the displayed range, and only the first
     * entry becomes the calendar event.
     */
    private List<OpeningHour> openingHours;
    private String title;
    private String location;

    public WhenDetailFragment() {
    }

    public static WhenDetailFragment newInstance(ArrayList<OpeningHour> openingHours,
                                                 String title,
                                                 String location) {
        WhenDetailFragment fragment = new WhenDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_OPENING_HOURS, openingHours);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_LOCATION, location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_when, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments the fields stay null.
        if (getArguments() == null) {
            return;
        }

        openingHours = (ArrayList<OpeningHour>) getArguments().getSerializable(ARG_OPENING_HOURS);
        title = getArguments().getString(ARG_TITLE);
        location = getArguments().getString(ARG_LOCATION);
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One entry shows a single date. More entries show the first and last dateValid joined by
        // " - ", so this relies on the list being in date order. Middle entries are not shown.
        String dateText = dateFormatDots.format(openingHours.get(0).getDateValid());
        if (openingHours.size() > 1) {
            dateText += " - " +
                    dateFormatDots.format(openingHours.get(openingHours.size() - 1).getDateValid());
        }

        ((TextView) view.findViewById(R.id.date)).setText(dateText);

        // The calendar button gets its listener only when all three permissions are granted.
        // Otherwise tapping it does nothing.
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // This fragment is passed to the listener, and onMenuItemClick below
                        // treats the chosen item's title as an account name.
                        if (report.areAllPermissionsGranted()) {
                            FrameLayout calendarAdd = view.findViewById(R.id.calendar_add);
                            calendarAdd.setOnClickListener(
                                    new ShowAccountsMenuClickListener(getActivity(), WhenDetailFragment.this));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues to the system permission dialog without showing a custom rationale
                // first.
                token.continuePermissionRequest();
            }
        }).check();

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The menu item's title is used directly as the account name for the calendar lookup.
        addToCalendar(item.getTitle().toString());
        // Returning false reports that the click was not consumed.
        return false;
    }

    private void addToCalendar(String accountName) {

        String[] projection = new String[]{
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.ACCOUNT_NAME};

        // All three placeholders are bound to the same accountName. For an account named X, a
        // calendar matches only if its ACCOUNT_NAME is X and its NAME or display name is also X.
        Cursor calendars = getActivity().getContentResolver().query(
                Uri.parse("content://com.android.calendar/calendars"), projection,
                CalendarContract.Calendars.ACCOUNT_NAME + "=? and ("
                        + CalendarContract.Calendars.NAME + "=? or "
                        + CalendarContract.Calendars.CALENDAR_DISPLAY_NAME + "=?)",
                new String[]{accountName, accountName, accountName}, null);

        // -1 marks that no calendar was found, since the query may return no rows.
        int calendarId = -1;

        // Only the first matching row is used, and its account name is checked again before its
        // _ID is taken.
        if (calendars.moveToFirst() &&
                calendars.getString(calendars.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME))
                        .equals(accountName)) {
            calendarId = calendars.getInt(calendars.getColumnIndex(CalendarContract.Calendars._ID));
        }
        // The cursor is closed before the insert, whether or not a row matched.
        calendars.close();

        // With no matching calendar, no event is added.
        if (calendarId == -1) {
            Toast.makeText(getContext(), "Udalosť sa nepodarilo pridať do kalendára", Toast.LENGTH_LONG).show();
            return;
        }

        // Both title and description get the title, and the location text is copied as given.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, title);
        values.put(CalendarContract.Events.EVENT_LOCATION, location);
        values.put(CalendarContract.Events.DTSTART, eventFrom(openingHours.get(0)));
        values.put(CalendarContract.Events.DTEND, eventTo(openingHours.get(0)));
        // The Calendar provider requires an event time zone on insert. The default zone is the
        // same one dateTimeFormat uses when parsing the times.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        // The URI returned by the insert is not checked, so the success toast below appears after
        // any insert that does not throw.
        getActivity().getContentResolver().insert(
                Uri.parse("content://com.android.calendar/events"),
                values);

        Toast.makeText(getContext(), "Udalosť bola pridaná do kalendára", Toast.LENGTH_LONG).show();
    }

    /**
     * With a valid timeFrom such as "09:30", the date is formatted as "dd-MM-yyyy", " 09:30" is
     * appended, and the result is parsed to epoch millis. For an invalid time, or if parsing
     * fails, the start is dateValid's own millis.
     */
    private long eventFrom(OpeningHour openingHour) {
        Date time = openingHour.getDateValid();
        String timeFrom = openingHour.getTimeFrom();

        if (isValidTime(timeFrom)) {
            try {
                time = dateTimeFormat.parse(dateFormat.format(time) + " " + timeFrom);
                return time.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return time.getTime();

    }

    /**
     * A valid timeTo is combined with the date the same way as in eventFrom. Otherwise, including
     * "FULL_DAY", "00:00" or a parse failure (which leaves time unchanged), the end is dateValid
     * plus one calendar day.
     */
    private long eventTo(OpeningHour openingHour) {
        Date time = openingHour.getDateValid();
        String timeTo = openingHour.getTimeTo();

        if (isValidTime(timeTo)) {
            try {
                time = dateTimeFormat.parse(dateFormat.format(time) + " " + timeTo);
                return time.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime().getTime();
    }

    private Boolean isValidTime(String time) {
        // Null, "", "FULL_DAY" and "00:00" all count as having no time. An end of "00:00"
        // therefore ends on the next day, not at the start of the same day.
        return time != null && !time.equals("") && !time.equals("FULL_DAY") && !time.equals("00:00");
    }

}
