/*
 * Adds a small overlay to an activity: a menu button plus a hidden vertical list of entries, with
 * taps on entries forwarded to a Listener. init must run before show, because show reads the
 * activity and the flags stored by init. show adds one entry per true flag, in the fixed order
 * user, moreGame, yinSi, keFu. Tapping the button toggles the list. Calling show twice adds a
 * second overlay and repoints menu at the newer list.
 */
package game.happy.afloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

//游戏上的悬浮按钮，点开是菜单
public class FloatBtn {
    private Activity activity;
    private Listener listener;
    private boolean user, moreGame, yinSi, keFu;
    private LinearLayout menu;

    public void init(Activity activity, boolean user, boolean moreGame, boolean yinSi, boolean keFu, Listener listener) {
        this.activity = activity;
        this.user = user;
        this.moreGame = moreGame;
        this.yinSi = yinSi;
        this.keFu = keFu;
        this.listener = listener;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        Button btn = new Button(activity);
        btn.setText("菜单");
        menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        // Starts hidden, so only the button is visible until it is tapped.
        menu.setVisibility(View.GONE);
        if (user) addItem("用户中心", 0);
        if (moreGame) addItem("更多游戏", 1);
        if (yinSi) addItem("隐私政策", 2);
        if (keFu) addItem("客服", 3);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        layout.addView(btn);
        layout.addView(menu);
        // Top-left and wrap-content. addContentView layers the overlay over the existing content
        // rather than replacing it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        activity.addContentView(layout, params);
    }

    private void addItem(String text, final int which) {
        Button item = new Button(activity);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the list before the callback, so it is already hidden if the listener
                // opens another screen.
                menu.setVisibility(View.GONE);
                switch (which) {
                    case 0:
                        listener.onClickBtnUser();
                        break;
                    case 1:
                        listener.onClickMoreGame();
                        break;
                    case 2:
                        listener.onClickYinSi();
                        break;
                    case 3:
                        listener.onClickKeFu();
                        break;
                }
            }
        });
        menu.addView(item);
    }
}
