package com.fenlaria.wish.bean;

import java.util.List;

/**
 * Gson target for one province of assets/province_data.json: its name, its cities, each city's areas.
 */
public class JsonBean {

    private String name;
    /**
     * This field must stay named city to match the JSON key, while the getter's name can change
     * freely.
     */
    private List<CityBean> city;

    /**
     * The province name; the picker shows each item through this method.
     */
    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {

        private String name;
        /**
         * This is null when a city has no area key.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
