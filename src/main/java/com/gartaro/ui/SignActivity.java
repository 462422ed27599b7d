/*
 * Shows the detail page for one star sign, chosen by an index into Const.getSignBeans(), and lists
 * the session user's contacts born under that sign. The index comes from saved state or the
 * launching intent, and onSaveInstanceState writes it back, so a recreated screen shows the same
 * sign. The friend list is filled once in onCreate and refilled by a content observer on the
 * contacts URI, which is registered in onCreate and unregistered in onDestroy.
 */
package com.gartaro.ui;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.adapter.SignFriendsAdapter;
import com.gartaro.bean.SignBean;
import com.gartaro.bean.User;
import com.gartaro.constant.Const;
import com.gartaro.db.DBHelper;
import com.gartaro.db.MyProvider;

import java.util.ArrayList;
import java.util.List;

public class SignActivity extends BaseActivity {

    /**
     * Position in Const.getSignBeans(), and also the value that refreshContacts matches contacts
     * against. It is 0 when the intent carries no extra.
     */
    private int signIndex;
    private TextView tvName, tvTime, tvSignInfo, tvPersonality, tvXHB, tvPerfectTitle, tvPerfectContent, tvSwornTitle, tvSwornContent;
    private ImageView ivIcon;
    private SignFriendsAdapter friendsAdapter;
    ImageView chart_back;
    @Override
    protected boolean isShowHeaderLine() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            signIndex = savedInstanceState.getInt("sign_index");
        } else {
            signIndex = getIntent().getIntExtra("sign_index", 0);
        }
        // The views used right below are assigned only in getViews, so they have to be bound by
        // the time this call returns.
        super.setContentView(R.layout.activity_sign);
        SignBean bean = Const.getSignBeans().get(signIndex);
        tvName.setText(bean.chName);
        tvSignInfo.setText(bean.info);
        // Builds the date range from the bean. For example, fromMonth 3, fromDay 21, endMonth 4
        // and endDay 19 give "3/21-4/19".
        tvTime.setText(bean.fromMonth + "/" + bean.fromDay + "-" + bean.endMonth + "/" + bean.endDay);
        ivIcon.setImageResource(bean.resId);
        // The adapter must exist before refreshContacts runs a few lines down, because that method
        // writes into it.
        friendsAdapter = new SignFriendsAdapter(getApplicationContext());
        ((android.widget.AbsListView) findViewById(R.id.sign_detail_friends)).setAdapter(friendsAdapter);

        tvPersonality.setText(String.format("%s的性格", bean.chName));
        tvXHB.setText(String.format("%s的小伙伴", bean.chName));
        tvPerfectTitle.setText(bean.chName + "的绝配星座");
        tvPerfectContent.setText(bean.perfectSign);
        tvSwornTitle.setText(bean.chName + "的死党星座");
        tvSwornContent.setText(bean.swornSign);

        refreshContacts();
        // Registered with descendants included, so a change on any URI under the contacts URI also
        // triggers a reload.
        getContentResolver().registerContentObserver(MyProvider.URI_Contacts, true, mObserver);
        chart_back = findViewById(R.id.chart_back);
        chart_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean isEventBus() {
        return false;
    }

    @Override
    protected void getViews(View parent) {
        tvName = parent.findViewById(R.id.sign_detail_sign_name);
        tvTime = parent.findViewById(R.id.sign_detail_sign_time);
        tvSignInfo = parent.findViewById(R.id.sign_detail_sign_info);
        ivIcon = parent.findViewById(R.id.sign_detail_icon);
        tvPersonality = parent.findViewById(R.id.sign_detail_personality);
        tvXHB = parent.findViewById(R.id.sign_detail_xhb);
        tvPerfectTitle = parent.findViewById(R.id.sign_detail_perfect_title);
        tvPerfectContent = parent.findViewById(R.id.sign_detail_perfect_content);
        tvSwornTitle = parent.findViewById(R.id.sign_detail_sworn_title);
        tvSwornContent = parent.findViewById(R.id.sign_detail_sworn_content);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("sign_index", signIndex);
    }

    /**
     * Built during construction with a Handler, so it already exists when onCreate registers it,
     * and onChange is delivered on the thread that created the activity.
     */
    private ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            refreshContacts();
        }
    };

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(mObserver);
        super.onDestroy();
    }

    private void refreshContacts() {
        // Rebuilds the list from scratch on each call. Every valid contact of the session user
        // whose signIndex equals this page's index is kept and all others are dropped. An empty
        // result gives the adapter an empty list.
        List<User> users = DBHelper.queryValidContacts(getApplicationContext(), mSessions.getUser());
        List<User> matched = new ArrayList<>();
        for (User user : users) {
            if (user.signIndex == signIndex) {
                matched.add(user);
            }
        }
        friendsAdapter.setList(matched);
        friendsAdapter.notifyDataSetChanged();
    }
}
