// Stand-in for the device's calendar provider (content://com.android.calendar), which Robolectric
// does not have: a ContentProvider over an in-memory SQLite database with the Calendars and Events
// tables under CalendarContract's column names. Like the real one, it takes new calendars only from
// a sync adapter (caller_is_syncadapter=true with the account's name and type in the URI), and a new
// event must name its calendar, its start, its end and its time zone. Only reading and inserting
// are served, which is what the app does. The tests and the start register it under
// CalendarContract.AUTHORITY.
package calendarprovider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;

public class CalendarProvider extends ContentProvider {

    private static final int CALENDARS = 1;
    private static final int CALENDAR_ID = 2;
    private static final int EVENTS = 3;
    private static final int EVENT_ID = 4;
    private static final String[] TABLES = {null, "calendars", "calendars", "events", "events"};

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars", CALENDARS);
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars/#", CALENDAR_ID);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events", EVENTS);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events/#", EVENT_ID);
    }

    private SQLiteOpenHelper db;

    /** Adds the account's own calendar, named by the account as a Google account's first one is. */
    public static Uri addCalendar(ContentResolver resolver, String accountName, String accountType) {
        Uri asSyncAdapter = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, accountType)
                .build();
        ContentValues calendar = new ContentValues();
        calendar.put(Calendars.ACCOUNT_NAME, accountName);
        calendar.put(Calendars.ACCOUNT_TYPE, accountType);
        calendar.put(Calendars.NAME, accountName);
        calendar.put(Calendars.CALENDAR_DISPLAY_NAME, accountName);
        calendar.put(Calendars.OWNER_ACCOUNT, accountName);
        return resolver.insert(asSyncAdapter, calendar);
    }

    @Override
    public boolean onCreate() {
        // No file name: the database lives in memory for as long as the provider.
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE calendars (" + Calendars._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Calendars.ACCOUNT_NAME + " TEXT, " + Calendars.ACCOUNT_TYPE + " TEXT, "
                        + Calendars.NAME + " TEXT, " + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, "
                        + Calendars.OWNER_ACCOUNT + " TEXT)");
                d.execSQL("CREATE TABLE events (" + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Events.CALENDAR_ID + " INTEGER NOT NULL, " + Events.TITLE + " TEXT, "
                        + Events.DESCRIPTION + " TEXT, " + Events.EVENT_LOCATION + " TEXT, "
                        + Events.DTSTART + " INTEGER NOT NULL, " + Events.DTEND + " INTEGER, "
                        + Events.DURATION + " TEXT, " + Events.EVENT_TIMEZONE + " TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        if (match == CALENDAR_ID || match == EVENT_ID) {
            selection = where(uri, selection);
        }
        Cursor cursor = db.getReadableDatabase().query(TABLES[match], projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        if (match == CALENDARS) {
            if (!"true".equals(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER))
                    || uri.getQueryParameter(Calendars.ACCOUNT_NAME) == null
                    || uri.getQueryParameter(Calendars.ACCOUNT_TYPE) == null) {
                throw new IllegalArgumentException("Only sync adapters may insert calendars");
            }
        } else if (match == EVENTS) {
            if (!values.containsKey(Events.CALENDAR_ID)) {
                throw new IllegalArgumentException("New events must specify a calendar id");
            } else if (!values.containsKey(Events.DTSTART)) {
                throw new IllegalArgumentException("DTSTART cannot be empty.");
            } else if (!values.containsKey(Events.DTEND) && !values.containsKey(Events.DURATION)) {
                throw new IllegalArgumentException("DTEND and DURATION cannot both be null for an event.");
            } else if (!values.containsKey(Events.EVENT_TIMEZONE)) {
                throw new IllegalArgumentException("EVENT_TIMEZONE cannot be empty.");
            }
        } else {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        long id = db.getWritableDatabase().insertOrThrow(TABLES[match], null, values);
        Uri inserted = ContentUris.withAppendedId(match == CALENDARS ? Calendars.CONTENT_URI : Events.CONTENT_URI, id);
        getContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    /** Closes the database; the host calls it when it stops, as the system never does. */
    @Override
    public void shutdown() {
        db.close();
    }

    /** The app only reads calendars and adds events. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update is not part of this stand-in");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete is not part of this stand-in");
    }

    @Override
    public String getType(Uri uri) {
        int match = match(uri);
        return (match == CALENDARS || match == EVENTS ? ContentResolver.CURSOR_DIR_BASE_TYPE
                : ContentResolver.CURSOR_ITEM_BASE_TYPE) + "/" + TABLES[match];
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /** The row of the URI's id, and the caller's selection with it. */
    private static String where(Uri uri, String selection) {
        String byId = "_id=" + ContentUris.parseId(uri);
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }
}
