// Stand-in for the maker's common library, which no registry serves: the rate dialog, with thumbs-up, complain
// and close buttons and a "don't ask again" check box; its views are built in code.
package com.zenvivel.dtcommon.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PraiseDialog extends Dialog {

    public interface PraiseBtnClickListener {
        void onThumbUpClick();

        void onCloseClick();

        void onComplainClick();

        void onCheckedClick(boolean isChecked);
    }

    public PraiseDialog(Context context, PraiseBtnClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(android.graphics.Color.WHITE);
        TextView message = new TextView(context);
        message.setText("喜欢这个应用吗？给我们一个好评吧");
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        String[] labels = {"好评", "吐槽", "关闭"};
        for (int i = 0; i < labels.length; i++) {
            final int which = i;
            Button button = new Button(context);
            button.setText(labels[i]);
            button.setOnClickListener(v -> {
                dismiss();
                if (which == 0) listener.onThumbUpClick();
                else if (which == 1) listener.onComplainClick();
                else listener.onCloseClick();
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(buttons);
        CheckBox noMore = new CheckBox(context);
        noMore.setText("不再提醒");
        noMore.setOnCheckedChangeListener((v, isChecked) -> listener.onCheckedClick(isChecked));
        root.addView(noMore);
        setContentView(root);
    }
}
