/*
 * Bottom-anchored dialog for choosing how to pay a QR-code amount. The constructor caps the
 * amount, onCreate builds the views, and a RecyclerView adapter lists the payment options. Tapping
 * a row stores its position in index and marks it selected in the adapter. The submit button
 * notifies the registered listener and then dismisses, while the close image only dismisses.
 * Callers read the choice through getPayWay, which maps index back to an option id, so it works
 * only after onCreate has created the adapter.
 */
package com.elnolin.lianshang.main.wallet.scan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

public class QrCodePayWayDialog extends Dialog {

    private static final String TAG = LogUtil.makeLogTag(QrCodePayWayDialog.class);

    public QrCodePayWayDialog(Context context, double money) {
        super(context, R.style.MyDialog);
        // Amounts are capped at 50000: 62000 becomes 50000, while 120.5 stays 120.5.
        if (money >= 50000) {
            amount = 50000;
        } else {
            amount = money;
        }
    }

    private onNegativeButtonClickListener negativeClick;
    /**
     * Registers the callback that the submit button runs; with none set, submit just dismisses.
     */
    public void onNegativeButtonClickListener(onNegativeButtonClickListener listener){
        this.negativeClick = listener;
    }

    private TextView mAmountTv;
    private double amount;
    private QrCodePayWayAdapter mAdapter;
    private TextView mSubBtn;
    /**
     * Adapter position of the chosen option. It is reset to 0 in initView, so the first row counts
     * as chosen until another one is tapped.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_pay_way_view);
        initView();
    }

    private void initView() {
        mSubBtn = (TextView) findViewById(R.id.pay_way_sub_btn);
        ImageView mCloseImg = (ImageView) findViewById(R.id.pay_way_close_img);
        mAmountTv = (TextView) findViewById(R.id.amount_tv);
        // Concatenating the double prints its Java text form, so 120.5 shows as ￥120.5 and the
        // capped 50000 shows as ￥50000.0.
        mAmountTv.setText("￥" + amount);
        mAdapter = new QrCodePayWayAdapter(getContext(), getData(), amount);
        RecyclerView mRecycleView = (RecyclerView) findViewById(R.id.pay_way_recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mAdapter);
        index = 0;
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the adapter's highlight and index in step, then redraws the list to show
                // the new selection.
                mAdapter.setSelected(position);
                index = position;
                mAdapter.notifyDataSetChanged();
            }
        });
        Window dialogWindow = getWindow();
        // Full width, content height and bottom gravity make the dialog sit along the bottom edge
        // of the screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        mSubBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeClick != null) {
                    // The listener is called first and then the dialog dismisses; the close image
                    // below skips the listener.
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

    private List<PayWayEntity> getData(){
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

        // The list order is charge, alipay, wxPay, so positions 0, 1 and 2 map to ids 3, 1 and 2.
        mList.add(charge);
        mList.add(alipay);
        mList.add(wxPay);
        return mList;
    }

    public int getPayWay() {
        // Maps the stored position to an option id: with no tap, index 0 yields 3; tapping the
        // third row yields 2.
        return mAdapter.getItem(index).getId();
    }

    public interface onNegativeButtonClickListener{
        void onNegativeClick();
    }

}
