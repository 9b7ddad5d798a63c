/*
 * Binds points of interest to cards for a list shown with a map. A null entry in the list is drawn
 * as a placeholder card instead of a point. getItemViewType picks the layout from whether an entry
 * is null, onCreateViewHolder builds the matching holder, and onBindViewHolder fills real cards
 * much as the plain list does. Its image height is not computed here, and the like and visited
 * icons are the map variants. getItemPosition and getItem let callers move between nids and
 * positions, which puts the same list in use for both rows and map markers.
 */
package sk.lanranex.lanranex.support.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.model.poi.list.Poi;
import sk.lanranex.lanranex.support.listener.OpenDetailClickListener;

public class RecyclerAdapterMapList extends AbstractRecyclerAdapterList {

    /**
     * The view types are chosen from whether the entry is null. A null entry takes the FOOTER
     * type.
     */
    private static final int ITEM_VIEW_TYPE_BASIC = 0;
    private static final int ITEM_VIEW_TYPE_FOOTER = 1;

    public RecyclerAdapterMapList(List<Poi> pois, FragmentActivity context) {
        super(pois, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == ITEM_VIEW_TYPE_BASIC) {
            view = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.recycler_card_map, parent, false);
            return new MyViewHolder(view);
        } else {
            view = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.recycler_card_map_placeholder, parent, false);

            return new MyPlaceholderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is null for a placeholder position. It is only dereferenced in the MyViewHolder
        // branch, which is created only for entries that are not null.
        Poi poi = pois.get(position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder itemHolder = (MyViewHolder) holder;
            itemHolder.parentLayout.setOnClickListener(new OpenDetailClickListener(poi.getNid(), context));
            Picasso.with(context)
                    .load(poi.getTitleImage())
                    .into(itemHolder.poiBackground);

            // The context has to be a BasicActivity for this cast to succeed.
            if (((BasicActivity) context).isToken()) {
                if (poi.isLikedByUser())
                    itemHolder.favorite.setImageResource(R.drawable.map_poi_favorite_checked);
                else itemHolder.favorite.setImageResource(R.drawable.map_poi_favorite);
                if (poi.isVisitedByUser())
                    itemHolder.visited.setImageResource(R.drawable.poi_visited_checked);
                else itemHolder.visited.setImageResource(R.drawable.map_poi_visited);
            } else {
                itemHolder.favorite.setVisibility(View.GONE);
                itemHolder.visited.setVisibility(View.GONE);
            }

            itemHolder.poiPin.setImageResource(getPinDrawable(poi.getType()));

            itemHolder.distanceFromPosition.setText(
                    context.getString(R.string.card_distance_from_position,
                            Math.round(poi.getDistanceFromPosition())));

            // Builds the same date range as the card list: the first date alone, or the first and
            // last dates joined by " - " when there are several entries.
            if (poi.getOpeningHours() != null && poi.getOpeningHours().size() != 0) {
                itemHolder.date.setVisibility(View.VISIBLE);
                String dateValid = dateFormat.format(poi.getOpeningHours().get(0).getDateValid());
                int size = poi.getOpeningHours().size();
                if (size > 1)
                    dateValid += (" - " + dateFormat.format(poi.getOpeningHours().get(size - 1).getDateValid()));
                itemHolder.date.setText(dateValid);
            } else {
                itemHolder.date.setVisibility(View.GONE);
            }

            itemHolder.title.setText(poi.getTitle());
            itemHolder.city.setText(poi.getLocation());
        } else {
            MyPlaceholderViewHolder itemHolder = (MyPlaceholderViewHolder) holder;
            // Is made visible on every bind so that a placeholder row always shows, whatever state
            // its recycled view was in.
            itemHolder.parentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips null placeholders and returns the first position whose nid matches. If nothing matches
     * it returns RecyclerView.NO_POSITION (-1), so callers must check for it before scrolling or
     * notifying.
     */
    public int getItemPosition(String poiNid) {
        for(int i = 0; i < pois.size(); i++)
            if((pois.get(i) != null) && (pois.get(i).getNid().equals(poiNid)))
                return i;
        return RecyclerView.NO_POSITION;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows here, unlike the other adapters in this package.
        return pois == null ? 0 : pois.size();
    }

    @Override
    public int getItemViewType(int position) {
        return pois.get(position) != null ? ITEM_VIEW_TYPE_BASIC : ITEM_VIEW_TYPE_FOOTER;
    }

    /**
     * Returns null at placeholder positions.
     */
    public Poi getItem(int position) {
        return pois.get(position);
    }

    /**
     * Holds only the root of the placeholder layout, which is the single view that binding
     * changes.
     */
    class MyPlaceholderViewHolder extends RecyclerView.ViewHolder {

        View parentLayout;

        private MyPlaceholderViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parent_layout);
        }
    }
}
