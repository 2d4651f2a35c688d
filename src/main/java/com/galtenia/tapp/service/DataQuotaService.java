/*
 * Counts this app's mobile data use per day and per month and keeps the totals in ShareDataLocal.
 * onStartCommand takes the app's current TrafficStats byte counts as a baseline. initTraffic then
 * loads the stored "traffic" JSON record, rolls its day and month slots over if the date changed,
 * saves it and starts one polling thread. Every ten seconds that thread adds the growth since the
 * last sample to the day and month totals when the active network is mobile, then writes MB and KB
 * figures back. The record, the baselines and the stop flag are shared between the main thread and
 * the polling thread.
 */
package com.galtenia.tapp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.galtenia.tapp.util.DateUtil;
import com.galtenia.wall.local.ShareDataLocal;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class DataQuotaService extends Service {
    //当前总的接收包大小
    private long totalRx;
    //当前总的发送包大小
    private long totalTx;
    // 记录流量对象
    private JSONObject trafficJson;
    //接收ConnectityManager管理者
    private ConnectivityManager connectivityManager;
    //获取应用
    private NetworkInfo activeNetInfo;
    /**
     * The app's uid, whose per-app counters TrafficStats reads; it stays 0 until onStartCommand
     * looks it up.
     */
    private int uid = 0;
    /**
     * Kdata and Kmonth hold the day and month totals in MB, bytedata and bytemonth hold them in
     * KB, each rounded to two decimals by the polling loop.
     */
    private double Kdata;
    private double bytedata;
    private double bytemonth;
    private double Kmonth;
    private Context context;
    public static ShareDataLocal historyImpl;
    /**
     * Volatile because onDestroy clears it on the main thread while the polling loop reads it.
     */
    private volatile boolean flag = true;
    /**
     * Kept so that a repeated start, or a call from inside the loop, does not launch a second
     * thread.
     */
    private Thread pollThread;
    private JSONObject traffic;
    public DataQuotaService() {}
    public class MyBinder extends Binder {
        public DataQuotaService getService(){
            return DataQuotaService.this;
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        connectivityManager = (ConnectivityManager) getSystemService(Context
                .CONNECTIVITY_SERVICE);
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo("com.galtenia.tapp",
                    ApplicationInfo.FLAG_SYSTEM);
            uid = ai.uid;
            //获取接收的包大小
            long rx = TrafficStats.getUidRxBytes(uid);
            // 获取发送的包大小
            long tx = TrafficStats.getUidTxBytes(uid);
            //判断你包大小是否不为空
            totalRx = rx == TrafficStats.UNSUPPORTED ? 0 : rx;
            //发送包大小同理
            totalTx = tx == TrafficStats.UNSUPPORTED ? 0 : tx;
            //总的所有接数据大小
            long totalData = totalRx + totalTx;
            // Runs after the baselines are set, so the first poll counts only bytes moved after
            // this point; if the lookup or parsing throws, the catch below means no thread is
            // started.
            initTraffic();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
    public void initTraffic() throws Exception {
        String traffic = ShareDataLocal.getInstance().getStringValue("traffic", "");
        if (traffic == null || traffic.length() == 0) {
            // A first run gets a record with zero counts and getNowDate's value in date1 and
            // nowdate; org.json accepts the single quotes, and getLong later parses the quoted
            // numbers.
            traffic = "{'byte1':'0','byte2':'0','byte3':'0','date1':'" + DateUtil.getNowDate() 	+
                    "','date2':'','date3':'','crmonth':'0','upmonth':'0','nowdate':'" +
                    DateUtil.getNowDate() + "'}";
        } //end : if
        trafficJson = new JSONObject(traffic);
        // 得到当前年月日
        String nowdate = DateUtil.getNowDate();
        // 判断是否换月份
        String nowmonth = nowdate.substring(5, 7);
        String tnowdate = trafficJson.getString("nowdate");
        // Both month values are characters 5 and 6 of the date strings, which holds for a
        // four-digit year followed by a separator, so getNowDate must keep that layout.
        String tnowmonth = tnowdate.substring(5, 7);
        // On a new day with usage recorded, the three day slots shift back one: counts 500, 200,
        // 100 become 0, 500, 200, and the oldest is dropped. With no usage recorded, only date1
        // moves to the new date.
        if (!nowdate.equals(tnowdate) && trafficJson.getLong("byte1") > 0) {
            String byte2 = trafficJson.getString("byte1");
            String byte3 = trafficJson.getString("byte2");
            String date2 = trafficJson.getString("date1");
            String date3 = trafficJson.getString("date2");
            // 将当天流量置为0
            trafficJson.put("byte1", "0");
            // 将前1天流量记录移到前2天
            trafficJson.put("byte2", byte2);
            // 将前2天流量记录移到前3天
            trafficJson.put("byte3", byte3);
            // 将前1天日期记录移到前2天
            trafficJson.put("date2", date2);
            // 将前2天日期记录移到前3天
            trafficJson.put("date3", date3);
            // 将当天日期记录移到前1天
            trafficJson.put("date1", nowdate);
        } else if (!nowdate.equals(tnowdate)) {
            trafficJson.put("date1", nowdate);
        }
        // On a new month, the month total moves to upmonth and crmonth restarts at zero.
        if (!nowmonth.equals(tnowmonth)) {
            String crmonth = trafficJson.getString("crmonth");
            // 将当月流量置为0
            trafficJson.put("crmonth", 0);
            // 将上个月流量记录上月流量
            trafficJson.put("upmonth", crmonth);
        }
        // Saved before the thread check, so a rollover triggered from inside the loop is still
        // stored.
        trafficJson.put("nowdate", nowdate);
        // 更新一番流量数据
        ShareDataLocal.getInstance().setStringValue("traffic", trafficJson.toString());

        // When the loop calls this on a date change, its own thread is alive, so this returns
        // after the rollover instead of starting another thread.
        if (pollThread != null && pollThread.isAlive()) {
            return;
        }
        pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                double Tdata;
                double Tmonth;
                double kbdata;
                double kbmonth;
                while (flag){
                    // A failure anywhere in this block skips the rest of the sample; if it came
                    // before the baselines advance, those bytes are counted at the next successful
                    // sample.
                    try {
                        //得到当前 年月日
                        String nowdate = DateUtil.getNowDate();
                        String tnowdate = trafficJson.getString("nowdate");
                        //判断是否已经换日期
                        if (!nowdate.equals(tnowdate)) {
                            initTraffic();
                        }
                        //将当前总的接收和发送包大小
                        long rx = TrafficStats.getUidRxBytes(uid);
                        long tx = TrafficStats.getUidTxBytes(uid);
                        //判断rx不存在则赋0
                        rx = rx == TrafficStats.UNSUPPORTED ? 0 : rx;
                        tx = tx == TrafficStats.UNSUPPORTED ? 0 : tx;
                        //本次流量等于当前总的接收和发送包大小减去先前记录的包大小
                        long da = (rx - totalRx) + (tx-totalTx);
                        //根据 ConnectivityManager 类获得当前活动网络信息。
                        activeNetInfo = connectivityManager.getActiveNetworkInfo();
                        //判断是否连接网络 getType 获得连接网络类型
                        if (activeNetInfo != null
                                && activeNetInfo.getType()==ConnectivityManager.TYPE_MOBILE && da > 0) {
                            // Reached only on a mobile network with growth. With baselines of 1000
                            // received and 200 sent and new counts of 1600 and 300, da is 700 and
                            // both totals grow by 700. Because the baselines advance below on
                            // every sample, bytes moved on another network are skipped, not added
                            // later.
                            long byte1 = trafficJson.getLong("byte1") + da;
                            trafficJson.put("byte1", byte1);
                            //获取当前月份流量
                            long crmonth = trafficJson.getLong("crmonth") + da;
                            trafficJson.put("crmonth", crmonth);
                            historyImpl.getInstance().setStringValue("traffic", trafficJson.toString());
                        } //end : if
                        // 设置最后保存的总接收流量
                        totalRx = rx;
                        // 设置最后保存的总发送流量
                        totalTx = tx;
                    } catch (Exception e) {
                    }
                    // Divides by 1024 twice for MB and once for KB: a day count of 1572864 bytes
                    // gives 1.5 MB and 1536.0 KB. Tdata and Tmonth are stored unrounded, the other
                    // four after rounding half up to two decimals.
                    try {
                        //当日使用
                        Tdata = trafficJson.getLong("byte1") / (1024.0 * 1024.0);
                        //当月使用
                        Tmonth = trafficJson.getLong("crmonth") / (1024.0 * 1024.0);
                        //当日使用
                        kbdata = trafficJson.getLong("byte1") / 1024.0;
                        //当月使用
                        kbmonth = trafficJson.getLong("crmonth") / 1024.0;
                        //保留两位小数
                        BigDecimal BigDecimal1 = new BigDecimal(Tdata);
                        Kdata = BigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        //保留两位小数
                        BigDecimal BigDecimal2 = new BigDecimal(Tmonth);
                        Kmonth = BigDecimal2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        //保留两位小数
                        BigDecimal BigDecimal3 = new BigDecimal(kbdata);
                        bytedata = BigDecimal3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                        BigDecimal BigDecimal4 = new BigDecimal(kbmonth);
                        bytemonth = BigDecimal4.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        //放入数据
                        ShareDataLocal.getInstance().setStringValue("Tdata",String.valueOf(Tdata));
                        ShareDataLocal.getInstance().setStringValue("Kdata",String.valueOf(Kdata));
                        ShareDataLocal.getInstance().setStringValue("bytedata",String.valueOf(bytedata));
                        ShareDataLocal.getInstance().setStringValue("Tmonth",String.valueOf(Tmonth));
                        ShareDataLocal.getInstance().setStringValue("Kmonth",String.valueOf(Kmonth));
                        ShareDataLocal.getInstance().setStringValue("bytemonth",String.valueOf(bytemonth));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The loop checks flag only between ten-second sleeps, so it ends up to
                        // about ten seconds after onDestroy; an interrupt only cuts the current
                        // sleep short.
                        Thread.sleep(1000*10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        pollThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the polling loop end on its next check; the thread itself is not interrupted.
        flag = false;
        Log.i("ffff","service onDestroy");
    }
}
