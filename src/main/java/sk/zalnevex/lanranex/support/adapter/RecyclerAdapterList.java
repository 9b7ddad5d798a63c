/*
 * Binds Poi cards for the list screen. Each card opens the detail for its nid on click and loads
 * its title image with Picasso under a minimum height taken from the image's aspect ratio.
 * Favorite and visited icons appear only when the host BasicActivity reports a token. The context
 * must be a BasicActivity, or binding fails on the cast.
 */
package sk.zalnevex.lanranex.support.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.model.poi.list.Poi;
import sk.zalnevex.lanranex.support.listener.OpenDetailClickListener;

public class RecyclerAdapterList extends AbstractRecyclerAdapterList {

    public RecyclerAdapterList(List<Poi> pois, FragmentActivity context) {
        super(pois, context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_card_poi, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Poi poi = pois.get(position);
        MyViewHolder cardHolder = (MyViewHolder) holder;

        cardHolder.parentLayout.setOnClickListener(new OpenDetailClickListener(poi.getNid(), this.context));

        // Gives the background the image's proportions at card width, so the card has its height
        // before Picasso finishes loading.
        int cardHeight = getCardHeight(poi);
        cardHolder.poiBackground.setMinimumHeight(cardHeight);
        Picasso.with(context).load(poi.getTitleImage()).into(cardHolder.poiBackground);

        BasicActivity basicActivity = (BasicActivity) this.context;
        if (basicActivity.isToken()) {
            if (poi.isLikedByUser()) {
                cardHolder.favorite.setImageResource(R.drawable.poi_favorite_checked);
            } else {
                cardHolder.favorite.setImageResource(R.drawable.poi_favorite);
            }
            if (poi.isVisitedByUser()) {
                cardHolder.visited.setImageResource(R.drawable.poi_visited_checked);
            } else {
                cardHolder.visited.setImageResource(R.drawable.poi_visited);
            }
        } else {
            cardHolder.favorite.setVisibility(View.GONE);
            cardHolder.visited.setVisibility(View.GONE);
        }

        cardHolder.poiPin.setImageResource(getPinDrawable(poi.getType()));

        // The distance is rounded to a whole number before it fills the string resource's format
        // argument.
        String distance = context.getString(R.string.card_distance_from_position, Math.round(poi.getDistanceFromPosition()));
        cardHolder.distanceFromPosition.setText(distance);

        // Null or empty opening hours hide the date. One entry shows its own date, and several
        // show the first and last entries' dates joined by " - ".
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
    }

    /**
     * Height is the card width divided by the width/height ratio. For example, an 800 x 600 image
     * gives a ratio of 1.333, so a 400 px card gets 300 px. A zero image height makes the ratio
     * infinite and the result 0.
     */
    private int getCardHeight(Poi poi) {
        float imageWidth = poi.getTitleImageWidth();
        float imageHeight = poi.getTitleImageHeight();
        float ratio = imageWidth / imageHeight;
        return Math.round(getCardWidth() / ratio);
    }

    /**
     * Half the screen width, less two card margins and one page margin. For example, 1080 px with
     * 8 px card margins and a 16 px page margin gives 540 - 16 - 16 = 508, truncated to an int.
     */
    private int getCardWidth() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / 2.0F - 2 * context.getResources().getDimension(R.dimen.card_margin) - context.getResources().getDimension(R.dimen.main_page_margin));
    }
}
