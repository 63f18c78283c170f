/*
 * Lists the cities a vehicle can move to, given its emission standard. Tapping a standard sends
 * one request for every city, Base64-decodes the response, and parses it with Gson. It keeps the
 * cities whose required standard ranks no higher than the chosen one. The rank is the index in
 * STANDARDS, so that list must stay ordered from lowest to highest.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.City;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.ToastUtil;

import okhttp3.Call;

/**
 * @Description ;限迁查询-按排放标准:选车辆的排放标准,列出迁入标准不高于它的城市(juHeApp.getAllCity 不带省份即全部城市)
 */
public class FragmentQureyStandard extends Fragment {

    /**
     * Order matters: the index is the rank used in the comparison below, and a tapped row's
     * position is passed in as that index.
     */
    private static final List<String> STANDARDS = Arrays.asList("国三", "国四", "国五", "国六");
    private TextView tvResult;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_query_standard, container, false);
        tvResult = (TextView) view.findViewById(R.id.tv_result);
        ListView lvStandard = (ListView) view.findViewById(R.id.lv_standard);
        lvStandard.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_textview, STANDARDS));
        lvStandard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position doubles as the rank, which works only because the adapter shows
                // STANDARDS in its own order.
                query(position);
            }
        });
        return view;
    }

    private void query(final int standard) {
        // The request is identical for every tap; the chosen standard is applied locally in
        // onResponse.
        OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                .addParams("serviceName", "juHeApp")
                .addParams("method", "getAllCity")
                .addParams("value", "e30=")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showMessage(getActivity(), "联网失败,请检查网络");
                    }

                    @Override
                    public void onResponse(String response) {
                        // A response that fails to decode becomes "", which fails the "success"
                        // check. A fragment that has been detached by now is skipped as well.
                        String result = BASE64Util.getFromBase64(response);
                        if (!result.contains("success") || getActivity() == null) {
                            return;
                        }
                        List<String> names = new ArrayList<>();
                        for (City.ResultBeanX.ResultBean city : new Gson().fromJson(result, City.class).getResult().getResult()) {
                            // Example: choosing 国四 (rank 1) keeps cities requiring 国三 (0) or 国四
                            // (1) and drops 国五 (2). An emission not in the list gives indexOf -1
                            // and is always kept.
                            if (STANDARDS.indexOf(city.getEmission()) <= standard) {
                                names.add(city.getCityName());
                            }
                        }
                        tvResult.setText(STANDARDS.get(standard) + "车辆可迁入:"
                                + (names.isEmpty() ? "暂无城市" : TextUtils.join("、", names)));
                    }
                });
    }
}
