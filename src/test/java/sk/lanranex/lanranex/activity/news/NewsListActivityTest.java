/*
 * Robolectric tests of the news screens, driven from the home screen's drawer. openNews starts
 * MainActivity, taps the news item, builds NewsListActivity from the intent that tap sent, and
 * waits for a first page of five items. The tests then check three things: paging and a rebuilt
 * fragment view, an article screen paused before its text loads, and the article screen's
 * neighbours, share, gallery and next links. Robolectric never launches a started activity itself,
 * so each step builds the next screen from the intent just recorded.
 */
package sk.lanranex.lanranex.activity.news;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sk.lanranex.lanranex.AppHost;
import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsListActivityTest extends AppHost {

    /**
     * Returns the list once it holds five items, so callers can read item views without waiting
     * again.
     */
    private RecyclerView openNews() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_news, 0);
        // getNextStartedActivity removes the intent from the recorded queue, so each started
        // screen can be taken only once.
        NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Novinky", news.getSupportActionBar().getTitle());
        RecyclerView list = news.findViewById(R.id.recyclerView);
        waitForItems(list, 5);
        return list;
    }

    /**
     * The description view is looked up repeatedly rather than once, because the wait allows for
     * it not existing until the article has loaded.
     */
    private NewsDetailActivity open(Intent intent, String text) throws Exception {
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        waitUntil(() -> activity.findViewById(R.id.description) != null);
        assertEquals(text, ((TextView) activity.findViewById(R.id.description)).getText().toString());
        return activity;
    }

    private String text(NewsDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newsListShowsTheNewestArticlesAndPagesOn() throws Exception {
        RecyclerView list = openNews();
        assertEquals("Leto na námestiach", itemText(list, 0, R.id.title));
        assertEquals("15.06.2026", itemText(list, 0, R.id.date));

        // Scrolling to the fifth and last item of the first page makes the list ask for the next
        // one; a count of 10 means exactly one more page of five was appended.
        list.scrollToPosition(4);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        // A view made again, as on return from the back stack, shows the first page once.
        FragmentManager fragments = ((NewsListActivity) list.getContext()).getSupportFragmentManager();
        Fragment fragment = fragments.getFragments().get(0);
        // commitNow runs each transaction at once, so the fragment's new view exists before the
        // lookup below; the activity's old RecyclerView is gone, hence fragment.getView().
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        waitForItems((RecyclerView) fragment.getView().findViewById(R.id.recyclerView), 5);
    }

    @Test
    public void articleLeftWhileLoadingLoadsWhenTheUserComesBack() throws Exception {
        itemView(openNews(), 1).findViewById(R.id.parent_layout).performClick();
        // The screen is paused straight after its first resume, before the article can arrive, so
        // the load has to happen on the second resume.
        ActivityController<NewsDetailActivity> article = Robolectric.buildActivity(NewsDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start().resume().pause();

        article.resume();
        waitUntil(() -> article.get().findViewById(R.id.description) != null);
        assertEquals("Nové náučné chodníky", text(article.get(), R.id.title));
    }

    @Test
    public void articleShowsItsTextImageAndShareAndOpensItsNeighbours() throws Exception {
        RecyclerView list = openNews();
        itemView(list, 1).findViewById(R.id.parent_layout).performClick();
        NewsDetailActivity article = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(),
                "Národné parky otvorili nové náučné chodníky s tabuľami.");
        assertEquals("Nové náučné chodníky", text(article, R.id.title));
        // The neighbour titles fill in after the article's own text, so both neighbours are
        // asserted only once the next title is non-empty.
        waitUntil(() -> !text(article, R.id.title_next).isEmpty());
        assertEquals("Múzeá zadarmo", text(article, R.id.title_prev));
        // The clicked item is second in the newest-first list, so its newer neighbour is the first
        // item and its older one the third.
        assertEquals("Leto na námestiach", text(article, R.id.title_next));

        article.findViewById(R.id.share).performClick();
        // The share button starts a chooser; the actual share intent travels inside it as
        // EXTRA_INTENT, and its text is the article's web address.
        Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.app.example/novinky/511", share.getStringExtra(Intent.EXTRA_TEXT));

        article.findViewById(R.id.galery).performClick();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The gallery opens a dialog whose first content child is a ViewPager; a count of 1 means
        // this article has one image page.
        assertEquals(1, ((ViewPager) content.getChildAt(0)).getAdapter().getCount());

        article.findViewById(R.id.layout_next).performClick();
        // Tapping the next link starts another article screen, and open checks that the newer
        // article's text is the one shown.
        open(shadowOf(article).getNextStartedActivity(), "Mestá pripravili bohatý letný program na námestiach.");
    }
}
