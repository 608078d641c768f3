/*
 * Bottom-anchored dialog that lists payment methods, tracks which row the user tapped and reports
 * its ID through getPayWay. onCreate builds the list from getData into a PayWayAdapter. Each tap
 * updates both the adapter's index and the dialog's index, so the radio images and the returned ID
 * stay in step. The submit button calls the registered listener, if any, and then dismisses; the
 * close icon only dismisses. The views are created in onCreate, so setTotalPrice and getPayWay
 * need the dialog to have been shown first.
 */
package com.elnolin.lianshang.main.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.PayWayEntity;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class PayWayDialog extends Dialog {

    private static final String TAG = LogUtil.makeLogTag(PayWayDialog.class);

    /**
     * Optional; submit still dismisses when none is set.
     */
    private onNegativeButtonClickListener negativeClick;
    private TextView mSubBtn;
    private PayWayAdapter mAdapter;

    public PayWayDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void onNegativeButtonClickListener(onNegativeButtonClickListener negativeClick) {
        this.negativeClick = negativeClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_way_view);

        initView();

    }

    private void initView() {

        mSubBtn = (TextView) findViewById(R.id.pay_way_sub_btn);
        ImageView mCloseImg = (ImageView) findViewById(R.id.pay_way_close_img);

        mAdapter = new PayWayAdapter(getContext(), getData());
        RecyclerView mRecycleView = (RecyclerView) findViewById(R.id.pay_way_recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mAdapter);

        // Starts the selection at the first row, matching the adapter's default index of 0.
        index = 0;
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setSelected(position);
                index = position;
                // Redraws all rows so the previously checked radio turns off.
                mAdapter.notifyDataSetChanged();
            }
        });

        // Stretches the window to full width, sizes it to its content and pins it to the bottom of
        // the screen.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        mSubBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeClick != null) {
                    negativeClick.onNegativeClick();
                }
                dismiss();
            }
        });
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds the rows in display order: charge (ID 3), chargeLeft (ID 4) and alipay (ID 1). Their
     * names come from string resources through UserHolder.
     */
    private List<PayWayEntity> getData() {

        List<PayWayEntity> mList = new ArrayList<>();
        PayWayEntity charge = new PayWayEntity();
        charge.setImg(R.mipmap.pay_way_charge_icon);
        charge.setName(UserHolder.getInstance().getResources().getString(R.string.pay_way_charge));
        charge.setId(3);

        PayWayEntity chargeLeft = new PayWayEntity();
        chargeLeft.setImg(R.mipmap.pay_way_charge_left_icon);
        chargeLeft.setName(UserHolder.getInstance().getResources().getString(R.string.pay_way_charge_left));
        chargeLeft.setId(4);

        PayWayEntity alipay = new PayWayEntity();
        alipay.setImg(R.mipmap.pay_way_alipay);
        alipay.setName(UserHolder.getInstance().getResources().getString(R.string.pay_way_ali));
        alipay.setId(1);

        PayWayEntity wxPay = new PayWayEntity();
        wxPay.setImg(R.mipmap.pay_way_wx);
        wxPay.setName(UserHolder.getInstance().getResources().getString(R.string.pay_way_wx));
        wxPay.setId(2);
        mList.add(charge);
        mList.add(chargeLeft);
        mList.add(alipay);
        return mList;
    }

    /**
     * Position of the tapped row in the list built by getData; getPayWay maps it to an ID.
     */
    private int index;

    public void setTotalPrice(String totalPrice) {
        // Places the price, formatted by UIUtil at size 14, between the fixed prefix and suffix
        // text on the submit button.
        mSubBtn.setText(TextUtils.concat("确认支付", UIUtil.getSpannablePriceText(totalPrice, 14), "元"));
    }

    /**
     * 获取当前选中的支付方式ID
     * 1:alipay
     * 2:wechat
     * 3:charge
     * 4:chargeLeft
     **/
    public int getPayWay() {
        // Example: with the rows from getData, tapping position 2 selects the alipay entry, so
        // this returns 1; with no tap it returns 3.
        return mAdapter.getItem(index).getId();
    }

    /**
     * Fired by the submit button just before the dialog dismisses.
     */
    public interface onNegativeButtonClickListener {
        void onNegativeClick();
    }

}
