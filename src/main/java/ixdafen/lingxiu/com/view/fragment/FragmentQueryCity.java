/*
 * Lets the user pick a city through SelectCityActivity, then shows the emission standard that city
 * requires for vehicles moving in. The picker is started with request code Constants.CITY, and its
 * result is matched on that same value as result code.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.City;
import ixdafen.lingxiu.com.bean.ShengFen;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.view.activity.SelectCityActivity;

/**
 * @Description ;限迁查询-按迁入城市:选城市(SelectCityActivity,结果码7),显示该城市要求的迁入排放标准
 */
public class FragmentQueryCity extends Fragment {

    private TextView tvCity;
    private TextView tvResult;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query_city, container, false);
        tvCity = (TextView) view.findViewById(R.id.tv_city);
        tvResult = (TextView) view.findViewById(R.id.tv_result);
        view.findViewById(R.id.ll_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SelectCityActivity.class), Constants.CITY);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any returned result using Constants.CITY is handled.
        // A cancel or missing data leaves the text unchanged.
        if (resultCode != Constants.CITY || data == null) {
            return;
        }
        // The extras "shengfen" and "city" are cast to the bean types. The province supplies only
        // its name for display, while the requirement shown comes from the city.
        ShengFen.ResultBeanX.ResultBean province = (ShengFen.ResultBeanX.ResultBean) data.getExtras().get("shengfen");
        City.ResultBeanX.ResultBean city = (City.ResultBeanX.ResultBean) data.getExtras().get("city");
        tvCity.setText(province.getProName() + city.getCityName());
        tvResult.setText(city.getCityName() + "迁入标准:" + city.getEmission() + "及以上排放标准的车辆可迁入");
    }
}
