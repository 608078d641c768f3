/*
 * Lets the user create a new shipping address or edit one passed in through the "address" extra.
 * onCreate builds the Address, wires the views, loads the region wheel from the address.json
 * asset, and then binds the Address to the layout, so the same object is read by validation and
 * sent on save. Picking a region writes the province, city and area ids and a text label into the
 * Address. Saving validates, sets the default flag from the switch, and asks the presenter to add
 * when the address has no id or to edit otherwise; both success callbacks return RESULT_OK and
 * close the screen.
 */
package com.elnolin.lianshang.main.address.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.UserHolder;
import com.elnolin.lianshang.bean.Address;
import com.elnolin.lianshang.custom.ClearEditText;
import com.elnolin.lianshang.custom.wheel.model.AddressDetailsEntity;
import com.elnolin.lianshang.custom.wheel.utils.JsonUtil;
import com.elnolin.lianshang.custom.wheel.utils.Utils;
import com.elnolin.lianshang.custom.wheel.view.ChooseAddressWheel;
import com.elnolin.lianshang.custom.wheel.view.listener.OnAddressChangeListener;
import com.elnolin.lianshang.databinding.ActivityAddAddressBinding;
import com.elnolin.lianshang.main.frame.MvpAppCompatActivity;
import com.elnolin.lianshang.main.frame.base.BaseView;
import com.elnolin.lianshang.utils.UIUtil;
import com.kyleduo.switchbutton.SwitchButton;

public class AddAddressActivity extends MvpAppCompatActivity<AddAddressPresenter>
        implements AddAddressContract.View, View.OnClickListener, OnAddressChangeListener {
    /**
     * Intent extra key; when its value is "default" the address is forced to be the default one
     * and the switch is hidden.
     */
    public static final String EXTRA_DEFAULT_ADDRES = "extra_default_address";
    private ChooseAddressWheel chooseAddressWheel = null;
    private ClearEditText cet_shr;
    private ClearEditText cet_lxdh;
    private EditText et_detail;
    private TextView tv_address;
    private SwitchButton sb_ios;
    /**
     * The Address being edited; the layout binding, the region picker callback, validation and the
     * presenter calls all share this one object.
     */
    private Address address;
    private String isDefault;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAddAddressBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_add_address);
        // Without the extra a blank Address is used, and its empty id later selects both the add
        // title and the add request.
        if (getIntent().hasExtra("address"))
            address = getIntent().getParcelableExtra("address");
        else address = new Address();
        isDefault = getIntent().getStringExtra(EXTRA_DEFAULT_ADDRES);
        // initView and initData both read address, so it must be set first; initWheel must run
        // before initData, which fills the wheel it creates.
        initView();
        initWheel();
        initData();
        // The switch is checked and hidden so it can't be turned off, and because save maps a
        // checked switch to 1, the value set here survives to the request.
        if ("default".equals(isDefault)) {
            sb_ios.setChecked(true);
            sb_ios.setVisibility(View.GONE);
            address.setAcquiescent(1);
        }
        // Bound last, so the layout sees the acquiescent value set just above.
        binding.setAddress(address);

    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    private void initView() {
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        // An empty address id means a new address, so the title reads add rather than edit.
        if (TextUtils.isEmpty(address.getAddressId())) tv_title.setText(R.string.add_address);
        else tv_title.setText(R.string.edit_address);
        TextView tv_btn = findViewById(R.id.tv_btn);
        tv_btn.setText(R.string.save);
        tv_btn.setOnClickListener(this);

        cet_shr = findViewById(R.id.cet_shr);
        cet_lxdh = findViewById(R.id.cet_lxdh);
        et_detail = findViewById(R.id.et_detail);
        LinearLayout rl_szdq = findViewById(R.id.rl_szdq);
        tv_address = findViewById(R.id.tv_address);
        sb_ios = findViewById(R.id.sb_ios);

        rl_szdq.setOnClickListener(this);

    }

    private void initWheel() {
        chooseAddressWheel = new ChooseAddressWheel(this);
        chooseAddressWheel.setOnAddressChangeListener(this);
    }

    private void initData() {
        // The region tree comes from a JSON asset; if parsing yields null, the wheel stays empty
        // and no region is preselected.
        String addressJson = Utils.readAssert(this, "address.json");
        AddressDetailsEntity data = JsonUtil.parseJson(addressJson, AddressDetailsEntity.class);
        if (data != null) {
            chooseAddressWheel.setProvince(data.getProvince());
            // Preselect the stored region only for an address that already has a province id, as
            // when editing an existing one.
            if (address != null && address.getProvId() != null && data.getProvince() != null) {
                chooseAddressWheel.defaultValue(address.getProvId(), address.getCityId(), address.getAreaId());
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_szdq:
                chooseAddressWheel.show(tv_address);
                break;
            case R.id.tv_btn:
                if (validate()) {
                    // A checked switch stores 1 and an unchecked one stores 2.
                    address.setAcquiescent(sb_ios.isChecked() ? 1 : 2);
                    if (TextUtils.isEmpty(address.getAddressId())) {
                        mPresenter.addAddress(UserHolder.getInstance().getToken(), address);
                    } else {
                        mPresenter.editAddress(UserHolder.getInstance().getToken(), address);
                    }
                }
                break;
        }
    }

    @Override
    public void onAddressChange(AddressDetailsEntity.ProvinceEntity province, AddressDetailsEntity.ProvinceEntity.CityEntity city, AddressDetailsEntity.ProvinceEntity.AreaEntity area) {
        // City and area may be null and then give empty parts; for example, province "X" with no
        // city or area gives "X  " with two trailing spaces, and the city and area ids become
        // empty strings.
        String pcaDesc = province.provinceName + " " + (city == null ? "" : city.cityName) + " " + (area == null ? "" : area.areaName);

        tv_address.setText(pcaDesc);
        address.setProvId(province.provId);
        address.setCityId((city == null ? "" : city.cityId));
        address.setAreaId((area == null ? "" : area.areaId));
        address.setPcaDesc(pcaDesc);
        // When no detail has been typed yet, focus moves to the detail field and the keyboard
        // opens, posted on that field with a 250 ms delay.
        if (TextUtils.isEmpty(address.getDetail())) {
            et_detail.postDelayed(new Runnable() {
                @Override
                public void run() {
                    et_detail.requestFocus();
                    open(et_detail);
                }
            }, 250);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void addSuccess(Address address) {
        UIUtil.showShortToast("添加成功");
        Intent intent = new Intent();
        // Only the add path returns an address, the one the server sent back, under the "address"
        // extra; the edit path returns no data.
        intent.putExtra("address", address);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void editSuccess(Address address) {
        UIUtil.showShortToast("修改成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFailure() {

    }

    /**
     * Checks the bound Address fields, not the views, in the order receiver, phone, region,
     * detail, and stops at the first gap: it shows a message, moves focus to the matching input or
     * reopens the wheel for the region, and returns false. The region counts as missing when its
     * description is empty or still equals the please_check placeholder text.
     */
    private Boolean validate() {
        if (TextUtils.isEmpty(address.getReceiverName())) {
            UIUtil.showShortToast("请填写收货人");
            cet_shr.requestFocus();
            open(cet_shr);
            return false;
        } else if (TextUtils.isEmpty(address.getReceiverTelephone())) {
            UIUtil.showShortToast("请填写联系电话");
            cet_lxdh.requestFocus();
            open(cet_lxdh);
            return false;
        } else if (TextUtils.isEmpty(address.getPcaDesc()) || getString(R.string.please_check).equals(address.getPcaDesc())) {
            UIUtil.showShortToast("请选择地区");
            chooseAddressWheel.show(tv_address);
            return false;
        } else if (TextUtils.isEmpty(address.getDetail())) {
            UIUtil.showShortToast("请填写详细地址");
            et_detail.requestFocus();
            open(et_detail);
            return false;
        }
        return true;
    }

    /**
     * Forces the soft keyboard up for the given field; every caller here requests focus on that
     * field first.
     */
    public void open(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
}
