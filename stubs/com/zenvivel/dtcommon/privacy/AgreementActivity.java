// Stand-in for the maker's common library, which no registry serves: the user agreement screen. The document's
// text is the maker's and can't be had, so the screen shows a title row with a back button and its name.
package com.zenvivel.dtcommon.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AgreementActivity extends Activity {

    protected String getDocumentName() {
        return "用户协议";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        titleRow.addView(back);
        TextView title = new TextView(this);
        title.setText(getDocumentName());
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        titleRow.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleRow, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }
}
