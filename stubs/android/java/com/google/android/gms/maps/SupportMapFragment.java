// Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Maps Android API, play-services-maps),
// built on the support library's Fragment as the pre-androidx versions were.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds one GoogleMap and hands it back on the main thread's next turn, as the library does. Its
 * view is an empty frame whose size is the map's viewport; the map counts as loaded once the
 * fragment has resumed and that view been laid out.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                map.setViewportSize(right - left, bottom - top);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted, so it runs after the layout pass that follows the resume.
        getView().post(new Runnable() {
            @Override
            public void run() {
                map.performMapLoaded();
            }
        });
    }
}
