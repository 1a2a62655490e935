package cn.welmetix.hdvg.widget.searchox.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welmetix.hdvg.utils.KeyboardUtil;

import java.util.ArrayList;

import tv.gallatia.hdvg.R;

/**
 * Search field with a list of options under it (layout search_box, one search_option row per
 * option). It stays hidden until showFromMenuItem, and hide puts it away again.
 * <p>
 * The listener hears every edit (onTextChanged), the keyboard's search key (onSubmit with the
 * trimmed text, then onSearch), a tapped option (onSuggestionClick, then onSearch) and the clear
 * button (onClear, after the text is emptied). The back button hides the box. A row's arrow only
 * copies the option's text into the field.
 */
public class SearchBox extends FrameLayout {

    /**
     * Length in milliseconds of the box's opening animation and of the option rows' slide-in.
     */
    int animDuration = 300;

    private final EditText editText;
    private final ArrayList<SearchOption> options = new ArrayList<SearchOption>();
    private final SearchOptionAdapter adapter;
    private SearchBoxListener searchListener;
    private Activity hostActivity;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.search_box, this);
        editText = (EditText) findViewById(R.id.search_box_input);
        ListView optionList = (ListView) findViewById(R.id.search_box_options);
        adapter = new SearchOptionAdapter(this, context, options, editText);
        optionList.setAdapter(adapter);

        BoxEventListener eventListener = new BoxEventListener();
        optionList.setOnItemClickListener(eventListener);
        editText.addTextChangedListener(eventListener);
        editText.setOnEditorActionListener(eventListener);
        findViewById(R.id.search_box_back).setOnClickListener(eventListener);
        findViewById(R.id.search_box_clear).setOnClickListener(eventListener);
        setVisibility(GONE);
    }

    public void setSearchListener(SearchBoxListener listener) {
        this.searchListener = listener;
    }

    public void addOption(SearchOption option) {
        options.add(option);
        adapter.notifyDataSetChanged();
    }

    public void clearOptions() {
        options.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the box, growing it out of the menu item's view when that view is on screen, and
     * puts the cursor and keyboard in the field.
     */
    public void showFromMenuItem(int menuItemId, Activity activity) {
        hostActivity = activity;
        setVisibility(VISIBLE);
        View anchor = activity.findViewById(menuItemId);
        if (anchor != null) {
            int[] anchorLocation = new int[2];
            int[] boxLocation = new int[2];
            anchor.getLocationInWindow(anchorLocation);
            getLocationInWindow(boxLocation);
            float pivotX = anchorLocation[0] - boxLocation[0] + anchor.getWidth() / 2f;
            float pivotY = anchorLocation[1] - boxLocation[1] + anchor.getHeight() / 2f;
            ScaleAnimation grow = new ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY);
            grow.setDuration(animDuration);
            startAnimation(grow);
        }
        editText.requestFocus();
        KeyboardUtil.showKeyboard(editText, activity);
    }

    /**
     * Hides the box and the keyboard. The text and options stay for the next showing.
     */
    public void hide(Activity activity) {
        KeyboardUtil.hideKeyboard(activity);
        editText.clearFocus();
        setVisibility(GONE);
    }

    final void submit() {
        if (searchListener != null) {
            searchListener.onSubmit(editText.getText().toString().trim());
            searchListener.onSearch();
        }
    }

    private class BoxEventListener implements View.OnClickListener, AdapterView.OnItemClickListener,
            TextWatcher, TextView.OnEditorActionListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.search_box_back) {
                hide(hostActivity);
            } else if (v.getId() == R.id.search_box_clear) {
                editText.setText("");
                if (searchListener != null) {
                    searchListener.onClear();
                }
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (searchListener != null) {
                searchListener.onSuggestionClick(options.get(position));
                searchListener.onSearch();
            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The search key, or enter on a hardware keyboard (reported on key down).
            boolean enterDown = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enterDown) {
                submit();
                return true;
            }
            return false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (searchListener != null) {
                searchListener.onTextChanged(s.toString());
            }
        }
    }
}
