/*
 * Starts NewsDetailActivity for one article on each tap, with the article's id under the "nid"
 * key.
 */
package sk.lanranex.lanranex.support.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import sk.lanranex.lanranex.activity.news.NewsDetailActivity;

/**
 * Opens an article. NewsDetailActivity reads "nid" as an int.
 */
public class OpenNewsDetailClickListener implements View.OnClickListener {

    private int nid;
    private Context context;

    public OpenNewsDetailClickListener(int nid, Context context) {
        this.nid = nid;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        // The field is an int, so this stores an int extra. getIntExtra on a String extra would
        // yield its default instead.
        intent.putExtra("nid", nid);
        context.startActivity(intent);
    }
}
