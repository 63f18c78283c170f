/*
 * Binds each view that Fragment04 uses to its field on the target and sends clicks from most of
 * those views to the target's single onViewClicked handler. reset clears the same fields again.
 * inject needs the inflated layout as source, because findRequiredView looks up every id inside
 * it. Each lookup passes a description naming the field and method, so a missing id fails with a
 * message saying which binding broke. Fragment04 calls ButterKnife.inject in onCreateView and
 * ButterKnife.reset in onDestroyView, so the fields are only non-null between those two calls.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import ixdafen.lingxiu.com.R;

public class Fragment04$$ViewInjector {
  /**
   * Runs the lookups in one fixed pass: find the view, cast it to the field's declared type and
   * store it, then attach a listener if the field is also a click target. A cast fails at once if
   * the layout declares a different widget type for the id. Of the 27 fields set here, 21 get a
   * listener; the 6 without one are tvName, tvPhone, tvContent, tvZhanghu, tv_jifen and llLogin.
   */
  public static void inject(ButterKnife.Finder finder, final Fragment04 target, Object source) {
    // Scratch reference that is reused for every binding, so the same object can be stored in the
    // field and then given its listener.
    View view;
    // The description string is used only to build the error message when the id is missing from
    // source; it does not affect which view is found.
    view = finder.findRequiredView(source, R.id.tv_qiandao, "field 'tvQiandao' and method 'onViewClicked'");
    target.tvQiandao = (TextView) view;
    // target is final, so each anonymous listener can capture it. The clicked view p0 is passed on
    // unchanged, which lets onViewClicked tell the 21 sources apart by view.getId().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_shezhi, "field 'tvShezhi' and method 'onViewClicked'");
    target.tvShezhi = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'ivTouxiang' and method 'onViewClicked'");
    target.ivTouxiang = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Display-only field: it is assigned straight from the lookup with no listener, because
    // tv_name is not listed in the target's @OnClick ids.
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_zhanghu, "field 'tvZhanghu'");
    target.tvZhanghu = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tixian, "field 'tvTixian' and method 'onViewClicked'");
    target.tvTixian = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_chongzhi, "field 'tvChongzhi' and method 'onViewClicked'");
    target.tvChongzhi = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_wodejiedan, "field 'llWodejiedan' and method 'onViewClicked'");
    target.llWodejiedan = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_daifukuan, "field 'tvDaifukuan' and method 'onViewClicked'");
    target.tvDaifukuan = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_daijianding, "field 'tvDaijianding' and method 'onViewClicked'");
    target.tvDaijianding = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_yijianding, "field 'tvYijianding' and method 'onViewClicked'");
    target.tvYijianding = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Bound without a listener. The fragment writes point totals into this view and tests it for
    // null to detect that the views have been reset.
    target.tv_jifen = (TextView) finder.findRequiredView(source, R.id.tv_jifen, "field 'tv_jifen'");
    view = finder.findRequiredView(source, R.id.tv_daipingjia, "field 'tvDaipingjia' and method 'onViewClicked'");
    target.tvDaipingjia = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wodeqianbao, "field 'wodeqianbao' and method 'onViewClicked'");
    target.wodeqianbao = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wodejifen, "field 'wodejifen' and method 'onViewClicked'");
    target.wodejifen = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.yaoqingyoujian, "field 'yaoqingyoujian' and method 'onViewClicked'");
    target.yaoqingyoujian = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wodeshoucang, "field 'wodeshoucang' and method 'onViewClicked'");
    target.wodeshoucang = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_saomajilu, "field 'll_saomajilu' and method 'onViewClicked'");
    target.ll_saomajilu = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The field is wodeyinhangka but the layout id is ll_wodeyinhangka. The description names the
    // field, while the click switch in the target matches the id.
    view = finder.findRequiredView(source, R.id.ll_wodeyinhangka, "field 'wodeyinhangka' and method 'onViewClicked'");
    target.wodeyinhangka = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gengduoshezhi, "field 'gengduoshezhi' and method 'onViewClicked'");
    target.gengduoshezhi = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // No listener here: llLogin is a container whose visibility the target toggles. The button
    // inside it, btn_login, gets its own listener above.
    target.llLogin = (LinearLayout) finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
    // Bound and clickable for every user. The target hides addUser and userlist afterwards unless
    // the stored userType is "2".
    view = finder.findRequiredView(source, R.id.add_user, "field 'addUser' and method 'onViewClicked'");
    target.addUser = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.userlist, "field 'userlist' and method 'onViewClicked'");
    target.userlist = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wodeqiche, "field 'wodeqiche' and method 'onViewClicked'");
    target.wodeqiche = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Sets to null each of the 27 fields that inject assigned, and only those, so fields the target
   * fills with findViewById keep their values. After this runs, the target's null checks on
   * ivTouxiang and tv_jifen tell late network callbacks and lifecycle methods that the views are
   * gone.
   */
  public static void reset(Fragment04 target) {
    target.tvQiandao = null;
    target.tvShezhi = null;
    target.ivTouxiang = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvContent = null;
    target.tvZhanghu = null;
    target.tvTixian = null;
    target.tvChongzhi = null;
    target.llWodejiedan = null;
    target.tvDaifukuan = null;
    target.tvDaijianding = null;
    target.tvYijianding = null;
    target.tv_jifen = null;
    target.tvDaipingjia = null;
    target.wodeqianbao = null;
    target.wodejifen = null;
    target.yaoqingyoujian = null;
    target.wodeshoucang = null;
    target.ll_saomajilu = null;
    target.wodeyinhangka = null;
    target.gengduoshezhi = null;
    target.btnLogin = null;
    target.llLogin = null;
    target.addUser = null;
    target.userlist = null;
    target.wodeqiche = null;
  }
}
