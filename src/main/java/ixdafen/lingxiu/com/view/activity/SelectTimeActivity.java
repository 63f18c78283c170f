/*
 * Two-step picker for a registration month. The year list is built once from the current year. The
 * month list is rebuilt each time a year is tapped and is revealed in the fl_up panel. Tapping a
 * month finishes with result code Constants.SELECT_TIME and both labels, the year coming from the
 * last year tapped.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.utils.Constants;

/**
 * @Description ;选择上牌时间:左侧年份,点年份后滑出月份(不晚于本月),选中后以结果码8返回"year"("2016年")和"month"("05月")
 */
public class SelectTimeActivity extends BaseActivity {

    /**
     * Number of years offered, counting back from the current one: thisYear down to thisYear - 19,
     * newest first.
     */
    private static final int YEARS = 20;
    private ListView lvYear;
    private ListView lvMonth;
    private View flUp;
    private final List<String> years = new ArrayList<>();
    private final List<String> months = new ArrayList<>();
    private ArrayAdapter<String> monthAdapter;
    private String year;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_up_card_time);
        lvYear = (ListView) findViewById(R.id.lv_year);
        lvMonth = (ListView) findViewById(R.id.lv_month);
        flUp = findViewById(R.id.fl_up);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择上牌时间");
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int y = thisYear; y > thisYear - YEARS; y--) {
            years.add(y + "年");
        }
        lvYear.setAdapter(new ArrayAdapter<>(activity, R.layout.item_textview, years));
        // The adapter keeps this same list object, so months is cleared and refilled in place and
        // then notified, never replaced.
        monthAdapter = new ArrayAdapter<>(activity, R.layout.item_textview, months);
        lvMonth.setAdapter(monthAdapter);
    }

    @Override
    protected void initdata() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                year = years.get(position);
                Calendar now = Calendar.getInstance();
                // Only the first row is the current year. Calendar.MONTH is zero-based, so in May
                // (value 4) the list runs from 01月 to 05月. Earlier years get all 12 months.
                int last = position == 0 ? now.get(Calendar.MONTH) + 1 : 12;
                months.clear();
                for (int m = 1; m <= last; m++) {
                    // Zero-pads to two digits, for example 5 becomes "05月".
                    months.add((m < 10 ? "0" + m : String.valueOf(m)) + "月");
                }
                monthAdapter.notifyDataSetChanged();
                flUp.setVisibility(View.VISIBLE);
                inAnimation(flUp);
            }
        });
        lvMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // year is set whenever months is filled, so it is non-null by the time any month
                // row exists.
                setResult(Constants.SELECT_TIME, new Intent().putExtra("year", year).putExtra("month", months.get(position)));
                finish();
            }
        });
    }
}
