/*
 * Adapts a list of points of interest to RecyclerView cards for the subclasses in this package,
 * which supply onCreateViewHolder and onBindViewHolder. The list and activity passed in are stored
 * as they are and read by subclasses during binding, so changes made elsewhere to that list show
 * up here. updateCard changes one point's like and visited flags and asks the view to rebind that
 * row. getPinDrawable and the shared date format keep pin icons and date text the same across
 * subclasses.
 */
package sk.lanranex.lanranex.support.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.list.Poi;

abstract class AbstractRecyclerAdapterList extends RecyclerView.Adapter {

    /**
     * A single static formatter is shared by every instance and subclass. It renders dates such as
     * 05.03.2021.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.UK);

    List<Poi> pois;
    FragmentActivity context;

    AbstractRecyclerAdapterList(List<Poi> pois, FragmentActivity context) {
        this.pois = pois;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }

    /**
     * Scans from the start and updates only the first point whose nid equals the argument, then
     * redraws just that row. If no nid matches, nothing changes and nothing is notified.
     */
    public void updateCard(String nid, boolean isLikedByUser, boolean isVisitedByUser) {
        for (int i = 0; i < pois.size(); i++) {
            if (pois.get(i).getNid().equals(nid)) {
                pois.get(i).setLikedByUser(isLikedByUser);
                pois.get(i).setVisitedByUser(isVisitedByUser);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Type 0 gives the service pin and 1 the event pin. Every other value, negative ones included,
     * falls back to the interesting pin.
     */
    int getPinDrawable(int type) {
        switch (type) {
            case 0:
                return R.drawable.poi_pin_service;
            case 1:
                return R.drawable.poi_pin_event;
            default:
                return R.drawable.poi_pin_interesting;
        }
    }

    /**
     * Looks up the card's views once, when the holder is created. Binding then only fills them in,
     * for any layout that has these ids.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        View parentLayout;

        ImageView poiBackground;
        ImageView favorite;
        ImageView visited;
        ImageView poiPin;

        TextView distanceFromPosition;
        TextView date;
        TextView title;
        TextView city;

        MyViewHolder(View itemView) {
            super(itemView);

            parentLayout = itemView.findViewById(R.id.parent_layout);

            poiBackground = (ImageView) itemView.findViewById(R.id.poi_background);
            favorite = (ImageView) itemView.findViewById(R.id.poi_favorite);
            visited = (ImageView) itemView.findViewById(R.id.poi_visited);
            poiPin = (ImageView) itemView.findViewById(R.id.poi_pin);

            distanceFromPosition = (TextView) itemView.findViewById(R.id.poi_distance_from_position);
            date = (TextView) itemView.findViewById(R.id.poi_date);
            title = (TextView) itemView.findViewById(R.id.poi_title);
            city = (TextView) itemView.findViewById(R.id.poi_city);
        }
    }
}
