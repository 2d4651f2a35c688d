/*
 * Lets the user pick a nearby place on an AMap map. The map is centred on the latitude and
 * longitude stored in utils_sp, a marker is placed there, and points of interest around that spot
 * are searched. While the camera moves, the marker follows the camera target. When a move ends, a
 * new search is run around the new centre, and its results replace the list. Tapping a child view
 * in a result row posts the chosen PoiItem on EventBus, tagged with this class's name, and closes
 * the screen. The MapView's lifecycle calls are forwarded from the activity's own callbacks.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.ui.oil.adapter.MapChoosePosAdapter;
import com.galtenia.tapp.toolutils.utils_sp;
import com.galtenia.tapp.widget.MyToolBar;

import org.greenrobot.eventbus.EventBus;

public class MapChoosePosition extends BaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener {
    private MyToolBar mMytoolbar;

    private MapView mMapview;
    private ImageView mIvLocation;
    private AMap aMap = null;
    private UiSettings mUiSettings;
    private Marker marker;

    private RecyclerView mRecyclerPosition;
    private MapChoosePosAdapter adapter;
    private LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapview must already be assigned by initViews at this point; the map view needs
        // savedInstanceState to restore its own state.
        mMapview.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mMapview = (MapView) findViewById(R.id.mapview);
        mIvLocation = (ImageView) findViewById(R.id.iv_location);
        mRecyclerPosition = (RecyclerView) findViewById(R.id.recycler_position);
        mIvLocation.setOnClickListener(this);

        mMytoolbar.setTitleText("地图选点");
        // The same AMap instance is kept if initViews runs again. The settings below turn off the
        // zoom buttons, rotation and tilt, and set the starting zoom to 14.
        if(aMap == null){
            aMap = mMapview.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        mRecyclerPosition.setLayoutManager(new LinearLayoutManager(this));
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // The marker is null until initValue places it. Camera moves before that leave
                // nothing to drag along.
                if (marker != null) {
                    LatLng target = cameraPosition.target;
                    marker.setPosition(target);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Each finished move starts a search with no keyword at the new centre, so even a
                // small pan replaces the result list.
                boundsSearchPoi(cameraPosition.target, null);
            }
        });

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });
    }

    /**
     * Removes any earlier marker so that only one is on the map. The new marker is anchored at its
     * centre and placed at the screen pixel that pos projects to.
     */
    private void setMarker(LatLng pos) {
        if (marker != null) {
            marker.remove();
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(),
                        R.mipmap.oil_icon_wdqwz)));
        markerOptions.setFlat(true);
        markerOptions.draggable(false);
        markerOptions.anchor(0.5f, 0.5f);
        marker = aMap.addMarker(markerOptions);
        Point point = aMap.getProjection().toScreenLocation(pos);
        marker.setPositionByPixels(point.x, point.y);
    }

    private void location(){
        // Recentres on the position read from utils_sp in initValue; that position is not updated
        // later. The marker is then placed again at that point.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        setMarker(latLng);
    }

    private void setMyLocationMapCenter(LatLng latLng) {
        // The camera position uses zoom 17, tilt 30 and bearing 0.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 30, 0));
        aMap.moveCamera(update);
    }

    /**
     * poi周边搜索
     *
     * @param latlonPoint
     * @param key
     */
    private void boundsSearchPoi(LatLng latlonPoint, String key) {
        // A null or empty key becomes an empty keyword, so the search is bounded only by place. At
        // most 20 results are asked for, nearest first.
        PoiSearch.Query query = new PoiSearch.Query(TextUtils.isEmpty(key) ? "" : key, "", "");
        query.setPageSize(20);
        query.setDistanceSort(true);
        PoiSearch poiSearch = new PoiSearch(this, query);
        if (latlonPoint != null) {
            // The search is limited to a 10000 m radius around the given point. A null point
            // leaves the query without a bound.
            PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(latlonPoint.latitude, latlonPoint.longitude), 10000);
            poiSearch.setBound(searchBound);
        }
        poiSearch.setOnPoiSearchListener(this);
        // The search runs asynchronously, and its result arrives in onPoiSearched on this
        // activity.
        poiSearch.searchPOIAsyn();
    }



    @Override
    public void initValue() {
        super.initValue();
        // The stored floats are widened to double. If a key is missing, its coordinate falls back
        // to 0.
        double lat=utils_sp.get("latitude",0F).floatValue();
        double lon=utils_sp.get("longitude",0F).floatValue();
        latLng=new LatLng(lat,lon);
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        setMarker(latLng);
        boundsSearchPoi(latLng,null);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_choose_position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_location:
                location();
                break;
        }
    }

    /**
     * AMap's MapView must receive the host's save, resume, pause and destroy calls to manage its
     * own state and rendering.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapview.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapview.onPause();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A failed or empty search returns silently, so the list keeps showing the previous
        // results.
        if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        // One adapter is kept. Each result replaces its data, and it is attached again to the
        // list.
        if (adapter == null){
            adapter = new MapChoosePosAdapter();
        }
        adapter.setNewData(poiResult.getPois());
        mRecyclerPosition.setAdapter(adapter);

        // The listener fires on child-view clicks within a row. The chosen PoiItem travels in a
        // Bundle under "poi", and the screen finishes right after posting it.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            PoiItem poiItem = (PoiItem) adapter1.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("poi", poiItem);
            EventBus.getDefault().post(MessageEvent.newInstance(MapChoosePosition.class.getName(), bundle));
            finish();
        });
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
