/*
 * Lists the user's addresses in a RecyclerView and supports adding, editing and deleting them.
 * AddressManager loads the list, and results arrive through EventBus subscribers tagged
 * on_update_address_list_response and on_delete_address_response. Adds and edits go through
 * AddrEditOrAddActivity, whose results return under request code 1 and 2 and are applied straight
 * to the adapter. openEditor and showDeleteDialog are package-visible and take the entry data from
 * the caller.
 */
package cn.welmetix.hdvg.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmetix.hdvg.activity.AddrEditOrAddActivity;
import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.AddressListAdapter;
import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.user.Address;
import cn.welmetix.hdvg.presenter.AddressManager;
import cn.welmetix.hdvg.utils.ui.ItemClickSupport;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tv.gallatia.hdvg.R;

public class FmAddressManager extends BaseFragment implements DialogInterface.OnCancelListener, View.OnClickListener {
    private Context context;
    AddressManager loader;
    AddressListAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * isFromOrder is set from the arguments in onCreate. newInstance omits the key, so it reads as
     * false.
     */
    boolean isFromOrder = false;
    /**
     * position is the adapter index of the row awaiting deletion; -1 means none, and
     * onDeleteResponse then removes nothing.
     */
    int position = -1;


    public static FmAddressManager newInstance() {
        Bundle args = new Bundle();
        FmAddressManager fragment = new FmAddressManager();
        fragment.setArguments(args);
        return fragment;
    }

    public static FmAddressManager newInstanceFromOrder(boolean isFromOrder) {
        Bundle args = new Bundle();
        FmAddressManager fragment = new FmAddressManager();
        args.putBoolean("isFromOrder", isFromOrder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        EventBus.getDefault().register(this);
        // getArguments() is non-null here because both factory methods set a bundle.
        isFromOrder = getArguments().getBoolean("isFromOrder");
        // onAttach has already run by this point, so context is set. The host must be a
        // BaseActivity.
        initLoader();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.address_list_manager, container, false);
        initViews(contentView);
        // The adapter must exist before loadAddressList, because the list response calls
        // adapter.updateAddresses. It also needs recyclerView, which initViews sets.
        applyAnimations();
        loader.loadAddressList();
        return contentView;
    }

    private void initViews(View contentView) {
        initToolbar(((BaseActivity) context), contentView, getString(R.string.address_manager));
        emptyView = (TextView) contentView.findViewById(R.id.tv_empty);
        initList(contentView);
    }

    private void initList(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_view);
        FloatingActionButton fab = (FloatingActionButton) contentView.findViewById(R.id.fab_add);
        fab.setOnClickListener(this);
        addScrollListener(fab);
        setItemLongClickListener();
        setItemClickListener();
    }

    private void applyAnimations() {
        adapter = new AddressListAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initLoader() {
        loader = new AddressManager(((BaseActivity) context));
    }

    private void setItemClickListener() {
        // Installs the long-press handler; setItemLongClickListener installs the plain-tap one.
        ItemClickSupport.of(recyclerView).setOnItemLongClickListener(new AddressItemLongClickListener(this));
    }

    private void setItemLongClickListener() {
        ItemClickSupport.of(recyclerView).setOnItemClickListener(new AddressItemClickListener(this));
    }

    private void addScrollListener(final FloatingActionButton fab) {
        recyclerView.addOnScrollListener(new AddressFabScrollListener(this, fab));
    }

    @Subscriber(tag = "on_delete_address_response")
    private void onDeleteResponse(BaseResponse response) {
        // A failed delete leaves the list unchanged.
        if (response.isSuccess()) {
            if (position != -1) {
                adapter.removeAddress(position);
            }
        }
    }

    @Subscriber(tag = "on_update_address_list_response")
    private void onResponse(BaseResponse<Address> response) {
        if (response.isSuccess()) {
            List<Address.AddressEntity> list = response.getData().getList();
            // A null or empty list only shows the empty view. A non-empty one is passed to the
            // adapter and hides it, and a failed response changes nothing.
            if (list != null && list.size() > 0) {
                adapter.updateAddresses(list, true);
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    void showDeleteDialog(final String addressId) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.address_delete));
        builder.setMessage(getString(R.string.check_tip_delete_address));
        // The positive button carries addressId. Cancel goes to AddressDialogDismissListener.
        builder.setPositiveButton(getString(R.string.delete),
                new AddressDeleteDialogListener(this, addressId))
                .setNegativeButton(getString(R.string.cancel),
                        new AddressDialogDismissListener(this))
                .show();
    }

    /**
     * position is sent along so the editor can return it under request code 2, telling
     * onActivityResult which row to replace.
     */
    void openEditor(int type, Address.AddressEntity addressEntity, int requestCode, int position) {
        Intent intent = new Intent(context, AddrEditOrAddActivity.class);
        intent.putExtra("address_address_entity", addressEntity);
        intent.putExtra("viewType", type);
        intent.putExtra("position", position);
        startActivityForResult(intent, requestCode);
    }

    private void addAddress(int type, int requestCode) {
        // At exactly 20 entries, an indefinite Snackbar is shown instead of the editor. Its action
        // is handled by AddressNoOpClickListener.
        if (adapter.getItemCount() == 20) {
            Snackbar.make(recyclerView, getString(R.string.tip_address_count_limited), Snackbar.LENGTH_INDEFINITE)
                    .setAction("原來如此", new AddressNoOpClickListener(this)).show();
        } else {
            Intent intent = new Intent(context, AddrEditOrAddActivity.class);
            intent.putExtra("viewType", type);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_add:
                // View type 1 with request code 1, the add path handled in onActivityResult.
                addAddress(1, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Address.AddressEntity addressEntity = data.getParcelableExtra("address_address_entity");
                    // The new entry is appended, and since the list is no longer empty the empty
                    // view is hidden.
                    adapter.addAddress(addressEntity);
                    if (adapter.getItemCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Address.AddressEntity addressEntity = data.getParcelableExtra("address_address_entity");
                    // A result without "position" yields -1, which is passed on to replaceAddress
                    // as is.
                    int position = data.getIntExtra("position", -1);
                    adapter.replaceAddress(position, addressEntity);
                }
                break;
            default:
                // Only codes 1 and 2 are handled here. Any other code goes to the superclass.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the pending list load, detaches the item click support and unregisters from
        // EventBus before the fragment goes away.
        loader.cancelAddressList();
        removeItemListeners();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void removeItemListeners() {
        ItemClickSupport.uninstall(recyclerView);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        loader.cancelAddressList();
    }
}
