/*
 * Feeds a grid of facility images. Each cell is a square ImageView, and Picasso loads the
 * facility's image URL into it. Cells are built in code, with no layout inflation, and are reused
 * through convertView.
 */
package sk.lanranex.lanranex.support.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.Facility;

public class ImageAdapter extends BaseAdapter {

    private Context context;
    private List<Facility> facilities;

    public ImageAdapter(Context context, List<Facility> facilities) {
        this.context = context;
        this.facilities = facilities;
    }

    public int getCount() {
        return facilities.size();
    }

    public String getItem(int position) {
        return facilities.get(position).getImage();
    }

    public long getItemId(int position) {
        // The nid must be a numeric string. Long.parseLong throws NumberFormatException otherwise.
        return Long.parseLong(facilities.get(position).getNid());
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // The screen width, minus the frame padding on both sides, is split evenly over the
            // column count. For example, 1080 px wide, 16 px padding and 4 columns give (1080 -
            // 32) / 4 = 262 px, and the cast truncates the result.
            int width = (int) ((context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimension(R.dimen.detail_frame_padding) * 2) / context.getResources().getInteger(R.integer.detail_facilities_columns));
            imageView = new ImageView(context);
            // Width is used for both sides, so each cell is square.
            imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int padding = (int) context.getResources().getDimension(R.dimen.detail_facilities_padding);
            imageView.setPadding(padding, padding, padding, padding);
        } else {
            imageView = (ImageView) convertView;
        }
        String url = getItem(position);
        // Loading runs for reused views too, so Picasso replaces the image left over from the
        // earlier position.
        Picasso.with(context)
                .load(url)
                .into(imageView);
        return imageView;
    }
}
