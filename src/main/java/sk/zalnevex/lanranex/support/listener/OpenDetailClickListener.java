package sk.zalnevex.lanranex.support.listener;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import sk.zalnevex.lanranex.activity.detail.DetailActivity;

/**
 * Listener for opening detail activity by clicking on particular view and passing nid in intent.
 */
public class OpenDetailClickListener implements View.OnClickListener {

    /** request code for identification of activity in onActivityResult method */
    private static final int DETAIL_REQUEST_CODE = 674;

    private String nid;
    private FragmentActivity context;

    public OpenDetailClickListener(String nid, FragmentActivity context) {
        this.nid = nid;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, DetailActivity.class);
        // The extra key must match the one the detail activity reads.
        intent.putExtra("nid" , nid);
        // The caller recognises the returning detail activity in onActivityResult by
        // DETAIL_REQUEST_CODE.
        context.startActivityForResult(intent, DETAIL_REQUEST_CODE);
    }
}
