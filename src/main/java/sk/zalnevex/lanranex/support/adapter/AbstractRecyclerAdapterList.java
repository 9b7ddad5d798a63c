/*
 * Shared base for the two point-of-interest card adapters. It holds the Poi list and the activity,
 * reports the item count, maps a Poi type to a pin icon, and finds each card's child views once in
 * MyViewHolder. Subclasses supply onCreateViewHolder and onBindViewHolder and read pois, context
 * and dateFormat directly. updateCard lets the owner change one card's favorite and visited flags
 * by nid and redraw only that row.
 */
package sk.zalnevex.lanranex.support.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.list.Poi;

abstract class AbstractRecyclerAdapterList extends RecyclerView.Adapter {

    /**
     * Day.month.year pattern with a fixed locale, held in one static instance shared by every
     * instance of both subclasses.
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
     * Finds the first Poi whose nid equals the given one, writes both flags into that model object
     * and asks RecyclerView to rebind only its position. An nid that matches nothing leaves the
     * list and the screen unchanged.
     */
    public void updateCard(String nid, boolean favorite, boolean visited) {
        for (int i = 0; i < pois.size(); i++) {
            if (pois.get(i).getNid().equals(nid)) {
                pois.get(i).setLikedByUser(favorite);
                pois.get(i).setVisitedByUser(visited);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Type 0 gives the service pin and 1 the event pin. Any other value, negatives included, falls
     * to the generic pin.
     */
    int getPinDrawable(int type) {
        int drawable;
        switch (type) {
            case 0:
                drawable = R.drawable.poi_pin_service;
                break;
            case 1:
                drawable = R.drawable.poi_pin_event;
                break;
            default:
                drawable = R.drawable.poi_pin_interesting;
                break;
        }
        return drawable;
    }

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

        MyViewHolder(View view) {
            super(view);

            parentLayout = view.findViewById(R.id.parent_layout);
            poiBackground = (ImageView) view.findViewById(R.id.poi_background);
            favorite = (ImageView) view.findViewById(R.id.poi_favorite);
            visited = (ImageView) view.findViewById(R.id.poi_visited);
            poiPin = (ImageView) view.findViewById(R.id.poi_pin);
            distanceFromPosition = (TextView) view.findViewById(R.id.poi_distance_from_position);
            date = (TextView) view.findViewById(R.id.poi_date);
            title = (TextView) view.findViewById(R.id.poi_title);
            city = (TextView) view.findViewById(R.id.poi_city);
        }
    }
}
