/*
 * Card adapter for the map screen, sharing the base's Poi list, pin mapping and holder. A null
 * entry becomes a placeholder row: getItemViewType returns the footer type for it,
 * onCreateViewHolder inflates the placeholder layout, and onBindViewHolder only makes that row
 * visible. Real entries are bound like list cards but use map-specific favorite and visited icons
 * and no height calculation. getItemPosition and getItem convert between nids and positions.
 */
package sk.zalnevex.lanranex.support.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.model.poi.list.Poi;
import sk.zalnevex.lanranex.support.listener.OpenDetailClickListener;

public class RecyclerAdapterMapList extends AbstractRecyclerAdapterList {

    /**
     * Returned by getItemViewType and compared in onCreateViewHolder. Any type other than BASIC is
     * inflated as a placeholder.
     */
    private static final int ITEM_VIEW_TYPE_BASIC = 0;
    private static final int ITEM_VIEW_TYPE_FOOTER = 1;

    public RecyclerAdapterMapList(List<Poi> pois, FragmentActivity context) {
        super(pois, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ITEM_VIEW_TYPE_BASIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_card_map, parent, false);
            viewHolder = new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_card_map_placeholder, parent, false);
            viewHolder = new MyPlaceholderViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For a placeholder position this is null and is not read.
        Poi poi = pois.get(position);

        if (holder instanceof MyViewHolder) {
            MyViewHolder cardHolder = (MyViewHolder) holder;

            cardHolder.parentLayout.setOnClickListener(new OpenDetailClickListener(poi.getNid(), this.context));

            Picasso.with(context).load(poi.getTitleImage()).into(cardHolder.poiBackground);

            BasicActivity activity = (BasicActivity) this.context;
            // Without a token, the favorite and visited icons are removed from the layout.
            if (activity.isToken()) {
                if (poi.isLikedByUser()) {
                    cardHolder.favorite.setImageResource(R.drawable.map_poi_favorite_checked);
                } else {
                    cardHolder.favorite.setImageResource(R.drawable.map_poi_favorite);
                }
                if (poi.isVisitedByUser()) {
                    cardHolder.visited.setImageResource(R.drawable.poi_visited_checked);
                } else {
                    cardHolder.visited.setImageResource(R.drawable.map_poi_visited);
                }
            } else {
                cardHolder.favorite.setVisibility(View.GONE);
                cardHolder.visited.setVisibility(View.GONE);
            }

            cardHolder.poiPin.setImageResource(getPinDrawable(poi.getType()));

            String distance = context.getString(R.string.card_distance_from_position, Math.round(poi.getDistanceFromPosition()));
            cardHolder.distanceFromPosition.setText(distance);

            // Shows the first date alone, or the first and last dates joined by " - " when there
            // are several. A null or empty list hides the field.
            if (poi.getOpeningHours() != null && poi.getOpeningHours().size() != 0) {
                cardHolder.date.setVisibility(View.VISIBLE);

                String date = dateFormat.format(poi.getOpeningHours().get(0).getDateValid());

                if (poi.getOpeningHours().size() > 1) {
                    date += " - " + dateFormat.format(poi.getOpeningHours().get(poi.getOpeningHours().size() - 1).getDateValid());
                }
                cardHolder.date.setText(date);

            } else {
                cardHolder.date.setVisibility(View.GONE);
            }

            cardHolder.title.setText(poi.getTitle());
            cardHolder.city.setText(poi.getLocation());
        } else {
            ((MyPlaceholderViewHolder) holder).parentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear search that skips placeholder (null) entries. It returns the first index whose nid
     * matches, or RecyclerView.NO_POSITION (-1) when none does.
     */
    public int getItemPosition(String nid) {
        for (int i = 0; i < pois.size(); i++) {
            if (pois.get(i) != null && pois.get(i).getNid().equals(nid)) {
                return i;
            }
        }

        return RecyclerView.NO_POSITION;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView requests no view types or bindings.
        return pois == null ? 0 : pois.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries become placeholder rows. For example, three pois followed by null give the
        // types 0, 0, 0, 1.
        return pois.get(position) != null ? ITEM_VIEW_TYPE_BASIC : ITEM_VIEW_TYPE_FOOTER;
    }

    /**
     * Returns the entry as stored, so a placeholder position yields null.
     */
    public Poi getItem(int position) {
        return pois.get(position);
    }

    class MyPlaceholderViewHolder extends RecyclerView.ViewHolder {

        View parentLayout;

        private MyPlaceholderViewHolder(View view) {
            super(view);

            parentLayout = view.findViewById(R.id.parent_layout);
        }
    }
}
