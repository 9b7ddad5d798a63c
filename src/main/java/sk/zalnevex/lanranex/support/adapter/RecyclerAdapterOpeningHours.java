/*
 * Lists opening-hour entries as date, start time, separator and end time. A small static map turns
 * known timeFrom codes into display text and falls back to the raw value. The end time and its
 * separator are hidden when timeTo is missing, empty or the full-day code, so a full-day entry
 * shows a single translated label. Each bind sets the end time's visibility both ways, which keeps
 * recycled rows correct.
 */
package sk.zalnevex.lanranex.support.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.OpeningHour;

public class RecyclerAdapterOpeningHours extends RecyclerView.Adapter<RecyclerAdapterOpeningHours.MyViewHolder> {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.UK);
    /**
     * Keyed by the raw timeFrom value. Only timeFrom is looked up, so timeTo is shown
     * untranslated.
     */
    private static final Map<String, String> translations = new HashMap<>();

    static {
        // Only one code is mapped; any other timeFrom value is displayed as received.
        translations.put("FULL_DAY", "celý deň");
    }

    private List<OpeningHour> openingHours;

    public RecyclerAdapterOpeningHours(List<OpeningHour> openingHours) {
        this.openingHours = openingHours;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_opening_hour, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OpeningHour openingHour = openingHours.get(position);

        holder.date.setText(dateFormat.format(openingHour.getDateValid()));

        // A null or empty timeFrom shows no text.
        if (openingHour.getTimeFrom() != null && !openingHour.getTimeFrom().equals("")) {
            // For example, "FULL_DAY" maps to its label, while "08:00" has no entry and is shown
            // as given.
            String text = translations.get(openingHour.getTimeFrom());
            holder.timeFrom.setText((text != null) ? text : openingHour.getTimeFrom());
        } else {
            holder.timeFrom.setText("");
        }
        // Null is tested first so equals is never called on null. "FULL_DAY" here is the same code
        // the translation map uses for timeFrom.
        if (openingHour.getTimeTo() == null || openingHour.getTimeTo().equals("") || openingHour.getTimeTo().equals("FULL_DAY")) {
            hideView(holder.timeSeparator);
            hideView(holder.timeTo);
        } else {
            // A recycled row may have hidden them for an earlier entry.
            holder.timeSeparator.setVisibility(View.VISIBLE);
            holder.timeTo.setVisibility(View.VISIBLE);
            holder.timeTo.setText(openingHour.getTimeTo());
        }
    }

    @Override
    public int getItemCount() {
        return openingHours.size();
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView date;
        TextView timeFrom;
        TextView timeSeparator;
        TextView timeTo;

        private MyViewHolder(View view) {
            super(view);

            date = (TextView) view.findViewById(R.id.date);
            timeFrom = (TextView) view.findViewById(R.id.time_from);
            timeSeparator = (TextView) view.findViewById(R.id.time_separator);
            timeTo = (TextView) view.findViewById(R.id.time_to);
        }
    }
}
