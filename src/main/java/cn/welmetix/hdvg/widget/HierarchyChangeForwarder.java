package cn.welmetix.hdvg.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {
    ViewGroup.OnHierarchyChangeListener delegate;
    final XmlRadioGroup group;

    HierarchyChangeForwarder(XmlRadioGroup g) {
        group = g;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only direct RadioButton children get an id and the check listener; buttons inside nested
        // layouts are not tracked here.
        if (parent == group && child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            // An id taken from hashCode lets checkedId and findViewById refer to buttons declared
            // without one.
            if (button.getId() == View.NO_ID) {
                // the user didn't specify a ID for the toggle button,
                // let's give it one automatically
                button.setId(child.hashCode());
            }

            button.setOnCheckedChangeListener(group.checkedChangeListener);
        }

        // forward to the user listener if one is set
        if (delegate != null) {
            // The group does its own handling before the user listener sees the change.
            delegate.onChildViewAdded(parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (parent == group && child instanceof RadioButton) {
            ((RadioButton) child).setOnCheckedChangeListener(null);
        }

        // forward to the user listener if one is set
        if (delegate != null) {
            delegate.onChildViewRemoved(parent, child);
        }
    }

}
