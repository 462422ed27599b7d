/*
 * Shows contacts as rows of names, each with an optional section header holding the first letter
 * of the contact's py string. Whether a row has a header is set by each Contact's isShowHeader
 * flag, not worked out here.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.bean.Contact;

public class ContactsAdapter extends XBaseAdapter<Contact> {

    public ContactsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_contacts, null);
        }
        Contact contact = getList().get(position);
        TextView headerView = convertView.findViewById(R.id.item_contacts_header);
        TextView txtView = convertView.findViewById(R.id.item_contacts_txt);

        if (contact.isShowHeader) {
            headerView.setVisibility(View.VISIBLE);
            String py = contact.py;
            // An empty py shows an empty header instead of failing on substring.
            if (py.length() >= 1) {
                headerView.setText(py.substring(0, 1));
            } else {
                headerView.setText("");
            }
        } else {
            // Visibility is set on every bind because a recycled row may still show the header of
            // the contact it held before; GONE makes the header take no space.
            headerView.setVisibility(View.GONE);
        }
        txtView.setText(contact.name);
        return convertView;
    }
}
