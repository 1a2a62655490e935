/*
 * Shows the items of a TestEntity, read from the fragment arguments under the key "entity", in a
 * two-column grid. The Android lifecycle calls onAttach, then onCreate, then onCreateView, so
 * context and entity are both set before setupRecyclerView builds the TestAdapter from them.
 */
package cn.welmetix.hdvg;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.fragment.BaseFragment;

import tv.gallatia.hdvg.R;

public class TestFragment extends BaseFragment {
    private TestEntity entity;
    private Context context;
    private RecyclerView recyclerView;

    private void setupRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        // A span count of 2 lays items out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        TestAdapter testAdapter = new TestAdapter(context, entity.items);
        recyclerView.setAdapter(testAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.test_fragment, container, false);
        setupRecyclerView(root);
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding a TestEntity under "entity"; a value of another type makes
        // this cast throw ClassCastException.
        entity = (TestEntity) getArguments().getSerializable("entity");
    }
}
