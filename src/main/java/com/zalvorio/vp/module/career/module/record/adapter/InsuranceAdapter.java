/*
 * Binds each insurance hand to a list row. It shows the hand number through the insure_hand format
 * string, and shows the result text in a color picked from the sign that text contains.
 */
package com.zalvorio.vp.module.career.module.record.adapter;

import android.app.Activity;

import com.zalvorio.vp.R;
import com.zalvorio.vp.base.adapter.BaseListAdapter;
import com.zalvorio.vp.base.adapter.ViewHolder;
import com.zalvorio.vp.module.career.entity.Insurance;

import java.util.List;

public class InsuranceAdapter extends BaseListAdapter<Insurance.InsureHand> {
    public InsuranceAdapter(Activity activity, List<Insurance.InsureHand> dataList) {
        super(activity, dataList, R.layout.item_insurance);
    }

    @Override
    public void convert(ViewHolder holder, Insurance.InsureHand insureHand) {
        holder.setText(R.id.txt_insure_index, String.format(activity.getString(R.string.insure_hand), insureHand.getIndex()));

        // The "+" test runs first, so a result that holds both signs gets the lose color. For
        // example, "+50" gets lose, "-20" gets win, and "0" falls through to grey. getResult must
        // not be null, since contains is called on it.
        if (insureHand.getResult().contains("+")) {
            holder.setTextColor2(R.id.txt_result, activity.getResources().getColor(R.color.lose));
            holder.setText(R.id.txt_result, insureHand.getResult());

        } else if (insureHand.getResult().contains("-")) {
            holder.setTextColor2(R.id.txt_result, activity.getResources().getColor(R.color.win));
            holder.setText(R.id.txt_result, insureHand.getResult());

        }else {
            holder.setTextColor2(R.id.txt_result, activity.getResources().getColor(R.color.color_9C9CBE));
            holder.setText(R.id.txt_result, insureHand.getResult());

        }


    }
}
