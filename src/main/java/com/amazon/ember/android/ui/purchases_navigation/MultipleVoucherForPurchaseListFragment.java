/*
 * Lists the vouchers of one order and opens the voucher details screen for the voucher tapped.
 * newInstance puts the order id in the arguments. onActivityCreated reads that id, loads the
 * DealPurchase from OrderRepository and attaches an adapter over it. A tap may first show a
 * voucher alert, and opening the details then waits for the alert's click. The host activity is
 * cast to VoucherDetailsActivity in both lifecycle and click code.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberListFragment;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.repositories.OrderRepository;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.amazon.ember.mobile.model.purchase.Voucher;

import java.util.List;

public class MultipleVoucherForPurchaseListFragment extends EmberListFragment {

    public static final String VOUCHER_FRAGMENT_TAG = "voucher";
    /**
     * Stays null until vouchers load, which is why onResume checks it.
     */
    private MultipleVoucherForPurchaseListAdapter mAdapter;
    private String orderId;

    /**
     * The "orderId" key must match the one onActivityCreated reads; a fragment built without it
     * closes its activity.
     */
    public static MultipleVoucherForPurchaseListFragment newInstance(String orderId) {
    	MultipleVoucherForPurchaseListFragment fragment = new MultipleVoucherForPurchaseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * initialize fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // keep fragment state across orientation changes
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setEmptyText("There are no vouchers");

        // The metric name depends on whether the device counts as a large tablet.
        MetricsCollector.getInstance().addMetricsForOperation(EmberApplication.isTabletLarge(getActivity()) ?
                "VoucherCollectionViewController"
                : "MultipleVoucherListViewController");
        
        // Null only when the fragment is detached; the cast needs the host to be
        // VoucherDetailsActivity.
        VoucherDetailsActivity activity = (VoucherDetailsActivity) getActivity();
        if (activity == null) {
            ALog.warn("Activity was null");
            setListShown(true, true);
            return;
        }
        // The list is hidden while loading, and each later exit except finishing the activity
        // shows it again.
        setListShown(false, true);

        Bundle inputs = getArguments();
        if (inputs != null && inputs.getString("orderId") != null) {
            orderId = inputs.getString("orderId");
            // The repository entry for this id is cast to DealPurchase, so the order must be a
            // deal purchase.
            DealPurchase purchase = (DealPurchase) OrderRepository.getInstance().read(orderId);
            List<Voucher> vouchers = purchase.getVouchers();
            if (vouchers == null) {
                ALog.warn("Vouchers are null");
                setListShown(true, true);
                return;
            } else {
                ALog.warn("Vouchers size: " + vouchers.size());
                mAdapter = new MultipleVoucherForPurchaseListAdapter(getActivity(), purchase);
                setListAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                setListShown(true, true);
            }
        } else {
            // Handle case where fragment was loaded improperly.
            ALog.warn("Inputs not passed for multiple voucher details");
            // Without an order id there is nothing to list, so the host screen is closed.
            getActivity().finish();
            return;
        }

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        VoucherDetailsActivity activity = (VoucherDetailsActivity) getActivity();

        if (activity == null) {
            ALog.warn("VoucherDetailsActivity are null - onListItemClick");
            return;
        }

        // The same position is passed on as voucherIndex, so the details screen must order
        // vouchers as this adapter does.
        final Voucher voucher = (Voucher) mAdapter.getItem(position);
        final DealPurchase dealPurchase = mAdapter.getDealPurchase();
        final int voucherIndex = position;
        
        try {

            // When an alert is needed, opening waits for the dialog listener, and the return stops
            // a second, immediate open.
            if (PurchaseRecordUtils.shouldShowVoucherAlert(voucher)) {
            	DialogInterface.OnClickListener voucherAlertListener = new DialogInterface.OnClickListener() {    
            		@Override
            		public void onClick(DialogInterface dialog, int which) {
            			openVoucherDetailsActivityForVoucher(dealPurchase, voucherIndex);
            		}
            	};
            	PurchaseRecordUtils.showVoucherAlert(getActivity(), voucher, voucherAlertListener);
            	return;
            }
        } catch (Exception e) {
            // A failure while checking or showing the alert is logged, then falls through so the
            // tap still opens the details.
            ALog.error(e.getMessage(), e);
        }
        openVoucherDetailsActivityForVoucher(dealPurchase, voucherIndex);


    }
   
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Rows are redrawn from the purchase's current voucher state, for example a voucher
            // marked used while the details screen was open.
            mAdapter.notifyDataSetChanged();
        }
    }
   
    /**
     * Sends the order id and voucher index as extras; does nothing if the fragment is detached.
     */
    private void openVoucherDetailsActivityForVoucher(DealPurchase dealPurchase, int voucherIndex) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent purchaseDetailsIntent = new Intent(activity, VoucherDetailsActivity.class);
            purchaseDetailsIntent.putExtra("selectedPurchaseOrderId", dealPurchase.getOrderId());
            purchaseDetailsIntent.putExtra("voucherIndex", voucherIndex);
            
            // setFlags replaces any flags already set with only FLAG_ACTIVITY_NEW_TASK.
            purchaseDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(purchaseDetailsIntent);
        }
    }

}
