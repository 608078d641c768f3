/*
 * The popup keeps three lists beside its three wheels. city and area are the current province's
 * and city's own lists, or fresh empty lists, and each wheel's current item indexes into its list.
 * Changes run one way, left to right: a province change rebuilds the city adapter and then the
 * area adapter, and a city change rebuilds only the area adapter. setProvince has to run before
 * defaultValue or show has anything to offer. Showing the popup dims the activity's window, and
 * every way of closing it goes through the dismiss listener, which undims it.
 */
package com.elnolin.lianshang.custom.wheel.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.elnolin.lianshang.R;
import com.elnolin.lianshang.custom.wheel.base.BaseWheelAdapter;
import com.elnolin.lianshang.custom.wheel.model.AddressDetailsEntity.ProvinceEntity;
import com.elnolin.lianshang.custom.wheel.model.AddressDetailsEntity.ProvinceEntity.AreaEntity;
import com.elnolin.lianshang.custom.wheel.model.AddressDetailsEntity.ProvinceEntity.CityEntity;
import com.elnolin.lianshang.custom.wheel.view.listener.OnAddressChangeListener;
import com.elnolin.lianshang.custom.wheel.view.wheelview.MyOnWheelChangedListener;
import com.elnolin.lianshang.custom.wheel.view.wheelview.MyWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with three wheels: province, city, area. Turning a wheel refills the wheels to its
 * right from their first item. "确定" hands the three picks to the OnAddressChangeListener.
 */
public class ChooseAddressWheel implements MyOnWheelChangedListener {
    /**
     * Window alpha while the popup is open; 1 is fully opaque.
     */
    private static final float DIM_ALPHA = 0.6f;

    /**
     * An Activity is needed, not just a Context, because setBackgroundAlpha changes its window.
     */
    private final Activity context;
    private PopupWindow popupWindow;
    private MyWheelView provinceWheel;
    private MyWheelView cityWheel;
    private MyWheelView districtWheel;

    /**
     * All three lists start empty and are never null, so confirm, defaultValue and the update
     * methods work even before setProvince.
     */
    private List<ProvinceEntity> province = new ArrayList<>();
    private List<CityEntity> city = new ArrayList<>();
    private List<AreaEntity> area = new ArrayList<>();

    private OnAddressChangeListener onAddressChangeListener;

    public ChooseAddressWheel(Activity context) {
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_address_wheel, null);
        provinceWheel = (MyWheelView) view.findViewById(R.id.province_wheel);
        cityWheel = (MyWheelView) view.findViewById(R.id.city_wheel);
        districtWheel = (MyWheelView) view.findViewById(R.id.district_wheel);
        // The district wheel gets no listener, since no wheel depends on it; confirm only reads
        // its current item.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);

        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs the dismiss listener, which restores the window alpha.
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing does not move the wheels, so confirm still reads the picks shown at
                // the tap.
                popupWindow.dismiss();
                confirm();
            }
        });

        // focusable is true, so the popup takes focus and the back key can close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // With outside touch enabled and a background set, a tap outside also dismisses the popup
        // through the same listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
    }

    /**
     * Fills the province wheel, and the city and area wheels from the first province.
     */
    public void setProvince(List<ProvinceEntity> province) {
        // A null list becomes empty so the isEmpty checks below never meet null.
        this.province = province == null ? new ArrayList<ProvinceEntity>() : province;
        provinceWheel.setViewAdapter(new ProvinceWheelAdapter(context, this.province));
        // The new adapter puts the province wheel on item 0 without firing onChanged, so the
        // cities must be refilled here by hand.
        updateCities();
    }

    /**
     * Turns the wheels to the given ids. An id that is not found (or null) leaves that wheel, and
     * the ones to its right, on their first item.
     */
    public void defaultValue(String provId, String cityId, String areaId) {
        for (int i = 0; i < province.size(); i++) {
            // equals is called on the entity's id, so a null argument simply never matches, but
            // every entity needs a non-null id.
            if (province.get(i).provId.equals(provId)) {
                // Fires onChanged, which refills the city and area wheels.
                provinceWheel.setCurrentItem(i);
                break;
            }
        }
        // city already belongs to the province chosen above: setCurrentItem fires onChanged at
        // once. When the match is the item already shown, e.g. index 0 right after setProvince,
        // nothing fires, but city was filled for that province then.
        for (int i = 0; i < city.size(); i++) {
            if (city.get(i).cityId.equals(cityId)) {
                cityWheel.setCurrentItem(i);
                break;
            }
        }
        for (int i = 0; i < area.size(); i++) {
            if (area.get(i).areaId.equals(areaId)) {
                districtWheel.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Opens the popup at the bottom of the window that holds v, closing the soft keyboard first.
     */
    public void show(View v) {
        // The keyboard is hidden first so it does not cover the bottom-aligned popup.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        setBackgroundAlpha(DIM_ALPHA);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
        // Only the province and city wheels are registered, so the district wheel never arrives
        // here.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateAreas();
        }
    }

    private void updateCities() {
        city = new ArrayList<>();
        // getCurrentItem is within range here: the wheel clamps it to its adapter's list, which is
        // this same province list.
        if (!province.isEmpty() && province.get(provinceWheel.getCurrentItem()).city != null) {
            city = province.get(provinceWheel.getCurrentItem()).city;
        }
        // The fresh adapter resets the city wheel to 0 silently, so updateAreas is called directly
        // to follow the first city.
        cityWheel.setViewAdapter(new CityWheelAdapter(context, city));
        updateAreas();
    }

    private void updateAreas() {
        area = new ArrayList<>();
        // An empty city list, or a city whose area is null, leaves a fresh empty list, which
        // confirm turns into a null area.
        if (!city.isEmpty() && city.get(cityWheel.getCurrentItem()).area != null) {
            area = city.get(cityWheel.getCurrentItem()).area;
        }
        districtWheel.setViewAdapter(new AreaWheelAdapter(context, area));
    }

    /**
     * Without provinces there is nothing to pick. A province without cities, or a city without
     * areas, gives null for the missing parts.
     */
    private void confirm() {
        // Without a listener there is no one to tell, so the picks are dropped.
        if (onAddressChangeListener == null || province.isEmpty()) {
            return;
        }
        ProvinceEntity provinceEntity = province.get(provinceWheel.getCurrentItem());
        CityEntity cityEntity = city.isEmpty() ? null : city.get(cityWheel.getCurrentItem());
        AreaEntity areaEntity = area.isEmpty() ? null : area.get(districtWheel.getCurrentItem());
        onAddressChangeListener.onAddressChange(provinceEntity, cityEntity, areaEntity);
    }

    /**
     * Dims the activity behind the popup; 1 restores it.
     */
    private void setBackgroundAlpha(float alpha) {
        // The alpha applies to the whole activity window, so everything behind the popup fades
        // together.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * Shows each province by its provinceName.
     */
    private static class ProvinceWheelAdapter extends BaseWheelAdapter<ProvinceEntity> {
        ProvinceWheelAdapter(Context context, List<ProvinceEntity> list) {
            super(context, list);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return getItemData(index).provinceName;
        }
    }

    /**
     * Shows each city by its cityName.
     */
    private static class CityWheelAdapter extends BaseWheelAdapter<CityEntity> {
        CityWheelAdapter(Context context, List<CityEntity> list) {
            super(context, list);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return getItemData(index).cityName;
        }
    }

    /**
     * Shows each area by its areaName.
     */
    private static class AreaWheelAdapter extends BaseWheelAdapter<AreaEntity> {
        AreaWheelAdapter(Context context, List<AreaEntity> list) {
            super(context, list);
        }

        @Override
        protected CharSequence getItemText(int index) {
            return getItemData(index).areaName;
        }
    }
}
