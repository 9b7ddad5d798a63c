/*
 * Binds points of interest to cards whose height follows the aspect ratio of each title image.
 * This lets a two-column staggered grid show images without distortion. Each bind installs a click
 * listener that opens the detail, starts a Picasso load, and fills the like and visited icons, the
 * pin, the distance, the date range, the title and the location. The like and visited icons depend
 * on whether the hosting BasicActivity reports a token.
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

public class RecyclerAdapterList extends AbstractRecyclerAdapterList {

    public RecyclerAdapterList(List<Poi> pois, FragmentActivity context) {
        super(pois, context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.recycler_card_poi, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Poi poi = pois.get(position);
        MyViewHolder itemHolder = (MyViewHolder) holder;
        // A new listener is set on every bind because the holder may have shown a different point
        // before.
        itemHolder.parentLayout.setOnClickListener(new OpenDetailClickListener(poi.getNid(), context));

        // The minimum height is set before the image loads, so the card keeps its final size while
        // Picasso is still fetching.
        int newHeight = getCardHeight(poi);

        itemHolder.poiBackground.setMinimumHeight(newHeight);
        Picasso.with(context)
                .load(poi.getTitleImage())
                .into(itemHolder.poiBackground);

        // The context must be a BasicActivity, or this cast throws ClassCastException.
        if (((BasicActivity) context).isToken()) {
            if (poi.isLikedByUser())
                itemHolder.favorite.setImageResource(R.drawable.poi_favorite_checked);
            else itemHolder.favorite.setImageResource(R.drawable.poi_favorite);
            if (poi.isVisitedByUser())
                itemHolder.visited.setImageResource(R.drawable.poi_visited_checked);
            else itemHolder.visited.setImageResource(R.drawable.poi_visited);
        } else {
            itemHolder.favorite.setVisibility(View.GONE);
            itemHolder.visited.setVisibility(View.GONE);
        }

        itemHolder.poiPin.setImageResource(getPinDrawable(poi.getType()));

        // The distance is rounded to a whole number before it goes into the string resource. For
        // example, 152.6 is shown as 153.
        itemHolder.distanceFromPosition.setText(
                context.getString(R.string.card_distance_from_position,
                        Math.round(poi.getDistanceFromPosition())));

        // One entry shows a single date. More than one shows the first and last dates joined by "
        // - ", for example 01.06.2021 - 30.06.2021. The list is taken in its stored order and is
        // not sorted.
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
    }

    @SuppressWarnings("SuspiciousNameCombination")
    private int getCardHeight(Poi poi) {
        // The ratio is width over height, taken in float so it is not cut to an integer. For
        // example, an 800x600 image gives 1.333, and a 508 px card gives round(508 / 1.333) = 381
        // px. A height of 0 makes the ratio infinite and the result 0.
        float ratio = (float) poi.getTitleImageWidth() / poi.getTitleImageHeight();
        return Math.round(getCardWidth() / ratio);
    }

    private int getCardWidth() {
        // Half the screen width, less the card margin on both sides and one page margin. For
        // example, 1080 px with an 8 px card margin and a 16 px page margin gives 540 - 16 - 16 =
        // 508 px.
        return (int) ((context.getResources().getDisplayMetrics().widthPixels / 2.0F) - (context.getResources().getDimension(R.dimen.card_margin) * 2) - context.getResources().getDimension(R.dimen.main_page_margin));
    }
}
