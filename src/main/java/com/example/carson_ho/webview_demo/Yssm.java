/*
 * Shows the privacy consent screen and records the user's choice. The intro text is built by
 * appending fixed strings with four clickable policy links, each backed by a TextClick span.
 * Accepting, either directly or through the dialog that refusing opens, calls
 * MiCommplatform.onUserAgreed, stores "yssm" = true in the shared "person" preferences, starts
 * SplashActivity and finishes this activity. Choosing exit in that dialog only finishes the
 * activity, so no consent is recorded.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.example.carson_ho.webview_demo.sdk.SplashActivity;
import com.rwhr.vjakxl.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class Yssm extends Activity {
    SharedPreferences person;
    String TAG = "adsdk-open-";
    private Activity mActivity;
    private Context mContext;
    public static authCallback authCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yssm);
        mContext = this;
        mActivity = this;


        person = getSharedPreferences("person", MODE_PRIVATE);


        initView();

    }

    public interface authCallback {
        void callback(boolean success);
    }

    public void initView() {
        View confirm = this.findViewById(R.id.confirm);
        View refuse = this.findViewById(R.id.refuse);

        TextView t = findViewById(R.id.textView3);
        // Each of the four mentions of the policy title gets its own SpannableString with its own
        // TextClick, so every occurrence in the text can be tapped.
        SpannableString[] s = new SpannableString[4];
        for (int i = 0; i < 4; i++) {
            s[i] = new SpannableString("《隐私政策》");

            s[i].setSpan(new TextClick(mActivity), 0, s[i].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Without LinkMovementMethod the TextView does not pass taps to its clickable spans.
        t.setMovementMethod(LinkMovementMethod.getInstance());
        String company = this.getString(R.string.Company);

        // The paragraph is put together in order, with s[0] to s[3] placed between the plain
        // parts; the app name comes from the game.happy.afloat resources and the company name from
        // this app's resources.
        t.append("欢迎您使用【" + getString(game.happy.afloat.R.string.app_name) + "】，该游戏由【" + company + "】（以下简称“我们”）提供。我们将通过");
        t.append(s[0]);
        t.append("向您说明您在使用我们的游戏时，我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利等事宜。我们非常重视您的个人信息保护并充分尊重您的用户权利，请您务必打开链接仔细阅读本");
        t.append(s[1]);
        t.append("，并按照本");
        t.append(s[2]);
        t.append("所述管理您的个人信息以及相关授权。本");
        t.append(s[3]);
        t.append("具有同等的法律效力。");

        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing does not quit straight away: the dialog offers agreement, which does
                // the same as the confirm button, or exit.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("不同意无法进入游戏");
                builder.setPositiveButton("同意", new DialogInterface.OnClickListener() { //设置确定按钮

                    @Override
                    public void onClick(DialogInterface dialog, int which) {  //点击确定按钮需要做的事情

                        // The flag is written with a synchronous commit, so it is saved before
                        // SplashActivity starts and this activity finishes.
                        MiCommplatform.getInstance().onUserAgreed(mActivity);

                        SharedPreferences.Editor edit = person.edit();
                        edit.putBoolean("yssm", true);
                        edit.commit();


                        Intent intent = new Intent();
                        intent.setClass(Yssm.this, SplashActivity.class);
                        startActivity(intent);
                        finish();
                    }

                });
                builder.setNeutralButton("退出", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Exit closes the screen without calling onUserAgreed or writing the
                        // "yssm" flag.
                        mActivity.finish();
                    }

                });
                builder.create().show();
            }
        });


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is reported to the SDK first, then saved, then the splash screen is
                // opened; finish() removes this screen from the back stack.
                MiCommplatform.getInstance().onUserAgreed(mActivity);
                SharedPreferences.Editor edit = person.edit();
                edit.putBoolean("yssm", true);
                edit.commit();
                Intent intent = new Intent();
                intent.setClass(Yssm.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }
}
