/*
 * Registration screen where the user enters a phone number, an SMS code and a password, can
 * request the code, can toggle password masking, and submits. onCreate binds the views. initView
 * sets one click listener on four views and creates the shared OkHttp client and the countdown on
 * the send-code label. onClick routes each tap. Both network calls run asynchronously and parse a
 * JSON body whose status field decides the outcome, then return to the UI thread through
 * runOnUiThread before showing a toast. A successful registration finishes the activity, and
 * onDestroy cancels the countdown.
 */
package com.torvelio.app.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvelio.app.R;
import com.torvelio.app.baseurl.Constant;
import com.torvelio.app.custom.ClearableEditText;
import com.torvelio.app.custom.CountDownTimerUtils;
import com.torvelio.app.custom.WorksSizeCheckUtil;
import com.torvelio.app.inteface.IEditTextChangeListener;
import com.torvelio.app.tools.IsDigisAndWord;
import com.torvelio.app.tools.TLog;
import com.torvelio.app.tools.ToastUtil;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * ButterKnife.bind fills these in onCreate. They are package-private so the generated binder
     * in the same package can assign them directly.
     */
    @Bind(R.id.iv_register_close) ImageView iv_register_close;
    @Bind(R.id.tv_register_sendcode) TextView mTv_register_sendcode;
    @Bind(R.id.et_register_phone) ClearableEditText mEt_register_phone;
    @Bind(R.id.et_register_code) ClearableEditText mEt_register_code;
    @Bind(R.id.et_register_password) ClearableEditText mEt_register_password;
    @Bind(R.id.bt_register_action) Button mBt_register_action;
    @Bind(R.id.iv_register_visiblepw) ImageView mIv_register_visiblepw;
    /**
     * true means the password is masked and the next tap on the eye icon reveals it.
     */
    private boolean visibleFlag = true;
    /**
     * Shared by the code request and the register request. It is created in initView, so no
     * request can be built before onCreate has run.
     */
    OkHttpClient okHttpClient;
    /**
     * Started on each accepted code request and cancelled in onDestroy.
     */
    CountDownTimerUtils countDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must come after setContentView, because the binder searches the inflated layout. It must
        // also come before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        iv_register_close.setOnClickListener(this);
        mTv_register_sendcode.setOnClickListener(this);
        mBt_register_action.setOnClickListener(this);
        mIv_register_visiblepw.setOnClickListener(this);
        okHttpClient = new OkHttpClient();
        // Built with the send-code label plus 60000 and 1000. Only getCheckCode starts it.
        countDownTimerUtils = new CountDownTimerUtils(mTv_register_sendcode, 60000, 1000);
        //输入框内容变化时改变按钮颜色
        WorksSizeCheckUtil.textChangeListener textChangeListener = new WorksSizeCheckUtil.textChangeListener(mBt_register_action);
        // The three input fields are registered with the helper bound to the submit button. The
        // listener set next, through the static setChangeListener, is told whether they have
        // content.
        textChangeListener.addAllEditText(mEt_register_phone, mEt_register_code, mEt_register_password);
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                // Only the button's colors change here. The checks that decide whether a request
                // is sent are in btRegisterAction.
                if (isHasContent) {
                    mBt_register_action.setBackgroundColor(Color.parseColor("#505050"));
                    mBt_register_action.setTextColor(Color.parseColor("#ffffff"));
                } else {//内容为空
                    mBt_register_action.setBackgroundColor(Color.parseColor("#EDEDED"));
                    mBt_register_action.setTextColor(Color.parseColor("#000000"));
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Single dispatcher for the four views that initView gave this listener. Each case id
        // matches one of those views.
        switch (v.getId()) {
            case R.id.iv_register_close: {//退出
                finish();
                break;
            }
            case R.id.tv_register_sendcode: {//发送验证码
                tvRegisterSendCode();
                break;
            }
            case R.id.iv_register_visiblepw: {//显示密码
                // HideReturnsTransformationMethod shows the password as plain text and
                // PasswordTransformationMethod masks it. The icon is swapped in the same branch so
                // it stays in step with visibleFlag.
                if (visibleFlag) {
                    visibleFlag = false;
                    mEt_register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIv_register_visiblepw.setImageResource(R.drawable.stone_login_invisiblepwd);
                } else {
                    visibleFlag = true;
                    mEt_register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIv_register_visiblepw.setImageResource(R.drawable.stone_login_visiblepwd);
                }
                break;
            }
            case R.id.bt_register_action: {
                //注册事件
                String registerPhone = mEt_register_phone.getText().toString();
                String registerCode = mEt_register_code.getText().toString();
                String registerPassword = mEt_register_password.getText().toString();
                btRegisterAction(registerPhone, registerCode, registerPassword);
                break;
            }

            default:
                break;
        }
    }
    /**
     * 显示Toast的方法
     */
    private void showToast(String msg) {
        // Must run on the UI thread; the network callbacks reach it only through runOnUiThread.
        ToastUtil.showToast(RegisterActivity.this, Toast.LENGTH_SHORT, msg);

    }


    /**
     * 发送验证码接口
     */
    private void tvRegisterSendCode() {
        // Only the length is checked. Empty gives one message and any other length except 11 gives
        // another. For example, 10 digits shows the invalid-number toast, while any 11 characters
        // go on to getCheckCode.
        if (mEt_register_phone.getText().toString().length() == 0) {  //输入长度是否为0
            showToast("手机号不能为空");  //提示框
        } else if (mEt_register_phone.getText().toString().length() > 0 && mEt_register_phone.getText().toString().length() != 11) {   //输入长度不为11
            showToast("请输入合法手机号");
        } else {
            getCheckCode();  //调用获取验证码接口
        }
    }

    /**
     * 获取验证码接口数据
     */
    private void getCheckCode() {
        // The countdown starts before the request is sent, whatever its outcome.
        countDownTimerUtils.start();
        TLog.log("获取输入的手机号......=="+mEt_register_phone.getText().toString().trim());
        // The trimmed phone number is sent as the form field mobile.
        FormBody formBody = new FormBody.Builder()
                .add("mobile", mEt_register_phone.getText().toString().trim())
                .build();
        Request request = new Request.Builder()
                .url(Constant.SENDCODE_BASEURL)
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once and OkHttp calls back on a background thread. That is why every
        // toast below is posted with runOnUiThread.
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                TLog.log("dev 获取验证码失败 错误信息..==" + e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("无法获取验证码");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // A status of "1" means failure, and any other value is treated as success. A
                    // missing status or a body that is not JSON ends in the JSONException catch,
                    // which shows the failure message too.
                    if ("1".equals(json.getString("status"))) {
                        TLog.log("dev 获取验证码失败..==");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("无法获取验证码");
                            }
                        });
                    } else {
                        // getString throws JSONException when statusinfo is absent. That sends a
                        // success status into the catch, which shows the failure toast.
                        TLog.log("dev 获取验证码成功..==" + json.getString("statusinfo"));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("注意查收验证码");
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("无法获取验证码");
                        }
                    });
                }
            }
        });
    }

    /**
     * 注册按钮事件
     */
    private void btRegisterAction(String registerPhone, String registerCode, String registerPassword) {
        // Checks run in order and the first match wins. With phone filled, code empty and password
        // abc123, the missing-code toast shows. With all three empty, the first three branches
        // fail and the missing-phone toast shows. With phone and code filled and a 5-character
        // password, the length check rejects it.
        if (registerCode.isEmpty() && !registerPassword.isEmpty()) {
            showToast("验证码不能为空");
        } else if (registerPassword.isEmpty() && !registerCode.isEmpty()) {
            showToast("密码不能为空");
        } else if (registerPassword.isEmpty() && registerCode.isEmpty() && !registerPhone.isEmpty()) {
            showToast("验证码密码不能为空");
        } else if (registerPhone.isEmpty()) {
            showToast("手机号不能为空");
        } else if (registerPassword.length() < 6 || registerPassword.length() > 32) {
            showToast("请输入6-32位数字和字母的组合");
        } else if (IsDigisAndWord.ispsd(registerPassword)) {
            showToast("请输入6-32位数字和字母的组合");
        } else {
            RegisterAction();
        }
    }

    /**
     * 注册方法
     */
    private void RegisterAction() {
        // Reads the fields again instead of using btRegisterAction's arguments. It posts the
        // trimmed phone, password and code as mobile, pwd and smsverify.
        TLog.log("获取注册验证码......=="+mEt_register_code.getText().toString().trim());
        FormBody formBody = new FormBody.Builder()
                .add("mobile", mEt_register_phone.getText().toString().trim())
                .add("pwd", mEt_register_password.getText().toString().trim())
                .add("smsverify", mEt_register_code.getText().toString().trim())
                .build();
        Request request = new Request.Builder()
                .url(Constant.REGISTER_BASEURL)
                .post(formBody)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TLog.log("dev 注册失败 错误信息..==" + e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("注册失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    json.getString("status");
                    // Same status rule as the code request: "1" means failure. statusinfo is read
                    // and URL-decoded in both branches only for the log. If it is missing, the
                    // call lands in the catch and shows the failure toast even after a success
                    // status.
                    if ("1".equals(json.getString("status"))) {
                        final String statusInformation = URLDecoder.decode(json.getString("statusinfo"));
                        TLog.log("dev 注册失败..==" + statusInformation);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("注册失败");
                            }
                        });
                    } else {
                        final String statusInformation = URLDecoder.decode(json.getString("statusinfo"));
                        TLog.log("dev 注册成功..==" + statusInformation);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("注册成功");
                                // Runs on the UI thread right after the success toast is queued
                                // and closes this activity.
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("注册失败");
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the label of a destroyed activity.
        countDownTimerUtils.cancel();
    }
}
