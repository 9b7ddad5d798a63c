/*
 * Shows an article's title image and opens a gallery when the gallery icon is tapped. The image
 * URL is placed in the arguments Bundle by newInstance and read in onCreate. onViewCreated then
 * loads the image with Picasso and hands a one-item list with that URL to the gallery click
 * listener.
 */
package sk.lanranex.lanranex.activity.news;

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

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.support.listener.OpenGalleryClickListener;

public class TitleImageNewsDetailFragment extends Fragment {
    private static final String ARG_TITLE_IMAGE = "titleImage";

    private String titleImage;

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
        if (getArguments() == null) {
            return;
        }
        // A null context ends onCreate before both the Fresco setup and the reading of the URL, so
        // titleImage stays null.
        if (getContext() == null) {
            return;
        }

        // Fresco is initialized with the fragment's context each time this fragment is created.
        Fresco.initialize(getContext());
        titleImage = getArguments().getString(ARG_TITLE_IMAGE);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imageView = view.findViewById(R.id.title_image);
        // Picasso fetches the URL asynchronously into the title image view.
        Picasso.with(getContext()).load(titleImage).into(imageView);

        ImageView galeryImageView = view.findViewById(R.id.galery);
        // The gallery always receives a list holding just the title image.
        ArrayList<String> images = new ArrayList<>();
        images.add(titleImage);
        galeryImageView.setOnClickListener(new OpenGalleryClickListener(images, getContext()));
    }
}
