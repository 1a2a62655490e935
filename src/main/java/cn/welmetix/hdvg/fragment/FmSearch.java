/*
 * Inflates the search layout with no further setup, and logs when its view is destroyed and when
 * it detaches.
 */
package cn.welmetix.hdvg.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.gallatia.hdvg.R;

public class FmSearch extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_search, container, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The log line comes before super, so it appears ahead of the base class's teardown.
        Log.d("FmSearch", "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Log.d("FmSearch", "onDetach");
        super.onDetach();
    }
}
