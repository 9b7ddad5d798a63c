package sk.lanranex.lanranex.activity.detail.api;

/**
 * The user's new favourite and visited state of the shown POI.
 */
public interface OnTitleImageDetailFragmentInteract {
    void changeFavorite(boolean isLikedByUser);
    void changeVisited(boolean isVisitedByUser);
}
