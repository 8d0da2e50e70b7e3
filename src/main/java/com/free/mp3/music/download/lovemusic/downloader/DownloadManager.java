package com.free.mp3.music.download.lovemusic.downloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import base.util.ToastUtil;

import com.free.mp3.music.download.lovemusic.downloader.model.DownloadEvent;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;
import com.liulishuo.filedownloader.q;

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
                    filePath = getDownloadDir() + File.separator + baseName + "(" + String.valueOf(new Date().getTime()) + ").mp3";
                }
            } catch (Throwable e) {
            }
            Uri fileUri = Uri.parse(filePath);
            if (fileUri == null) {
                ToastUtil.showShort("Sdcard not mounted……");
                return;
            }
            int taskId = q.a().a(item.getDownloadUrl())
                    .a(filePath)
                    .a(1)
                    .a(item)
                    .a(new DownloadTaskListener(new com.liulishuo.filedownloader.g.b_2<>()))
                    .a(true)
                    .c();
            ToastUtil.showShort(item.title + " is added queue");
            item.location = getDownloadDir();
            item.fileName = baseName + ".mp3";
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
            org.greenrobot.eventbus.c_2.a().d(event);
        } else {
            DownloadEvent event = new DownloadEvent();
            event.status = 3;
            event.progress = 0;
            event.bean = item;
            org.greenrobot.eventbus.c_2.a().d(event);
        }
    }

    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_').replace('\u0000', '_');
    }

    public String getDownloadDir() {
        File movie = new File(Environment.getExternalStorageDirectory(), "DownloadMusic");
        if (!movie.exists()) movie.mkdirs();
        return movie.getAbsolutePath();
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

    private class DownloadTaskListener extends com.liulishuo.filedownloader.g.c_2 {

        public DownloadTaskListener(com.liulishuo.filedownloader.g.b_2 helper) {
            super(helper);
        }

        @Override
        protected com.liulishuo.filedownloader.g.a_2 a(com.liulishuo.filedownloader.a_2 task) {
            return new DownloadNotification(task.d(), ((MusicBean) task.t()).getTitle(), "");
        }

        @Override
        public void b(final com.liulishuo.filedownloader.a_2 task) {
            super.b(task);

            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if(task.q() == -3){
                        MusicBean song = (MusicBean) task.t();
                        ToastUtil.showLong(song.getTitle() + " Download Completed");
                    }else{
                        // Remove the partial file of an unfinished download
                        File file = new File(task.h());
                        if(file.exists()){
                            file.delete();
                        }
                    }
                }
            });
        }

        @Override
        protected void a(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {
            super.a(task, soFarBytes, totalBytes);
            if (taskBeans.get(task.d()) != null) {
                taskBeans.get(task.d()).downloadStats = 1;
                int prog = (int) (soFarBytes * 100L / totalBytes);
                taskBeans.get(task.d()).progress = prog;
                DownloadEvent event = new DownloadEvent();
                event.status = 1;
                event.progress = prog;
                event.bean = taskBeans.get(task.d());
                org.greenrobot.eventbus.c_2.a().d(event);
            }
        }

        @Override
        protected void c(com.liulishuo.filedownloader.a_2 task) {
            super.c(task);
            if (taskBeans.get(task.d()) != null) {
                taskBeans.get(task.d()).downloadStats = 2;
                beanList = new ArrayList(taskBeans.values());
                downloadList.removeAll(beanList);
                downloadList.addAll(beanList);
                ItemTypes.setDownloadList(downloadList);
                DownloadEvent event = new DownloadEvent();
                event.status = 2;
                event.progress = 100;
                event.bean = taskBeans.get(task.d());
                org.greenrobot.eventbus.c_2.a().d(event);
                try {
                    Uri uri = Uri.parse("file://" + task.h());
                    App.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void a(com.liulishuo.filedownloader.a_2 task, Throwable e) {
            super.a(task, e);
            if (taskBeans.get(task.d()) != null) {
                taskBeans.get(task.d()).downloadStats = 3;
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
                event.bean = taskBeans.get(task.d());
                org.greenrobot.eventbus.c_2.a().d(event);
            }
        }
    }

    public static class DownloadNotification extends com.liulishuo.filedownloader.g.a_2 {

        NotificationCompat.Builder builder;
        PendingIntent pendingIntent;

        private DownloadNotification(int id, String title, String ticker) {
            super(id, title, ticker);
            Intent in = Intent.makeMainActivity(new ComponentName(App.getInstance(), MainActivity.class));
            pendingIntent = PendingIntent.getActivity(App.getInstance(), 0, in, PendingIntent.FLAG_UPDATE_CURRENT);

            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel("10001", com.liulishuo.filedownloader.i.c_2.a().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                b().createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(com.liulishuo.filedownloader.i.c_2.a(), "10001");
            } else {
                builder = new NotificationCompat.Builder(com.liulishuo.filedownloader.i.c_2.a(),
                        com.liulishuo.filedownloader.i.c_2.a().getString(R.string.app_name));
            }
            builder.setDefaults(Notification.DEFAULT_LIGHTS)
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .setAutoCancel(true)
                    .setContentTitle(f())
                    .setContentText(ticker)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(android.R.drawable.stat_sys_download);
        }

        @Override
        public void a(boolean isUpdate, int dataStatus, boolean isLater) {
            String desc = g();
            switch (dataStatus) {
                case -4:
                    desc += " warn";
                break;
                case -3:
                    desc += " completed";
                break;
                case -2:
                    desc += " paused";
                break;
                case -1:
                    desc += " error";
                break;
                case 1:
                    desc += " pending";
                break;
                case 3:
                    desc += " progress";
                break;
                case 5:
                    desc += " retry";
                break;
                case 6:
                    desc += " started";
                break;
                default:
                break;
            }
            builder.setContentTitle(f())
                    .setContentText(desc);
            if (isUpdate) builder.setTicker(desc);
            builder.setProgress(e(), d(), !isLater);
            b().notify(c(), builder.build());
        }
    }
}
