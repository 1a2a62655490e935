/*
 * Hosts a gift flow in a single frame: it starts with the gift chooser fragment and swaps in the
 * consignee form when showConsigneeInfo is called with an id. For an area choice it launches the
 * city picker with request code 5, then relays the picked string over EventBus under the tag
 * "getGiftChooseEara". Subscribers receive the value without holding a reference to this activity.
 */
package cn.welmetix.hdvg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.welmetix.hdvg.fragment.gitf.ConsigneeInfoCommitFm;
import cn.welmetix.hdvg.fragment.gitf.GiftChooseFm;

import org.simple.eventbus.EventBus;

import tv.gallatia.hdvg.R;

public class GiftActivity extends BaseFragmentActivity {
	private GiftChooseFm giftChooseFragment = null;
	private ConsigneeInfoCommitFm consigneeFragment = null;

	public static void start(Context context) {
		Intent intent = new Intent(context, GiftActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_promotion);
		showFragment(R.id.frame, GiftChooseFm.newInstance(), false);
	}

	public void showConsigneeInfo(String id) {
		showFragment(R.id.frame, ConsigneeInfoCommitFm.newInstance(id), true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		try {
			// Only a successful result for code 5 that carries a non-null "data" string is posted.
			// The short-circuit skips reading the intent on other codes, and the try logs any
			// exception, such as a successful result with no intent.
			if (requestCode == 5 && resultCode == Activity.RESULT_OK && intent.getStringExtra("data") != null) {
				String value = intent.getStringExtra("data");
				EventBus.getDefault().post(value, "getGiftChooseEara");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Launches the city picker rather than setting up fragments; its answer returns through
	 * onActivityResult with code 5.
	 */
	public void initFragments() {
		Intent chooseEara = new Intent(GiftActivity.this, CityPickerActivity.class);
		startActivityForResult(chooseEara, 5);
	}
}
