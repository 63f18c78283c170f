/*
 * Builds the home grid of service shortcuts and sends each tap to a feature screen, a notice toast
 * or a placeholder dialog. When a new view is requested within one second of the previous one, the
 * chongjin layout is shown instead and no fields are bound. A successful result with request code
 * 366 replaces the host activity's container with the orders fragment and updates the activity's
 * tab bar and title to match.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.view.activity.PeiFuActivity;
import ixdafen.lingxiu.com.view.activity.QueryBreakRegulationsActivity;
import ixdafen.lingxiu.com.view.activity.SellCarActivity;
import ixdafen.lingxiu.com.view.activity.ServiceNetworkActivity;
import ixdafen.lingxiu.com.view.activity.UsedCarActivity;
import ixdafen.lingxiu.com.view.activity.WeiQuanActivity;

import okhttp3.Call;

import org.json.JSONObject;

public class Fragment02 extends Fragment {


    @InjectView(R.id.tv_weizhang)
    TextView tvWeiZhang;
    @InjectView(R.id.tv_weixiu)
    TextView tvWeiXiu;
    @InjectView(R.id.tv_xianxingpeifu)
    TextView tvPeiFu;
    @InjectView(R.id.tv_weiquan)
    TextView tvWeiquan;
    @InjectView(R.id.tv_wangdian)
    TextView tvWangdian;
    @InjectView(R.id.tv_maiche)
    TextView tvmaiche;

    @InjectView(R.id.tv_cheyuan)
    TextView tvCheYuan;
    @InjectView(R.id.tv_pingce)
    TextView tvPingCe;


    private View view;
    private Boolean getDataFlag = true;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields. In the one-second case they were never set, so they are
        // already null.
        ButterKnife.reset(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        long current = System.currentTimeMillis();
        // The value under "fragment02" is the previous creation time in milliseconds, and both
        // branches rewrite it. Example: stored 10,000 and current 10,800 differ by 800, so the
        // chongjin layout is used; at 11,200 the difference is 1,200, so the grid is inflated.
        // Each call refreshes the stamp, so creations that keep coming less than a second apart
        // all get the chongjin layout.
        if (current - Long.valueOf(SpUtils.getString(getActivity(), "fragment02")) <= 1000L) {
            getDataFlag = false;
            SpUtils.saveString(getActivity(), "fragment02", String.valueOf(System.currentTimeMillis()));
            // This layout is not injected, so every TextView field stays null and no click handler
            // is attached.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.chongjin, container, false);
        } else {
            SpUtils.saveString(getActivity(), "fragment02", String.valueOf(System.currentTimeMillis()));
            view = View.inflate(getActivity(), R.layout.fragmentnew02, null);
            // Has to follow the inflation, because it fills the fields and wires the eight click
            // listeners through Fragment02$$ViewInjector.
            ButterKnife.inject(this, view);

        }
        return view;
    }

    @OnClick({R.id.tv_weiquan, R.id.tv_wangdian, R.id.tv_xianxingpeifu, R.id.tv_pingce, R.id.tv_weizhang, R.id.tv_maiche, R.id.tv_cheyuan, R.id.tv_weixiu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_weiquan:
                startActivity(new Intent(getActivity(), WeiQuanActivity.class));
                break;
            case R.id.tv_wangdian:
                startActivity(new Intent(getActivity(), ServiceNetworkActivity.class));
                break;
            case R.id.tv_xianxingpeifu:
                startActivity(new Intent(getActivity(), PeiFuActivity.class));
                break;
            case R.id.tv_pingce:
                // The request starts before the dialog appears and finishes in the background
                // through its callback. Its result does not change the dialog.
                getNum();
                // Both buttons have empty handlers, so either one only closes the dialog, which an
                // AlertDialog button does by default.
                new AlertDialog.Builder(getActivity()).setTitle("提示:").setMessage("开发中，敬请期待。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        }
                ).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            case R.id.tv_weizhang:
                startActivity(new Intent(getActivity(), QueryBreakRegulationsActivity.class));
                break;

            case R.id.tv_maiche:
                startActivity(new Intent(getActivity(), SellCarActivity.class));
                break;
            case R.id.tv_cheyuan:
                startActivity(new Intent(getActivity(), UsedCarActivity.class));
                break;
            case R.id.tv_weixiu:
                showToast();
                break;
        }
    }

    /**
     * Posts the fixed serviceName and method parameters, plus value, which is a BASE64Util
     * encoding of an empty JSON object's text, with a 5000 ms connect timeout. onResponse decodes
     * the reply and only writes it to the log under "TAG".
     */
    private void getNum() {
        OkHttpUtils
                .post()
                .url("https://www.service-host.example/appHome.do")
                .addParams("serviceName", "chaUserOrderApp")
                .addParams("method", "seniorOrderNum")
                .addParams("value", BASE64Util.getBase64(new JSONObject().toString()))
                .build()
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("TAG", "onResponse: " + BASE64Util.getFromBase64(response).toString());
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Any other result code, or any request code other than 366,
        // has no effect.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 366:
                    // Replacing the container with Fragment03(-1) and putting the step on the back
                    // stack lets the back button bring back the previous contents. The order pages
                    // are then built fresh.
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                    Fragment03 fragment03 = new Fragment03(-1);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.replace(R.id.container, fragment03);
                    fragmentTransaction.commit();

                    ((RadioGroup) getActivity().findViewById(R.id.rb_rg)).check(R.id.rb_03);

                    ((TextView) getActivity().findViewById(R.id.tv_title)).setText("订单");
                    break;
            }
        }
    }

    private void showToast() {
        ToastUtil.showMessage(getActivity(), "功能正在开发中，敬请期待。");
    }


}
