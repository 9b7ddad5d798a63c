/*
 * Lists opening-hour entries as rows with a date and a start and end time. Each row's date comes
 * from the shared formatter. Known time codes are swapped for display text through the
 * translations map, and the end time and its separator are shown or hidden for every row because
 * the rows are reused.
 */
package sk.lanranex.lanranex.support.adapter;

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

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.OpeningHour;

public class RecyclerAdapterOpeningHours extends RecyclerView.Adapter<RecyclerAdapterOpeningHours.MyViewHolder> {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.UK);
    /**
     * Maps time codes that the data may hold to the text shown in their place. FULL_DAY is the
     * only key.
     */
    private static final Map<String, String> translations = new HashMap<>();

    static {
        translations.put("FULL_DAY", "celý deň");
    }

    private List<OpeningHour> openingHours;

    public RecyclerAdapterOpeningHours(List<OpeningHour> openingHours) {
        this.openingHours = openingHours;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.recycler_opening_hour, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OpeningHour openingHour = openingHours.get(position);
        // Every row has a date. A null dateValid throws when it is formatted.
        holder.date.setText(dateFormat.format(openingHour.getDateValid()));
        // A null or empty start time shows no text.
        if (openingHour.getTimeFrom() != null && !openingHour.getTimeFrom().equals("")) {
            // A code that is not in the map is shown as it is. For example, 09:00 stays 09:00,
            // while FULL_DAY becomes its label.
            String translation = translations.get(openingHour.getTimeFrom());
            holder.timeFrom.setText(translation == null ? openingHour.getTimeFrom() : translation);
        } else {
            holder.timeFrom.setText("");
        }
        // FULL_DAY as the end value hides the separator and the end time. An entry from FULL_DAY
        // to FULL_DAY therefore shows only the translated start text.
        if (openingHour.getTimeTo() != null && !openingHour.getTimeTo().equals("") && !openingHour.getTimeTo().equals("FULL_DAY")) {
            // A recycled row may have hidden them for an earlier entry.
            holder.timeSeparator.setVisibility(View.VISIBLE);
            holder.timeTo.setVisibility(View.VISIBLE);
            holder.timeTo.setText(openingHour.getTimeTo());
        } else {
            hideView(holder.timeSeparator);
            hideView(holder.timeTo);
        }
    }

    @Override
    public int getItemCount() {
        return openingHours.size();
    }

    /**
     * Uses GONE, not INVISIBLE, so the hidden views take no space in the row.
     */
    private void hideView(View v) {
        v.setVisibility(View.GONE);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView date;
        TextView timeFrom;
        TextView timeSeparator;
        TextView timeTo;

        private MyViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            timeFrom = (TextView) itemView.findViewById(R.id.time_from);
            timeSeparator = (TextView) itemView.findViewById(R.id.time_separator);
            timeTo = (TextView) itemView.findViewById(R.id.time_to);
        }
    }
}
