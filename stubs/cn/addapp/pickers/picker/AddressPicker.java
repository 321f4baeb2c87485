// Stand-in for the WheelPicker library (cn.addapp.pickers), which is not served: linked province,
// city and county wheels over the given regions.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends WheelPicker {
    private final List<Province> provinces = new ArrayList<>();
    private boolean hideProvince;
    private int provinceIndex, cityIndex, countyIndex;
    private OnLinkageListener onLinkageListener;
    private NumberPicker provinceWheel, cityWheel, countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        if (provinces != null) {
            this.provinces.addAll(provinces);
        }
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /**
     * selects the named province, city and county where they are found
     */
    public void setSelectedItem(String province, String city, String county) {
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).getAreaName() != null && provinces.get(i).getAreaName().equals(province)) {
                provinceIndex = i;
                List<City> cities = provinces.get(i).getCities();
                for (int j = 0; j < cities.size(); j++) {
                    if (cities.get(j).getAreaName() != null && cities.get(j).getAreaName().equals(city)) {
                        cityIndex = j;
                        List<County> counties = cities.get(j).getCounties();
                        for (int k = 0; k < counties.size(); k++) {
                            if (counties.get(k).getAreaName() != null && counties.get(k).getAreaName().equals(county)) {
                                countyIndex = k;
                            }
                        }
                    }
                }
            }
        }
    }

    public void setOnLinkageListener(OnLinkageListener onLinkageListener) {
        this.onLinkageListener = onLinkageListener;
    }

    public Province getSelectedProvince() {
        return provinces.isEmpty() ? null : provinces.get(provinceIndex);
    }

    public City getSelectedCity() {
        Province province = getSelectedProvince();
        return province == null || province.getCities().isEmpty() ? null : province.getCities().get(cityIndex);
    }

    public County getSelectedCounty() {
        City city = getSelectedCity();
        return city == null || city.getCounties().isEmpty() ? null : city.getCounties().get(countyIndex);
    }

    private static String[] names(List<?> areas) {
        String[] values = new String[areas.size()];
        for (int i = 0; i < areas.size(); i++) {
            values[i] = String.valueOf(areas.get(i));
        }
        return values;
    }

    private List<City> cities() {
        Province province = getSelectedProvince();
        return province == null ? new ArrayList<City>() : province.getCities();
    }

    private List<County> counties() {
        City city = getSelectedCity();
        return city == null ? new ArrayList<County>() : city.getCounties();
    }

    @Override
    protected List<NumberPicker> makeWheels() {
        provinceWheel = makeWheel(names(provinces), provinceIndex);
        cityWheel = makeWheel(names(cities()), cityIndex);
        countyWheel = makeWheel(names(counties()), countyIndex);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                provinceIndex = newVal;
                cityIndex = 0;
                countyIndex = 0;
                setValues(cityWheel, names(cities()), 0);
                setValues(countyWheel, names(counties()), 0);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                cityIndex = newVal;
                countyIndex = 0;
                setValues(countyWheel, names(counties()), 0);
            }
        });
        countyWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                countyIndex = newVal;
            }
        });
        List<NumberPicker> wheels = new ArrayList<>();
        if (!hideProvince) {
            wheels.add(provinceWheel);
        }
        wheels.add(cityWheel);
        wheels.add(countyWheel);
        return wheels;
    }

    @Override
    protected void onSubmit() {
        if (onLinkageListener != null && getSelectedCounty() != null) {
            onLinkageListener.onAddressPicked(getSelectedProvince(), getSelectedCity(), getSelectedCounty());
        }
    }
}
