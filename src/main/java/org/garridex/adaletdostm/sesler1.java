/*
 * Lets the user pick a notification tone from a fixed list, preview it and save it for the current
 * member. Tapping a row stores a tone key in the static mesaj and fires the dinlex button, so
 * every preview runs through one playback path that first stops and releases the earlier
 * MediaPlayer. The kaydetx button writes mesaj and a flag that is HAYIR only for the silent choice
 * into the adaletkisi1 row keyed by ana.fkx1, stops benimservis and opens bildirimayarlar; back
 * opens bildirimayarlar without saving. Row order in menutopla1, the index branches in the click
 * listener and the icon branches in listeayar2 must stay aligned.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class sesler1 extends Activity{

    static String gelenses,adikey,telnokey,sifrekey,yazinokey,telno,telkodx1,metin,resimkey;
    ImageView imageView;
    TextView kisiadix,mesajaadix,hakkindax;
    static String menutopla1,menutoplax1;
    String[] menux1;

    static int secilenno=0;
    ListView list,list1;
    private Chronometer chronometer;
    Drawable drawable;
    ImageView imageview;
    Context context;
    /**
     * Player for the current preview. dinlex replaces it on every preview and sets it to null
     * after releasing it, while stopx only stops it, so a stopped player stays here until the next
     * preview, save or back press releases it.
     */
    MediaPlayer mPlayer;
    ImageButton ambulansx,alarmx,ayix,korkux,kedix,kopekx,kusx,
            polisx,horozx,aslanx,arix,ssinekx;
    /**
     * Created in onCreate with this activity as context; kaydetx later asks it for a writable
     * database.
     */
    private girisveritabani databaseHelper;

    Button kaydetx,dinlex,stopx;
 /**
  * Key of the chosen tone. Because it is static it is shared across instances: it stays null until
  * a row is tapped in this process, and otherwise keeps the last selection from an earlier visit,
  * which kaydetx would save as is.
  */
 static   String mesaj, mesaj1;


    @Override
    protected void onCreate(Bundle icicle){
        super.onCreate(icicle);
        setContentView(R.layout.sesler);

        this.setTitle("Lütfen bekleyiniz");

        // Comma-separated labels in the same order as the index branches below. The trailing comma
        // adds nothing because String.split drops trailing empty strings, which leaves eighteen
        // entries with indices 0 to 17.
        menutopla1="Varsayılan ses,Sessiz,amazing_ringtone,army_wake_up,bell2,best_zedge_romantic,fb_messenger_tone,katniss_whistle,kill_bill___whistle,nokia_3310,office_phone,romantic_mp3,samsung,sms,star_wars,super_ringtone,sweetest_tone_ever,xperia_2015,";

        // Removes any literal "null" substring before splitting. None of the current labels
        // contain it, so the array holds the list as written.
        menutoplax1=(menutopla1.replace("null",""));
        menux1=menutoplax1.split(",");

        databaseHelper=new girisveritabani(this);
        SQLiteDatabase db=databaseHelper.getReadableDatabase();

        // The adapter receives menux1, and its getView also reads menux1 directly, so both the
        // item count and the row text come from the same array.
        listeayar2 adapter3 = new listeayar2(sesler1.this,menux1);
        list1=(ListView)findViewById(R.id.list1);
        list1.setAdapter(adapter3);


        list1.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            // Maps the tapped position to a tone key and plays it through dinlex. Keys match the
            // labels except row 1, whose label is Sessiz but whose key is the lowercase sessiz
            // that dinlex and kaydetx test for. Example: tapping row 9 sets mesaj to nokia_3310,
            // and the forced click then plays R.raw.nokia_3310.
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                Bundle dataBundle = new Bundle();
                if(i==0){
                    //Varsayılan ses
                    mesaj="Varsayılan ses";
                    // dinlex is assigned later in onCreate, but this listener only runs after
                    // onCreate has finished, so the field is set by then.
                    dinlex.performClick();
                }else
                    if(i==1){
                        //Sessiz
                        mesaj="sessiz";
                        dinlex.performClick();
                    }
                    else if(i==2){
                        //amazing_ringtone
                        mesaj="amazing_ringtone";
                        dinlex.performClick();
                    }
                else if(i==3){
                    //army_wake_up
                    mesaj="army_wake_up";
                    dinlex.performClick();
                    }
                else if(i==4){
                    //bell2
                    mesaj="bell2";
                    dinlex.performClick();
                    }
                else if(i==5){
                    //best_zedge_romantic
                    mesaj="best_zedge_romantic";
                    dinlex.performClick();
                    }
                else if(i==6){
                    //fb_messenger_tone
                    mesaj="fb_messenger_tone";
                    dinlex.performClick();
                    }
                else if(i==7){
                    //katniss_whistle
                    mesaj="katniss_whistle";
                    dinlex.performClick();
                    }
                else if(i==8){
                    //kill_bill___whistle
                    mesaj="kill_bill___whistle";
                    dinlex.performClick();
                    }
                else if(i==9){
                    //nokia_3310
                    mesaj="nokia_3310";
                    dinlex.performClick();
                    }
                else if(i==10){
                    //office_phone
                    mesaj="office_phone";
                    dinlex.performClick();
                    }
                else if(i==11){
                    //romantic_mp3
                    mesaj="romantic_mp3";
                    dinlex.performClick();
                    }
                else if(i==12){
                    //samsung
                    mesaj="samsung";
                    dinlex.performClick();
                    }
                else if(i==13){
                    //sms
                    mesaj="sms";
                    dinlex.performClick();
                    }
                else if(i==14){
                    //star_wars
                    mesaj="star_wars";
                    dinlex.performClick();
                    }
                else if(i==15){
                    //super_ringtone
                    mesaj="super_ringtone";
                    dinlex.performClick();
                    }
                else if(i==16){
                    //sweetest_tone_ever
                    mesaj="sweetest_tone_ever";
                    dinlex.performClick();
                    }
                else if(i==17){
                    //xperia_2015
                    mesaj="xperia_2015";
                    dinlex.performClick();
                    }

            }
        });



        stopx = (Button) findViewById(R.id.stopx);
        stopx.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (mPlayer != null) {
                    // Only stops playback. The stopped player is left in mPlayer and is released
                    // by the next preview, a save or a back press.
                    mPlayer.stop();
                }

            }
        });


        kaydetx = (Button) findViewById(R.id.kaydetx);
        kaydetx .setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // A null mesaj means no row has been chosen since the process started, so the
                // toast asks for a choice and nothing is written.
                if(mesaj==null)
                { Toast.makeText(getApplicationContext(), "Bir ses seçiniz.", Toast.LENGTH_LONG).show(); return;}
                // The catch covers a player that was never created or was already released by dinlex
                // (both null).
                try {
                    mPlayer.stop();
                    mPlayer.release();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The service is stopped before the new tone is written.
                Intent intent = new Intent(getApplicationContext(), benimservis.class);
                stopService(intent);

                SQLiteDatabase db3 = databaseHelper.getWritableDatabase();
                ContentValues values = new ContentValues();

                // Only the silent key turns the flag off: sessiz stores HAYIR, and any other key,
                // including Varsayılan ses, stores EVET. The key itself goes into sesler either
                // way.
                if(mesaj.equals("sessiz")){
                    values.put("bildirimses", "HAYIR");
                }else
                {
                    values.put("bildirimses", "EVET");
                }
                values.put("sesler", mesaj);
                // Updates and never inserts: only rows whose uyeno equals ana.fkx1 change, so if
                // no such row exists the save leaves the table as it was.
                db3.update("adaletkisi1", values, "uyeno=?", new String[]{ana.fkx1});

                // Opens bildirimayarlar and finishes, so this screen is not left on the back
                // stack.
                Intent secondActivity = new Intent(getBaseContext(), bildirimayarlar.class);
                startActivity(secondActivity);
                finish();
            }
        });


        // Each press first tears down the previous player, then builds a new one for mesaj.
        // Pressing it again with the same key restarts the tone from the beginning rather than
        // resuming it.
        dinlex=(Button) findViewById(R.id.dinlex);
        dinlex.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // When there is no player yet, stop throws, the catch swallows the exception and
                // mPlayer stays null.
                try{
                    mPlayer.stop();
                    mPlayer.release();
                    // A released player is not kept, so after the silent row stopx finds no player to stop.
                    mPlayer = null;
                }
                catch (Exception ex){ex.printStackTrace();}

                // Keys shorter than two characters are treated as no selection. Every key set by
                // the list is longer, so in practice this test only catches null.
                if(mesaj==null || mesaj.length()<2)
                { Toast.makeText(getApplicationContext(), "Bir ses seçiniz.", Toast.LENGTH_LONG).show();}
                else{

                // The default entry plays the system notification tone through a Uri instead of a
                // bundled raw resource, and sets no stream type.
                if(mesaj.equals("Varsayılan ses"))
                {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    mPlayer = MediaPlayer.create(getApplicationContext(), notification);
                    // create returns null when the device has no default tone it can open: nothing to play.
                    if (mPlayer != null) {
                        mPlayer.start();
                    }

                }
                else if(mesaj.equals("sessiz"))
                {
                    // silent: nothing to play
                }
                else if(mesaj.equals("amazing_ringtone"))
                {
                    // Each bundled tone loads from R.raw under the same name as its key, is routed
                    // to the music stream so the media volume controls it, and starts at once.
                    // Adding a tone needs a raw file, a label in menutopla1, an index branch, a
                    // key branch here and an icon branch in listeayar2.
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.amazing_ringtone);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }
                else if(mesaj.equals("army_wake_up"))
                {
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.army_wake_up);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }
                else if(mesaj.equals("bell2"))
                {
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.bell2);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }
                else if(mesaj.equals("best_zedge_romantic"))
                {
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.best_zedge_romantic);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }
                else if(mesaj.equals("fb_messenger_tone"))
                {
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.fb_messenger_tone);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }
                else if(mesaj.equals("katniss_whistle"))
                {
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.katniss_whistle);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }
                else if(mesaj.equals("kill_bill___whistle"))
                {
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.kill_bill___whistle);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }
                else if(mesaj.equals("nokia_3310"))
                {
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.nokia_3310);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }
                else if(mesaj.equals("office_phone"))
                {
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.office_phone);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }
                else if(mesaj.equals("romantic_mp3"))
                {
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.romantic_mp3);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }
                else if(mesaj.equals("samsung"))
                {
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.samsung);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }
                else if(mesaj.equals("sms"))
                {
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.sms);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }
                else if(mesaj.equals("star_wars"))
                {
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.star_wars);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }
                else if(mesaj.equals("super_ringtone"))
                {
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.super_ringtone);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }
                else if(mesaj.equals("sweetest_tone_ever"))
                {
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.sweetest_tone_ever);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }
                else if(mesaj.equals("xperia_2015"))
                {
                    mPlayer = MediaPlayer.create(sesler1.this,R.raw.xperia_2015);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mPlayer.start();
                }

                }

            }
        });




    }
    /**
     * Releases the preview player and returns to bildirimayarlar without writing mesaj, so the
     * stored tone is unchanged. The static mesaj still keeps the unsaved pick for the next visit,
     * and the catch covers a null player.
     */
    @Override
    public void onBackPressed() {

        try {
            mPlayer.stop();
            mPlayer.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Intent secondActivity = new Intent(getBaseContext(), bildirimayarlar.class);
        startActivity(secondActivity);
        finish();
    }




    /**
     * Row adapter for the tone list: each row shows the label at its position and an icon chosen
     * by that position.
     */
    public class listeayar2 extends ArrayAdapter<String> {

        private final Activity context;

        public listeayar2(Activity context,String[] menux) {
            super(context, R.layout.seslistayar, menux);
            this.context = context;
        }

        /**
         * Inflates a new seslistayar row on each call and reads the label from the outer menux1
         * rather than from the adapter's own items; both hold the same array here.
         */
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView = inflater.inflate(R.layout.seslistayar, null, true);

            TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);

            txtTitle.setText(menux1[position]);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.img);

            // Row 0 (the default tone) gets miconx, row 1 (silent) gets sessizicon, and rows 2 to
            // 17 all get musicicon. A position past 17 would keep whatever image the layout
            // defines.
            if(position==0)
            {
                //Varsayılan ses
                imageView.setImageResource(R.drawable.miconx);
            }
            if(position==1)
            {
                //Sessiz
                imageView.setImageResource(R.drawable.sessizicon);
            }
            if(position==2)
            {
                //amazing_ringtone
                imageView.setImageResource(R.drawable.musicicon);
            }
            if(position==3)
            {
                //army_wake_up
                imageView. setImageResource(R.drawable.musicicon);
            }
            if(position==4)
            {
                //bell2
                imageView. setImageResource(R.drawable.musicicon);
            }
            if(position==5)
            {
                //best_zedge_romantic
                imageView. setImageResource(R.drawable.musicicon);
            }
            if(position==6)
            {
                //fb_messenger_tone
                imageView.setImageResource(R.drawable.musicicon);
            }
            if(position==7)
            {
                //katniss_whistle
                imageView. setImageResource(R.drawable.musicicon);
            }
            if(position==8)
            {
                //kill_bill___whistle
                imageView. setImageResource(R.drawable.musicicon);
            }
            if(position==9)
            {
                //nokia_3310
                imageView. setImageResource(R.drawable.musicicon);
            }
            if(position==10)
            {
                //office_phone
                imageView.setImageResource(R.drawable.musicicon);
            }
            if(position==11)
            {
                //romantic_mp3
                imageView. setImageResource(R.drawable.musicicon);
            }
            if(position==12)
            {
                //samsung
                imageView. setImageResource(R.drawable.musicicon);
            }
            if(position==13)
            {
                //sms
                imageView.setImageResource(R.drawable.musicicon);
            }
            if(position==14)
            {
                //star_wars
                imageView. setImageResource(R.drawable.musicicon);
            }
            if(position==15)
            {
                //super_ringtone
                imageView. setImageResource(R.drawable.musicicon);
            }
            if(position==16)
            {
                //sweetest_tone_ever
                imageView. setImageResource(R.drawable.musicicon);
            }
            if(position==17)
            {
                //xperia_2015
                imageView. setImageResource(R.drawable.musicicon);
            }

            return rowView;
        }
    }


}
