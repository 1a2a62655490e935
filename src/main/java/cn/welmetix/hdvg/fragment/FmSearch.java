package cn.welmetix.hdvg.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.gallatia.hdvg.R;

/**
 * Inflates fm_search only. Its overrides just log before calling super.
 */
public class FmSearch extends BaseFragment {

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_search, container, false);

        return view;
    }

    @Override
    public void g() {
        Log.d("FmSearch", "onDestroyView");
        super.g();
    }

    @Override
    public void d() {
        Log.d("FmSearch", "onDetach");
        super.d();
    }
}
