/*
 * Collects a gift recipient's name, phone, area, address detail and optional message, validates
 * them and submits the order through GiftApi for the item id given to newInstance. The area text
 * arrives through the EventBus tag getGiftChooseEara, and the commit success and failure tags both
 * open one prompt dialog. Dismissing it posts CLOSE_ALL to CommitHandler, which finishes the
 * activity, while its positive button goes to AgentEnterClickListener. EventBus registration in
 * onCreate is undone in onDestroy.
 */
package cn.welmetix.hdvg.fragment.gitf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welmetix.hdvg.activity.GiftActivity;
import cn.welmetix.hdvg.fragment.BaseFragment;
import cn.welmetix.hdvg.presenter.GiftApi;
import cn.welmetix.hdvg.utils.StringUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class ConsigneeInfoCommitFm extends BaseFragment {
  private String itemId = "";
  private MaterialEditText areaEdit;
  private MaterialEditText messageEdit;
  private MaterialEditText nameEdit;
  private MaterialEditText phoneEdit;
  private MaterialEditText detailEdit;
  private GiftApi giftManager;
  /**
   * Created at construction; it holds only a weak reference back to this fragment.
   */
  private CommitHandler handler = new CommitHandler(this);

  public static ConsigneeInfoCommitFm newInstance(String itemId) {
    ConsigneeInfoCommitFm fr = new ConsigneeInfoCommitFm();
    Bundle args = new Bundle();
    args.putString("item_id", itemId);
    fr.setArguments(args);
    return fr;
  }

  /**
   * Runs after onAttach, so context is already set when GiftApi is built from it.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((GiftActivity) getActivity()).setToolbarTitle(getString(R.string.string_gift_commit));
    itemId = getArguments().getString("item_id");
    EventBus.getDefault().register(this);
    giftManager = new GiftApi(context);
    giftManager.setActivity((GiftActivity) getActivity());
  }

  Context context;

  @Override public void onAttach(Context activity) {
    super.onAttach(activity);
    this.context = activity;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View outerView = inflater.inflate(R.layout.gift_info_commit, container, false);
    return outerView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    nameEdit = (MaterialEditText) view.findViewById(R.id.user_name);
    phoneEdit = (MaterialEditText) view.findViewById(R.id.met_phone);
    areaEdit = (MaterialEditText) view.findViewById(R.id.user_eara);
    detailEdit = (MaterialEditText) view.findViewById(R.id.user_eara_detail);
    // Both the submit button and the area field route their clicks to this fragment's onClick.
    view.findViewById(R.id.btn_register).setOnClickListener(this);
    areaEdit.setOnClickListener(this);
    messageEdit = (MaterialEditText) view.findViewById(R.id.git_message);
  }

  @Override public void onDestroy() {
    HttpManager.getInstance().cancelTag(this);
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscriber(tag = "getGiftChooseEara") private void onResponse(String eara) {
    Log.d("addressmnager", "upload=>" + eara);
    // Keeps the text before the first colon and strips slashes, e.g. "A/B/C:xyz" becomes "ABC";
    // text without a colon makes substring(0, -1) throw.
    areaEdit.setText(eara.substring(0, eara.indexOf(":")).replace("/", ""));
  }

  @Subscriber(tag = "getGiftCommitSuccess") private void onCommit(String msg) {
    showPromptDialog("提交成功!");
  }

  /**
   * Failure uses the same dialog, so the agent-page offer and the closing on dismissal apply here
   * too.
   */
  @Subscriber(tag = "getGiftListFaild") private void onCommitFaild(String msg) {
    showPromptDialog("提交失败!");
  }

  private void showPromptDialog(String info) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle("提示");
    builder.setMessage(info + "\n您要进入我的代言吗?");
    builder.setPositiveButton("进入", new AgentEnterClickListener(this));
    // Fires however the dialog closes, including after the positive button, so the activity is
    // finished through CommitHandler either way.
    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialog) {
        handler.sendEmptyMessage(CommitHandler.CLOSE_ALL);
      }
    });

    builder.show();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.user_eara:
        ((GiftActivity) getActivity()).initFragments();
        break;
      case R.id.btn_register:
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String area = areaEdit.getText().toString();
        String detail = detailEdit.getText().toString();
        String message = messageEdit.getText().toString();
        // Checks run in field order and stop at the first failure, marking only that field with an
        // error.
        if (StringUtils.isEmpty(name)) {
          nameEdit.setError("请填写收货人姓名!");
          return;
        }
        // The trimmed length must be exactly 11, so "12345678901" passes and a 10-digit entry
        // fails; the untrimmed text is what gets submitted.
        if (StringUtils.isEmpty(phone) || phone.trim().length() != 11) {
          phoneEdit.setError("请输入正确的手机号码!");
          return;
        }
        if (StringUtils.isEmpty(area)) {
          areaEdit.setError("请选择所在区域!");
          return;
        }
        if (StringUtils.isEmpty(detail)) {
          detailEdit.setError("请填写详细地址!");
          return;
        }
        giftManager.submitGiftOrder(itemId, name, phone, area, detail, message);
        break;
    }
    super.onClick(v);
  }

  /**
   * Restores this screen's toolbar title when the fragment becomes visible again.
   */
  @Override public void onResume() {
    super.onResume();
    ((GiftActivity) getActivity()).setToolbarTitle(getString(R.string.string_gift_commit));
  }
}
