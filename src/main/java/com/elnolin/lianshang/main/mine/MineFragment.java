/*
 * Profile tab showing the logged-in user's avatar, nickname and phone, a new-message badge, and
 * entries to the user's pages. onCreateView inflates and keeps the root view, and
 * onActivityCreated looks up the widgets and sets this fragment as their click listener. onResume
 * refreshes the badge and user fields from UserHolder each time the tab is shown. Any entry tapped
 * while logged out logs out and opens LoginActivity instead.
 */
package com.elnolin.lianshang.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.User;
import com.elnolin.lianshang.main.address.AddressActivity;
import com.elnolin.lianshang.main.collect.CollectActivity;
import com.elnolin.lianshang.main.coupon.MyCouponActivity;
import com.elnolin.lianshang.main.login.LoginActivity;
import com.elnolin.lianshang.main.msg.MsgTypeActivity;
import com.elnolin.lianshang.main.order.OrderActivity;
import com.elnolin.lianshang.main.setting.SettingActivity;
import com.elnolin.lianshang.main.team.TeamActivity;
import com.elnolin.lianshang.main.userinfo.MyQrCodeActivity;
import com.elnolin.lianshang.main.userinfo.UserInfoActivity;
import com.elnolin.lianshang.main.wallet.WalletActivity;
import com.elnolin.lianshang.utils.LogUtil;
import com.elnolin.lianshang.utils.UIUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = LogUtil.makeLogTag(MineFragment.class);
    /**
     * Root view kept from onCreateView; initView looks up every widget through it, so it must run
     * after inflation.
     */
    private View view;

    private SimpleDraweeView sdv_avatar;
    private TextView tv_nick;
    private TextView tv_tel;
    private ImageView mQrCode;

    private TextView tv_message_count;//新消息数量提醒


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Binds the profile widgets kept as fields and registers this fragment as click listener of
     * every entry; rows not kept as fields are only needed for their listener.
     */
    private void initView() {
        //用户信息
        RelativeLayout rl_user_info = view.findViewById(R.id.rl_user_info);
        rl_user_info.setOnClickListener(this);

        sdv_avatar = view.findViewById(R.id.sdv_avatar);
        tv_nick = view.findViewById(R.id.tv_nick);
        tv_tel = view.findViewById(R.id.mine_telephone);

        RelativeLayout rl_my_order = view.findViewById(R.id.mine_my_order_rl);
        rl_my_order.setOnClickListener(this);

        tv_message_count = view.findViewById(R.id.tv_message_count);

        //优惠券
        RelativeLayout mCouponRl = view.findViewById(R.id.mine_coupon_rl);
        mCouponRl.setOnClickListener(this);
        view.findViewById(R.id.rl_collect).setOnClickListener(this);

        //钱包
        RelativeLayout mWalletRl = view.findViewById(R.id.rl_my_wallet);
        mWalletRl.setOnClickListener(this);
        //设置
        RelativeLayout mSettingRl = view.findViewById(R.id.mine_setting_rl);
        mSettingRl.setOnClickListener(this);
        //消息
        RelativeLayout mMessageRl = view.findViewById(R.id.rl_message);
        mMessageRl.setOnClickListener(this);

        //地址管理
        RelativeLayout rl_address = view.findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);



        RelativeLayout rl_myTeam = view.findViewById(R.id.mine_my_team);
        rl_myTeam.setOnClickListener(this);


        mQrCode = view.findViewById(R.id.mine_qr_code_iv);
        mQrCode.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Runs on every return to the tab, so a login, logout or read message made on another
        // screen shows up here; the badge is checked even when logged out.
        super.onResume();
        checkMessage();
        if (UserHolder.getInstance().isLogin()) {
            loadData(UserHolder.getInstance().getLoginUser());
        } else {
            resetData();
        }
    }

    /**
     * 检查消息
     */
    public void checkMessage() {
        // The badge is only shown or hidden from UserHolder's flag; no count is set here.
        if (UserHolder.getInstance().getHaveMessage()) {
            tv_message_count.setVisibility(View.VISIBLE);
        } else {
            tv_message_count.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the user's avatar, falling back to a bundled resource image when no image path is set;
     * a set path is appended to a fixed host and followed by the "!avatar" suffix.
     */
    private void loadData(User user) {
        if (TextUtils.isEmpty(user.getImageUrl())) {
            sdv_avatar.setImageURI("res://com.shyx.jianchu/2131558410");
        } else {
            sdv_avatar.setImageURI("http://cdn.cpj.example" + user.getImageUrl() + "!avatar");
        }
        // Without a nickname the phone stands in (as on the profile), not the "请登录" set by
        // resetData. An empty phone leaves the previous text in place.
        tv_nick.setText(TextUtils.isEmpty(user.getNickname()) ? user.getTelephone() : user.getNickname());
        if (!TextUtils.isEmpty(user.getTelephone())) {
            tv_tel.setText(user.getTelephone());
        }
    }

    /**
     * Logged-out state: a different bundled avatar, the "请登录" prompt and an empty phone line.
     */
    private void resetData() {
        sdv_avatar.setImageURI("res://com.shyx.jianchu/2131558497");
        tv_nick.setText("请登录");
        tv_tel.setText("");
    }


    @Override
    public void onClick(View v) {
        // Login is checked before the id switch, so every entry sends a logged-out user to login;
        // the empty message means no toast.
        if (!UserHolder.getInstance().isLogin()) {
            errorLogin("");
            return;
        }
        switch (v.getId()) {
            case R.id.rl_user_info://个人信息
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.mine_coupon_rl://优惠券
                startActivity(new Intent(getActivity(), MyCouponActivity.class));
                break;
            case R.id.rl_collect://收藏
                startActivity(new Intent(getActivity(), CollectActivity.class));
                break;
            case R.id.mine_my_order_rl://订单
                startActivity(new Intent(getActivity(),OrderActivity.class));
                break;
            case R.id.rl_my_wallet://我的钱包
                //进入我的钱包
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.mine_setting_rl://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_message://消息
                // Clearing the flag before opening the message list means the next onResume hides
                // the badge via checkMessage.
                UserHolder.getInstance().setHaveMessage(false);
                startActivity(new Intent(getActivity(), MsgTypeActivity.class));
                break;
            case R.id.rl_address://我的地址
                startActivity(new Intent(getActivity(), AddressActivity.class));
                break;
            case R.id.mine_my_team:
                startActivity(new Intent(getActivity(), TeamActivity.class));
                break;
            case R.id.mine_qr_code_iv:
                startActivity(new Intent(getActivity(), MyQrCodeActivity.class));
                break;

        }
    }

    /**
     * 错误登录信息
     */
    public void errorLogin(String errorMsg) {
        // Logs the user out before opening the login screen, so onResume shows the logged-out
        // fields unless a login happens; a toast appears only for a non-empty errorMsg.
        UserHolder.getInstance().loginOut();
        if (!TextUtils.isEmpty(errorMsg)) {
            UIUtil.showShortToast(errorMsg);
        }
        Intent intent = new Intent();
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity in this task to the front and
        // closes the activities above it, instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(getContext(), LoginActivity.class);
        // Started with request code 1001; onResume rereads the login state when this fragment is
        // shown again.
        startActivityForResult(intent, 1001);
    }

}
