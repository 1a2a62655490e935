/*
 * Shows an income screen by binding four amount labels and five clickable rows from income_view,
 * then requesting income data through IncomeApi with a callback that holds this activity. The
 * profit and bank rows start separate activities. The freeze, crashed and details rows show an
 * IncomeFreezeFrag in R.id.frame, choosing its mode with 0, 1 or 2.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.BaseFragmentActivity;
import cn.welmetix.hdvg.activity.DistBankActivity;
import cn.welmetix.hdvg.activity.DistProfitActivity;
import cn.welmetix.hdvg.fragment.shop.IncomeFreezeFrag;
import cn.welmetix.hdvg.presenter.IncomeApi;

import tv.gallatia.hdvg.R;

/**
 * 收入、提现
 */
public class InComeActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Package-private, so classes in this package, such as the load callback that is handed this
	 * activity, can reach these labels; they are assigned only in initFragments.
	 */
	TextView totalText;
	TextView applyPriceText;
	TextView freezePriceText;
	TextView crashedText;

	public static void start(Context context) {
		Intent starter = new Intent(context, InComeActivity.class);
		context.startActivity(starter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.income_view);
		// Views are bound before loadIncome starts the request, so the labels already exist
		// whenever the callback holding this activity runs.
		initFragments();
		loadIncome();
	}

	private void initFragments() {
		setToolbarTitle("收入");
		totalText = (TextView) findViewById(R.id.tv_income_total);
		applyPriceText = (TextView) findViewById(R.id.tv_cash_apply_price);
		freezePriceText = (TextView) findViewById(R.id.tv_freeze_price);
		crashedText = (TextView) findViewById(R.id.tv_crashed);
		findViewById(R.id.rl_cash_apply).setOnClickListener(this);
		findViewById(R.id.rl_freeze).setOnClickListener(this);
		findViewById(R.id.rl_bank).setOnClickListener(this);
		findViewById(R.id.rl_crashed).setOnClickListener(this);
		findViewById(R.id.rl_income_details).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_cash_apply:
			DistProfitActivity.start(this);
			break;
		case R.id.rl_freeze:
			// The int passed to newInstance selects the fragment's mode: 0 here for the freeze
			// row, 1 for the crashed row, 2 for the details row.
			showFragment(R.id.frame, IncomeFreezeFrag.newInstance(0), true);
			break;
		case R.id.rl_crashed:
			showFragment(R.id.frame, IncomeFreezeFrag.newInstance(1), true);
			break;
		case R.id.rl_bank:
			DistBankActivity.start(this);
			break;
		case R.id.rl_income_details:
			showFragment(R.id.frame, IncomeFreezeFrag.newInstance(2), true);
			break;
		default:
			break;
		}

	}

	private void loadIncome() {
		IncomeApi.getInstance().fetchIncome(this, new InComeLoadCallback(this));
	}
}
