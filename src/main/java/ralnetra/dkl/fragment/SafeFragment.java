/*
 * Shows where a child is. Each request to ActionHelp.gbbChildrenLocation returns a type: 1 or 2
 * shows a text panel saying the child has entered or left, and 3 draws the returned route as a
 * blue line with a marker at its last point on an AMap 2D map. The request carries the stored
 * machine id when one exists and goes without it otherwise. It is sent from initView, from
 * onResume and on every visibility hint change. The MapView gets onCreate in onViewCreated before
 * the resume, pause, save and destroy calls that the lifecycle methods forward.
 */
package ralnetra.dkl.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.classic.core.fragment.BaseFragment;
import com.classic.core.utils.StringUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import ralnetra.dkl.GbbPreferences;
import ralnetra.dkl.R;
import ralnetra.dkl.bean.GpsBean;
import ralnetra.dkl.bean.LocationBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SafeFragment extends BaseFragment implements AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener, AMap.OnMarkerDragListener,
        AMap.OnMapLoadedListener, View.OnClickListener,
        AMap.InfoWindowAdapter {

    private MapView mapView;

    private TextView tvTitle, tvLocation;

    private AMap aMap;

    private double mLongitude;

    private double mLatitude;

    private RelativeLayout rlLocation;

    private Polyline polyline;

    /**
     * Type from the latest successful response; stays 0 until one arrives, and 0 selects the map
     * view in initViews.
     */
    private int type = 0;

    /**
     * Route points for the polyline, emptied and refilled by each type-3 response.
     */
    private List<LatLng> datas = new ArrayList<>();

    private final String mPageName = "SafeFragment";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_safe;
    }

    private void getLocation() {
        //如果没有孩子MachineId
        if (StringUtil.isEmpty(GbbPreferences.getMachineId())) {
            ActionHelp.gbbChildrenLocation(activity, new ObjectCallback<LocationBean>() {
                @Override
                public void onError(int code) {

                }

                @Override
                public void onSuccess(LocationBean response) {

                    type = Integer.parseInt(response.getType());

                    if (datas.size() > 0) {
                        datas.clear();
                    }

                    // Type 3 needs a non-empty route list, since its last element gives the camera
                    // centre and marker; get(size - 1) throws on an empty list.
                    if (type == 3) {
                        //获取坐标
                        mLongitude = Double.parseDouble(response.getRouteList().get(response.getRouteList().size() - 1).getLongitude());
                        mLatitude = Double.parseDouble(response.getRouteList().get(response.getRouteList().size() - 1).getLatitude());

                        for (GpsBean location : response.getRouteList()) {
                            // Points whose latitude truncates to 0 are left out of the line, for
                            // example 0.0 or 0.7; the marker still uses the last point even if it
                            // was left out.
                            if ((int) Double.parseDouble(location.getLatitude()) != 0) {
                                datas.add(new LatLng(Double.parseDouble(location.getLatitude()),
                                        Double.parseDouble(location.getLongitude())));
                            }
                        }

                        // init redraws the map before initViews switches visibility, so the map is
                        // current when it is shown.
                        init();

                    }
                    // Called for every type, not only 3, so each response updates which panel is
                    // visible.
                    initViews();
                }

                @Override
                public Type getType() {
                    return new TypeToken<LocationBean>() {
                    }.getType();
                }
            });
        } else {
            ActionHelp.gbbChildrenLocation(activity, GbbPreferences.getMachineId(), new ObjectCallback<LocationBean>() {
                @Override
                public void onError(int code) {

                }

                @Override
                public void onSuccess(LocationBean response) {

                    type = Integer.parseInt(response.getType());

                    if(datas.size()>0){
                        datas.clear();
                    }

                    if(type==3) {
                        mLongitude = Double.parseDouble(response.getRouteList().get(response.getRouteList().size() - 1).getLongitude());
                        mLatitude = Double.parseDouble(response.getRouteList().get(response.getRouteList().size() - 1).getLatitude());

                        for (GpsBean location : response.getRouteList()) {
                            if ((int) Double.parseDouble(location.getLatitude()) != 0) {
                                datas.add(new LatLng(Double.parseDouble(location.getLatitude()),
                                        Double.parseDouble(location.getLongitude())));
                            }
                        }

                        init();

                    }
                    initViews();
                }

                @Override
                public Type getType() {
                    return new TypeToken<LocationBean>() {
                    }.getType();
                }
            });
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs for both true and false hints, so hiding the tab also sends a request.
        getLocation();
    }

    private void initViews() {
        // Types 1 and 2 hide the map and show the text panel; every other value, including 0 and
        // 3, shows the map.
        if (type == 1) {
            rlLocation.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            tvLocation.setText("宝贝已入园");
        } else if (type == 2) {
            rlLocation.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            tvLocation.setText("宝贝已离园");
        } else {
            rlLocation.setVisibility(View.GONE);
            mapView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView must be told the fragment is ending so it can release its map resources.
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh location is requested on every resume, before resuming the map.
        getLocation();
        mapView.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state goes into the same bundle that onViewCreated later passes to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        tvTitle = parentView.findViewById(R.id.tv_common_title);
        tvTitle.setText("安全");
        rlLocation = parentView.findViewById(R.id.rl_location);
        tvLocation = parentView.findViewById(R.id.tv_children_location);
        getLocation();
    }

    private void init() {
        // The AMap comes from the current MapView and is fetched again after onViewCreated sets it
        // to null.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Clearing removes the previous polyline and marker, so repeated responses don't stack
        // overlays.
        aMap.clear();
        setUpMap();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // LatLng takes latitude first; the camera centres on the route's last point at zoom level
        // 14.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 14));
        // The line joins the kept points in list order, 10 pixels wide.
        polyline = aMap.addPolyline((new PolylineOptions())
                .addAll(datas).width(10).color(Color.BLUE));
        addMarkersToMap();// 往地图上添加marker
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap() {
        aMap.addMarker(new MarkerOptions().position(new LatLng(mLatitude, mLongitude))
                .title("宝贝位置").icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.safe_location_icon)));
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // parentView is read after super.onViewCreated, and mapView.onCreate must come before the
        // map is fetched or any other MapView lifecycle call.
        mapView = parentView.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        // A new map view (the tab's view made again) needs its route and marker drawn again.
        aMap = null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * 监听拖动marker时回调接口
     */
    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    /**
     * 监听拖动marker时回调接口
     */
    @Override
    public void onMarkerDrag(Marker marker) {

    }

    /**
     * 监听拖动marker拖动结束时回调接口
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    /**
     * 监听amap地图加载成功事件回调
     */
    @Override
    public void onMapLoaded() {

    }
}
