// Stand-in for the maker's common library, which no registry serves: the privacy agreement dialog, shows the
// text with an agree and a decline button; its views are built in code.
package com.zenvivel.dtcommon.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AgreementDialog extends Dialog {
    private OnBtnClickListener listener;

    public interface OnBtnClickListener {
        void onOkClick();

        void onUnOKClick();
    }

    public AgreementDialog(Activity activity, String text) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(android.graphics.Color.WHITE);
        TextView content = new TextView(activity);
        content.setText(text);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(content);
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout buttons = new LinearLayout(activity);
        Button unOk = new Button(activity);
        unOk.setText("不同意");
        unOk.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onUnOKClick();
        });
        Button ok = new Button(activity);
        ok.setText("同意");
        ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onOkClick();
        });
        buttons.addView(unOk, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setOkClick(OnBtnClickListener listener) {
        this.listener = listener;
    }
}
