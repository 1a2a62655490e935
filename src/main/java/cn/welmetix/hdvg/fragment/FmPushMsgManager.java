/*
 * Shows the user's push message history in a list, lets the user copy a message, and can send a
 * message's id and time to the server. The history request goes out as soon as onCreateView runs,
 * and PushHistoryCallback receives the answer. Item clicks and long clicks go to listener objects
 * that are given this fragment. Every request is tagged with the fragment so onDestroy can cancel
 * what is pending, and the open dialog is kept in a field so it can be closed there too.
 */
package cn.welmetix.hdvg.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.PushHistoryAdapter;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;

import java.util.HashMap;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class FmPushMsgManager extends BaseFragment {

    FrameLayout nullFrame;
    RecyclerView recyclerView;

    PushHistoryAdapter adapter;

    /**
     * Set in onAttach and used as the dialog's context, so showCopyDialog needs the fragment to be
     * attached.
     */
    Context context;

    private AlertDialog dialog;

    int selectedPosition = -1;

    public static FmPushMsgManager newInstance() {
        Bundle args = new Bundle();
        FmPushMsgManager fragment = new FmPushMsgManager();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_manager, container, false);
        initViews(view);
        // The history is requested on every view creation, so coming back from the back stack
        // sends a fresh request.
        loadMessages();

        return view;
    }

    private void initViews(View view) {
        initToolbar((BaseActivity) getContext(), view, getString(R.string.message_manager));
        nullFrame = (FrameLayout) view.findViewById(R.id.frame_null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(manager);

        ItemClickSupport.of(recyclerView).setOnItemClickListener(new PushMsgItemClickListener(this));
        ItemClickSupport.of(recyclerView).setOnItemLongClickListener(new PushMsgItemLongClickListener(this));
    }

    private void loadMessages() {
        Map<String, String> urlParams = new HashMap<>();

        // The request adds no parameters of its own; SignUtils signs it for the "hdapi.message"
        // method. tag(this) is what lets cancelTag in onDestroy find it.
        HttpManager.request().params(SignUtils.buildSignedParams(urlParams, "hdapi.message"))
                .tag(this).build().execute(new PushHistoryCallback(this));
    }

    /**
     * 提交消息的 id 与时间
     */
    void setMessageTime(String id, String time) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("time", time);

        HttpManager.request().params(SignUtils.buildSignedParams(params, "hdapi.setmessage"))
                .tag(this).build().execute(new PushMarkReadCallback(this));
    }

    void showCopyDialog(String msgId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("请选择操作");
        // The positive button does the copy. The negative button has no listener, so it only
        // closes the dialog.
        builder.setPositiveButton("复制", new PushDeleteDialogListener(this, msgId));
        builder.setNegativeButton(getString(R.string.cancel), null);

        // show() builds and displays the dialog. Keeping the result lets dismissDialog close it if
        // the fragment is destroyed while it is open.
        dialog = builder.show();
    }

    public void copyToClipboard(String message, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(message, message);
        clipboard.setPrimaryClip(clip);
        ToastUtils.showShortRes(R.string.copy_success);
    }

    /**
     * Only closes a dialog that is still showing, then clears the reference, so a second call does
     * nothing.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Tagged requests are cancelled first, before the click support is removed and the dialog
        // is closed.
        HttpManager.getInstance().cancelTag(this);
        ItemClickSupport.uninstall(recyclerView);
        dismissDialog();
        super.onDestroy();
    }
}
