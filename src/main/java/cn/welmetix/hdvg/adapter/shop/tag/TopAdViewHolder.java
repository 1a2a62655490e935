/*
 * Fills up to three fixed logo slots from the first three entries of a top-ad list. A name is
 * shown only when it is not empty, and each entry's url and name are stored on its logo as view
 * tags. onClick reads those tags back to open the url as a web page titled with the name. Entries
 * beyond the third are ignored, and slots past the list's size keep what they last showed.
 */
package cn.welmetix.hdvg.adapter.shop.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmetix.hdvg.model.shop.ShopHomeTopAdEntity;
import cn.welmetix.hdvg.utils.ImageLoaderUtils;
import cn.welmetix.hdvg.utils.IntentUtils;

import java.util.List;

import tv.gallatia.hdvg.R;

public class TopAdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	private ImageView logoView1;
	private ImageView logoView2;
	private ImageView logoView3;

	private TextView nameView1;
	private TextView nameView2;
	private TextView nameView3;
	private Context context;
	protected TopAdViewHolder() {
		super(null);
	}

	public void bind(List<ShopHomeTopAdEntity> list) {
		if (list == null) {
			return;
		}
		if (list.size() > 0) {
			String name = list.get(0).getName();
			// An empty name hides the caption and leaves only the logo; getName must not return
			// null here.
			if (name.isEmpty()) {
				nameView1.setVisibility(View.GONE);
			} else {
				nameView1.setText(name);
				nameView1.setVisibility(View.VISIBLE);
			}

			// Url and name are kept on the view as tags so onClick can open the page without
			// holding on to the list.
			logoView1.setTag(R.id.web_url, list.get(0).getUrl());
			logoView1.setTag(R.id.title, list.get(0).getName());

			ImageLoaderUtils.loadSquareImage(context, list.get(0).getLogo(), logoView1);
		}
		if (list.size() > 1) {
			if (list.get(1).getName().isEmpty()) {
				nameView2.setVisibility(View.GONE);
			} else {
				nameView2.setText(list.get(1).getName());
				nameView2.setVisibility(View.VISIBLE);
			}

			logoView2.setTag(R.id.web_url, list.get(1).getUrl());
			logoView2.setTag(R.id.title, list.get(1).getName());
			ImageLoaderUtils.loadSquareImage(context, list.get(1).getLogo(), logoView2);
		}

		if (list.size() > 2) {
			if (list.get(2).getName().isEmpty()) {
				nameView3.setVisibility(View.GONE);
			} else {
				nameView3.setText(list.get(2).getName());
				nameView3.setVisibility(View.VISIBLE);
			}

			logoView3.setTag(R.id.web_url, list.get(2).getUrl());
			logoView3.setTag(R.id.title, list.get(2).getName());
			ImageLoaderUtils.loadSquareImage(context, list.get(2).getLogo(), logoView3);
		}

	}

	@Override
	public void onClick(View view) {
		// Only views that were bound with a url respond; a click on any other view finds no tag
		// and does nothing.
		if (view.getTag(R.id.web_url) != null) {
			String url = (String) view.getTag(R.id.web_url);
					String title = (String) view.getTag(R.id.title);
					 IntentUtils.openWebPage(context, url,title);

		}
	}
}
