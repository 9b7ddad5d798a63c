package sk.lanranex.lanranex.support.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import sk.lanranex.lanranex.activity.map.MapActivity;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;

/**
 * Opens the map with the screen's request. The request is serialized at click time, so the map
 * gets the position and filters the list has then.
 */
public class OpenMapClickListener implements View.OnClickListener {

    private Context context;
    private PoiListRequest poiListRequest;

    public OpenMapClickListener(Context context, PoiListRequest poiListRequest) {
        this.context = context;
        this.poiListRequest = poiListRequest;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("poiListRequest", poiListRequest);
        context.startActivity(intent);
    }
}
