/*
 * Models one province and its cities for the region picker. Implementing IPickerViewData lets the
 * picker show each province by its name, while each CityBean holds only a name.
 */
package com.example.administrator.daidaiabu.bean.fragment.mine;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * <p>
 * 说明：地区选择器的省份数据，来自 assets 的 json/province.json
 */
public class RegionDataBean implements IPickerViewData {

    private String name;
    /**
     * Null until set, so callers check it before iterating over the cities.
     */
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * The text the region picker shows for this province.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
