/*
 * Phone-number registration screen. When it opens, it shows a hint dialog that cannot be
 * cancelled, and that dialog's cancel button closes the activity. Text in the phone field switches
 * the next button between faded and opaque. A click on next validates the number and asks the
 * server whether it is already registered. It then either offers a way to User_login or moves on
 * to UserRegisterCode, passing the number as the "phone" extra in both cases. tvPhone and tvNext
 * are found in initView, so the listeners in addClick and the request in onNext rely on initView
 * having run first.
 */
package user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;

import plug.utils.StringUtils;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

import user.view.RegisterDialog;
import user.view.RegisteredDialog;

public class User_register extends UserLoginParentActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the parent's two-argument setContentView with the a_user_forget_pwd layout and a
        // title string; the hint dialog is shown right after, so it appears as soon as the screen
        // is created.
        setContentView(R.layout.a_user_forget_pwd,"手机快速注册");

        showRegisterHintInfo();
    }

    public EditText tvPhone;
    public TextView tvNext;

    @Override
    public void initView() {
        super.initView();
        tvPhone = findViewById(R.id.tv_phone);
        tvNext = findViewById(R.id.tv_next);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts faded because the field is empty; the alpha is only visual, so clicks still reach
        // onNext and isvalidate decides whether a request is sent.
        tvNext.setAlpha(0.2f);
    }

    @Override
    public void addClick() {
        super.addClick();
        tvNext.setOnClickListener(this);
        findViewById(R.id.tv_service).setOnClickListener(this);
        tvPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even one character, makes the button fully opaque; clearing
                // the field fades it back to 0.2.
                if(s.length()>0){
                    tvNext.setAlpha(1f);
                }else{
                    tvNext.setAlpha(0.2f);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_next) {
            onNext();
        } else if (id == R.id.tv_service) {
            onServiceClick();
        }
    }

    private void onNext() {
        // phone is final so the network callback and the dialog's click listener below can capture
        // it.
        final String phone = tvPhone.getText().toString();
        if (isvalidate(phone)) {
            ReqInternet.in().doGet(StringUtils.userChekMobile + phone, new InternetCallback(mContext) {
                @Override
                public void loaded(int what, String url, Object o) {
                    // Only what values of 50 or above are handled; lower values leave the screen
                    // unchanged, with no dialog and no navigation.
                    if (what >= 50) {
                        // The response object is turned into a string and parsed as JSON; a true
                        // mobileExist means the number is already registered, false means
                        // registration can continue.
                        if (FastJsonConvert.convertString2JSONObject(String.valueOf(o)).getBoolean("mobileExist")) {
                            RegisteredDialog dialog = new RegisteredDialog(User_register.this.mContext);
                            dialog.setOnSureListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(User_register.this.mContext, User_login.class);
                                    intent.putExtra("phone", phone);
                                    User_register.this.mContext.startActivity(intent);
                                    // The dialog is cancelled only after the login screen is
                                    // started; this activity is not finished here.
                                    dialog.cancel();
                                }
                            }).show();
                        } else {
                            Intent intent = new Intent(User_register.this, UserRegisterCode.class);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    private void showRegisterHintInfo() {
        final RegisterDialog dialog = new RegisterDialog(this.mContext);

        // Not cancelable, so back or outside taps cannot dismiss it; the user must press sure,
        // which keeps this screen, or cancel, which finishes it.
        dialog.setCancelable(false);
        dialog.setOnDialogListener(new RegisterDialog.OnDialogListener() {
            @Override
            public void onSureClick() {
                dialog.cancel();
            }

            @Override
            public void onCancelClick() {
                finish();
            }
        });
        dialog.show();
    }
}
