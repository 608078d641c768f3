package com.elnolin.lianshang.custom.wheel.model;

import java.util.List;

/**
 * The region tree read from the asset address.json: provinces, each with its cities, each with its
 * areas. Ids are the administrative codes as strings, e.g. "110000".
 */
public class AddressDetailsEntity {
    private List<ProvinceEntity> province;

    public List<ProvinceEntity> getProvince() {
        return province;
    }

    public static class ProvinceEntity {
        public String provId;
        public String provinceName;
        public List<CityEntity> city;

        public static class CityEntity {
            public String cityId;
            public String cityName;
            public List<AreaEntity> area;
        }

        public static class AreaEntity {
            public String areaId;
            public String areaName;
        }
    }
}
