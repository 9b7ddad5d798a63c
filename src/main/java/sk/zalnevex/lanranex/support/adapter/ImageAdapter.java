/*
 * Grid adapter that shows each Facility's image in a square cell, loading it by URL with Picasso.
 * getItem returns the image URL and getView passes it to Picasso for the cell. Cell size comes
 * from the screen width, a padding dimension and a column-count integer resource.
 */
package sk.zalnevex.lanranex.support.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.service.model.poi.detail.Facility;

public class ImageAdapter extends BaseAdapter {

    private Context context;
    private List<Facility> facilities;

    public ImageAdapter(Context context, List<Facility> facilities) {
        this.context = context;
        this.facilities = facilities;
    }

    @Override
    public int getCount() {
        return this.facilities.size();
    }

    @Override
    public String getItem(int position) {
        return this.facilities.get(position).getImage();
    }

    @Override
    public long getItemId(int position) {
        // Long.parseLong throws NumberFormatException when a facility nid is not a plain number.
        return Long.parseLong(this.facilities.get(position).getNid());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Only a newly created cell is sized and padded. A recycled convertView keeps that earlier
        // setup and just receives the new image.
        if (convertView == null) {
            float horizontalMargin = this.context.getResources().getDimension(R.dimen.detail_frame_padding);
            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            // The screen width minus the padding on both sides is split equally among the columns.
            // For example, 1080 px width, 32 px padding and 3 columns give (1080 - 64) / 3 = 338
            // px, truncated to an int.
            int itemWidth = (int) ((metrics.widthPixels - 2 * horizontalMargin) / this.context.getResources().getInteger(R.integer.detail_facilities_columns));
            imageView = new ImageView(this.context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int padding = (int) this.context.getResources().getDimension(R.dimen.detail_facilities_padding);
            imageView.setPadding(padding, padding, padding, padding);
        } else {
            imageView = (ImageView) convertView;
        }
        String url = getItem(position);
        Picasso.with(this.context).load(url).into(imageView);
        return imageView;
    }
}
