/*
 * Callback that delivers the selected province, city and area together, each as a nested entity of
 * AddressDetailsEntity.
 */
package com.elnolin.lianshang.custom.wheel.view.listener;

import com.elnolin.lianshang.custom.wheel.model.AddressDetailsEntity;

public interface OnAddressChangeListener {
    void onAddressChange(AddressDetailsEntity.ProvinceEntity provinceEntity,
                                AddressDetailsEntity.ProvinceEntity.CityEntity cityEntity,
                                AddressDetailsEntity.ProvinceEntity.AreaEntity areaEntity);
}
