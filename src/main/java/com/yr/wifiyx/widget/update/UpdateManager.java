/*
 * Checks the server for a newer app version and, when one exists, shows an update dialog that
 * downloads the APK and hands it to the system installer. checkUpdate fetches the version data,
 * versionCheck decides whether to prompt, updateAppVersion sets up the dialog, downloadApp fetches
 * the file with live progress, and startInstall launches installation. All steps are static and
 * chained through callbacks. The only state kept between runs is two SharedPreferences entries:
 * the update-available flag and the date of the last optional prompt.
 */
package com.yr.wifiyx.widget.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.yr.wifiyx.R;
import com.yr.wifiyx.api.RxDefaultObserver;
import com.yr.wifiyx.api.download.ExceptionHandle;
import com.yr.wifiyx.api.download.FileDownLoadObserver;
import com.yr.wifiyx.api.download.RetrofitClient;
import com.yr.wifiyx.base.BaseApplication;
import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.utils.AppSysDateMgr;
import com.yr.wifiyx.utils.ClickRepeat;
import com.yr.wifiyx.utils.DialogUtil;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.utils.SystemUtils;
import com.yr.wifiyx.utils.ToastUtil;
import com.yr.wifiyx.widget.lineprogress.NumberProgressBar;

import java.io.File;

public class UpdateManager {
    private static final String mApkName = "WiFiYXApp_Upgrade.apk";
    /**
     * Relative to the app's external files directory; the downloaded file is written here under
     * mApkName, and startInstall later reads it from the same place.
     */
    private static final String mApkPath = "/WiFiYX/Upgrade/";

    /**
     * isClick marks a check the user started, which bypasses the once-per-day limit on optional
     * prompts.
     */
    public static void checkUpdate(Activity activity, boolean isClick) {
        UpdateModel.updateApp().subscribe(new RxDefaultObserver<BaseResponse<VersionBean>>() {
            @Override
            protected void onSuccess(BaseResponse<VersionBean> response) {
                // A null response or null data ends the flow silently, with no dialog and no
                // change to stored flags.
                if (response == null) return;
                if (response.data != null) {
                    UpdateManager.versionCheck(activity, response.data, isClick);
                }
            }

            // Network or server failures are ignored, so an automatic check fails without any
            // visible effect.
            @Override
            protected void onFailure(String message) {

            }
        });
    }

    /**
     * 比较当前版本
     */
    private static void versionCheck(Activity activity, VersionBean data, boolean isClick) {
        // Only a strictly greater server versioncode counts as an update; an equal one clears the
        // flag below.
        if (data.versioncode > SystemUtils.getVersionCode(activity)) {
            // Stored so other screens can read whether an update is pending without another
            // request.
            SPUtil.setBoolean(activity, "app_update", true);
            if (data.forceupgrade == 1) {
                //强制升级
                updateAppVersion(activity, data);
            } else {
                if (isClick) {
                    updateAppVersion(activity, data);
                } else {
                    //非强制升级
                    String updateTime = SPUtil.getString(activity, "app_update_tip_time", "");
                    // Optional updates prompt at most once per calendar day: the stored date
                    // string is compared with today's, and it is rewritten after every automatic
                    // optional check, whether or not the dialog was shown.
                    if (TextUtils.isEmpty(updateTime) || !updateTime.equals(AppSysDateMgr.getSysDate())) {
                        //当前时间不是上次提醒时间 - 每天弹窗提醒一次
                        updateAppVersion(activity, data);
                    }
                    //保存当前提醒时间
                    SPUtil.setString(activity, "app_update_tip_time", AppSysDateMgr.getSysDate());
                }
            }
        } else {
            // Reset so a previously pending update no longer shows once the app is current.
            SPUtil.setBoolean(activity, "app_update", false);
        }
    }

    /**
     * 更新版本
     */
    private static void updateAppVersion(Activity activity, VersionBean data) {
        // The dialog's layout must contain tv_version_name, tv_content, tv_update and
        // progress_line, because each is used without a null check.
        Dialog dialog = DialogUtil.CommonDialog(activity, R.layout.dialog_app_update, 0f, 0f, Gravity.CENTER);
        TextView tvVersionName = dialog.findViewById(R.id.tv_version_name);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        TextView tv_update = dialog.findViewById(R.id.tv_update);
        NumberProgressBar progress_line = dialog.findViewById(R.id.progress_line);
        progress_line.setBgColor(Color.parseColor("#EDEDED"));
        progress_line.setProgressColor(Color.parseColor("#FD8A1A"));
        if (!TextUtils.isEmpty(data.version)) {
            tvVersionName.setText("检测到最新版本V" + data.version);
        }
        if (!TextUtils.isEmpty(data.upgradeDesc)) {
            tvContent.setText(data.upgradeDesc);
        }
        tv_update.setOnClickListener(new ClickRepeat(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button once clicked stops a second download from starting; the
                // progress bar takes its place.
                tv_update.setVisibility(View.GONE);
                progress_line.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.upgradeUrl)) {
                    downloadApp(activity, progress_line, data.upgradeUrl);
                } else {
                    // The button stays hidden here, so the dialog is left showing an empty
                    // progress bar.
                    ToastUtil.showShort("无可用的下载地址，请退出app重试！");
                }
            }
        }));
        if (data.forceupgrade == 1) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming every key, including Back, keeps a forced-upgrade dialog from
                    // being dismissed by key presses.
                    return true;
                }
            });
        }
    }

    private static void downloadApp(Activity activity, NumberProgressBar progress_line, String upgradeUrl) {
        if (!TextUtils.isEmpty(upgradeUrl)) {
            // 以最后一个 "/" 之后的位置把地址拆成基础地址和 apk 文件名
            int index = upgradeUrl.lastIndexOf("/") + 1;
            String mBaseUrl = upgradeUrl.substring(0, index);
            String mApkUrl = upgradeUrl.substring(index);
            // A URL with no "/" gives an empty base, and one ending in "/" gives an empty file
            // name; both skip the download silently.
            if (!TextUtils.isEmpty(mBaseUrl) && !TextUtils.isEmpty(mApkUrl)) {
                RetrofitClient.getInstance(mBaseUrl)
                        .downloadFile(mApkUrl, getUpgradeFilePath(), mApkName, new FileDownLoadObserver<File>() {
                            @Override
                            public void onDownLoadSuccess(File file) {
                                // Installs from the fixed target path passed to downloadFile
                                // above, not from the returned File.
                                startInstall(activity, getUpgradeFilePath() + mApkName);
                            }

                            @Override
                            public void onDownLoadFail(Throwable throwable) {
                                ToastUtil.showShort(ExceptionHandle.handleException(throwable));
                            }

                            @Override
                            public void onProgress(int progress, long total) {
                                // Caps the value so the bar never goes past full.
                                if (progress >= 100) {
                                    progress = 100;
                                }
                                progress_line.setProgress(progress);
                            }
                        });
            }
        }
    }

    private static void startInstall(Activity activity, String mUpgradeFilePath) {
        try {
            //通过intent调用系统安装
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data;
            // From Android N on, the installer is given a content URI with read permission; older
            // versions receive a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                data = FileProvider.getUriForFile(activity, "com.yr.wifiyx.fileprovider", new File(mUpgradeFilePath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                data = Uri.fromFile(new File(mUpgradeFilePath));
            }
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure while building or launching the install intent ends in this toast.
            ToastUtil.showShort("应用安装失败！");
        }
    }

    public static String getUpgradeFilePath() {
        return getAppExternalFilesPath() + mApkPath;
    }

    /**
     * getExternalFilesDir(null) is the app's own external files directory, so the download path
     * depends on the application instance being available.
     */
    public static String getAppExternalFilesPath() {
        return BaseApplication.getInstance().getExternalFilesDir(null).getPath();
    }
}
