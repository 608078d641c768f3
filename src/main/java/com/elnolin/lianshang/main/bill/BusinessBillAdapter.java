/*
 * Renders a month-grouped list of bill records whose rows expand to show details. onBindViewHolder
 * shows a month header row on the first record of each year-month, found by getPositionForSection.
 * It then fills the row's title, icon and signed amount, plus a type-specific detail view inside
 * an ExpandableLayout. onItemClick toggles which row is expanded and tracks it in selectedItem.
 * getPinnedHeaderState and configurePinnedHeader drive the floating header using
 * getCurrentSectionPosition and the group starts in mListSectionPos. setDate supplies the month to
 * show when the list is empty.
 */
package com.elnolin.lianshang.main.bill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.bean.BusinessBillEntity;
import com.elnolin.lianshang.chat.utils.ResourceUtil;
import com.elnolin.lianshang.custom.ExpandableLayout;
import com.elnolin.lianshang.custom.IPinnedHeader;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerAdapter;
import com.elnolin.lianshang.main.frame.adapter.CommonRecyclerHolder;
import com.elnolin.lianshang.main.frame.adapter.ViewHolder;
import com.elnolin.lianshang.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;
import java.util.List;

public class BusinessBillAdapter extends CommonRecyclerAdapter<BusinessBillEntity> implements AdapterView.OnItemClickListener, IPinnedHeader {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_MAX_COUNT = TYPE_SECTION + 1;
    private static final int UNSELECTED = -1;
    /**
     * Start index of each month group in list order, supplied by the caller;
     * getNextSectionPosition looks up a group's start here to find the following one.
     */
    private List<Integer> mListSectionPos;
    /**
     * Adapter position of the expanded row; set and cleared by onItemClick, and cleared by
     * onBindViewHolder when that row is rebound collapsed.
     */
    private int selectedItem = UNSELECTED;
    /**
     * Used by onItemClick to find the live holders of the previously expanded row and of the
     * tapped row.
     */
    private RecyclerView recyclerView;
    /**
     * Results of the most recent getPinnedHeaderState call.
     */
    int mCurrentSectionPosition = 0;
    int mNextSectionPostion = 0;
    /**
     * Month that configurePinnedHeader shows when the list is empty; while it is null, the
     * empty-list header is left untouched.
     */
    private Date mSelectDate;

    public BusinessBillAdapter(Context context, RecyclerView recyclerView, List<BusinessBillEntity> list, List<Integer> listSectionPos) {
        super(context, list);
        this.recyclerView = recyclerView;
        this.mListSectionPos = listSectionPos;
        // Registers this adapter as its own click listener, so taps reach onItemClick.
        setOnItemClickListener(this);
    }

    /**
     * Strips one leading minus sign so totals print unsigned after the ￥ label; for example,
     * "-120.00" becomes "120.00". Null or empty input is returned unchanged, and only the first
     * '-' is removed.
     */
    public String removeMinus(String val) {
        if (!TextUtils.isEmpty(val)) {
            if (val.startsWith("-")) {
                val = val.substring(1, val.length());
            }
        }
        return val;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // TYPE_SECTION gets the month-header layout; every other view type gets the bill row
        // layout.
        return (viewType == TYPE_SECTION) ? R.layout.list_item_bill_date : R.layout.list_item_bill;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, ViewDataBinding binding, final BusinessBillEntity item, int position) {
        //分组头布局
        View date_rl = holder.get(R.id.date_rl);
        // Only the first record of a year-month shows the header row with totals. For example,
        // records dated March, March, February get headers at positions 0 and 2. The totals are
        // read from the record being bound.
        if (position == getPositionForSection(item.getCreatedAt())) {
            date_rl.setVisibility(View.VISIBLE);
            holder.setTextView(R.id.group_date_tv, DateUtil.timestampToString(item.getCreatedAt(), "yyyy年MM月"));
            holder.setTextView(R.id.pay_out_tv, "支出￥".concat(removeMinus(item.getPayPrice())));
            holder.setTextView(R.id.revenue_tv, "收入￥".concat(removeMinus(item.getIncomePrice())));
        } else {
            date_rl.setVisibility(View.GONE);
        }
        // Holders are recycled, so every bind starts collapsed and unselected; otherwise a
        // recycled view could reopen showing an unrelated record.
        ExpandableLayout expandableLayout = holder.get(R.id.expandable_layout);
        expandableLayout.setInterpolator(new OvershootInterpolator());
        holder.get(R.id.item_root).setSelected(false);
        expandableLayout.collapse(false);
        // selectedItem is a list position, which counts the refresh header in front of the rows.
        if (position + 1 == selectedItem) {
            // The row was just drawn collapsed, so clearing the selection makes the next tap on it
            // expand rather than collapse.
            selectedItem = UNSELECTED;
        }
        SimpleDraweeView headImg = holder.get(R.id.head_img);
        holder.setTextView(R.id.date_tv, DateUtil.timestampToString(item.getCreatedAt(), "MM月dd日 HH:mm"));
        TextView tv = holder.get(R.id.title_tv);
        TextView amountTv = holder.get(R.id.amount_tv);
        // Defaults to an expense; type 1 relies on this default. Any type not listed below also
        // shows as an expense, and its title, detail view and icon are not set here, so they keep
        // whatever the recycled holder showed last.
        boolean isPayOut = true;
        View view;
        // Each case sets the title, replaces the ExpandableLayout content with a freshly inflated
        // detail layout of two to four label/value rows, fills it, and picks the icon.
        switch (item.getType()) {
            case 4:
                isPayOut = false;
                // Levels 1 to 7 pick a string resource followed by the reward suffix; any other
                // level leaves the title as it was.
                switch (item.getLevel()) {
                    case 1:
                        tv.setText(ResourceUtil.getString(R.string.user_yaowang).concat("打赏"));
                        break;
                    case 2:
                        tv.setText(ResourceUtil.getString(R.string.user_lubian).concat("打赏"));
                        break;
                    case 3:
                        tv.setText(ResourceUtil.getString(R.string.user_lianxin).concat("打赏"));
                        break;
                    case 4:
                        tv.setText(ResourceUtil.getString(R.string.user_lianshou).concat("打赏"));
                        break;
                    case 5:
                        tv.setText(ResourceUtil.getString(R.string.user_yuanduan).concat("打赏"));
                        break;
                    case 6:
                        tv.setText(ResourceUtil.getString(R.string.user_jianjie).concat("打赏"));
                        break;
                    case 7:
                        tv.setText(ResourceUtil.getString(R.string.user_zhijie).concat("打赏"));
                        break;

                }

                // Level 7 gets the three-row detail with member name and purchase info, and loads
                // an avatar from the record's image path; the other levels get a single
                // description row and a fixed icon.
                if (item.getLevel() == 7) {//直接打赏
                    expandableLayout.removeAllViews();
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_des_3, null);
                    expandableLayout.addView(view);

                    ViewHolder holder1 = ViewHolder.getViewHolder(view);
                    holder1.setTextView(R.id.type_2_label1_tv, "说明");
                    holder1.setTextView(R.id.type_2_label2_tv, "会员名");
                    holder1.setTextView(R.id.type_2_label3_tv, "购物信息");
                    holder1.setTextView(R.id.type_2_value1_tv, item.getDesc());
                    holder1.setTextView(R.id.type_2_value2_tv, item.getNickname());
                    holder1.setTextView(R.id.type_2_value3_tv, item.getTitle());

                    headImg.setImageURI("http://cdn.example" + item.getImageUrl() + "!avatar");
                } else {
                    expandableLayout.removeAllViews();
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_des_2, null);
                    expandableLayout.addView(view);

                    ViewHolder holder1 = ViewHolder.getViewHolder(view);
                    holder1.setTextView(R.id.type_1_label_tv, "说明");
                    holder1.setTextView(R.id.type_1_value_tv, item.getDesc());

                    headImg.setImageResource(R.mipmap.benefit);
                }

                break;
            case 1:
                // The view is inflated before the layout is cleared here; this order is harmless
                // because the view is not attached until addView.
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_des_3, null);
                expandableLayout.removeAllViews();
                expandableLayout.addView(view);

                tv.setText("订单支付");

                ViewHolder holder1 = ViewHolder.getViewHolder(view);
                holder1.setTextView(R.id.type_2_label1_tv, "说明");
                holder1.setTextView(R.id.type_2_label2_tv, "付款方式");
                holder1.setTextView(R.id.type_2_label3_tv, "订单号");
                holder1.setTextView(R.id.type_2_value1_tv, item.getDesc());
                // The method code is mapped to a name by getPayMethod and then suffixed; an
                // unknown code yields just the suffix.
                holder1.setTextView(R.id.type_2_value2_tv, getPayMethod(item.getMethod()).concat("支付"));
                holder1.setTextView(R.id.type_2_value3_tv, item.getOrderId());

                headImg.setImageResource(R.mipmap.make_new_order);
                break;
            case 11:
                isPayOut = true;
                // Types 11 and 12 share the four-row layout: 11 is money sent by QR code (an
                // expense), 12 is money received. Value row 2 joins the user kind from
                // getIsShopUserStr with the counterparty name.
                tv.setText("二维码付款-给".concat(item.getTransferUserName()));
                expandableLayout.removeAllViews();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_des_4, null);
                expandableLayout.addView(view);

                holder1 = ViewHolder.getViewHolder(view);
                holder1.setTextView(R.id.type_2_label1_tv, "说明");
                holder1.setTextView(R.id.type_2_label2_tv, "收款方");
                holder1.setTextView(R.id.type_2_label3_tv, "支付方式");
                holder1.setTextView(R.id.type_2_label4_tv, "转账单号");
                holder1.setTextView(R.id.type_2_value1_tv, item.getDesc());
                holder1.setTextView(R.id.type_2_value2_tv, getIsShopUserStr(item.getIsShopUser()) + "-" + item.getTransferUserName());
                holder1.setTextView(R.id.type_2_value3_tv, getPayMethod(item.getMethod()));
                holder1.setTextView(R.id.type_2_value4_tv, item.getPayId());

                headImg.setImageResource(R.mipmap.bill_qr_code);
                break;
            case 12:
                isPayOut = false;
                tv.setText("向".concat(item.getTransferUserName()).concat("-收款"));
                expandableLayout.removeAllViews();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_des_4, null);
                expandableLayout.addView(view);

                holder1 = ViewHolder.getViewHolder(view);
                holder1.setTextView(R.id.type_2_label1_tv, "说明");
                holder1.setTextView(R.id.type_2_label2_tv, "付款方");
                holder1.setTextView(R.id.type_2_label3_tv, "支付方式");
                holder1.setTextView(R.id.type_2_label4_tv, "转账单号");
                holder1.setTextView(R.id.type_2_value1_tv, item.getDesc());
                holder1.setTextView(R.id.type_2_value2_tv, getIsShopUserStr(item.getIsShopUser()) + "-" + item.getTransferUserName());
                holder1.setTextView(R.id.type_2_value3_tv, getPayMethod(item.getMethod()));
                holder1.setTextView(R.id.type_2_value4_tv, item.getPayId());

                headImg.setImageResource(R.mipmap.bill_qr_code);
                break;
            case 2:
                isPayOut = false;
                expandableLayout.removeAllViews();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_des_2, null);
                expandableLayout.addView(view);
                tv.setText("余额充值");

                ViewHolder holder2 = ViewHolder.getViewHolder(view);
                holder2.setTextView(R.id.type_1_label_tv, "说明");
                // A top-up shows its payment method in the description row instead of the record's
                // desc.
                holder2.setTextView(R.id.type_1_value_tv, getPayMethod(item.getMethod()));

                headImg.setImageResource(R.mipmap.recharge);
                break;
            case 9:
                isPayOut = true;
                tv.setText("打赏提现");
                expandableLayout.removeAllViews();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_des_3, null);
                expandableLayout.addView(view);

                holder2 = ViewHolder.getViewHolder(view);
                holder2.setTextView(R.id.type_2_label1_tv, "说明");
                holder2.setTextView(R.id.type_2_label2_tv, "提现状态");
                holder2.setTextView(R.id.type_2_label3_tv, "到账账户");
                holder2.setTextView(R.id.type_2_value1_tv, item.getDesc());
                // getStatus returns a suffix joined to this prefix; for example, status 2 gives
                // "提现中", and an unknown status leaves only the prefix.
                holder2.setTextView(R.id.type_2_value2_tv, "提现" + getStatus(item.getSuccess()));
                holder2.setTextView(R.id.type_2_value3_tv, item.getAlipayAccount());

                headImg.setImageResource(R.mipmap.balance_to_cash);
                break;
            case 10:
                isPayOut = true;
                tv.setText("打赏清零");
                expandableLayout.removeAllViews();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_des_2, null);
                expandableLayout.addView(view);

                holder2 = ViewHolder.getViewHolder(view);
                holder2.setTextView(R.id.type_1_label_tv, "说明");
                holder2.setTextView(R.id.type_1_value_tv, item.getDesc());

                headImg.setImageResource(R.mipmap.benefit_zero);
                break;
            // Balance withdrawal uses the same layout, fields and icon as case 9; only the title
            // differs.
            case 6:
                isPayOut = true;
                tv.setText("余额提现");
                expandableLayout.removeAllViews();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_des_3, null);
                expandableLayout.addView(view);

                holder2 = ViewHolder.getViewHolder(view);
                holder2.setTextView(R.id.type_2_label1_tv, "说明");
                holder2.setTextView(R.id.type_2_label2_tv, "提现状态");
                holder2.setTextView(R.id.type_2_label3_tv, "到账账户");
                holder2.setTextView(R.id.type_2_value1_tv, item.getDesc());
                holder2.setTextView(R.id.type_2_value2_tv, "提现" + getStatus(item.getSuccess()));
                holder2.setTextView(R.id.type_2_value3_tv, item.getAlipayAccount());

                headImg.setImageResource(R.mipmap.balance_to_cash);
                break;
            case 5:
                isPayOut = false;
                tv.setText("退款");
                expandableLayout.removeAllViews();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_des_3, null);
                expandableLayout.addView(view);

                holder2 = ViewHolder.getViewHolder(view);
                holder2.setTextView(R.id.type_2_label1_tv, "说明");
                holder2.setTextView(R.id.type_2_label2_tv, "退款状态");
                holder2.setTextView(R.id.type_2_label3_tv, "退款方式");
                holder2.setTextView(R.id.type_2_value1_tv, item.getDesc().concat("-退款"));
                holder2.setTextView(R.id.type_2_value2_tv, "退款" + getStatus(item.getSuccess()));
                holder2.setTextView(R.id.type_2_value3_tv, getPayMethod(item.getMethod()));

                headImg.setImageResource(R.mipmap.refunds);
                break;
        }
        // Expenses print in black with a '-' prefix, and income prints in 0xFFEC4141 with a '+'
        // prefix, followed by the amount string as given.
        if (isPayOut) {
            amountTv.setTextColor(Color.BLACK);
        } else {
            amountTv.setTextColor(0xFFEC4141);
        }
        amountTv.setText((isPayOut ? "-" : "+").concat(item.getAmount()));
    }

    /**
     * 返回与该时间同一月份的第一项位置
     */
    public int getPositionForSection(long time) {
        // Scans every item on each call, so each bind costs time linear in the list size. Returns
        // the first index whose year-month matches, or 0 if none does.
        int length = getItemCount();
        int i = 0;
        for (; i < length; i++) {
            int date = DateUtil.getYearMonth(getItem(i).getCreatedAt());
            if (date == DateUtil.getYearMonth(time)) {
                return i;
            }
        }
        return 0;
    }

    public static String getIsShopUserStr(int val) {
        // 0 means an individual user; any other value means a merchant.
        return ((val == 0) ? "个人用户" : "商家用户");
    }

    /**
     * Maps the codes "1" to "4" to display names. Null or any other code yields an empty string,
     * since equals is called on the literal.
     */
    public String getPayMethod(String method) {
        String result = "";
        if ("1".equals(method)) {
            result = "支付宝";
        } else if ("2".equals(method)) {
            result = "微信";
        } else if ("3".equals(method)) {
            result = "余额";
        } else if ("4".equals(method)) {
            result = "打赏";
        }
        return result;
    }

    /**
     * Maps 0, 1 and 2 to success, failure and in-progress suffixes; any other status gives an
     * empty string.
     */
    public String getStatus(int status) {
        String result = "";
        switch (status) {
            case 0:
                result = "成功";
                break;
            case 1:
                result = "失败";
                break;
            case 2:
                result = "中";
                break;
        }
        return result;
    }


    /**
     * Replace this list whenever the data is regrouped, so that getNextSectionPosition stays in
     * step with the items.
     */
    public void setSectionPosList(List<Integer> listSectionPos) {
        mListSectionPos = listSectionPos;
    }

    /**
     * Returns the start index of the group holding the item at layoutPosition, i.e. the first item
     * sharing its year-month. layoutPosition must be a valid item index, since getItem is called
     * on it first.
     */
    public int getCurrentSectionPosition(final int layoutPosition) {
        int yearMonth = DateUtil.getYearMonth(getItem(layoutPosition).getCreatedAt());
        for (int i = 0; i < getItemCount(); i++) {
            if (yearMonth == DateUtil.getYearMonth(getItem(i).getCreatedAt())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the group start that follows currentSectionPosition, or the same start for the last
     * group; with [0, 5, 9], 5 gives 9 and 9 gives 9. If the value is absent, indexOf returns -1
     * and the first entry is returned.
     */
    public int getNextSectionPosition(int currentSectionPosition) {
        int index = mListSectionPos.indexOf(currentSectionPosition);
        if (index + 1 < mListSectionPos.size()) {
            return mListSectionPos.get(index + 1);
        }
        return mListSectionPos.get(index);
    }

    /**
     * Toggles expansion. It first collapses the previously expanded row, then either clears the
     * selection (when the same row was tapped) or expands the tapped row and records its position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        //折叠之前展开的项
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedItem);
        // If the old row is not currently bound, no holder is found and the instanceof check skips
        // the collapse.
        if (holder instanceof CommonRecyclerHolder) {
            ViewHolder contentViewHolder = ((CommonRecyclerHolder) holder).getViewHolder();
            holder.itemView.setSelected(false);
            ((ExpandableLayout) contentViewHolder.get(R.id.expandable_layout)).collapse();
            ((ImageView) contentViewHolder.get(R.id.arrow_img)).setImageResource(R.mipmap.team_arrow_down);

        }
        //如果是已经打开状态则折叠掉
        if (pos == selectedItem) {
            selectedItem = UNSELECTED;
        } else {
            // The tapped row is expected to be bound, since it was just clicked.
            holder = recyclerView.findViewHolderForAdapterPosition(pos);
            ViewHolder contentViewHolder = ((CommonRecyclerHolder) holder).getViewHolder();
            holder.itemView.setSelected(true);
            ((ExpandableLayout) contentViewHolder.get(R.id.expandable_layout)).expand();
            ((ImageView) contentViewHolder.get(R.id.arrow_img)).setImageResource(R.mipmap.team_arrow_up);
            selectedItem = pos;//改变打开项的位置
        }

    }


    @Override
    public int getPinnedHeaderState(int position) {
        if (getItemCount() == 0) {
            return 1;
        }
        if (position < 1) {
            return 0;
        }
        //计算当前分组与下一分组的起始位置
        mCurrentSectionPosition = getCurrentSectionPosition(position - 1);
        mNextSectionPostion = getNextSectionPosition(mCurrentSectionPosition);
        if ((position == 0) || (mNextSectionPostion == -1)) {
            return 1;
        }

        if (position == mNextSectionPostion) {
            //下一项不为当前组，该分组View需要被推动
            return 2;
        }


        //正常情况下，组头可见
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        TextView groupDateTv = (TextView) header.findViewById(R.id.group_date_tv);
        TextView payOutTv = (TextView) header.findViewById(R.id.pay_out_tv);   //支出view
        TextView revenueTv = (TextView) header.findViewById(R.id.revenue_tv);//收入view
        if (getItemCount() == 0) {
            //当列表没有数据时，导航栏默认显示所选月份的支出与收入状态
            if (mSelectDate != null) {
                groupDateTv.setText(DateUtil.timestampToString(mSelectDate.getTime(), "yyyy年MM月"));
                payOutTv.setText("支出￥0");
                revenueTv.setText("收入￥0");
            }
            return;
        }

        // Converts the list position to an item index, clamped to 0 at the top; for example,
        // position 6 shows item 5's month and totals.
        int pos = ((position == 0)) ? 0 : (position - 1);
        BusinessBillEntity item = getItem(pos);
        groupDateTv.setText(DateUtil.timestampToString(item.getCreatedAt(), "yyyy年MM月"));
        payOutTv.setText("支出￥".concat(removeMinus(item.getPayPrice())));
        revenueTv.setText("收入￥".concat(removeMinus(item.getIncomePrice())));

    }

    /**
     * Call this before the list can be empty, so configurePinnedHeader has a month to show.
     */
    public void setDate(Date date) {
        mSelectDate = date;
    }
}
