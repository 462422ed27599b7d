/*
 * Lists users by name, each with an icon made from the image resource of the sign at the user's
 * signIndex plus the user's own icon, using the list and inflater held by XBaseAdapter.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.bean.SignBean;
import com.gartaro.bean.User;
import com.gartaro.util.Util;
import com.gartaro.view.IconView;

public class SignFriendsAdapter extends XBaseAdapter<User> {

    public SignFriendsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_sign_friends, null);
        }
        User user = getList().get(position);
        TextView txtView = convertView.findViewById(R.id.item_sign_detail_name);
        IconView iconView = convertView.findViewById(R.id.item_sign_detail_icon);
        txtView.setText(user.getName());
        // signIndex is used as is; the returned SignBean is used at once, so the index must map to
        // a sign.
        SignBean sn = Util.getSignBeanByIndex(user.signIndex);
        iconView.setIcon(sn.resId, user.getIcon());
        return convertView;
    }
}
