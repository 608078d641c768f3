/*
 * Shows a bottom-anchored dialog where the user picks a purchase quantity with an AddSubView and
 * passes it to a GoodsNum callback. The constructor stores the starting quantity, the upper bound
 * and a type. onCreate inflates the layout, and initView sets up the picker and shows either the
 * two-button buy row (type 1) or a single confirm button (types 2 and 3). onClick reads the
 * picker's current value and sends it to changeNum, addCart or buyNow before dismissing.
 * setGoodsNum must be called before any button is tapped, because onClick calls through
 * getGoodsNum for every handled button.
 */
package com.elnolin.lianshang.main.goods.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.custom.AddSubView;

class GoodsNumDialog extends Dialog implements View.OnClickListener {

    /**
     * 选择数量 添加购物车
     *
     * @param context 上下文环境
     * @param num     购买的数量
     * @param max     购买数量的最大值
     * @param type    弹窗类型（1为加入购物车和立即购买，2为加入购物车确定，3为立即购买确定）
     */

    private int max, num, type;

    GoodsNumDialog(Context context, int num, int max, int type) {
        super(context, R.style.MyDialog);
        this.num = num;
        this.max = max;
        this.type = type;
    }

    private AddSubView asv_goods_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_num_dialog);
        initView();
    }

    private void initView() {
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        asv_goods_num = (AddSubView) findViewById(R.id.asv_goods_num);
        asv_goods_num.setMaxValue(max);
        // A stored quantity of 0 opens the picker at 1, so the user never starts from zero; num 3
        // opens at 3.
        asv_goods_num.setCurrentValue(num == 0 ? 1 : num);
        LinearLayout ll_buy = (LinearLayout) findViewById(R.id.ll_buy);
        TextView tv_add_cart = (TextView) findViewById(R.id.tv_add_cart);
        TextView tv_buy_now = (TextView) findViewById(R.id.tv_buy_now);
        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        if (type == 1) {
            ll_buy.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.GONE);
        } else if (type == 2 || type == 3) {
            ll_buy.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
        }
        // Makes the window full width, sizes it to its content and pins it to the bottom so it
        // appears as a sheet.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        iv_close.setOnClickListener(this);
        tv_add_cart.setOnClickListener(this);
        tv_buy_now.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read once per click, so every branch reports the same value the user settled on.
        int num = asv_goods_num.getCurrentValue();
        switch (v.getId()) {
            case R.id.iv_close:
                // Closing still reports the current value through changeNum, so the caller can
                // keep the picked quantity without buying.
                getGoodsNum().changeNum(num);
                dismiss();
                break;
            case R.id.tv_add_cart:
                getGoodsNum().addCart(num);
                dismiss();
                break;
            case R.id.tv_buy_now:
                getGoodsNum().buyNow(num);
                dismiss();
                break;
            case R.id.tv_confirm:
                // Confirm acts on type: 2 adds to the cart, 3 buys now, and any other type only
                // dismisses.
                if (type == 2) {
                    getGoodsNum().addCart(num);
                } else if (type == 3) {
                    getGoodsNum().buyNow(num);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    interface GoodsNum{
        void changeNum(int num);

        void addCart(int num);

        void buyNow(int num);
    }

    public GoodsNum getGoodsNum() {
        return goodsNum;
    }

    void setGoodsNum(GoodsNum goodsNum) {
        this.goodsNum = goodsNum;
    }

    private GoodsNum goodsNum;
}
