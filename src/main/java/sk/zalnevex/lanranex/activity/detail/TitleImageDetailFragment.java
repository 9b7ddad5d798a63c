/*
 * Shows a point's title image, optional favorite and visited toggles, and a gallery entry with an
 * image count. newInstance packs the arguments into a Bundle, onCreate copies them into fields,
 * and onViewCreated reads those fields to set up the views, so it depends on onCreate having run
 * first. Tapping a toggle sends a makePersonal request through Retrofit, passes the icon to a
 * callback for the response, and tells the host activity at once. The last request is kept in call
 * so that onActivityPaused can cancel it.
 */
package sk.zalnevex.lanranex.activity.detail;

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

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.detail.api.OnTitleImageDetailFragmentInteract;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiPoiInterface;
import sk.lanranex.lanranex.service.model.poi.personal.MakePersonalRequest;
import sk.lanranex.lanranex.service.model.poi.personal.MakePersonalResponse;
import sk.lanranex.lanranex.service.model.poi.personal.PersonalType;
import sk.zalnevex.lanranex.support.apiCallback.MakePoiFavoriteCallback;
import sk.zalnevex.lanranex.support.apiCallback.MakePoiVisitedCallback;
import sk.zalnevex.lanranex.support.listener.OpenGalleryClickListener;

/**
 * A simple {@link Fragment} subclass.
 */
public class TitleImageDetailFragment extends Fragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back, so both sides must use the same
     * constant.
     */
    private static final String ARG_NID = "nid";
    private static final String ARG_TITLE_IMAGE = "titleImage";
    private static final String ARG_GALLERY_IMAGES = "galleryImages";
    private static final String ARG_IS_LIKED_BY_USER = "isLikedByUser";
    private static final String ARG_IS_VISITED_BY_USER = "isVisitedByUser";
    private static final String ARG_TOKEN = "token";

    /**
     * Copies of the arguments, filled in onCreate and read by onViewCreated and the click
     * handlers.
     */
    private String nid;
    private String titleImage;
    private ArrayList<String> galleryImages;
    private Boolean isLikedByUser;
    private Boolean isVisitedByUser;
    private String token;

    /**
     * Host activity, cast in onAttach; receives favorite and visited changes.
     */
    private OnTitleImageDetailFragmentInteract onTitleImageDetailFragmentInteract;
    private ApiPoiInterface apiPoiInterface;
    /**
     * Latest request from either toggle; each click replaces it, and only the request held here
     * can be cancelled by onActivityPaused.
     */
    private Call<MakePersonalResponse> call;

    /**
     * The framework re-creates fragments through this empty constructor, so all input must come
     * through the arguments Bundle.
     */
    public TitleImageDetailFragment() {
    }

    /**
     * putBoolean takes a primitive boolean, so the two Boolean flags are unboxed here and must not
     * be null.
     */
    public static TitleImageDetailFragment newInstance(String nid, String titleImage,
                                                       ArrayList<String> galleryImages,
                                                       Boolean isLikedByUser,
                                                       Boolean isVisitedByUser,
                                                       String token) {
        TitleImageDetailFragment fragment = new TitleImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NID, nid);
        args.putString(ARG_TITLE_IMAGE, titleImage);
        // An ArrayList is Serializable, so it can be stored whole; onCreate casts it back to the
        // same type.
        args.putSerializable(ARG_GALLERY_IMAGES, galleryImages);
        args.putBoolean(ARG_IS_LIKED_BY_USER, isLikedByUser);
        args.putBoolean(ARG_IS_VISITED_BY_USER, isVisitedByUser);
        args.putString(ARG_TOKEN, token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnTitleImageDetailFragmentInteract, or this cast throws
        // ClassCastException.
        onTitleImageDetailFragmentInteract = (OnTitleImageDetailFragmentInteract) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail_titleimage, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments or no context, the fields stay at their defaults and no API client is
        // built.
        if (getArguments() == null || getContext() == null) {
            return;
        }

        Fresco.initialize(getContext());
        nid = getArguments().getString(ARG_NID);
        titleImage = getArguments().getString(ARG_TITLE_IMAGE);
        galleryImages = (ArrayList<String>) getArguments().getSerializable(ARG_GALLERY_IMAGES);
        // getBoolean returns false when a key is absent.
        isLikedByUser = getArguments().getBoolean(ARG_IS_LIKED_BY_USER);
        isVisitedByUser = getArguments().getBoolean(ARG_IS_VISITED_BY_USER);
        token = getArguments().getString(ARG_TOKEN);

        // One Retrofit interface instance serves both toggle requests.
        apiPoiInterface = ApiClient.getApiClient().create(ApiPoiInterface.class);
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView titleImageView = view.findViewById(R.id.title_image);

        // Picasso loads the title image asynchronously into the view.
        Picasso.with(getContext()).load(titleImage).into(titleImageView);

        final ImageView favoriteImage = view.findViewById(R.id.poi_favorite);
        final ImageView visitedImage = view.findViewById(R.id.poi_visited);

        // Both requests send the token, so the toggles are wired only when isToken is true;
        // otherwise both icons are set to GONE.
        if (isToken()) {
            favoriteImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    makePoiFavorite(favoriteImage, nid);
                }
            });
            visitedImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    makePoiVisited(visitedImage, nid);
                }
            });
            // Only the checked state is set here; the unchecked look comes from the layout.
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

        // A null or empty list hides the whole gallery section. With 3 images, the count string is
        // formatted with 3, and tapping the gallery image passes all 3 URLs to
        // OpenGalleryClickListener.
        if (galleryImages == null || galleryImages.size() == 0) {
            hideView(view.findViewById(R.id.layout_gallery));
        } else {
            TextView galleryCount = view.findViewById(R.id.galery_count);
            galleryCount.setText(getString(R.string.detail_galery_images_count, galleryImages.size()));

            ImageView galleryImage = view.findViewById(R.id.galery);
            galleryImage.setOnClickListener(new OpenGalleryClickListener(galleryImages, getContext()));
        }
    }

    /**
     * Sends a LIKED request for nid and gives the icon to the callback for when the response
     * arrives. The host is notified right away, before any response, with the negation of the flag
     * from the arguments; that field is not changed here.
     */
    private void makePoiFavorite(ImageView imageView, String nid) {
        call = apiPoiInterface.makePersonal(token, new MakePersonalRequest(nid, PersonalType.LIKED));
        call.enqueue(new MakePoiFavoriteCallback((BasicActivity) getActivity(), imageView));
        onTitleImageDetailFragmentInteract.changeFavorite(!isLikedByUser);
    }

    /**
     * Same flow as makePoiFavorite, but it sends a VISITED request and reports through
     * changeVisited.
     */
    private void makePoiVisited(ImageView imageView, String nid) {
        call = apiPoiInterface.makePersonal(token, new MakePersonalRequest(nid, PersonalType.VISITED));
        call.enqueue(new MakePoiVisitedCallback((BasicActivity) getActivity(), imageView));
        onTitleImageDetailFragmentInteract.changeVisited(!isVisitedByUser);
    }

    /**
     * GONE also removes the view's space from the layout, unlike INVISIBLE.
     */
    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    private void setImage(ImageView view, int drawableId) {
        view.setImageDrawable(getResources().getDrawable(drawableId));
    }


    /**
     * False for null or ""; for example, an empty token hides both toggles in onViewCreated.
     */
    public Boolean isToken() {
        return token != null && !token.equals("");
    }

    /**
     * Meant to be called by the host when it pauses. It cancels only the request currently held in
     * call, and does nothing if no toggle was ever tapped.
     */
    public void onActivityPaused() {
        if (call != null) {
            call.cancel();
        }
    }

}
