/*
 * Shows a point of interest's title image, its liked and visited marks and, when there are gallery
 * images, their count and a tap that opens them. newInstance packs the id, image address, gallery
 * list, both marks and the user token into the arguments. onCreate unpacks them and builds the API
 * interface, and onViewCreated wires the views from those fields. With a non-empty token, tapping
 * a mark sends a request, flips the local flag and reports the new value to the hosting activity
 * through the interface taken in onAttach. The last request sent is kept so the activity can
 * cancel it when it pauses.
 */
package sk.lanranex.lanranex.activity.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.detail.api.OnTitleImageDetailFragmentInteract;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiPoiInterface;
import sk.lanranex.lanranex.service.model.poi.personal.MakePersonalRequest;
import sk.lanranex.lanranex.service.model.poi.personal.MakePersonalResponse;
import sk.lanranex.lanranex.service.model.poi.personal.PersonalType;
import sk.lanranex.lanranex.support.apiCallback.MakePoiFavoriteCallback;
import sk.lanranex.lanranex.support.apiCallback.MakePoiVisitedCallback;
import sk.lanranex.lanranex.support.listener.OpenGalleryClickListener;

/**
 * Fragment for detail activity.
 * Has a title image, and images for like and visited. Also if there are any gallery images
 * displays gallery images count and opens image gallery activity with all the images.
 */
public class TitleImageDetailFragment extends Fragment {
    /**
     * Bundle keys; each one is written by newInstance and read back under the same key in
     * onCreate.
     */
    private static final String ARG_NID = "nid";
    private static final String ARG_TITLE_IMAGE = "titleImage";
    private static final String ARG_GALLERY_IMAGES = "galleryImages";
    private static final String ARG_IS_LIKED_BY_USER = "isLikedByUser";
    private static final String ARG_IS_VISITED_BY_USER = "isVisitedByUser";
    private static final String ARG_TOKEN = "token";

    private String nid;
    private String titleImage;
    private ArrayList<String> galleryImages;
    private Boolean isLikedByUser;
    private Boolean isVisitedByUser;
    private String token;

    /**
     * Built once in onCreate and shared by both mark requests.
     */
    private ApiPoiInterface apiPoiInterface;
    /**
     * Holds only the most recently started request, whichever mark it was for, so onActivityPaused
     * can cancel just that one.
     */
    private Call<MakePersonalResponse> call;

    /**
     * Set in onAttach from the host activity; it is told about each mark change.
     */
    private OnTitleImageDetailFragmentInteract onTitleImageDetailFragmentInteract;

    /**
     * Factory method for TitleImageDetailFragment fragment.
     * Sets all needed arguments.
     * @return A new instance of fragment TitleImageDetailFragment.
     */
    public static TitleImageDetailFragment newInstance(String nid, String titleImage, ArrayList<String> galleryImages, Boolean isLikedByUser, Boolean isVisitedByUser, String token) {
        TitleImageDetailFragment fragment = new TitleImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NID, nid);
        args.putString(ARG_TITLE_IMAGE, titleImage);
        args.putSerializable(ARG_GALLERY_IMAGES, galleryImages);
        // putBoolean takes a primitive, so the Boolean arguments are auto-unboxed here and passing
        // null for either mark throws NullPointerException.
        args.putBoolean(ARG_IS_LIKED_BY_USER, isLikedByUser);
        args.putBoolean(ARG_IS_VISITED_BY_USER, isVisitedByUser);
        args.putString(ARG_TOKEN, token);
        fragment.setArguments(args);
        return fragment;
    }

    public TitleImageDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_detail_titleimage, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments or a context, every field stays null and the API interface is never
        // built.
        if (getArguments() == null  || getContext() == null) {
            return;
        }

        Fresco.initialize(getContext());
        nid = getArguments().getString(ARG_NID);
        titleImage = getArguments().getString(ARG_TITLE_IMAGE);
        // The list was stored with putSerializable, so it comes back as a Serializable and has to
        // be cast to the list type.
        galleryImages = (ArrayList<String>) getArguments().getSerializable(ARG_GALLERY_IMAGES);
        isLikedByUser = getArguments().getBoolean(ARG_IS_LIKED_BY_USER);
        isVisitedByUser = getArguments().getBoolean(ARG_IS_VISITED_BY_USER);
        token = getArguments().getString(ARG_TOKEN);

        apiPoiInterface = ApiClient.getApiClient().create(ApiPoiInterface.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView titleImageView = view.findViewById(R.id.title_image);
        // Picasso loads the image in the background and sets it on the view once it is ready.
        Picasso.with(getContext()).load(titleImage).into(titleImageView);

        final ImageView favoriteImage = (ImageView) view.findViewById(R.id.poi_favorite);
        final ImageView visitedImage = (ImageView) view.findViewById(R.id.poi_visited);

        // The marks respond to taps only when there is a user token. Without one, both are removed
        // from the layout with GONE, so they take no space.
        if (isToken()) {
            favoriteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makePoiFavorite(favoriteImage, nid);
                }
            });

            visitedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makePoiVisited(visitedImage, nid);
                }
            });

            // Only the checked image is set here; an unchecked mark keeps whatever image the
            // layout gives it.
            if (isLikedByUser) {
                setImage(favoriteImage, R.drawable.poi_favorite_checked);
            }

            if (isVisitedByUser) {
                setImage(visitedImage, R.drawable.poi_visited_checked);
            }
        } else {
            hideView(favoriteImage);
            hideView(visitedImage);
        }

        // The whole gallery block is dropped when there is nothing to open. Otherwise, with three
        // images for example, the count string is formatted with 3 and the tap opens all three.
        if (galleryImages == null || galleryImages.size() == 0) {
            hideView(view.findViewById(R.id.layout_gallery));
        } else {
            TextView galleryCount = view.findViewById(R.id.galery_count);
            galleryCount.setText(getString(R.string.detail_galery_images_count, galleryImages.size()));

            ImageView gallery = view.findViewById(R.id.galery);
            gallery.setOnClickListener(new OpenGalleryClickListener(galleryImages, getContext()));
        }
    }

    private void makePoiFavorite(final ImageView favoriteImage, String nid) {
        call = apiPoiInterface.makePersonal(token, new MakePersonalRequest(nid, PersonalType.LIKED));
        // The callback gets the image view and the host activity, so the server's reply is handled
        // there, not in this fragment. The host must be a BasicActivity for this cast to succeed.
        call.enqueue(new MakePoiFavoriteCallback((BasicActivity) getActivity(), favoriteImage));
        // Each tap toggles the mark, so the state kept here toggles with it. The hosting activity
        // is told the new state right away, without waiting for the request to finish.
        isLikedByUser = !isLikedByUser;
        onTitleImageDetailFragmentInteract.changeFavorite(isLikedByUser);
    }

    private void makePoiVisited(final ImageView visitedImage, String nid) {
        // Mirrors makePoiFavorite with the VISITED type and its own callback. It also replaces
        // whatever request call held before.
        call = apiPoiInterface.makePersonal(token, new MakePersonalRequest(nid, PersonalType.VISITED));
        call.enqueue(new MakePoiVisitedCallback((BasicActivity) getActivity(), visitedImage));
        isVisitedByUser = !isVisitedByUser;
        onTitleImageDetailFragmentInteract.changeVisited(isVisitedByUser);
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    private void setImage(ImageView imageView, int drawable) {
        imageView.setImageDrawable(getResources().getDrawable(drawable));
    }

    public Boolean isToken() {
        // A null or an empty token both count as no user; any other string counts as one.
        return token != null && !token.equals("");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnTitleImageDetailFragmentInteract, or this cast throws
        // ClassCastException as soon as the fragment attaches.
        onTitleImageDetailFragmentInteract = (OnTitleImageDetailFragmentInteract) getActivity();
    }

    public void onActivityPaused()
    {
        // If no mark has been tapped yet, call is still null and there is nothing to cancel.
        if (call != null) {
            call.cancel();
        }
    }
}
