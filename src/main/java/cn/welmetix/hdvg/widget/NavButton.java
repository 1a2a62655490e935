/*
 * A tab button inflated from the nav_button layout, with a label and an icon that switch between
 * normal and selected image and text color as the checked state changes. Only the two-argument
 * constructor inflates the layout. After the one-argument constructor the views stay null, and the
 * view updates in the setters are skipped.
 */
package cn.welmetix.hdvg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.gallatia.hdvg.R;

public class NavButton extends LinearLayout {
    private TextView label;
    private ImageView icon;
    private boolean checked = false;
    /**
     * Image resource ids; -1 means none, and setImage then leaves the current background
     * unchanged.
     */
    private int normalImage = -1;
    private int selectedImage = -1;
    private LinearLayout tabBackground;
    private Context context;

    public NavButton(Context context) {
        super(context);
        this.context = context;
    }

    public NavButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindViews();
    }

    public void setPaddingLeft(int left) {
        if (label != null) {
            label.setPadding(left, 0, 0, 0);
        }
    }

    private void bindViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.nav_button, this, true);
        icon = (ImageView) view.findViewById(R.id.iv_custom_button);
        label = (TextView) view.findViewById(R.id.tab_tv);
        tabBackground = (LinearLayout) view.findViewById(R.id.tab_bg_ll);
    }

    /**
     * Text is set first, then the images are stored and updateState applies the current checked
     * state, so the color reset by setTabText is corrected if the tab is already checked.
     */
    public void setTab(String _labelResId, int _imageResId1, int _imageResId2) {
        setTabText(_labelResId);
        this.normalImage = _imageResId1;
        this.selectedImage = _imageResId2;
        updateState();
    }

    private void updateState() {
        if (label == null) {
            return;
        }
        if (checked) {
            label.setTextColor(getResources().getColor(R.color.red));
            setImage(selectedImage);
        } else {
            label.setTextColor(getResources().getColor(R.color.primary_text));
            setImage(normalImage);
        }
    }

    public void setTabText(String _labelResId) {
        if (label != null) {
            // Always applies the unchecked color; when called alone on a checked tab the label
            // stays that color until the next updateState.
            label.setText(_labelResId);
            label.setTextColor(getResources().getColor(R.color.primary_text));
        }
    }

    private void setImage(int imageResId) {
        if (icon != null) {
            if (imageResId != -1) {
                icon.setBackgroundResource(imageResId);
            }
        }
    }

    public void setChecked(boolean _checked) {
        checked = _checked;
        updateState();
    }

    /**
     * The id argument is ignored; this only checks the button.
     */
    public void setChecked(int id) {
        setChecked(true);
    }
}
