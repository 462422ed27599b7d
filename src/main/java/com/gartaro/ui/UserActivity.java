/*
 * Collects a user's gender, birth date and birthplace city, storing each choice through
 * SpfresUtils as soon as it is made, and on save builds a User record from the stored values.
 * onResume rebuilds the views and listeners through initView and then repaints date, city and
 * gender from storage, so choices from an earlier visit reappear and count toward saving. The
 * dialog and radio callbacks write both the labels and storage, while the save handler reads
 * storage rather than the labels. Skip always opens MainActivity and clears the first-run flag;
 * save does that only while the flag is set, then closes the screen.
 */
package com.gartaro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvivel.umlibrary.UMPostUtils;
import com.gartaro.R;
import com.gartaro.bean.User;
import com.gartaro.dialog.ChangeAddressDialog;
import com.gartaro.dialog.ChangeBirthDialog;
import com.gartaro.util.SpfresUtils;
import com.gartaro.util.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserActivity extends BaseActivity {
    private RadioGroup radioGroup;
    private RadioButton boyBtn;
    private RadioButton girlBtn;
    private LinearLayout users_brith_layout;
    private LinearLayout user_location_layout;
    private ImageView back;
    private TextView birthTxt;
    private TextView locationTxt;
    private TextView skipTxt;
    private TextView saveTxt;
    private String years;
    private String months;
    private String days;
    private String provinces;
    private String citys;
    int id;
    /**
     * -1 until a gender is checked on this screen, then 1 for boy and 0 otherwise; the save
     * handler's second check reads this field, not storage.
     */
    int sex = -1;
    /**
     * -1 until a city is picked on this screen, then whatever the data provider's lookup returns
     * for the name.
     */
    int cityId = -1;//出生地代码
    long unixTimestamp = 0;
    String time = null;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView runs on every resume, so views are looked up and all listeners are replaced
        // each time; it must come first because the lines below use the fields it fills, and the
        // gender listener must exist before the buttons are checked.
        initView();
        User user = SpfresUtils.getUser(UserActivity.this);
        // Birth time is kept in milliseconds, and 0 means none has been saved, so the label is left
        // as laid out.
        if (user.getBirthTime() != 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String date = dateFormat.format(new Date(user.getBirthTime()));
            birthTxt.setText(date);
        }
        // Shows the stored text as saved by the address callback, in the form "province city".
        locationTxt.setText(SpfresUtils.getCity(UserActivity.this));
        // Checking a button inside the RadioGroup fires the group's listener set in initView, so
        // restoring a stored gender here also sets sex, rewrites the stored flags and records the
        // gender event again; if neither flag is stored, nothing is checked and sex stays -1.
        boyBtn.setChecked(SpfresUtils.getBoy(UserActivity.this));
        girlBtn.setChecked(SpfresUtils.getGirl(UserActivity.this));
    }

    private void initView() {
        users_brith_layout = findViewById(R.id.users_brith_layout);
        user_location_layout = findViewById(R.id.user_location_layout);
        boyBtn = findViewById(R.id.boy);
        girlBtn = findViewById(R.id.girl);
        back = findViewById(R.id.users_back);
        birthTxt = findViewById(R.id.users_brith_txt);
        locationTxt = findViewById(R.id.users_location_txt);
        saveTxt = findViewById(R.id.users_save);
        // On first run the back arrow is hidden, leaving skip and save as the only ways onward.
        if (SpfresUtils.getIsFirst(UserActivity.this)) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }
        skipTxt = findViewById(R.id.users_skip);
        skipTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity and clears the first-run flag without checking any choice and
                // without finishing this screen.
                startActivity(new Intent(UserActivity.this, MainActivity.class));
                SpfresUtils.saveIsFirst(UserActivity.this, false);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        users_brith_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeBirthDialog dialog = new ChangeBirthDialog(UserActivity.this);
                // The picker opens at this fixed date every time, not at a saved birth date.
                dialog.setDate(2015, 3, 29);
                dialog.show();
                dialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        birthTxt.setText(year + "-" + month + "-" + day);
                        years = year;
                        months = month;
                        days = day;
                        time = years + "/" + months + "/" + days;
                        UMPostUtils.INSTANCE.onEvent(UserActivity.this, "birth_date");
                        // The date is stored slash-separated so the save handler can parse it with
                        // the yyyy/MM/dd pattern; for example, picking 1990, 05, 03 shows
                        // 1990-05-03 and stores 1990/05/03.
                        SpfresUtils.saveTime(UserActivity.this, years + "/" + months + "/" + days);
                    }
                });
            }
        });
        user_location_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMPostUtils.INSTANCE.onEvent(UserActivity.this, "birth_location");
                ChangeAddressDialog dialog = new ChangeAddressDialog(UserActivity.this);
                // The dialog opens preset to this province and district.
                dialog.setAddress("北京", "朝阳区");
                dialog.show();
                dialog.setAddressListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city) {
                        locationTxt.setText(province + "  " + city);
                        provinces = province;
                        citys = city;
                        // Names ending in 区, 县 or 市 are looked up as given; others get 市 appended
                        // first, so 北京 is looked up as 北京市 while 朝阳区 is unchanged.
                        if (citys.endsWith("区") || citys.endsWith("县") || citys.endsWith("市")) {
                            cityId = mSessions.getDataProvider().getCityId(citys);
                        } else {
                            cityId = mSessions.getDataProvider().getCityId(citys + "市");
                        }
                        // The id is stored even when the lookup gives -1, which the save handler
                        // then treats as no city chosen.
                        SpfresUtils.saveCityId(UserActivity.this, cityId);
                        SpfresUtils.saveCity(UserActivity.this, province + " " + city);
                    }
                });
            }
        });
        saveTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMPostUtils.INSTANCE.onEvent(UserActivity.this, "birth_save");
                // Checks run in the order city, sex, date against stored values, so only the first
                // missing one is reported.
                if (SpfresUtils.getCityId(UserActivity.this) == -1) {
                    UIHelper.showToast(getApplicationContext(), "请选择城市");
                } else if (SpfresUtils.getSex(UserActivity.this) == -1) {
                    UIHelper.showToast(getApplicationContext(), "请选择性别");
                } else if (SpfresUtils.getTime(UserActivity.this) == null) {
                    UIHelper.showToast(getApplicationContext(), "请选择出生日期");
                } else {
                    try {
                        // The pattern matches the slash form written by the date callback, so
                        // 1990/05/03 parses to midnight of that day.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                        Date date = sdf.parse(SpfresUtils.getTime(UserActivity.this));
                        // Parsed at midnight in the default time zone, in milliseconds, the unit
                        // User keeps birth time in.
                        unixTimestamp = date.getTime();
                        // This check reads the screen's own fields: cityId starts at -1, which
                        // passes, while sex stays -1 unless a gender was checked during this
                        // visit, including the restore in onResume; when the check fails, the
                        // click ends with no message.
                        if (cityId != 0 && sex != -1 && unixTimestamp != 0) {
                            UIHelper.showToast(getApplicationContext(), "保存成功");
                            Map<String, String> map = new HashMap<>();
                            // Year of the stored date, which an earlier visit may have picked.
                            map.put("birthYears", SpfresUtils.getTime(UserActivity.this).split("/")[0]);
                            UMPostUtils.INSTANCE.onEventMap(UserActivity.this, "birthYears", map);
                            // The timestamp is stored first, and the User is then built from the
                            // stored sex, time and city id, so the saved record matches storage
                            // rather than the fields.
                            SpfresUtils.setLongTime(UserActivity.this, unixTimestamp);
                            user = new User(SpfresUtils.getSex(UserActivity.this), SpfresUtils.getLongTime(UserActivity.this), SpfresUtils.getCityId(UserActivity.this));
                            SpfresUtils.saveUser(UserActivity.this, user);
                            // Only the first run goes on to MainActivity; later visits just close
                            // this screen.
                            if (SpfresUtils.getIsFirst(UserActivity.this)) {
                                startActivity(new Intent(UserActivity.this, MainActivity.class));
                                SpfresUtils.saveIsFirst(UserActivity.this, false);
                            }
                            finish();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // An unparsable stored date ends here, and nothing is saved.
                        UIHelper.showToast(getApplicationContext(), "保存失败");
                    }
                }
            }
        });
        radioGroup = findViewById(R.id.users_radio);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //获取选中按钮ID
                id = group.getCheckedRadioButtonId();
                // Any checked id other than boy counts as female (sex 0); both flags are written
                // so exactly one is true, which onResume uses to restore the buttons.
                if (id == R.id.boy) {
                    sex = 1;
                    Map<String, String> map = new HashMap<>();
                    map.put("xingbie", "male");
                    UMPostUtils.INSTANCE.onEventMap(UserActivity.this, "birth_gender", map);
                    SpfresUtils.setSex(UserActivity.this, sex);
                    SpfresUtils.saveBoy(UserActivity.this, true);
                    SpfresUtils.saveGirl(UserActivity.this, false);
                } else {
                    sex = 0;
                    Map<String, String> map = new HashMap<>();
                    map.put("xingbie", "female");
                    UMPostUtils.INSTANCE.onEventMap(UserActivity.this, "birth_gender", map);
                    SpfresUtils.setSex(UserActivity.this, sex);
                    SpfresUtils.saveBoy(UserActivity.this, false);
                    SpfresUtils.saveGirl(UserActivity.this, true);
                }
            }
        });
    }
}
