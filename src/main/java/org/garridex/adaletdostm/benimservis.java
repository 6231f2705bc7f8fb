/*
 * Runs in the background to poll a web service for the signed-in member's pending messages, friend
 * invitations, forum notices, announcements and app updates, raising or clearing matching
 * status-bar notifications, and adds daily birthday reminders from a local table. onCreate reads
 * the member's credentials and notification settings from the local database into fields, stops
 * the service if notifications are off, and otherwise schedules two repeating tasks on one Timer.
 * The first task runs every configured number of minutes and calls yuklex1 and guncelkont, which
 * parse XML replies and call the bildirimGonder methods; the second runs hourly and checks
 * birthdays. All notification methods share the nBuilder field, and sescsec must run only after
 * nBuilder has been built. Each task calls internetErisimi first and then reads its result through
 * the internetkont field.
 */
package org.garridex.adaletdostm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class benimservis extends Service {
   private girisveritabani databaseHelper;
   static String URL;
   private String URL1;
   private String url;
   private String dosyaismi,gunceltarih,versionno,version;
    private String cevap;
    private  String gelensayi="0";
    NodeList nodelist;
    /**
     * Member number and hashed password taken from the local table; both are sent as query
     * parameters on every poll.
     */
    static String fsx1,fkx1;
    /**
     * Flags filled either from the poll reply or from the settings row; the notification settings
     * switch sound, vibration and light on only when they are exactly "EVET".
     */
    static String mesajkont,arkadaskont,forumkont,yonetx,bilkontx, bildirimaktifx,bildirimsesx, bildirimtitresimx,bildirimisikx,aktifotobilx,bildirimsurex,sesler;
    static String kayitkont;
    Notification notification;
    Notification myNotification;
    Context context;
    static String tarih2,kritersorgu,dogumtarihi,dogumx1;
    private DatabaseHelper databaseHelper1;
    /**
     * as is the table name used in the hourly birthday query.
     */
    private int sayix;static String as = "hukukcular689m";
    /**
     * internetkont is 1 when the last internetErisimi call found a connected network, else 0; both
     * timer tasks read it right after calling that method.
     */
    private int internetkont,forumkont1,answer,sureb;
    /**
     * Shared builder: each bildirimGonder method replaces it, and sescsec writes the sound into
     * whichever builder it currently holds.
     */
    NotificationCompat.Builder nBuilder;
    private NotificationManager mNotificationManager;
    private static final int FM_NOTIFICATION_ID = 1;
    private static final int FM_NOTIFICATION_ID1 = 2;
    Timer timer;
    /**
     * Period of the birthday task in milliseconds, set in onCreate.
     */
    private int hourIntervalMillis;
    /**
     * versionName of the installed package, filled by getVersion and compared by guncelkont with
     * the server's version.
     */
    private String vx;
    static  String adliyeiktey,paktif,sessec;

    private int notificationID = 100;

    Random rn;
    private int count;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

          context = getApplicationContext();
        databaseHelper = new girisveritabani(this);
        databaseHelper1 = new DatabaseHelper(this);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // Reads every row of the local member table; the loop overwrites the static fields for
        // each row, so with several rows the last one wins and with none they stay null.
        Cursor cursor = db.query("adaletkisi1", new String[]{"_id", "sifre", "uyeno", "adi","soyadi","meslek",
                                                             "tel","eposta","ilceno","dogumtarihi","adres","ilceadi","resim","kont","bildirimaktif","bildirimses", "bildirimtitresim", "bildirimisik", "aktifotobil","bildirimsure" ,"sesler" }, null, null, null, null, null);
        while (cursor.moveToNext()) {
            fsx1=cursor.getString(cursor.getColumnIndex("sifre"));
            fkx1=cursor.getString(cursor.getColumnIndex("uyeno"));
            bildirimaktifx=cursor.getString(cursor.getColumnIndex("bildirimaktif"));
            bildirimsesx=cursor.getString(cursor.getColumnIndex("bildirimses"));
            bildirimtitresimx=cursor.getString(cursor.getColumnIndex("bildirimtitresim"));
            bildirimisikx=cursor.getString(cursor.getColumnIndex("bildirimisik"));
            aktifotobilx=cursor.getString(cursor.getColumnIndex("aktifotobil"));
            bildirimsurex=cursor.getString(cursor.getColumnIndex("bildirimsure"));
            dogumtarihi=cursor.getString(cursor.getColumnIndex("dogumtarihi"));
            sesler=cursor.getString(cursor.getColumnIndex("sesler"));

            int dsayix=dogumtarihi.length();
            // dogum tarihi girilmemis uyenin tarihi "-" gelir: yil yok
            dogumx1 = dsayix > 4 ? dogumtarihi.substring(4, dsayix) : "";
           dogumx1=dogumx1.replace(".", "");
           // The password is replaced by its 32-character lowercase MD5 hex, which is the form
           // sent to the server.
           fsx1=md5(fsx1);

        }
        // With the constant on the left, a null setting from an empty table also counts as off;
        // the return is needed because stopSelf does not end onCreate, and without it the timers
        // would still be scheduled.
        if (!"EVET".equals(bildirimaktifx)) {
            stopSelf();
            return;
        }

        getVersion();
        // bildirimsure holds minutes: "15" gives 15 × 60000 = 900000 ms. It must be a positive
        // decimal integer, since parseInt throws on other text and Timer.schedule rejects a period
        // of zero or less.
        int sureb1 = Integer.parseInt(bildirimsurex);
         sureb = sureb1 * (60 * 1000);
        timer = new Timer();
        // Delay 0 runs the first poll at once. A Timer has one background thread, so this task and
        // the hourly one never overlap and both run off the main thread, which allows the network
        // reads.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                internetErisimi();
                if (internetkont == 1) {
                    // A failed fetch in yuklex1 only logs and returns, so guncelkont still runs
                    // afterwards.
                    yuklex1();
                    guncelkont();
                }
            }
        }, 0, sureb);
        // Today's month and day without dots: 7 March formats as ".3.7" and becomes "37", matching
        // the shape of dogumx1.
        Date tarih1 = new Date();
        SimpleDateFormat sdf3 = new SimpleDateFormat(".M.d");
        tarih2 = sdf3.format(tarih1);
        tarih2=tarih2.replace(".","");
        // One hour: 60 × 60 × 1000 = 3600000 ms.
        hourIntervalMillis = 60 * 60 * 1000;

        // Because this repeats hourly, a matching birthday notification is reposted every hour of
        // that day under the same ID, replacing rather than stacking, and returns even after the
        // user dismisses it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                internetErisimi();
                if (internetkont == 1) {

        Date tarih1 = new Date();
        SimpleDateFormat sdf3 = new SimpleDateFormat(".M.d");
        String tarih11 = sdf3.format(tarih1);
        // Selects rows of table as with sinifx '1' whose birth date contains today's ".M.d"; on 12
        // May the pattern is '%.5.12%'.
        kritersorgu = "SELECT  _id,idx,adi,resim,soyadi,meslek,gkonum,tel,adres,ilceadi,ilceno,dogumtarihi,sinifx  FROM " + as + "  where dogumtarihi LIKE '%" + tarih11 + "%' and sinifx='1' ORDER By adi desc";
            SQLiteDatabase sx = databaseHelper1.getReadableDatabase();
            Cursor c= sx.rawQuery(kritersorgu, null);
            sayix = c.getCount();

        SimpleDateFormat sdf4 = new SimpleDateFormat(".M.d");
        String tarih2 = sdf4.format(tarih1);
        // The LIKE match is loose: on 1 May '%.5.1%' also matches "1980.5.12" and "1980.5.15", so
        // the exact comparison below drops those rows.
        while (c.moveToNext()) {

            String dogumtarihixx=c.getString(c.getColumnIndex("dogumtarihi"));
            // The first four characters are taken as the year: "1980.5.12" leaves ".5.12",
            // compared with the dotted local tarih2. replace removes every occurrence of that
            // four-character text.
            String asx=dogumtarihixx.substring(0,4);
            String asx1=dogumtarihixx.replace(asx, "");
            if(asx1.equals(tarih2))
            {
                // Every matching friend posts under ID 6, so several birthdays still give a single
                // notification.
                bildirimGonder6();
            }
        }
        c.close();
            // The same split for the member's own date; a date shorter than four characters such
            // as "-" leaves an empty remainder that never equals today, so no greeting is posted.
            String asxd=dogumtarihi.length() > 4 ? dogumtarihi.substring(0,4) : dogumtarihi;
            String asx1d=dogumtarihi.replace(asxd, "");
    // tarih2 here is the dotted local declared in this task, not the static field.
    if(tarih2.equals(asx1d)){
        bildirimGonder7();
    }

               }
            }
        }, 0,hourIntervalMillis);



    }
    @Override
    public void onDestroy() {
        // ayar ekranlari servisi durdurur: yoklama da durur
        if (timer != null) timer.cancel();
    }
    /**
     * Sends the member number and hashed password, parses the XML reply and, for each mesaj
     * element, posts notifications for flags "1" and cancels them for "0"; any other value leaves
     * that notification as it is. A fetch or parse failure logs and returns without touching
     * notifications.
     */
    protected void yuklex1() {

URL="https://www.garridex.org/adaletdostm/bilgi/kontbilgi.php?fkx1="+fkx1+"&fsx1="+fsx1+"";
        try {
               URL url =new URL( URL);
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();

                // nodelist is a field that guncelkont also reassigns; this works because both run
                // one after another on the Timer thread.
                nodelist = doc.getElementsByTagName("mesaj");
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
                return;
            }

            for (int temp = 0; temp < nodelist.getLength(); temp++) {
                Node nNode = nodelist.item(temp);
                if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element eElement = (Element) nNode;
                    mesajkont = getNode("mesajsayix", eElement);
                    arkadaskont = getNode("davetsayix", eElement);
                    forumkont = getNode("forumsayix", eElement);
                    adliyeiktey = getNode("adliyeikteyx", eElement);
                    yonetx = getNode("yonetx", eElement);
                    bilkontx= getNode("bilkontx", eElement);
                    // Only the message flag is trimmed; the other flags must arrive exactly as "1"
                    // or "0" to be acted on.
                    mesajkont = mesajkont.trim();
                    if(mesajkont.equals("1")) {
                        bildirimGonder1();
                    }
                    if(arkadaskont.equals("1")) {
                        bildirimGonder2();
                    }
                    if(forumkont.equals("1")) {
                        bildirimGonder4();
                    }

                    if(yonetx.equals("1")) {
                        bildirimGonder5();
                    }
                    // The "0" branches cancel by the same IDs used when posting, so a notification
                    // clears once the server reports nothing pending.
                    if(mesajkont.equals("0")) {
                        bildirimGonder1x();
                    }
                    if(arkadaskont.equals("0")) {
                        bildirimGonder2x();
                    }
                    if(forumkont.equals("0")) {
                        bildirimGonder4x();
                    } if(yonetx.equals("0")) {
                        bildirimGonder5x();
                    }
                }
            }

    }
    /**
     * Returns the text of the first child of the first descendant tagged sTag, or "" when that
     * element is empty. The tag must exist under eElement, because item(0) is used directly.
     */
    private static String getNode(String sTag, Element eElement) {

        NodeList nlList= eElement.getElementsByTagName(sTag).item(0).getChildNodes();

        Node nValue = nlList.item(0);

        return nValue == null ? "" : nValue.getNodeValue();
    }

        /**
         * Posts the new-message notification under ID 1; tapping opens mesajlar.
         * FLAG_UPDATE_CURRENT updates an existing PendingIntent for the same intent, and
         * auto-cancel removes the notification once tapped.
         */
        public void bildirimGonder1 () {
            String ns = (Context.NOTIFICATION_SERVICE);
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent intent = new Intent(this, mesajlar.class);
            PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            nBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.mail1x1)
                    .setContentTitle("garridex.org")
                    .setContentText("Yeni mesajınız var.")
                    .setContentIntent(pi);

            nBuilder.setAutoCancel(true);
            // sescsec must come after nBuilder is assigned, since it writes to the field rather
            // than to a passed builder.
            if(bildirimsesx.equals("EVET")) {
                sescsec();
            }
            if(bildirimtitresimx.equals("EVET")) {
                // The pattern starts with a pause and alternates: wait 500 ms, vibrate 500 ms,
                // wait 1000 ms, vibrate 1000 ms.
                nBuilder.setVibrate(new long[]{500, 500, 1000, 1000});
            }
            if(bildirimisikx.equals("EVET")) {
                // The LED blinks yellow, 3000 ms on and 3000 ms off, on devices that have one.
                nBuilder.setLights(Color.YELLOW, 3000, 3000);
            }
            int notificationId = 1;
            NotificationManager notifyMgr = (NotificationManager) getSystemService(ns);
            // Posting again with ID 1 replaces the earlier notification instead of adding another.
            notifyMgr.notify(notificationId, nBuilder.build());
        }
    /**
     * Removes the ID 1 notification; cancelling an ID that is not showing does nothing.
     */
    public void bildirimGonder1x() {
        String ns = (Context.NOTIFICATION_SERVICE);
        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
        nMgr.cancel(1);
    }
    /**
     * Same flow as the message notice, but under ID 2, opening ardavetedenx with a magenta light.
     */
    public void bildirimGonder2 () {
        String ns = (Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, ardavetedenx.class);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        nBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.arkadas)
                .setContentTitle("garridex.org")
                .setContentText("Arkadaşlık davetiniz var.")
                .setContentIntent(pi);

        nBuilder.setAutoCancel(true);
        if(bildirimsesx.equals("EVET")) {
            sescsec();
        }
        if(bildirimtitresimx.equals("EVET")) {
            nBuilder.setVibrate(new long[]{500, 500, 1000, 1000});
        }
        if(bildirimisikx.equals("EVET")) {
            nBuilder.setLights(Color.MAGENTA, 3000, 3000);
        }
        int notificationId = 2;
        NotificationManager notifyMgr = (NotificationManager) getSystemService(ns);
        notifyMgr.notify(notificationId, nBuilder.build());
    }
    public void bildirimGonder2x() {
        String ns = (Context.NOTIFICATION_SERVICE);
        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
        nMgr.cancel(2);
    }
    /**
     * Forum notice under ID 4 opening adaletm; the text includes bilkontx from the last poll, so
     * yuklex1 reads it before calling here. The static adaletm.gonderen is set to "bilx" before
     * posting.
     */
    public void bildirimGonder4 () {
        String ns = (Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, adaletm.class);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        adaletm.gonderen="bilx";
        nBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.bildirimicon)
                .setContentTitle("garridex.org")
                .setContentText("Forumdan " + bilkontx+" yeni bildiriminiz var.")
                .setContentIntent(pi);

        nBuilder.setAutoCancel(true);
        if(bildirimsesx.equals("EVET")) {
            sescsec();
        }
        if(bildirimtitresimx.equals("EVET")) {
            nBuilder.setVibrate(new long[]{500, 500, 1000, 1000});
        }
        if(bildirimisikx.equals("EVET")) {
            nBuilder.setLights(Color.CYAN, 3000, 3000);
        }

        int notificationId = 4;
        NotificationManager notifyMgr = (NotificationManager) getSystemService(ns);
        notifyMgr.notify(notificationId, nBuilder.build());
    }
    public void bildirimGonder4x() {
        String ns = (Context.NOTIFICATION_SERVICE);
        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
        nMgr.cancel(4);
    }

    /**
     * Announcement under ID 5 opening duyuru, with the same cyan light as the forum notice.
     */
    public void bildirimGonder5 () {
        String ns = (Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, duyuru.class);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        nBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.adaletorgx)
                .setContentTitle("garridex.org")
                .setContentText("Garridex.org sitesinden bir duyurunuz var")
                .setContentIntent(pi);

        nBuilder.setAutoCancel(true);
        if(bildirimsesx.equals("EVET")) {
            sescsec();
        }
        if(bildirimtitresimx.equals("EVET")) {
            nBuilder.setVibrate(new long[]{500, 500, 1000, 1000});
        }
        if(bildirimisikx.equals("EVET")) {
            nBuilder.setLights(Color.CYAN, 3000, 3000);
        }


        int notificationId = 5;
        NotificationManager notifyMgr = (NotificationManager) getSystemService(ns);
        notifyMgr.notify(notificationId, nBuilder.build());
    }
    public void bildirimGonder5x() {
        String ns = (Context.NOTIFICATION_SERVICE);
        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
        nMgr.cancel(5);
    }
    /**
     * Friend-birthday notice under ID 6 opening rehber; no sound, vibration or light is set on
     * this builder.
     */
    public void bildirimGonder6 () {
        String ns = (Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, rehber.class);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        nBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.dogumgunu3)
                .setContentTitle("Arkadaş listesi")
                .setContentText("Doğum günü olan arkadaşlarınız var.")
                .setContentIntent(pi);

        nBuilder.setAutoCancel(true);
        if(bildirimsesx.equals("EVET")) {}
        if(bildirimtitresimx.equals("EVET")) {}
        if(bildirimisikx.equals("EVET")) {}

        int notificationId = 6;
        NotificationManager notifyMgr = (NotificationManager) getSystemService(ns);
        notifyMgr.notify(notificationId, nBuilder.build());
    }
    public void bildirimGonder6x() {
        String ns = (Context.NOTIFICATION_SERVICE);
        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
        nMgr.cancel(6);
    }
    /**
     * Own-birthday greeting under ID 7 opening dogumkutla, posted without the sound, vibration or
     * light settings.
     */
    public void bildirimGonder7 () {
        String ns = (Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, dogumkutla.class);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        nBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.dgunu1)
                .setContentTitle("Doğum Günü")
                .setContentText("Doğum gününüz kutlu olsun")
                .setContentIntent(pi);

        nBuilder.setAutoCancel(true);

        int notificationId = 7;
        NotificationManager notifyMgr = (NotificationManager) getSystemService(ns);
        notifyMgr.notify(notificationId, nBuilder.build());
    }
    /**
     * Update notice under ID 11 opening guncelleme, posted by guncelkont when the server version
     * differs from the installed one.
     */
    public void bildirimGonder11 () {

        String ns = (Context.NOTIFICATION_SERVICE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, guncelleme.class);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        nBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.download)
                .setContentTitle("Güncel sürüm var.")
                .setContentText("Programınızın yeni bir sürümü var.")
                .setContentIntent(pi);

        nBuilder.setAutoCancel(true);

        int notificationId = 11;
        NotificationManager notifyMgr = (NotificationManager) getSystemService(ns);
        notifyMgr.notify(notificationId, nBuilder.build());
    }
    public void bildirimGonder11x() {
        String ns = (Context.NOTIFICATION_SERVICE);
        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
        nMgr.cancel(11);
    }

    /**
     * Hashes the UTF-8 bytes of the input and returns 32 lowercase hex characters, two per byte.
     */
    public static String md5(final String string) {
        final byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        final StringBuilder hex = new StringBuilder(hash.length * 2);
        for (final byte b : hash) {
            // Masking turns the signed byte into 0–255, so -1 becomes 255 and prints "ff"; values
            // below 0x10 get a leading '0' because toHexString gives one digit, so 10 becomes
            // "0a".
            final int i = (b & 0xFF);
            if (i < 0x10) hex.append('0');
            hex.append(Integer.toHexString(i));
        }
        return hex.toString();
    }
    /**
     * Stores the result in internetkont as well as returning it; the timer tasks ignore the return
     * value and read the field. No active network counts as offline.
     */
    public boolean internetErisimi(){

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected())
        {
            internetkont = 1;
            return true;
        }
        else {
            internetkont = 0;
            return false;
        }

    }
    public void sescsec()
    {
        if (sesler.equals("amazing_ringtone"))
        {
                        ///////amazing_ringtone
            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.amazing_ringtone));
            return;
        } else if (sesler.equals("Varsayılan ses")) {
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            nBuilder.setSound(soundUri);
            return;
        } else if (sesler.equals("army_wake_up")) {
            /////army_wake_up
            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.armywakeup));

        } else if (sesler.equals("bell2")) {
            //////////bell2
            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.bell2));


        } else if (sesler.equals("best_zedge_romantic")) {
            ////best_zedge_romantic
            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.best));


        } else if (sesler.equals("fb_messenger_tone")) {
            //////fb_messenger_tone
            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.face));

        } else if (sesler.equals("katniss_whistle")) {
            /////katniss_whistle
            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.katniss));

        } else if (sesler.equals("kill_bill___whistle")) {
            ////////kill_bill___whistle
            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.killbill));

        } else if (sesler.equals("nokia_3310")) {
            /////nokia_3310
            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.nokia3310));
        } else if (sesler.equals("office_phone")) {
            ////office_phone
            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.office));


        } else if (sesler.equals("romantic_mp3")) {
            ////////romantic_mp3
            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.romantic));


        } else if (sesler.equals("samsung")) {
            ////samsung
            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.samsung));
        } else if (sesler.equals("sms")) {
            //////sms
            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sms));
        } else if (sesler.equals("star_wars")) {
            //////star wars
            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.starwars));
        } else if (sesler.equals("super_ringtone")) {

            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.super1));


        } else if (sesler.equals("sweetest_tone_ever")) {
            /////sweetest tone ever
            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sweetest));

        } else if (sesler.equals("xperia_2015"))
        {
            //////xperia_2015
            nBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.xperia));

        }
    }
    /**
     * Polls the update service with the same credentials and, for each guncelp element, compares
     * versionnox with the installed versionName in vx: equal cancels ID 11, anything else posts
     * it. With server "1.4" and installed "1.3" the notice appears, and the first poll after
     * updating to "1.4" clears it. If vx is null, equals is false and the notice is posted.
     */
    protected void guncelkont() {

        URL1 = "https://www.garridex.org/adaletdostm/bilgi/guncelbilgi.php?fkx1=" + fkx1 + "&fsx1=" + fsx1;
        try {

            URL url = new URL(URL1);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new InputSource(url.openStream()));
            doc.getDocumentElement().normalize();

            nodelist = doc.getElementsByTagName("guncelp");
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
            return;
        }
        for (int temp = 0; temp < nodelist.getLength(); temp++) {
            Node nNode = nodelist.item(temp);
            if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                Element eElement = (Element) nNode;
                // File name, date and version label are stored, but only versionno drives the
                // decision here.
                dosyaismi = getNode("dosyaismix", eElement);
                gunceltarih = getNode("gunceltarihx", eElement);
                versionno = getNode("versionnox", eElement);
                version = getNode("versionx", eElement);

                if (versionno.equals(vx)) {

                    bildirimGonder11x();
                } else {
                    bildirimGonder11();

                }
            }
        }
    }
    /**
     * Returns versionCode and stores versionName in vx; onCreate calls it before scheduling, so vx
     * is set before the first guncelkont. If the package lookup fails, it returns 0 and vx keeps
     * its previous value.
     */
    public int getVersion() {
        int v = 0;
        try {
            v = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            vx = getPackageManager().getPackageInfo(getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        String versionString = Integer.toString(v);
        return v;
    }

}
