/*
 * Shows an article's title image and a gallery button for it. The image URL comes from the
 * arguments and is read in onCreate, which also initializes Fresco. onViewCreated loads the image
 * with Picasso and gives the gallery listener a one-item list holding the same URL.
 */
package sk.zalnevex.lanranex.activity.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sk.zalnevex.lanranex.R;
import sk.zalnevex.lanranex.support.listener.OpenGalleryClickListener;

public class TitleImageNewsDetailFragment extends Fragment {
    private static final String ARG_TITLE_IMAGE = "titleImage";

    private String titleImage;

    public TitleImageNewsDetailFragment() {
    }

    public static TitleImageNewsDetailFragment newInstance(String titleImage) {
        TitleImageNewsDetailFragment fragment = new TitleImageNewsDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE_IMAGE, titleImage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_detail_titleimage, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments or a context, Fresco is not initialized and titleImage stays null.
        if (getArguments() == null || getContext() == null) {
            return;
        }

        // Runs each time this fragment is created, before its view exists.
        Fresco.initialize(getContext());
        titleImage = getArguments().getString(ARG_TITLE_IMAGE);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView titleImageView = (ImageView) view.findViewById(R.id.title_image);
        // Picasso loads the URL asynchronously into the image view.
        Picasso.with(getContext()).load(titleImage).into(titleImageView);

        ImageView galeryButton = (ImageView) view.findViewById(R.id.galery);
        // The gallery receives only the title image, as a list of one URL.
        ArrayList<String> images = new ArrayList<>();
        images.add(titleImage);
        galeryButton.setOnClickListener(new OpenGalleryClickListener(images, getContext()));
    }
}
