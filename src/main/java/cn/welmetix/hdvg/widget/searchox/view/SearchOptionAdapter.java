package cn.welmetix.hdvg.widget.searchox.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tv.gallatia.hdvg.R;

/**
 * Adapter for the suggestion rows under the search box. Each row shows one SearchOption with its
 * icon and an arrow that copies its text into editText.
 */
public class SearchOptionAdapter extends ArrayAdapter<SearchOption> {

    private boolean animating = true;
    final SearchBox searchBox;
    int animatedCount = 0;
    EditText editText;


    public SearchOptionAdapter(SearchBox searchBox, Context context, ArrayList<SearchOption> users, EditText editText) {
        super(context, 0, users);
        this.searchBox = searchBox;
        this.editText = editText;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        // Get the data item for this position
        SearchOption searchOption = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_option, parent, false);
            // Only freshly inflated rows slide in, each using searchBox.animDuration. Recycled
            // rows skip the animation. The flag clears once animatedCount reaches the item count.
            if (animating) {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_down);
                anim.setDuration(searchBox.animDuration);
                convertView.startAnimation(anim);
                if (animatedCount == getCount())
                    animating = false;
                animatedCount++;
            }
        }

        View border = convertView.findViewById(R.id.border);
        // Only the first row shows the border. Both branches must run because a recycled view
        // keeps its old visibility.
        if (position == 0)
            border.setVisibility(View.VISIBLE);
        else
            border.setVisibility(View.GONE);

        // Lookup view for data population
        TextView tvOption = (TextView) convertView.findViewById(R.id.title);
        // Populate the data into the template view using the data object
        tvOption.setText(searchOption.getText());

        ImageView ivIconOption = (ImageView) convertView.findViewById(R.id.icon);
        ivIconOption.setImageDrawable(searchOption.icon);

        // ImageView to copy the option text into the search field
        ImageView up = (ImageView) convertView.findViewById(R.id.up);
        // A new listener is made on each bind, so the arrow copies the text of whichever item the
        // view currently shows.
        up.setOnClickListener(new OptionClickListener(this, tvOption));
        // Return the completed view to render on screen
        return convertView;
    }
}
