package com.free.mp3.music.download.lovemusic.downloader;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import base.util.ToastUtil;
import utils.IntentUtil;

import com.daldanix.config.UpdateBean;
import com.free.mp3.music.download.lovemusic.downloader.model.DownloadEvent;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class DownloadManager {

    private static volatile DownloadManager instance;

    private static volatile Map<Integer, MusicBean> taskBeans = new HashMap<>();

    private static List<MusicBean> beanList = new ArrayList<>();

    private static ArrayList<MusicBean> downloadList = new ArrayList<>();

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private DownloadManager() {
        if (ItemTypes.getDownloadList() != null) {
            downloadList.addAll(ItemTypes.getDownloadList());
        }
    }

    public void startDownload(MusicBean item) {
        if (item != null && !TextUtils.isEmpty(item.downloadUrl)) {
            String baseName = toFileName(item.getTitle() + "-" + item.artistName);
            String filePath = getDownloadDir() + File.separator + baseName + ".mp3";
            try {
                // Avoid overwriting an existing file by appending a timestamp
                if (new File(filePath).exists()) {
                    filePath = getDownloadDir() + File.separator + baseName + "(" + new Date().getTime() + ").mp3";
                }
            } catch (Throwable e) {
            }
            Uri fileUri = Uri.parse(filePath);
            if (fileUri == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                ToastUtil.showShort("Sdcard not mounted……");
                return;
            }
            int taskId = FileDownloader.getImpl().create(item.getDownloadUrl())
                    .setPath(filePath)
                    .setAutoRetryTimes(1)
                    .setTag(item)
                    .setListener(new DownloadTaskListener(new FileDownloadNotificationHelper<>()))
                    .setForceReDownload(true)
                    .start();
            ToastUtil.showShort(item.title + " is added queue");
            item.location = getDownloadDir();
            item.fileName = new File(filePath).getName();
            taskBeans.put(taskId, item);
            beanList = new ArrayList(taskBeans.values());
            try {
                downloadList.removeAll(beanList);
            } catch (Throwable e) {
            }
            downloadList.addAll(beanList);
            DownloadEvent event = new DownloadEvent();
            event.status = 0;
            event.progress = 0;
            event.bean = item;
            EventBus.getDefault().postSticky(event);
        } else {
            DownloadEvent event = new DownloadEvent();
            event.status = 3;
            event.progress = 0;
            event.bean = item;
            EventBus.getDefault().postSticky(event);
        }
    }

    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_').replace('\u0000', '_');
    }

    public String getDownloadDir() {
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "DownloadMusic");
        if (!downloadDir.exists()) downloadDir.mkdirs();
        return downloadDir.getAbsolutePath();
    }

    public ArrayList<MusicBean> getReversedDownloads() {
        ArrayList<MusicBean> result;
        if (downloadList == null) {
            result = new ArrayList<>();
        } else {
            result = new ArrayList<>();
            result.addAll(downloadList);
            Collections.reverse(result);
        }
        return result;
    }

    public void removeDownload(MusicBean item) {
        if (downloadList != null) {
            downloadList.remove(item);
        }
        Iterator<Map.Entry<Integer, MusicBean>> iter = taskBeans.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, MusicBean> entry = iter.next();
            if (entry.getValue().equals(item)) {
                iter.remove();
                break;
            }
        }
    }

    public ArrayList<MusicBean> getDownloads() {
        return downloadList == null ? new ArrayList<MusicBean>() : downloadList;
    }

    /**
     * Prompts with the remote update text; its button opens the update link.
     */
    public void showUpdate(final Context context, final UpdateBean bean) {
        new AlertDialog.Builder(context)
                .setTitle(bean.title)
                .setMessage(bean.content)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtil.openUrl(context, bean.url);
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    private class DownloadTaskListener extends FileDownloadNotificationListener {

        public DownloadTaskListener(FileDownloadNotificationHelper helper) {
            super(helper);
        }

        @Override
        protected BaseNotificationItem create(BaseDownloadTask task) {
            return new DownloadNotification(task.getId(), ((MusicBean) task.getTag()).getTitle(), "");
        }

        @Override
        public void destroyNotification(final BaseDownloadTask task) {
            super.destroyNotification(task);

            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if(task.getStatus() == FileDownloadStatus.completed){
                        MusicBean song = (MusicBean) task.getTag();
                        ToastUtil.showLong(song.getTitle() + " Download Completed");
                    }else{
                        // Remove the partial file of an unfinished download
                        File file = new File(task.getTargetFilePath());
                        if(file.exists()){
                            file.delete();
                        }
                    }
                }
            });
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            if (taskBeans.get(task.getId()) != null) {
                taskBeans.get(task.getId()).downloadStats = 1;
                int prog = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                taskBeans.get(task.getId()).progress = prog;
                DownloadEvent event = new DownloadEvent();
                event.status = 1;
                event.progress = prog;
                event.bean = taskBeans.get(task.getId());
                EventBus.getDefault().postSticky(event);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (taskBeans.get(task.getId()) != null) {
                taskBeans.get(task.getId()).downloadStats = 2;
                beanList = new ArrayList(taskBeans.values());
                downloadList.removeAll(beanList);
                downloadList.addAll(beanList);
                ItemTypes.setDownloadList(downloadList);
                DownloadEvent event = new DownloadEvent();
                event.status = 2;
                event.progress = 100;
                event.bean = taskBeans.get(task.getId());
                EventBus.getDefault().postSticky(event);
                try {
                    Uri uri = Uri.parse("file://" + task.getTargetFilePath());
                    App.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            if (taskBeans.get(task.getId()) != null) {
                taskBeans.get(task.getId()).downloadStats = 3;
                try {
                    beanList = new ArrayList(taskBeans.values());
                    synchronized (downloadList) {
                        downloadList.removeAll(beanList);
                    }
                    downloadList.addAll(beanList);
                    ItemTypes.setDownloadList(downloadList);
                } catch (Throwable e2) {

                }
                DownloadEvent event = new DownloadEvent();
                event.status = 3;
                event.progress = 0;
                event.bean = taskBeans.get(task.getId());
                EventBus.getDefault().postSticky(event);
            }
        }
    }

    public static class DownloadNotification extends BaseNotificationItem {

        NotificationCompat.Builder builder;
        PendingIntent pendingIntent;

        private DownloadNotification(int id, String title, String ticker) {
            super(id, title, ticker);
            Intent intent = Intent.makeMainActivity(new ComponentName(App.getInstance(), MainActivity.class));
            pendingIntent = PendingIntent.getActivity(App.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("10001", FileDownloadHelper.getAppContext().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                getManager().createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext(), "10001");
            } else {
                builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext(),
                        FileDownloadHelper.getAppContext().getString(R.string.app_name));
            }
            builder.setDefaults(Notification.DEFAULT_LIGHTS)
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .setAutoCancel(true)
                    .setContentTitle(getTitle())
                    .setContentText(ticker)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(android.R.drawable.stat_sys_download);
        }

        @Override
        public void show(boolean isUpdate, int dataStatus, boolean isLater) {
            String desc = getDesc();
            switch (dataStatus) {
                case FileDownloadStatus.warn:
                    desc += " warn";
                break;
                case FileDownloadStatus.completed:
                    desc += " completed";
                break;
                case FileDownloadStatus.paused:
                    desc += " paused";
                break;
                case FileDownloadStatus.error:
                    desc += " error";
                break;
                case FileDownloadStatus.pending:
                    desc += " pending";
                break;
                case FileDownloadStatus.progress:
                    desc += " progress";
                break;
                case FileDownloadStatus.retry:
                    desc += " retry";
                break;
                case FileDownloadStatus.started:
                    desc += " started";
                break;
                default:
                break;
            }
            builder.setContentTitle(getTitle())
                    .setContentText(desc);
            if (isUpdate) builder.setTicker(desc);
            builder.setProgress(getTotal(), getSofar(), !isLater);
            getManager().notify(getId(), builder.build());
        }
    }
}
