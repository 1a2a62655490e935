/*
 * LinearLayout, vertical by default, that acts as a radio group for RadioButtons. The buttons may
 * sit directly inside it or one level down inside LinearLayout children. addView attaches touch
 * listeners that check the touched button, uncheck the rest and report its id to the
 * OnCheckedIdChangeListener. Separately, a hierarchy listener gives each direct RadioButton child
 * an id and the GroupCheckChangeListener. That listener records checkedId and unchecks the
 * previous button under the suppressCheck guard.
 */
package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class XmlRadioGroup extends LinearLayout {
    // holds the checked id; the selection is empty by default
    int checkedId = View.NO_ID;
    // tracks children radio buttons checked state
    private HierarchyChangeForwarder hierarchyListener;
    // 子RadioButton选中状态变化的监听器。
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    // 设置选中状态时避免递归处理的标志。
    boolean suppressCheck = false;
    /**
     * Called by both touch listeners with the touched button's id, once per touch event.
     */
    OnCheckedIdChangeListener checkedIdListener;

    public XmlRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Every constructor must set up listeners, since setOnHierarchyChangeListener writes into
        // hierarchyListener.
        initListeners();
    }

    public XmlRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedId = NO_ID;
        setOrientation(VERTICAL);
        initListeners();
    }

    private void initListeners() {
        checkedChangeListener = new GroupCheckChangeListener(this);
        hierarchyListener = new HierarchyChangeForwarder(this);
        // Calls super because this class's override only stores a delegate. The forwarder itself
        // must be the real listener to see each child as it is added.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * Sets the listener that is notified after the group's own handling
     * of child additions and removals.
     *
     * @param listener the hierarchy change listener
     */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // the user listener is delegated to our pass-through listener
        hierarchyListener.delegate = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // checks the appropriate radio button as requested in the XML file
        if (checkedId != -1) {
            // Checking the button with suppressCheck set makes its change callback return early,
            // so it neither unchecks anything nor stores an id. The id is then stored directly.
            suppressCheck = true;
            setButtonChecked(checkedId, true);
            suppressCheck = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Listeners are attached before super.addView, so XML children get them as they are added.
        // A LinearLayout child must already hold its RadioButtons here; buttons added to it later
        // get no touch listener.
        if (child instanceof RadioButton) {
            // Radio按钮。
            ((RadioButton) child).setOnTouchListener(new GroupRadioTouchListener(this, child));
        } else if (child instanceof LinearLayout) {
            // 含文字子Radio布局。
            int count = ((LinearLayout) child).getChildCount();
            // Only one level deep; RadioButtons nested further are not wired.
            for (int i = 0; i < count; i++) {
                View button = ((LinearLayout) child).getChildAt(i);
                if (button instanceof RadioButton) {
                    final RadioButton radioButton = (RadioButton) button;
                    radioButton.setOnTouchListener(new RadioButtonTouchListener(this, radioButton));
                }
            }
        }
        super.addView(child, index, params);
    }

    // 取消除指定按钮外所有按钮的选中。
    final void uncheckOthers(RadioButton ignore) {
        // Walks the same two levels that addView wires. For a touched direct child,
        // setChecked(true) has already run GroupCheckChangeListener, which unchecked the previous
        // button and stored the new id. The calls here then find the other buttons already
        // unchecked.
        final int count = this.getChildCount();
        View child;
        for (int i = 0; i < count; i++) {
            child = this.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child != ignore) {
                    ((RadioButton) child).setChecked(false);
                }
            } else if (child instanceof LinearLayout) {
                int subCount = ((LinearLayout) child).getChildCount();
                for (int j = 0; j < subCount; j++) {
                    View sub = ((LinearLayout) child).getChildAt(j);
                    if (sub instanceof RadioButton) {
                        RadioButton subRadio = (RadioButton) sub;
                        if (subRadio != ignore) {
                            subRadio.setChecked(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the id without changing any button; callers set the button state themselves.
     */
    final void setCheckedId(int id) {
        checkedId = id;
    }

    final void setButtonChecked(int groupId, boolean checked) {
        // findViewById searches the whole subtree, so nested buttons are found. An id with no
        // view, or whose view is not a RadioButton, is ignored.
        View checkBox = this.findViewById(groupId);
        if ((checkBox != null) && (checkBox instanceof RadioButton)) {
            ((RadioButton) checkBox).setChecked(checked);
        }
    }

    /**
     * NO_ID (-1) until an id has been recorded.
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * Sets the OnCheckedIdChangeListener the touch listeners call; it replaces no button listener.
     */
    public void setOnCheckedChangeListener(OnCheckedIdChangeListener listener) {
        checkedIdListener = listener;
    }

    @Override
    public RadioGroupLayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children get RadioGroupLayoutParams, so their width and height may be omitted.
        return new RadioGroupLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other class, even plain LinearLayout ones, fail this check and are
        // regenerated by ViewGroup when the child is added.
        return p instanceof RadioGroupLayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Code-added children without params default to wrap_content on both sides.
        return new RadioGroupLayoutParams(
                RadioGroupLayoutParams.WRAP_CONTENT, RadioGroupLayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services in place of LinearLayout.
        event.setClassName(XmlRadioGroup.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Same class name for the node info, matching the event above.
        info.setClassName(XmlRadioGroup.class.getName());
    }
}
