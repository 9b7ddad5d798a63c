/*
 * Opens DetailActivity for one point, passing its nid as the "nid" extra, and starts it for a
 * result so the hosting activity can react when the detail screen closes.
 */
package sk.lanranex.lanranex.support.listener;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import sk.lanranex.lanranex.activity.detail.DetailActivity;

public class OpenDetailClickListener implements View.OnClickListener {

    private static final int DETAIL_REQUEST_CODE = 674;

    private String nid;
    private FragmentActivity context;

    public OpenDetailClickListener(String nid, FragmentActivity context) {
        this.nid = nid;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent detailIntent = new Intent(context, DetailActivity.class);
        detailIntent.putExtra("nid", nid);
        // The result arrives in the host activity's onActivityResult with DETAIL_REQUEST_CODE as
        // its request code.
        context.startActivityForResult(detailIntent,DETAIL_REQUEST_CODE);
    }
}
