/*
 * Shows a pull-to-refresh list of country calling codes and returns the one the user taps to the
 * activity that started it. Opening the screen starts a refresh, whose listener fetches the codes
 * through RegisterApi, sorts them and copies them into countryList, the same list object the inner
 * adapter draws from. The adapter highlights the row whose index came in as the "position" extra
 * and puts a letter header on the first row of each initial; the SideBar scrolls to that first
 * row. A tap puts the zone, area and index into the result and finishes.
 */
package com.zalvorio.vp.module.account.module.register.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.BaseActivity;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.core.net.http.retrofit.callback.ResponseCallback;
import com.zalvorio.vp.customview.MsgTitleView;
import com.zalvorio.vp.customview.SideBar;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshBase;
import com.zalvorio.vp.customview.pulltorefresh.PullToRefreshListView;
import com.zalvorio.vp.module.account.module.register.api.RegisterApi;
import com.zalvorio.vp.module.mine.entity.CountryCodeBean;
import com.zalvorio.vp.utils.PinyinUtils;
import com.zalvorio.vp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryCodeActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener{
    @BindView(R.id.lv_country_code)
    PullToRefreshListView lvCountryCode;
    @BindView(R.id.view_title)
    MsgTitleView titleView;
    @BindView(R.id.sb)
    SideBar sb;
    @BindView(R.id.tv_show)
    TextView tvShow;
    private CountryCodeAdapter adapter;
    /**
     * Created once in initData and afterwards only cleared and refilled, because the adapter keeps
     * this same list object.
     */
    private ArrayList<CountryCodeBean> countryList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_code_layout;
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void onInitListeners() {
        lvCountryCode.setOnItemClickListener(this);
        lvCountryCode.setOnRefreshListener(this);
        sb.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if(!TextUtils.isEmpty(s)){
                    // Touching a letter brings the first country with that letter to the top; a
                    // letter with no countries gives -1 and the list stays where it is.
                    int position=adapter.findPositionByLetter(s);
                    if(position!=-1){
                        ((ListView)lvCountryCode.getRefreshableView()).setSelection(position);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setLeftFinish(this);
        titleView.setTitle(getString(R.string.country_code));

        // Defaults to -2 when the caller sends no index; like the -1 the forgot-password screen
        // sends at first, it matches no list row, so nothing is highlighted.
        int selectedPosition=getIntent().getIntExtra("position",-2);
        countryList=new ArrayList<>();
        adapter=new CountryCodeAdapter(this,countryList);
        adapter.setSelectedPosition(selectedPosition);
        lvCountryCode.setAdapter(adapter);
        // starts a refresh, which loads the list through onRefresh
        lvCountryCode.setRefreshing();
        sb.setTextView(tvShow);
    }

    /**
     * 加载国家区号列表
     */
    private void loadCountryCodes(){
        new RegisterApi().requestCountryCodes(this, new ResponseCallback() {
            @Override
            public void onSuccess(Object... result) {
                // The refresh indicator is stopped first in both success and error, so a failed
                // load doesn't leave the list refreshing.
                lvCountryCode.onRefreshComplete();
                ArrayList<CountryCodeBean> countryCodes= (ArrayList<CountryCodeBean>) result[0];
                Collections.sort(countryCodes);
                // Refilled in place rather than replaced, so the adapter and findPositionByLetter,
                // which hold a reference to this list, see the new rows.
                countryList.clear();
                countryList.addAll(countryCodes);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(int errorCode, String message) {
                lvCountryCode.onRefreshComplete();
                ToastUtils.showToast(CountryCodeActivity.this,message);
            }
        });
    }
    private class CountryCodeAdapter extends BaseListAdapter<CountryCodeBean>{
        private List<CountryCodeBean> countries=new ArrayList<>();
        /**
         * Data index of the row drawn in the highlight colour; set once from the launching intent
         * before the first load.
         */
        private int selectedPosition=-1;

        public CountryCodeAdapter(Activity activity, List<CountryCodeBean> datas) {
            super(activity, datas, R.layout.item_country_code_layout);
            this.countries=datas;

        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        @Override
        public void convert(ViewHolder holder, CountryCodeBean countryCodeBean) {
            TextView countryCodeTv=holder.getView(R.id.tv_country_code);
            TextView countryTv=holder.getView(R.id.tv_country);
            TextView titleTv=holder.getView(R.id.tv_title);

            countryCodeTv.setText(countryCodeBean.getZone());
            holder.setText(R.id.tv_country, countryCodeBean.getName());
            if(selectedPosition==holder.getPosition()){
                countryCodeTv.setTextColor(CountryCodeActivity.this.getResources().getColor(R.color.editext_login_text_color));
                countryTv.setTextColor(CountryCodeActivity.this.getResources().getColor(R.color.editext_login_text_color));
            }else{
                countryCodeTv.setTextColor(CountryCodeActivity.this.getResources().getColor(R.color.country_text_color));
                countryTv.setTextColor(CountryCodeActivity.this.getResources().getColor(R.color.country_text_color));
            }
            // The header shows only on the row that findPositionByLetter reports as the first
            // whose getFirstLetter matches this name's initial; other rows show the separator view
            // instead. For example, if rows 0 and 1 both start with A, row 0 gets the "A" title
            // and row 1 only the separator.
            int sectionPosition=findPositionByLetter(PinyinUtils.getInitial(countryCodeBean.getName()));
            if(sectionPosition==holder.getPosition()){
                titleTv.setVisibility(View.VISIBLE);
                holder.setVisible(R.id.view,false);
                titleTv.setText(PinyinUtils.getInitial(countryCodeBean.getName()));
            }else{
                holder.setVisible(R.id.view,true);
                titleTv.setVisibility(View.GONE);
            }
        }
        /**
         * Linear scan in list order with a case-insensitive compare; returns the first matching
         * index, so "a" finds an "A" row, or -1 when nothing matches or the list is empty.
         */
        public int findPositionByLetter(String letter){
            int position=-1;
            for(int i=0;i<getCount();i++){
                String firstLetter= countries.get(i).getFirstLetter();
                if(letter.equalsIgnoreCase(firstLetter)){
                    position=i;
                    break;
                }
            }
            return position;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one above the countryList index, so subtracting one maps position
        // 1 to the first country; that same index is what goes back as "position".
        CountryCodeBean bean=countryList.get(position-1);
        returnCountryCode(bean,position-1);
    }

    /**
     * Writes the result into the launching intent's own extras: "country_code" from getZone,
     * "area", and the index, which the caller can send back to highlight this row next time.
     */
    private void returnCountryCode(CountryCodeBean bean,int position){
        Bundle bundle=new Bundle();
        bundle.putString("country_code",bean.getZone());
        bundle.putString("area",bean.getArea());
        bundle.putInt("position",position);
        setResult(RESULT_OK,getIntent().putExtras(bundle));
        finish();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadCountryCodes();
    }
}
