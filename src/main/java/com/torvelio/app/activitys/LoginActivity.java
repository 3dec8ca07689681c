/*
 * Handles sign-in in two ways. Phone login checks both fields, posts them with OkHttp and, on a
 * reply whose status is not "1", saves the returned id and the phone in the FIRST_SP preferences,
 * registers a user with NewsAgent and closes. Third-party login goes through ShareSDK Platform
 * objects, whose results arrive in the PlatformActionListener callbacks; these post numbered
 * messages through UIHandler to handleMessage for toasts. onComplete also stores the profile in
 * the same preferences, registers it with NewsAgent and writes the avatar to a file. One
 * preferences editor, created in onCreate, serves both paths.
 */
package com.torvelio.app.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.torvelio.app.R;
import com.torvelio.app.baseurl.Constant;
import com.torvelio.app.custom.ClearableEditText;
import com.torvelio.app.custom.WorksSizeCheckUtil;
import com.torvelio.app.inteface.IEditTextChangeListener;
import com.torvelio.app.tools.TLog;
import com.torvelio.app.tools.ToastUtil;
import com.torvelio.app.tools.UrlCastBitmap;
import com.belratix.allavel.NewsAgent;
import com.belratix.allavel.bean.UserInfo;
import com.belratix.allavel.itf.AppUserItf;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, PlatformActionListener {

    /**
     * Message codes posted through UIHandler and dispatched in handleMessage, where each one only
     * picks which toast to show.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    /**
     * Stays true while the password is masked. The visibility icon flips it only when the password
     * field has text.
     */
    private boolean visibleFlag = true;
    @Bind(R.id.tv_login_quickregist)// 快速注册
            TextView mTv_login_quickregist;
    @Bind(R.id.iv_login_close)
    // 关闭按钮
            ImageView mIv_login_close;
    @Bind(R.id.iv_login_weixin)
    // 微信登录
            ImageView mIv_login_weixin;
    @Bind(R.id.iv_login_weibo)
    // 微博登录
            ImageView mIv_login_weibo;
    @Bind(R.id.iv_login_qq)
    // qq登录
            ImageView mIv_login_qq;
    @Bind(R.id.bt_login_login)
    // 登录按钮
            Button mBt_login_login;
    @Bind(R.id.et_login_phone)
    // 登录用户名
            ClearableEditText mEt_login_phone;
    @Bind(R.id.et_login_password)
    // 登录密码
            ClearableEditText mEt_login_password;
    @Bind(R.id.iv_login_visiblypwd)
    // 可见不可见密码按钮
            ImageView mIv_login_visiblypwd;
    private SharedPreferences sp;
    /**
     * Created once in onCreate and reused by every save, each of which ends with commit.
     */
    private SharedPreferences.Editor editor;
    /**
     * One client is created per activity instance in onCreate, and loginActioned queues every
     * phone-login request on it.
     */
    OkHttpClient okHttpClient;
    /**
     * These three fields are filled in onComplete from the platform's stored profile. The SDK user
     * object built in setUserInfo reads them, so they must be set before that object is queried.
     */
    private String head_url;
    private String nickname;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Opened in MODE_PRIVATE, so only this app can read the saved id, phone and profile.
        sp = getSharedPreferences(Constant.FIRST_SP, MODE_PRIVATE);
        editor = sp.edit();
        mTv_login_quickregist.setOnClickListener(this);
        mIv_login_close.setOnClickListener(this);
        mBt_login_login.setOnClickListener(this);
        mIv_login_visiblypwd.setOnClickListener(this);
        mIv_login_weixin.setOnClickListener(this);
        mIv_login_weibo.setOnClickListener(this);
        mIv_login_qq.setOnClickListener(this);

        okHttpClient = new OkHttpClient();
        // The checker watches both inputs and reports a boolean through the listener registered
        // below. True gives the login button a dark grey background with white text; false gives
        // it light grey with black text.
        WorksSizeCheckUtil.textChangeListener mTextChangeListener = new WorksSizeCheckUtil.textChangeListener(mBt_login_login);
        mTextChangeListener.addAllEditText(mEt_login_phone, mEt_login_password);
        // setChangeListener is called on the WorksSizeCheckUtil class, not on the
        // mTextChangeListener instance.
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent) {
                    mBt_login_login.setBackgroundColor(Color.parseColor("#505050"));
                    mBt_login_login.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    mBt_login_login.setBackgroundColor(Color.parseColor("#EDEDED"));
                    mBt_login_login.setTextColor(Color.parseColor("#000000"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_login_quickregist:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_login_close:
                finish();
                break;
            case R.id.iv_login_visiblypwd:
                // An empty or whitespace-only password makes the toggle do nothing, so visibleFlag
                // and the icon stay as they are.
                if (!mEt_login_password.getText().toString().trim().isEmpty()) {
                    if (visibleFlag) {
                        visibleFlag = false;
                        // HideReturnsTransformationMethod shows the characters as plain text, and
                        // PasswordTransformationMethod in the else branch masks them again.
                        mEt_login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mIv_login_visiblypwd.setImageResource(R.drawable.stone_login_invisiblepwd);
                    } else {
                        visibleFlag = true;
                        mEt_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mIv_login_visiblypwd.setImageResource(R.drawable.stone_login_visiblepwd);
                    }
                }

                break;
            case R.id.bt_login_login:

                // 网络登录
                loginAction();

                break;
            case R.id.iv_login_weixin:
                TLog.log("weixin.........logining........action");
                // Each icon builds a new Platform instance and hands it to authorize, which either
                // reuses a stored authorization or starts a user-info request.
                authorize(new Wechat());
                break;
            case R.id.iv_login_weibo:
                TLog.log("weibo.........logining........action");
                authorize(new SinaWeibo());
                break;
            case R.id.iv_login_qq:
                TLog.log("qq.........logining........action");
                authorize(new QQ());
                break;
        }
    }

    /**
     * 自己账号登录
     */
    private void loginAction() {
        String phone = mEt_login_phone.getText().toString().trim();
        String pw = mEt_login_password.getText().toString().trim();
        // The three checks cover every case where at least one field is empty, each with its own
        // toast. Only when both are non-empty does the request go out; for example, phone "" with
        // password "abc" hits the first branch.
        if (phone.isEmpty() && (!pw.isEmpty())) {
            ToastUtil.showToast(LoginActivity.this, Toast.LENGTH_SHORT, "手机号不能为空");
        } else if ((!phone.isEmpty()) && pw.isEmpty()) {
            ToastUtil.showToast(LoginActivity.this, Toast.LENGTH_SHORT, "密码不能为空");
        } else if (phone.isEmpty() && pw.isEmpty()) {
            ToastUtil.showToast(LoginActivity.this, Toast.LENGTH_SHORT, "手机号密码不能为空");
        } else {
            // 网络请求登录
            loginActioned(phone, pw);
        }
    }

    /**
     * 登录网络请求
     */
    private void loginActioned(final String phone, final String pw) {
        TLog.log("登录phone" + phone);
        // The trimmed values are sent as the form fields "mobile" and "pwd" in a POST to
        // Constant.LOGIN_BASEURL.
        FormBody formBody = new FormBody.Builder().add("mobile", phone)
                .add("pwd", pw)
                .build();
        Request request = new Request.Builder()
                .url(Constant.LOGIN_BASEURL)
                .post(formBody)
                .build();//创建request对象，指定请求地址,将post参数添加到请求中
        Call call = okHttpClient.newCall(request);
        // enqueue runs the call on OkHttp's worker threads, so both callbacks run off the main
        // thread and every toast inside them goes through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TLog.log("登录失败...onFailure===" + e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(LoginActivity.this, Toast.LENGTH_SHORT, "登录失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is handled on the OkHttp thread, and loginActioning reads the body
                // and saves the preferences there.
                loginActioning(response, phone, pw);
            }
        });
    }

    private void loginActioning(Response response, final String phone, final String pw) {
        try {
            // body().string() reads the whole body once. An IOException while reading goes to the
            // last catch, which only prints the trace.
            JSONObject js = new JSONObject(response.body().string());
            String status = js.getString("status");
            // Only status "1" counts as failure. Any other status string takes the success branch,
            // which then needs an "id" field. A missing "status" or "id" throws JSONException,
            // which ends in the failure toast.
            if ("1".equals(status)) {  // 失败
                TLog.log("登录失败....response..==");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(LoginActivity.this, Toast.LENGTH_SHORT, "登录失败");
                    }
                });
            } else {  // 成功
                final String userId = js.getString("id");
                // The statusinfo value is URL-decoded only for this log line.
                TLog.log("登录成功....response..==" + URLDecoder.decode(js.getString("statusinfo")));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(LoginActivity.this, Toast.LENGTH_SHORT, "登录成功");
                    }
                });
                TLog.log("保存用户id................." + userId);
                editor.putString(Constant.FIRST_USER_KEY, userId);
                editor.putString(Constant.FIRST_USER_PHONE, phone);
                // Any stored password entry is removed, so after a phone login the preferences
                // hold the id and phone but no password.
                editor.remove(Constant.FIRST_USER_PW);
                // commit writes synchronously, here on the OkHttp worker thread.
                editor.commit();
                // 石头SDK登录
                AppUserItf userInfoItf = new AppUserItf() {
                    @Override
                    public boolean isLogin() {
                        return true;
                    }

                    @Override
                    public UserInfo getUserinfo() {

                        UserInfo user = new UserInfo();
                        user.setUid(userId);
                        user.setToken("");
                        user.setUsericon("icon");
                        user.setUsername(phone);
                        user.setFrom("phone");
                        return user;
                    }
                };
                NewsAgent.SetUserImpForSDK(userInfoItf, LoginActivity.class);
                // finish runs on the OkHttp thread after the SDK has the user. The success toast
                // posted earlier runs separately on the main thread.
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(LoginActivity.this, Toast.LENGTH_SHORT, "登录失败");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 用户没有登陆，三方登陆
     */
    private void authorize(Platform plat) {
        // A still-valid authorization with a non-empty stored user id takes the short path: a
        // "user exists" toast, then the success message from login, and showUser is not called.
        if (plat.isAuthValid()) { // 判断是否授权
            TLog.log("三方登录授权开始...............");
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {// userId不是空的
                TLog.log("userId不是空的.........userId==" + userId);
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                login(plat.getName(), userId, null);// 登录
                return;
            }
        }
        // Reached when there is no valid authorization or the stored user id is empty.
        TLog.log("...................是否继续执行.....................");
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // Requests the current user's profile. The outcome arrives in onComplete, onError or
        // onCancel with action ACTION_USER_INFOR.
        plat.showUser(null);
    }

    /**
     * 三方登录方法
     */
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        TLog.log("login..................三方登录...plat==" + plat);
        // Posts MSG_LOGIN carrying the platform name in msg.obj, which handleMessage formats into
        // the stone_login_success string.
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                ToastUtil.showToast(LoginActivity.this, Toast.LENGTH_SHORT, "用户信息已存在");
            }
            break;
            case MSG_LOGIN: {
                // msg.obj is the platform name set in login and is used as the format argument of
                // stone_login_success.
                String text = getString(R.string.stone_login_success, msg.obj);
                ToastUtil.showToast(LoginActivity.this, Toast.LENGTH_SHORT, text);
            }
            break;
            case MSG_AUTH_CANCEL: {
                ToastUtil.showToast(LoginActivity.this, Toast.LENGTH_SHORT, "授权操作已取消");
            }
            break;
            case MSG_AUTH_ERROR: {
                ToastUtil.showToast(LoginActivity.this, Toast.LENGTH_SHORT, "授权操作遇到错误");

            }
            break;
            case MSG_AUTH_COMPLETE: {
                ToastUtil.showToast(LoginActivity.this, Toast.LENGTH_SHORT, "授权成功，正在登录");

            }
            break;
        }
        // Every case only shows a toast, and false is returned for every message.
        return false;
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Only failures of the user-info request post a message. For any other action the error is
        // only printed.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only completion of the user-info request is handled, and other actions do nothing.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            // MSG_AUTH_COMPLETE is posted before MSG_LOGIN, so the "authorized, logging in" toast
            // is queued ahead of the success toast.
            login(platform.getName(), platform.getDb().getUserId(), res);
            Log.e("asd", "platform.getName():" + platform.getName());
            Log.e("asd", "platform.getDb().getUserId()" + platform.getDb().getUserId());
            // Concatenating with "" turns a null user id into the text "null" for the log line.
            String openid = platform.getDb().getUserId() + "";
            String gender = platform.getDb().getUserGender();
            head_url = platform.getDb().getUserIcon();
            nickname = platform.getDb().getUserName();
            // Must be set before setUserInfo, whose SDK user object reads userId, head_url and
            // nickname when asked.
            userId = platform.getDb().getUserId();
            Log.e("asd", "openid:" + openid);
            Log.e("asd", "gender:" + gender);
            Log.e("asd", "head_url:" + head_url);
            Log.e("asd", "nickname:" + nickname);
            // 保存用户信息到sp
            editor.putString(Constant.FIRST_USER_ICONURL, head_url);
            // The nickname is stored under FIRST_USER_PHONE, the same key phone login fills with
            // the phone number, so that key holds whichever login ran last.
            editor.putString(Constant.FIRST_USER_PHONE, nickname);
            editor.putString(Constant.FIRST_USER_KEY, userId);
            // Only this path writes FIRST_USER_FROM; phone login leaves it as it was.
            editor.putString(Constant.FIRST_USER_FROM, platform.getName());
            TLog.log("head_url.........==" + head_url + "    nickname.........==" + nickname + "   userId...........==" + userId);
            editor.commit();
            // 将用户信息保存到石头SDK中
            setUserInfo(platform.getName());
            // The avatar is fetched from head_url by UrlCastBitmap and written by saveBitmapFile,
            // all inside this platform callback.
            saveBitmapFile(UrlCastBitmap.returnBitMap(head_url));
        }
    }

    /**
     * 保存头像到本地文件夹
     */
    public void saveBitmapFile(Bitmap bitmap) {

        File myCaptureFile = null;
        // mkdir creates only the last directory level. The file name is always head.jpg, so each
        // third-party login overwrites the previous avatar.
        File file_dir = new File("/sdcard/1delete/");
        if (!file_dir.exists()) {
            file_dir.mkdir();
        }
        myCaptureFile = new File("/sdcard/1delete/" + "head.jpg");
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // Quality 100 is the top of the 0–100 JPEG range. flush followed by close writes out
            // the buffered bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setUserInfo(final String platName) {
        // Unlike the phone path, this user carries the token "token", the avatar URL and the
        // nickname. getUserinfo reads userId, head_url and nickname from the fields at call time,
        // so later changes to those fields show up in the next call.
        AppUserItf userInfoItf = new AppUserItf() {
            @Override
            public boolean isLogin() {
                return true;
            }

            @Override
            public UserInfo getUserinfo() {

                UserInfo user = new UserInfo();
                user.setUid(userId);
                user.setToken("token");
                user.setUsericon(head_url);
                user.setUsername(nickname);
                user.setFrom(platName);
                return user;
            }
        };
        NewsAgent.SetUserImpForSDK(userInfoItf, LoginActivity.class);
    }
}
