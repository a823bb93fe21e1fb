/*
 * Shows blind-table images in a swipeable pager inside a cancelable dialog sized to four fifths of
 * the screen. The type given at construction picks the content. Type 1 shows a single image under
 * a title text and hides the tab indicator and title image. Any other type pages through two
 * images with no title text. Only type 2 shows the indicator tabs and the title image. Pages are
 * built by the inner adapter, and tapping any page image dismisses the whole dialog.
 */
package com.zalvorio.vp.customview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorio.vp.R;
import com.zalvorio.vp.customview.MyViewPager;
import com.zalvorio.vp.customview.RVPIndicator;

import java.util.Arrays;
import java.util.List;

public class BlindTableDialog extends Dialog {

    private ImageView imageView;
    private TextView titleView;
    private Context context;
    /**
     * Given to the indicator for every type, one title per page of the two-image list.
     */
    private List<String> structureTitles = Arrays.asList("Structure #1", "Structure #2");
    private List<Integer> sngImages = Arrays.asList(R.mipmap.sng_blind_create);
    private List<Integer> mttImages = Arrays.asList(R.mipmap.mtt_blind_01_create, R.mipmap.mtt_blind_02_create);
    private RVPIndicator indicator;
    private MyViewPager viewPager;
    private BlindPagerAdapter adapter;
    /**
     * Compared only against 1 and 2. A value of 1 picks the single image and any other value picks
     * the two images.
     */
    private int type;

    public BlindTableDialog(Context context, int type) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.type = type;
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dialog_mtt_blind_table);
        // The cast requires an Activity context; the size uses the same integer math as width*4/5,
        // so a 1920-pixel height gives 1536.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 4 / 5);
        p.height = (int) (d.getHeight() * 4 / 5);
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        indicator = (RVPIndicator) findViewById(R.id.vp_indicator);
        viewPager = (MyViewPager) findViewById(R.id.view_pager);
        titleView = (TextView) findViewById(R.id.tv_title_sng);
        imageView = (ImageView) findViewById(R.id.iv_blind_title);
        // Example: type 1 gives a one-page pager, while type 2 or any other value gives two pages.
        adapter = new BlindPagerAdapter(type == 1 ? sngImages : mttImages);
        titleView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        indicator.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        // The resource is set even when the view ends up hidden, which happens for every type
        // except 2.
        imageView.setImageResource(type == 1 ? R.mipmap.blind_title_sng : R.mipmap.blind_title_mtt);
        imageView.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        viewPager.setAdapter(adapter);
        indicator.setTitleList(structureTitles);
        // Starts the pager and indicator on page 0, after the titles have been handed to the
        // indicator.
        indicator.setViewPager(viewPager, 0);
    }

    /**
     * A non-static inner class, so it can use the outer dialog's context for inflating and call
     * the outer dismiss.
     */
    private class BlindPagerAdapter extends PagerAdapter {

        private List<Integer> images;

        public BlindPagerAdapter(List<Integer> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager rebuild every page whenever
            // notifyDataSetChanged is called, instead of keeping the old views.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is the key object returned to the pager, which is why
            // isViewFromObject can compare by identity.
            View view = createPage(position);
            container.addView(view);
            return view;
        }

        private View createPage(int position) {
            // Inflated with a null parent, and it gets the container's layout params when it is
            // added in instantiateItem.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_scroll_image, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            imageView.setImageResource(images.get(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls the outer dialog's dismiss, so a tap on any page image closes the
                    // whole dialog.
                    dismiss();
                }
            });
            return view;
        }

        /**
         * Removes the same view that instantiateItem returned as the key. The cast assumes the
         * container is a ViewPager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
