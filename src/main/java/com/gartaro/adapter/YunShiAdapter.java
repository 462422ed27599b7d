/*
 * Shows a list of label strings in a RecyclerView and tracks which one is selected. Each row
 * inflates first_yunbiaoitem, shows its label and carries that label as its tag. isClicks holds
 * the selection flags, so the selected label is drawn white and the rest #F8A5C6. When an item
 * click listener is set before rows bind, each row gets a handler that tells the position
 * listener, moves the selection, redraws every row, passes the label to the item listener and logs
 * an analytics event under the matching fixed category name.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.umlibrary.UMPostUtils;
import com.gartaro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运势适配类
 */

public class YunShiAdapter extends RecyclerView.Adapter<YunShiAdapter.ViewHolder> implements View.OnClickListener{
Context mContext;
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String str);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    private LayoutInflater mInflater;
    private List<String> mDatas;
    private OnClickPositionListener mListener;

    public YunShiAdapter(Context context, List<String> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        // Seeds the selection flags so that only position 0 starts selected; at i == 0 the loop
        // adds true and then false, so three labels give [true, false, false, false].
        isClicks = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == 0) {
                isClicks.add(true);
            }
            isClicks.add(false);
        }
        mContext=context;
    }

    /**
     * Fixed analytics names looked up by the clicked position, so the click handler needs a
     * position below six.
     */
    List<String> mYunShiList=new ArrayList<>(Arrays.asList("综合运",
            "桃花运",
            "游戏运",
            "出行运",
            "父母运",
            "财富运"));
    private List<Boolean> isClicks;

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.first_yunbiaoitem, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Default handler that reports the row's tag; onBindViewHolder replaces it whenever an
        // item listener is already set.
        view.setOnClickListener(this);

        viewHolder.mTxt = view.findViewById(R.id.first_yunshibiaotxt);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (position < mDatas.size()) {
            viewHolder.mTxt.setText(mDatas.get(position));
            viewHolder.itemView.setTag(mDatas.get(position));
            if (isClicks.get(position)) {
                viewHolder.mTxt.setTextColor(Color.WHITE);
            } else {
                viewHolder.mTxt.setTextColor(Color.parseColor("#F8A5C6"));
            }
            if (mOnItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Called with no null check, so setOnClickPositionListener must have been
                        // called before a row is clicked.
                        mListener.onYunClickListener(position);
                        // Clears every flag before marking the clicked position, so exactly one
                        // row is selected; notifyDataSetChanged then rebinds all rows so the
                        // previous one loses its white text.
                        for (int i = 0; i < isClicks.size(); i++) {
                            isClicks.set(i, false);
                        }
                        isClicks.set(position, true);
                        notifyDataSetChanged();
                        mOnItemClickListener.onItemClick(viewHolder.itemView, mDatas.get(position));

                        Map<String,String> map=new HashMap<>();
                        map.put("yunshi",mYunShiList.get(position));
                        UMPostUtils.INSTANCE.onEventMap(mContext,"horoscope_classify",map);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null){
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (String) v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxt;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnClickPositionListener {
        void onYunClickListener(int position);
    }

    public void setOnClickPositionListener(OnClickPositionListener listener) {
        this.mListener = listener;
    }
}
