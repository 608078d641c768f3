package com.elnolin.lianshang.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a map through a Bundle: goodsPackageId to the userCouponId already chosen for it. The
 * map's own class (a HashMap) and its values must be Serializable too.
 */
public class SerializableMap implements Serializable {

    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
