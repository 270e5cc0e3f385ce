/*
 * A list adapter for rating each staff member in an entry list, with one RatingBar per row that
 * starts at 5. The scores are held as strings in strpeopleScore, in parallel with the integer ids
 * in strpeopleId, both built by loadData. When Constant.role is 0, row 0 is the steward, whose
 * score is kept in guanjiaScore instead. A caller can set ischange to 1 with flowScore to push one
 * score onto every row as it is bound, and any user drag resets ischange to 0. ohterPeopleScore
 * and getGuanJiaScore turn the scores into "id,score" text and lower Constant.record_small_Stars
 * to the smallest score of a staff member whose id is positive.
 */
package com.pelronix.yimiguanjia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelronix.yimiguanjia.R;
import com.pelronix.yimiguanjia.base.Constant;
import com.pelronix.yimiguanjia.controller.RequestManager;
import com.pelronix.yimiguanjia.model.PingJiaoBean;
import com.pelronix.yimiguanjia.widget.ImageViewCheach;

import java.util.ArrayList;
import java.util.List;

public class PingJiaoAdpater extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    public PingJiaoAdpater(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        empList = new ArrayList<PingJiaoBean>();

    }

    private List<PingJiaoBean> empList;

    /**
     * Ids come in as numeric text and are parsed through float, so "12.0" becomes 12, and text
     * that is not a number throws. Each score is reset to "5" on every load.
     */
    public void loadData(List<PingJiaoBean> empList) {
        if (empList != null) {
            this.empList = empList;
            this.notifyDataSetChanged();
            strpeopleId = new int[empList.size()];

            strpeopleScore = new String[empList.size()];

            for (int i = 0; i < strpeopleId.length; i++) {
                strpeopleId[i] = (int) Float.parseFloat(empList.get(i).getEmpId());
            }
            for (int i = 0; i < strpeopleScore.length; i++) {
                strpeopleScore[i] = "5";
            }
        }
    }


    @Override
    public int getCount() {
        return empList.size();
    }

    @Override
    public Object getItem(int arg0) {

        return empList.get(arg0);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ping_jiao_item, null);
            holder = new ViewHolder();
            holder.empImage = (ImageViewCheach) convertView.findViewById(R.id.empImage);
            holder.app_ratingbar = (RatingBar) convertView.findViewById(R.id.app_ratingbar);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // The listener reads the row index from this tag. It is set again on every bind below
            // because the views are recycled.
            holder.app_ratingbar.setTag(position);
            holder.app_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Only drags by the user count, so the setRating calls in getView do not write
                    // back here. A drag also clears ischange, which stops the flowScore override.
                    if (fromUser == true) {
                        ischange = 0;
                        int pos = (Integer) ratingBar.getTag();

                        if (Constant.role == 0) {
                            if (pos == 0) {
                                guanjiaScore = (rating + "");

                            } else {
                                strpeopleScore[pos] = (rating + "");


                            }
                        } else {
                            strpeopleScore[pos] = (rating + "");
                            Log.i("lyle test", "ischange ok");

                        }
                    }
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();


        }
        holder.app_ratingbar.setTag(position);
        Log.i("lyle test", "ischange:" + ischange + ":" + flowScore);
        // With ischange at 1, each row as it is bound takes flowScore and saves it. Rows that are
        // never bound keep their earlier score.
        if (ischange == 1) {
            holder.app_ratingbar.setRating(flowScore);
            if (Constant.role == 0) {
                if (position == 0) {
                    guanjiaScore = (flowScore + "");

                } else {
                    strpeopleScore[position] = (flowScore + "");
                }
            } else {
                strpeopleScore[position] = (flowScore + "");

            }
        } else if (Constant.role == 0 && position == 0) {
            holder.app_ratingbar.setRating(Float.parseFloat(guanjiaScore));
        } else {
            holder.app_ratingbar.setRating(Float.parseFloat(strpeopleScore[position]));
        }
        holder.tv_name.setText(empList.get(position).getPosName());
        String url = empList.get(position).getEmpImage();
        holder.empImage.setImageUrl("http://www.appserver.example/" + url, RequestManager.getImageLoader());
        return convertView;
    }

    StringBuffer sbpeople = new StringBuffer();
    int strpeopleId[];
    String strpeopleScore[];
    String guanjiaScore = "5";

    // 拼凑人员评分，格式如 1,3.2|2,4（人员Id，等级）
    public String ohterPeopleScore() {

        // Starting at 1 for role 0 skips the steward. For example, ids [7,12] with scores
        // ["4.5","3.0"] under another role give "7,4.5|12,3.0", and record_small_Stars drops to
        // 3.0 if it was higher. loadData must run first, or strpeopleId is null.
        StringBuffer sb = new StringBuffer();
        int j = 0;
        if (Constant.role == 0) {
            j = 1;
        }
        for (int i = j; i < strpeopleId.length; i++) {
            if (strpeopleId[i] > 0) {
                if (Constant.record_small_Stars > Float.parseFloat(strpeopleScore[i])) {
                    Constant.record_small_Stars = Float.parseFloat(strpeopleScore[i]);
                }
            }
            if (i == strpeopleId.length - 1) {
                sb.append(strpeopleId[i]).append(",").append(strpeopleScore[i]);

            } else {
                sb.append(strpeopleId[i]).append(",").append(strpeopleScore[i]).append("|");

            }
        }
        return sb.toString();
    }

    public String getGuanJiaScore() {
        StringBuffer sbguanjia = new StringBuffer();

        // Reads row 0, so the list must not be empty. Only a positive steward id lowers
        // record_small_Stars.
        if ((int) Float.parseFloat(empList.get(0).getEmpId()) > 0)

        {
            if (Constant.record_small_Stars > Float.parseFloat(guanjiaScore)) {
                Constant.record_small_Stars = Float.parseFloat(guanjiaScore);
            }

        }


        // For example, id "3.0" with score "4.0" gives "3,4.0".
        sbguanjia.append((int) Float.parseFloat(empList.get(0).getEmpId())).append(",").append(guanjiaScore);
        return sbguanjia.toString();
    }


    /**
     * Set by the caller. ischange 1 makes getView apply flowScore to each bound row.
     */
    public float flowScore = 5;
    public int ischange = 0;

    private class ViewHolder {
        RatingBar app_ratingbar;
        ImageViewCheach empImage;
        TextView tv_name;
    }

}
