/*
 * Bottom-anchored dialog that lets the user pick one delivery option from a list and confirm it
 * with a button. The constructor only stores the list, listener and total; the views, adapter and
 * selection are built in onCreate through initView. Tapping a row moves the adapter's radio mark
 * and records that row's bean. The button passes the recorded bean to the listener and closes the
 * dialog.
 */
package com.elnolin.lianshang.main.delivery;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.DeliveryBean;
import com.elnolin.lianshang.utils.LogUtil;

import java.util.List;

public class DeliveryDialog extends Dialog {
    private static final String TAG = LogUtil.makeLogTag(DeliveryDialog.class);
    private List<DeliveryBean> mList;
    private DeliveryAdapter mAdapter;
    private onDeliveryCheckChangeListener onDeliveryCheckChangeListener;
    private double totalPrice;
    /**
     * Bean reported on confirm. It starts as the first list entry, which matches the adapter's
     * default selected position of 0.
     */
    private DeliveryBean deliveryBean;

    public DeliveryDialog(
            @NonNull Context context,
            List<DeliveryBean> mList,
            onDeliveryCheckChangeListener listener,
            double totalPrice) {
        super(context, R.style.MyDialog);
        this.mList = mList;
        this.totalPrice = totalPrice;
        this.onDeliveryCheckChangeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_view);

        initView();
    }

    private void initView() {

        Button mSubBtn = (Button) findViewById(R.id.delivery_btn);
        RecyclerView mRecycleView = (RecyclerView) findViewById(R.id.delivery_recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);

        mAdapter = new DeliveryAdapter(getContext(), mList, totalPrice);
        mRecycleView.setAdapter(mAdapter);

        // Requires a non-empty list, since get(0) throws on an empty one. Because item 0 is
        // preselected, confirming without tapping any row reports the first option.
        deliveryBean = mList.get(0);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setSelected(position);
                // A full refresh makes both the previously selected row and the new one redraw
                // their radio images.
                mAdapter.notifyDataSetChanged();

                deliveryBean = mAdapter.getItem(position);
            }
        });

        //设置window宽高和位置
        Window dialogWindow = getWindow();
        // The window fills the screen's width, wraps its content's height and sits at the bottom
        // edge. These attributes are applied after setContentView in onCreate.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        mSubBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onDeliveryCheckChangeListener.onDeliveryChange(deliveryBean);

                dismiss();
            }
        });
    }

    public interface onDeliveryCheckChangeListener {
        void onDeliveryChange(DeliveryBean deliveryBean);
    }
}
