/*
 * Shows first-run guide overlays and hides each one for good once it is dismissed, by storing a
 * flag of 1 in the default SharedPrefs. There are two guides. The message guide is gated by
 * "GUIDE_1". The career guide is a three-image sequence gated by "GUIDE_3": career image, then
 * message image, then add-club image. One onClick serves every image and the background container.
 * It hides all images first, then shows the next one according to the tapped id or, for background
 * taps, the step counter.
 */
package com.zalvorio.vp.customview.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvorio.vp.R;
import com.zalvorio.vp.utils.SharedPrefs;

public class GuideLayout extends FrameLayout implements View.OnClickListener {
    LinearLayout messageLayout;
    ImageView addClubImage;
    ImageView shengyaImage;
    ImageView xiaoxiImage;//消息引导
    FrameLayout flContainer;
    /**
     * Counts steps of the career sequence; values 0 to 2 select the next career guide image, and any
     * higher value makes background taps do nothing unless the message guide is shown.
     */
    private int step=0;

    public GuideLayout(Context context) {
        this(context,null);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflating without a parent drops the root's layout attributes, so addView gives the
        // content this FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_guide_layout,null);
        addView(view);
        messageLayout = (LinearLayout) findViewById(R.id.guide_message);
        addClubImage = (ImageView) findViewById(R.id.guide_add_club);
        shengyaImage = (ImageView) findViewById(R.id.guide_shengya);
        xiaoxiImage = (ImageView) findViewById(R.id.guide_xiaoxi);
        flContainer = (FrameLayout) findViewById(R.id.fl);
        // Every child and the background share this listener, so onClick tells them apart only by
        // view id.
        messageLayout.setOnClickListener(this);
        addClubImage.setOnClickListener(this);
        shengyaImage.setOnClickListener(this);
        xiaoxiImage.setOnClickListener(this);
        flContainer.setOnClickListener(this);
    }

    public void setSyVsi(int  visi){
    }

    public void showMessageGuide(){
        // A stored 1 means the message guide was already dismissed; the default 0 shows it, and
        // the whole overlay's visibility follows it.
        int guide = SharedPrefs.getDefault().getInt("GUIDE_1",0);
        messageLayout.setVisibility(guide==1?GONE:VISIBLE);
        this.setVisibility(guide==1?GONE:VISIBLE);
    }

    //显示生涯引导
    public void showShengyaGuide(){
        // Same rule as the message guide but keyed on "GUIDE_3"; once the sequence finishes, later
        // calls keep the overlay hidden.
        int guide = SharedPrefs.getDefault().getInt("GUIDE_3",0);
        shengyaImage.setVisibility(guide==1?GONE:VISIBLE);
        this.setVisibility(guide==1?GONE:VISIBLE);
    }

    //显示添加俱乐部引导
    public void showAddClubGuide(){
        // Unlike the two guides above, this checks no stored flag and only changes the image's
        // visibility.
        addClubImage.setVisibility(VISIBLE);
    }

    //显示消息引导
    public void showXiaoxiGuide(){
        xiaoxiImage.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Read before the hides below, because after them messageLayout is always GONE and a
        // background tap could no longer tell whether the message guide was up.
        boolean messageShown = messageLayout.getVisibility() == VISIBLE;
        messageLayout.setVisibility(GONE);
        addClubImage.setVisibility(GONE);
        shengyaImage.setVisibility(GONE);
        xiaoxiImage.setVisibility(GONE);
        switch (v.getId()){
            case R.id.guide_message:
                messageLayout.setVisibility(GONE);
                SharedPrefs.getDefault().putInt2("GUIDE_1",1);
                setVisibility(GONE);
                break;
            case R.id.guide_shengya:
                shengyaImage.setVisibility(GONE);
                showXiaoxiGuide();
                // Tapping an image advances step just as a background tap would. Example: tapping
                // the career image moves step from 0 to 1, so a following background tap takes the
                // step 1 branch and shows the add-club image.
                step++;
                break;
            case R.id.guide_xiaoxi:
                xiaoxiImage.setVisibility(GONE);
                showAddClubGuide();
                step++;
                break;
            case R.id.guide_add_club:
                step++;
                addClubImage.setVisibility(GONE);
                // Storing 1 here ends the career sequence for good, as seen by showShengyaGuide.
                SharedPrefs.getDefault().putInt2("GUIDE_3",1);
                setVisibility(GONE);
                break;
            case R.id.fl:
                // Background taps walk the same sequence as tapping the images: step 0 shows the
                // message image, 1 shows the add-club image, and 2 stores the flag and hides the
                // overlay. Past 2, with no message guide up, no branch runs.
                if (!messageShown && step==0){
                    shengyaImage.setVisibility(GONE);
                    showXiaoxiGuide();
                    step++;
                }else if (!messageShown && step == 1){
                    xiaoxiImage.setVisibility(GONE);
                    showAddClubGuide();
                    step++;
                }else if (!messageShown && step == 2){
                    addClubImage.setVisibility(GONE);
                    SharedPrefs.getDefault().putInt2("GUIDE_3",1);
                    setVisibility(GONE);
                    step++;
                }else if (messageShown){
                    messageLayout.setVisibility(GONE);
                    SharedPrefs.getDefault().putInt2("GUIDE_1",1);
                    setVisibility(GONE);
                }
                break;
        }
    }
}
