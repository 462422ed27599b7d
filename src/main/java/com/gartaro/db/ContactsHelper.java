/*
 * Reads every phone entry from the system contacts provider and keeps those whose number
 * normalises to an 11-digit number starting with 1. Each kept entry becomes a Contact bean with an
 * uppercase, toneless pinyin spelling of its name. Entries pass through a TreeSet, so Contact's
 * own ordering decides their order and which of them collapse as duplicates. A second pass then
 * flags the first entry of each run of equal initial letters as a section header.
 */
package com.gartaro.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;

import com.gartaro.bean.Contact;
import com.gartaro.util.LogUtil;
import com.gartaro.util.PinyinFormat;
import com.gartaro.util.PinyinHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ContactsHelper {

	public static List<Contact> getContacts(Context context) {
		List<Contact> list = new ArrayList<Contact>();

		ContentResolver cr = context.getContentResolver();
		Cursor phones = null;

		// 姓名、号码、id
		String[] projection = { Phone.CONTACT_ID, Phone.DISPLAY_NAME,
				Phone.NUMBER, Photo.PHOTO_ID };

		// 获得手机系统的联系人
		phones = cr.query(Phone.CONTENT_URI, projection, null, null, null);
		if (phones != null) {
			Set<Contact> set = new TreeSet<Contact>();
			PinyinHelper helper = new PinyinHelper(context);
			while (phones.moveToNext()) {
				String num = phones.getString(phones
						.getColumnIndex(Phone.NUMBER));
				// 姓名
				String name = phones.getString(phones
						.getColumnIndex(Phone.DISPLAY_NAME));
				Contact c = new Contact();
				c.name = name;
				c.py = helper
						.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE)
						.toUpperCase();
				c.showNum = num;
				// Example: "+86 138-0000-0000" loses the prefix, dashes and spaces and becomes
				// "13800000000". That has 11 digits and starts with 1, so it is kept. Any other
				// result is logged but not added.
				String s = num.replace("+86", "");
				s = s.replaceAll("-", "");
				s = s.replaceAll(" ", "");
				if(s.startsWith("1") && s.length()==11){
					c.realNum = s;
					set.add(c);
				}
				LogUtil.e("num = " + num + ", realNum="+c.realNum+", s=" + s);
			}
			phones.close();
			String lastLetter = null;
			for (Contact c : set) {
				if (!TextUtils.isEmpty(c.py)) {
					String firstLetter = c.py.substring(0, 1);
					if (!firstLetter.equals(lastLetter)) {
						lastLetter = firstLetter;
						// 标示该条数据的头部
						c.isShowHeader = true;
					}
				} else {
					// An empty spelling resets lastLetter, so the next contact with a non-empty
					// spelling always starts a new header.
					c.py = "";
					lastLetter = "";
				}
			}
			list.addAll(set);
		}
		return list;
	}

}
