/*
 * Shows a full-screen incoming-call overlay through WindowManager: a looping theme video, the
 * caller's formatted number, name and avatar, answer and reject buttons, and an optional flash
 * blink. One shared instance holds the caller details, the application context and the added view,
 * so showFlowWindow must run first: it sets the context that the permission check, receiver
 * registration, contact-theme lookup and flash thread all read. Clicks drive CallHelper and remove
 * the view; an end-call broadcast removes it, unregisters the receiver and may open
 * CallBackActivity with the stored name and number.
 */
package com.eb.colorPhone.lib.phone.view;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.eb.colorPhone.R;
import com.eb.colorPhone.config.AppDataConfig;
import com.eb.colorPhone.helper.PreferenceUtils;
import com.eb.colorPhone.lib.phone.CallerOperationManager;
import com.eb.colorPhone.lib.phone.data.DataManager;
import com.eb.colorPhone.model.data.IndexBean;
import com.eb.colorPhone.model.data.JsonBean;
import com.eb.colorPhone.model.data.db.ContactsTheme;
import com.eb.colorPhone.model.local.AppDatabase;
import com.eb.colorPhone.model.local.dao.ContactsThemeDao;
import com.eb.colorPhone.model.remote.ColorPhoneRepository;
import com.eb.colorPhone.view.CallBackActivity;
import com.eb.colorPhone.viewmodel.MainViewModel;
import com.eb.socialfinance.model.remote.api.ColorPhoneService;
import com.zero.callhelper.lib.CallHelper;

import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

import ui.ebenny.com.util.IntentUtil;
import ui.ebenny.com.util.LogUtils;

/**
 * Implements OnClickListener so the answer and reject buttons share one handler, dispatched on the
 * view id.
 */
public class SuspensionView implements View.OnClickListener {

    private static final String TAG = "SuspensionView";

    /**
     * The overlay root currently added to the window, or null when none is shown; removeFlowWindow
     * relies on this to skip a second removal.
     */
    private View mView;
    private String number;
    private String name;
    /**
     * Application context stored by showFlowWindow and used by later calls that receive no context
     * of their own.
     */
    private Context context;
    private VideoView videoView;
    /**
     * Used only on the pre-Lollipop flash path, holding the opened camera between the torch-on and
     * torch-off calls.
     */
    private Camera camera;

    /**
     * Built with an inline DAO whose phone-number lookup is the one method dealCallerInterface
     * uses.
     */
    private MainViewModel viewModel = new MainViewModel(new ColorPhoneRepository(new ContactsThemeDao() {
        @Override
        public void insertContactsTheme(@NotNull ContactsTheme contactsTheme) {

        }

        @NotNull
        @Override
        public List<ContactsTheme> getContactsThemeByPhoneNumberId(@NotNull String phoneNumber) {
            // Reads the context field, so this lookup works only after showFlowWindow has assigned
            // it.
            return AppDatabase.Companion.getInstance(context).contactsThemeDao().getContactsThemeByPhoneNumberId(phoneNumber);
        }

        @Override
        public void deleteContactsThemeByPhoneNumber(@NotNull String phoneNumber) {

        }

        @NotNull
        @Override
        public List<ContactsTheme> getContactsThemeAllMain() {
            return null;
        }

        @NotNull
        @Override
        public Single<List<ContactsTheme>> getContactsThemeAll() {
            return null;
        }

        @Override
        public void deleteContactsThemeAll() {

        }

        @Override
        public void insertContactsThemeAll(@NotNull List<ContactsTheme> list) {

        }
    }, new ColorPhoneService() {
        @NotNull
        @Override
        public Single<ResponseBody> getJson(@NotNull String jsonUrl) {
            return null;
        }

        @NotNull
        @Override
        public Call<ResponseBody> downloadJson(@NotNull String jsonUrl) {
            return null;
        }

        @NotNull
        @Override
        public Call<ResponseBody> downloadMaterial(@NotNull String materialUrl) {
            return null;
        }

        @NotNull
        @Override
        public Single<IndexBean> index(@NotNull String app_id, @NotNull String nonce_str, @NotNull String sign) {
            return null;
        }

        @NotNull
        @Override
        public Single<ResponseBody> like(@NotNull String app_id, @NotNull String nonce_str, @NotNull String sign, int id, int action) {
            return null;
        }

        @NotNull
        @Override
        public Single<ResponseBody> feedback(@NotNull String app_id, @NotNull String nonce_str, @NotNull String sign, @NotNull String message, @NotNull String phone) {
            return null;
        }
    }));

    // Set while broadcastReceiver is registered.
    private boolean receiverRegistered;

    /**
     * Registered in showFlowWindow and unregistered on the first end-call action, so an overlay, with
     * any that replaces it while shown or rings while an answered call goes on, has one register and
     * one unregister.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals((AppDataConfig.INSTANCE.getACTION_END_CALL()))) {
                // The window is removed before unregistering, using the context the broadcast
                // delivered.
                removeFlowWindow(context);
                unregisterReceiver();

                // 通知栏回拨
                if (PreferenceUtils.INSTANCE.getValue("isOpenCallAssistant", true)) {
                    String[] dataList = CallerOperationManager.getInstance().getDataList(context);
                    // CallBackActivity opens only when the first entry of getDataList is exactly
                    // "0秒"; any other value leaves just the overlay removal and unregistering.
                    if ("0秒".equals(dataList[0])) {
                        Bundle bundle = new Bundle();
                        // Name and number are the fields set by the most recent showFlowWindow
                        // call.
                        bundle.putString("name", name);
                        bundle.putString("phone", number);
                        bundle.putString("time", dataList[0]);
                        bundle.putString("callTime", dataList[1]);

                        Intent callBackIntent = new Intent(context, CallBackActivity.class);
                        // MULTIPLE_TASK together with NEW_TASK makes each launch start a new task.
                        callBackIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        callBackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        callBackIntent.putExtras(bundle);
                        IntentUtil.INSTANCE.startActivity(context, callBackIntent);
                    }
                }
            }
        }
    };

    private SuspensionView() {

    }

    /**
     * Holder-class idiom: the instance is created when SuspensionViewHolder is first loaded, which
     * the JVM initialises once, even across threads.
     */
    public static SuspensionView getInstance() {
        return SuspensionViewHolder.instance;
    }

    private static class SuspensionViewHolder {
        private static SuspensionView instance = new SuspensionView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.overlay_layout_answer:
                // 接听
                LogUtils.INSTANCE.s(TAG, "接听");
                // A failed accept is only printed; the window is still removed below.
                try {
                    CallHelper.getsInstance(context).acceptCall(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                removeFlowWindow(context);
                break;
            case R.id.overlay_layout_refuse:
                // 拒绝
                LogUtils.INSTANCE.s(TAG, "挂断");

                // The end-call broadcast goes out before the reject attempt, and the window is
                // removed even if rejecting throws.
                CallerOperationManager.getInstance().sendEndCallBroadCast(context);
                try {
                    CallHelper.getsInstance(context).rejectCall(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the end-call receiver already removed the view, mView is null and this call
                // does nothing.
                removeFlowWindow(context);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the application context, number and name before anything else. Without window
     * permission it returns without registering a receiver or adding a view.
     */
    public void showFlowWindow(Context context, String number, String name, byte[] bytes) {
        this.context = context.getApplicationContext();
        this.number = number;
        this.name = name;

        if (hasWindowPermission()) {
            // The receiver is registered before the view is added, so an end-call action that
            // arrives from here on removes the window. An overlay still shown is replaced, and the
            // receiver stays registered once.
            if (!receiverRegistered) startBroadcast(); else removeFlowWindow(this.context);
            // Obtained from the application context, matching the context later used to register
            // and unregister the receiver.
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            //Usually inflate using Application Context
            mView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_overlay, null, false);

            // 渲染动画
            dealCallerInterface(context.getApplicationContext(), mView, number, name, bytes);

            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

            //Set window type
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; older
                // versions use the legacy system type below.
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                //noinspection deprecation
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
            //Set pixel format
            params.format = PixelFormat.RGBA_8888;
            //Set gravity
            params.gravity = Gravity.CENTER;
            // 设置flag
            int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

            // 如果设置了WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE，弹出的View收不到Back键的事件
            flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            params.flags = flags;

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            // Added only after dealCallerInterface has filled in the video, texts and listeners.
            windowManager.addView(mView, params);
        }
    }

    /**
     * Chooses the video: a theme stored for this number takes priority; otherwise the theme
     * currently in use is looked up by id.
     */
    private void dealCallerInterface(Context context, View mView, String number, String name, byte[] bytes) {
        // 渲染视频
        List<JsonBean.DataBean.XListBean> themesBeanList = DataManager.getInstance().getLocalData(context);

        // 渲染视频 是否之前设置过主题？
        List<ContactsTheme> contactsThemeList = viewModel.getContactsThemeByPhoneNumberId(number);

        if (contactsThemeList != null && contactsThemeList.size() > 0) {
            // The stored theme position indexes the local theme list, for example position 2
            // selects the third entry's URL.
            initVideoView(mView, themesBeanList.get(contactsThemeList.get(0).getThemePosition()).getUrl());
        } else {
            // 从已经使用的主题中获取position 并拿到对应的url
            for (JsonBean.DataBean.XListBean entity : themesBeanList) {
                // Ids are compared as strings: a use value of 5 becomes "5". If no id matches, no
                // video is started.
                if (entity.getId().equals(DataManager.getInstance().getUse(context) + "")) {
                    initVideoView(mView, entity.getUrl());
                    break;
                }
            }
        }


        // 渲染接受img
        ImageView answerImageView = mView.findViewById(R.id.overlay_layout_answer);
        // Only the answer button is animated; both buttons route clicks to onClick.
        answerImageView.startAnimation(CallerOperationManager.getInstance().animationAnswerImg());
        answerImageView.setOnClickListener(this);
        // 渲染拒绝
        ImageView refuseImageView = mView.findViewById(R.id.overlay_layout_refuse);
        refuseImageView.setOnClickListener(this);

        // 渲染电话号码
        TextView numberTextView = mView.findViewById(R.id.overlay_caller_layout_number);
        // Ten digits split 3-3-4, so 1234567890 becomes 123-456-7890. Eleven digits split 1-3-3-4,
        // so 12345678901 becomes 1-234-567-8901, because each insert index already counts the
        // dashes added before it. Other lengths are shown unchanged, and an empty or null number
        // leaves the layout's text.
        if (!(TextUtils.isEmpty(number))) {
            if (number.length() == 10) {
                StringBuilder numberBuilder = new StringBuilder(number);
                numberBuilder.insert(3, "-");
                numberBuilder.insert(7, "-");
                numberTextView.setText(numberBuilder.toString());
            } else if (number.length() == 11) {
                StringBuilder numberBuilder = new StringBuilder(number);
                numberBuilder.insert(1, "-");
                numberBuilder.insert(5, "-");
                numberBuilder.insert(9, "-");
                numberTextView.setText(numberBuilder.toString());
            } else {
                numberTextView.setText(number);
            }
        }

        // 渲染名字
        TextView nameTextView = mView.findViewById(R.id.overlay_caller_layout_name);
        // An empty name leaves the layout's default text in place.
        if (!TextUtils.isEmpty(name)) {
            nameTextView.setText(name);
        }

        // 渲染头像
        ImageView headImg = mView.findViewById(R.id.overlay_caller_layout_avatar);
        if (bytes != null) {
            // Decodes the whole array; decodeByteArray returns null for undecodable bytes, which
            // leaves the image view empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            headImg.setImageBitmap(bitmap);
        } else {
            LogUtils.INSTANCE.s(TAG, "没有发现头像");
        }
    }

    private void initVideoView(View view, String uri) {
        videoView = view.findViewById(R.id.video_view);
        // videoView is a field so the completion listener can restart it, which makes the video
        // loop.
        videoView.setVideoURI(Uri.parse(uri));
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });

        // 闪光灯
        if (PreferenceUtils.INSTANCE.getValue("isOpenLedFlash", false)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 4; i++) {
                        changeFlashLight(true, context);
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        changeFlashLight(false, context);
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Uses the caller's context for WindowManager and clears mView, so repeated calls after the
     * first do nothing.
     */
    public void removeFlowWindow(Context context) {
        if (mView != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(mView);
            mView = null;
        }
    }

    private void startBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppDataConfig.INSTANCE.getACTION_END_CALL());
        // Registers on the stored application context, the same one unregisterReceiver later uses.
        context.registerReceiver(broadcastReceiver, intentFilter);
        receiverRegistered = true;
    }

    private void unregisterReceiver() {
        // The flag is cleared before unregistering, so showFlowWindow registers again on the next
        // ring.
        receiverRegistered = false;
        context.unregisterReceiver(broadcastReceiver);
    }

    // 闪光灯
    public void changeFlashLight(boolean openOrClose, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上的手机
            try {
                CameraManager mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                String[] ids = mCameraManager.getCameraIdList();
                for (String id : ids) {
                    CameraCharacteristics c = mCameraManager.getCameraCharacteristics(id);
                    Boolean flashAvailable = c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    Integer lensFacing = c.get(CameraCharacteristics.LENS_FACING);
                    // 只控制带闪光灯的后置摄像头
                    if (null == flashAvailable || !flashAvailable || null == lensFacing || lensFacing != CameraCharacteristics.LENS_FACING_BACK) {
                        continue;
                    }
                    mCameraManager.setTorchMode(id, openOrClose);
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            //5.0以下的手机
            if (openOrClose) {
                try {
                    // Preview is started before torch mode is set, and the camera stays in the
                    // field for the matching off-call.
                    camera = Camera.open();
                    camera.startPreview();
                    Camera.Parameters mParameters = camera.getParameters();
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(mParameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Camera.Parameters mParameters;
                try {
                    mParameters = camera.getParameters();
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(mParameters);
                    // Releasing and nulling the field means the next on-call opens the camera
                    // afresh.
                    camera.release();
                    camera = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the context field, so it must run after showFlowWindow sets it. From Android O it
     * checks the app-op mode, where MODE_ALLOWED or MODE_IGNORED gives true and a missing
     * AppOpsManager gives false; on Android M to N it asks canDrawOverlays; otherwise it stays
     * true.
     */
    private Boolean hasWindowPermission() {
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsMgr == null) {
                result = false;
            } else {
                int mode = appOpsMgr.checkOpNoThrow("android:system_alert_window", Process.myUid(), context.getPackageName());
                result = mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Below API 23 you can always draw over other apps :)
                result = Settings.canDrawOverlays(context);
            }
        }
        return result;
    }
}
