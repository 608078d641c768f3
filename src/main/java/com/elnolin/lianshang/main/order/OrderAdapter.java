/*
 * Binds each OrderEntity to one list_item_order row. Data binding fills the text, then the bind
 * sets the prices, shows either one goods block or a horizontal list of items, and picks the
 * action buttons from the order status. Tapping the goods opens OrderDetailActivity for result
 * with request code 0x402, which OrderActivity.onActivityResult checks. Each action button stores
 * its row position as a tag. onClick reads the tag back and reports an action code plus that order
 * to the OrderClickListener given at construction.
 */
package com.elnolin.lianshang.main.order;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.lianshang.BR;
import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.OrderDetailListEntity;
import com.elnolin.lianshang.bean.OrderEntity;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.elnolin.lianshang.main.order.detail.OrderDetailActivity;
import com.elnolin.lianshang.utils.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The adapter is the click listener for all eight action buttons. The button fields are
 * overwritten on every bind and describe only the row bound last.
 */
class OrderAdapter extends CommonRecyclerAdapter<OrderEntity> implements View.OnClickListener {
    private TextView deleteTv;
    private TextView checkPostTv;
    private TextView buyAgainTv;
    private TextView toCommentTv;
    private TextView cancelOrderTv;
    private TextView buyTv;
    private TextView alertPostTv;
    private TextView sureReceiveTv;
    /**
     * Receives the action codes from onClick. It is set once, in the constructor.
     */
    private OrderClickListener orderClickListener;

    /**
     * context is an Activity because the detail screen is started on it with
     * startActivityForResult.
     */
    OrderAdapter(Activity context, List<OrderEntity> list, OrderClickListener orderClickListener) {
        super(context, list);
        this.orderClickListener = orderClickListener;
    }

    /**
     * 重载此方法，根据不同的viewType返回不同的布局资源
     *
     * @param viewType 类型值
     */
    @Override
    public int onCreateViewLayoutID(int viewType) {
        // Every row uses the same layout, whatever viewType is.
        return R.layout.list_item_order;
    }

    /**
     * 重载此方法实现对布局的绑定，单个数据的展示逻辑
     *
     * @param viewDataBinding 参数2和参数3 可选择其一使用
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, ViewDataBinding viewDataBinding, final OrderEntity item, int position) {
        // executePendingBindings applies the binding at once, before the views below are set by
        // hand in the same pass.
        viewDataBinding.setVariable(BR.order, item);
        viewDataBinding.executePendingBindings();

        TextView priceTv = viewHolder.get(R.id.order_price_tv);
        priceTv.setText(UIUtil.getSpannablePriceText(UIUtil.priceFormat(item.getRealPrice()) + "", 12));
        TextView courierPriceTv = viewHolder.get(R.id.order_courierPrice_tv);
        courierPriceTv.setText(UIUtil.getSpannablePriceText(UIUtil.priceFormat(item.getCourierPrice()) + "", 12));

        // goodsInfo shows a single item and recyclerView shows several. One of them is made
        // visible below, except for an empty item list, where neither branch runs and both keep
        // the visibility the recycled row had.
        LinearLayout goodsInfo = viewHolder.get(R.id.order_item_goods_info_layout);
        RecyclerView recyclerView = viewHolder.get(R.id.order_item_recycle_view);
        // A new horizontal LinearLayoutManager is set on every bind.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Request code 0x402 is the one OrderActivity.onActivityResult checks to update its tabs
        // after a deletion in the detail screen.
        goodsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("extra_order_id", item.getOrderId());
                ((Activity) getContext()).startActivityForResult(intent, 0x402);
            }
        });

        // With one item, the static goods block is filled from element 0. Its image URI is a fixed
        // host prefix, the item's imageUrl and the "!itemGoods" suffix joined into one string.
        if (item.getOrderItemList().size() == 1) {
            goodsInfo.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            SimpleDraweeView simpleDraweeView = viewHolder.get(R.id.order_item_img);
            simpleDraweeView.setImageURI("http://cdn.shop.example"
                    + item.getOrderItemList().get(0).getImageUrl() + "!itemGoods");

            TextView goodsTitleTv = viewHolder.get(R.id.list_item_order_goods_title_tv);
            goodsTitleTv.setText(item.getOrderItemList().get(0).getGoodsPackageName());
            TextView goodsPriceTv = viewHolder.get(R.id.list_item_order_goods_price_tv);
            goodsPriceTv.setText(UIUtil.getSpannablePriceText(UIUtil.priceFormat(item.getOrderItemList().get(0).getUnitPrice()) + "", 12));
            TextView goodsCountTv = viewHolder.get(R.id.list_item_order_goods_count_tv);
            goodsCountTv.setText("x" + item.getOrderItemList().get(0).getCount());
        } else if (item.getOrderItemList().size() > 1) {
            goodsInfo.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            OrderItemsAdapter adapter = new OrderItemsAdapter(getContext(), item.getOrderItemList());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    intent.putExtra("extra_order_id", item.getOrderId());
                    ((Activity) getContext()).startActivityForResult(intent, 0x402);
                }
            });
        }

        // These fields are reassigned for this row. showButtons relies on that, so it must run
        // after these lookups.
        deleteTv = viewHolder.get(R.id.order_delete_tv);
        checkPostTv = viewHolder.get(R.id.order_check_post_tv);
        buyAgainTv = viewHolder.get(R.id.order_buy_again_tv);
        toCommentTv = viewHolder.get(R.id.order_to_comment_tv);
        cancelOrderTv = viewHolder.get(R.id.order_cancel_order_tv);
        buyTv = viewHolder.get(R.id.order_buy_tv);
        alertPostTv = viewHolder.get(R.id.order_alert_post_tv);
        sureReceiveTv = viewHolder.get(R.id.order_sure_receive_tv);

        // 按钮通过 tag 记录所在的列表位置
        deleteTv.setOnClickListener(this);
        deleteTv.setTag(R.id.id_order, position);
        checkPostTv.setOnClickListener(this);
        checkPostTv.setTag(R.id.id_order, position);
        buyAgainTv.setOnClickListener(this);
        buyAgainTv.setTag(R.id.id_order, position);
        toCommentTv.setOnClickListener(this);
        toCommentTv.setTag(R.id.id_order, position);
        cancelOrderTv.setOnClickListener(this);
        cancelOrderTv.setTag(R.id.id_order, position);
        buyTv.setOnClickListener(this);
        buyTv.setTag(R.id.id_order, position);
        alertPostTv.setOnClickListener(this);
        alertPostTv.setTag(R.id.id_order, position);
        sureReceiveTv.setOnClickListener(this);
        sureReceiveTv.setTag(R.id.id_order, position);

        showButtons(item.getStatus());
    }

    // 根据订单状态显示对应的操作按钮
    private void showButtons(int status) {
        if (status == 1) {
            deleteTv.setVisibility(View.GONE);
            checkPostTv.setVisibility(View.GONE);
            buyAgainTv.setVisibility(View.GONE);
            cancelOrderTv.setVisibility(View.VISIBLE);
            buyTv.setVisibility(View.VISIBLE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.GONE);
            toCommentTv.setVisibility(View.GONE);
        } else if (status == 2) {
            deleteTv.setVisibility(View.GONE);
            checkPostTv.setVisibility(View.GONE);
            buyAgainTv.setVisibility(View.GONE);
            cancelOrderTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.GONE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.GONE);
            toCommentTv.setVisibility(View.GONE);
        } else if (status == 3) {
            deleteTv.setVisibility(View.GONE);
            checkPostTv.setVisibility(View.VISIBLE);
            buyAgainTv.setVisibility(View.GONE);
            cancelOrderTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.GONE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.VISIBLE);
            toCommentTv.setVisibility(View.GONE);
        } else if (status == 8) {
            deleteTv.setVisibility(View.VISIBLE);
            checkPostTv.setVisibility(View.VISIBLE);
            buyAgainTv.setVisibility(View.VISIBLE);
            cancelOrderTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.GONE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.GONE);
            toCommentTv.setVisibility(View.GONE);
        } else if (status == 5) {
            deleteTv.setVisibility(View.GONE);
            checkPostTv.setVisibility(View.GONE);
            buyAgainTv.setVisibility(View.GONE);
            cancelOrderTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.GONE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.GONE);
            toCommentTv.setVisibility(View.GONE);
        } else if (status == 6) {
            deleteTv.setVisibility(View.VISIBLE);
            checkPostTv.setVisibility(View.GONE);
            buyAgainTv.setVisibility(View.GONE);
            cancelOrderTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.GONE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.GONE);
            toCommentTv.setVisibility(View.GONE);
        } else if (status == 7) {
            deleteTv.setVisibility(View.VISIBLE);
            checkPostTv.setVisibility(View.GONE);
            buyAgainTv.setVisibility(View.GONE);
            cancelOrderTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.GONE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.GONE);
            toCommentTv.setVisibility(View.GONE);
        } else if (status == 4) {
            deleteTv.setVisibility(View.VISIBLE);
            checkPostTv.setVisibility(View.GONE);
            buyAgainTv.setVisibility(View.GONE);
            cancelOrderTv.setVisibility(View.GONE);
            buyTv.setVisibility(View.GONE);
            alertPostTv.setVisibility(View.GONE);
            sureReceiveTv.setVisibility(View.GONE);
            toCommentTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // setTag boxed the position as an Integer, and this cast unboxes it.
        int position = (int) v.getTag(R.id.id_order);
        switch (v.getId()) {
            case R.id.order_delete_tv:
                orderClickListener.onOrderClick(1, getItem(position));
                break;
            case R.id.order_check_post_tv:
                orderClickListener.onOrderClick(2, getItem(position));
                break;
            case R.id.order_buy_again_tv:
                orderClickListener.onOrderClick(3, getItem(position));
                break;
            case R.id.order_to_comment_tv:
                orderClickListener.onOrderClick(8, getItem(position));
                break;
            case R.id.order_cancel_order_tv:
                orderClickListener.onOrderClick(4, getItem(position));
                break;
            case R.id.order_buy_tv:
                orderClickListener.onOrderClick(5, getItem(position));
                break;
            case R.id.order_alert_post_tv:
                orderClickListener.onOrderClick(6, getItem(position));
                break;
            case R.id.order_sure_receive_tv:
                orderClickListener.onOrderClick(7, getItem(position));
                break;
            default:
                break;
        }
    }

}
