/*
 * Builds a message from typed text or Turkish speech recognition and posts it as form data through
 * the embedded WebView. The send button posts the whole field. The microphone button or a phone
 * shake starts recognition, and onActivityResult punctuates each result, appends it to the field,
 * may post it, and asks for another recognition, so dictation keeps looping until the recognizer
 * returns a non-OK result. The two radio options decide whether a spoken result posts the full
 * accumulated text or only the new fragment. The working strings are static fields, so every
 * instance in the process shares them.
 */
package org.garridex.adaletdostm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

public class metinyazdirma extends ActionBarActivity {
    private ImageButton btnSpeak;
    /**
     * Request code that routes recognizer results to the speech branch of onActivityResult.
     */
    protected static final int RESULT_SPEECH = 1;
    EditText mmesajmetin;
    private DatabaseHelper databaseHelper;

    private sallasensor mSensorListener;
    private SensorManager mSensorManager;
    /**
     * These strings are static, so they survive between instances of the activity; konu is
     * assigned only by the send button, so speech posts reuse whatever value it last held.
     */
    static String kisino;
   static String metin;
    WebView islembrowser2;
    Button gonderx;
    static String sonucmetin;
    static String birikenmetin;
    static String eklenenmetin;
    static String yazilanno;
    static String konu;
    static String kimlik;
    static String kimlik1;
    static String buyukkont;
    EditText adix;
    WebView web;
    RadioButton sec,sec1,radres,radliye,rmeslek,rhepsi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metinyazdirma);
        sec=(RadioButton)findViewById(R.id.sec);
        sec1=(RadioButton)findViewById(R.id.sec1);
         mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorListener = new sallasensor();
        mmesajmetin=(EditText)findViewById(R.id.mesajmetin);
        islembrowser2=(WebView)findViewById(R.id.islembrowser2);
        btnSpeak = (ImageButton) findViewById(R.id.aramax);

        databaseHelper = new DatabaseHelper(this);
        // Opens the database once at start-up; the returned handle is not kept here.
        databaseHelper.getReadableDatabase();
        yazilanno=rehber.axyz;
        gonderx=(Button)findViewById(R.id.gonderx);
        gonderx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String message0 = mmesajmetin.getText().toString();


                try {
                    // Both values are percent-encoded in ISO-8859-9 (Turkish Latin) so Turkish
                    // letters survive the form body; if encoding fails, the stack trace is printed
                    // and the previous static value is posted.
                    metin = URLEncoder.encode(message0, "iso-8859-9");
                    konu = URLEncoder.encode("deneme", "iso-8859-9");
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }
                // Installing this client keeps the server's response and any redirects inside
                // islembrowser2.
                islembrowser2.setWebViewClient(new myWebClient1());
                // This form body has no secenek field, unlike the two speech posts, which add
                // secenek=1 or secenek=0.
                String postDataxz = "fkx1=" + ana.fkx1 + "&fsx1=" + ana.fsx1 + "&kimno=" + kisino + "&ekses=" + metin + "&konu=" + konu + "&siltercihx=0&icon=yok&icon1=yok";
                String url0 = "https://www.app-server.example/app/bilgi/sesliyaziguncel.php";
                islembrowser2.postUrl(url0, EncodingUtils.getBytes(postDataxz, "BASE64"));
            }
        });


        btnSpeak.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditText aramax=(EditText)findViewById(R.id.mesajmetin);
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,"tr");
                startActivityForResult(intent, RESULT_SPEECH);
                // The field is cleared right after launching, before the result returns, so this
                // button starts a fresh message whose first word gets capitalized; a shake keeps
                // the existing text and appends to it.
                aramax.setText("");
            }
        });
        // The listener receives sensor events only between onResume and onPause.
        mSensorListener.setOnShakeListener(new sallasensor.OnShakeListener() {
            public void onShake() {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,"tr");
                startActivityForResult(intent, RESULT_SPEECH);
            }
        });
        sec.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each option unchecks the other, so at most one of the two modes is active; if
            // neither is checked, spoken text is appended to the field but not posted.
            RadioButton digersecenek=(RadioButton)findViewById(R.id.sec1);
            digersecenek.setChecked(false);
        }
        });
        sec1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RadioButton digersecenek=(RadioButton)findViewById(R.id.sec);
                digersecenek.setChecked(false);
            }
        });
    }
    protected void onResume() {
        super.onResume();
        // The accelerometer is registered at UI rate only while the activity is in the foreground,
        // and onPause removes it, so shakes in the background do nothing.
        mSensorManager.registerListener(mSensorListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER ),
                SensorManager.SENSOR_DELAY_UI);
    }
    protected void onPause() {
        mSensorManager.unregisterListener(mSensorListener);
        super.onPause();
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RESULT_SPEECH: {
                if (resultCode == RESULT_OK && null != data) {

                    // Only the first hypothesis in the recognizer's list is used.
                    ArrayList<String> text = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                   birikenmetin=mmesajmetin.getText().toString();
                    eklenenmetin=text.get(0);


                    // An empty field means the start of a message, so the first letter of the
                    // fragment is upper-cased.
                    if(birikenmetin.length()<1){
                        char []  stringDizi=eklenenmetin.toCharArray();
                        stringDizi[0] = Character.toUpperCase(stringDizi[0]);
                        eklenenmetin = new String(stringDizi);
                    }
                    //metin nokta ile bitiyorsa, buyuk harfle basla
                    if(birikenmetin.length()>0){
                        // Only a trailing period counts as a sentence end. For example, the field
                        // "Geldim." plus "sonra" gives "Geldim.Sonra", with no space inserted,
                        // while a trailing comma leaves "sonra" lower-case.
                        buyukkont=birikenmetin.substring(birikenmetin.length()-1);
                        if(buyukkont.equals(".")){
                            char []  stringDizi=eklenenmetin.toCharArray();
                            stringDizi[0] = Character.toUpperCase(stringDizi[0]);
                            eklenenmetin = new String(stringDizi);
                        }
                    }
                    // The spoken-command checks look at the raw hypothesis but edit eklenenmetin.
                    // Capitalization has already run, so a word right after a spoken "nokta" in
                    // the same utterance stays lower-case. For example, "geldim nokta" becomes
                    // "geldim ." with the space kept.
                    if(text.get(0).indexOf("nokta")!=-1){
                        eklenenmetin=eklenenmetin.replaceAll("nokta", ".");
                    }
                    if(text.get(0).indexOf("virgül")!=-1){
                        eklenenmetin=eklenenmetin.replaceAll("virgül", ",");
                    }
                    // "alt satır" is removed and the fragment moved to a new line, so "alt satır
                    // devam" gives a newline followed by " devam"; "paragraf" works the same way
                    // but adds a newline plus twelve spaces of indent.
                    if(text.get(0).indexOf("alt satır")!=-1){
                        eklenenmetin=eklenenmetin.replaceAll("alt satır", "");
                        eklenenmetin="\n"+eklenenmetin;
                    }
                    if(text.get(0).indexOf("paragraf")!=-1){
                        eklenenmetin=eklenenmetin.replaceAll("paragraf", "");
                        eklenenmetin="\n            "+eklenenmetin;
                    }
                    // Nothing is inserted between the old and new text, so word spacing depends on
                    // the recognizer output.
                    sonucmetin=birikenmetin+eklenenmetin;
                    mmesajmetin.setText(sonucmetin);
                    // Full-text mode posts the whole accumulated field with secenek=1, so the
                    // server receives the complete message after each utterance.
                    if (sec1.isChecked()) {
                        String message0 = sonucmetin;
                        try {
                            metin = URLEncoder.encode(message0, "iso-8859-9");
                        } catch (UnsupportedEncodingException e2) {
                            e2.printStackTrace();
                        }
                    islembrowser2.setWebViewClient(new myWebClient1());
                       String postDataxz = "fkx1=" + ana.fkx1 + "&fsx1=" + ana.fsx1 + "&kimno=" + kisino + "&ekses=" + metin + "&konu=" +konu+ "&siltercihx=0&icon=yok&icon1=yok&secenek=1";
                         String url0 = "https://www.app-server.example/app/bilgi/sesliyaziguncel.php";
                       islembrowser2.postUrl(url0, EncodingUtils.getBytes(postDataxz, "BASE64"));
                    }
                    // Fragment mode posts only the newly recognized piece, with secenek=0.
                    if (sec.isChecked()) {
                        String message0 = eklenenmetin;
                        try {
                            metin = URLEncoder.encode(message0, "iso-8859-9");
                        } catch (UnsupportedEncodingException e2) {
                            e2.printStackTrace();
                        }
                        islembrowser2.setWebViewClient(new myWebClient1());
                        String postDataxz = "fkx1=" + ana.fkx1 + "&fsx1=" + ana.fsx1 + "&kimno=" + kisino + "&ekses=" + metin + "&konu=" +konu+ "&siltercihx=0&icon=yok&icon1=yok&secenek=0";
                        String url0 = "https://www.app-server.example/app/bilgi/sesliyaziguncel.php";
                        islembrowser2.postUrl(url0, EncodingUtils.getBytes(postDataxz, "BASE64"));
                    }
                    // Relaunching here makes dictation continuous; it stops when the user cancels,
                    // because a non-OK result skips this block.
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,"tr");
                    startActivityForResult(intent, RESULT_SPEECH);
                           }

                if (resultCode == RESULT_OK && null == data) {
                System.exit(0);
            }break;}

        }
    }

    /**
     * Client that keeps link navigation in the WebView. shouldOverrideUrlLoading loads the URL in
     * the same view and returns true, so no external browser is opened; onPageStarted only
     * delegates to the superclass.
     */
    public class myWebClient1 extends WebViewClient
        {
                @Override

                public void onPageStarted(WebView view, String url, Bitmap favicon)
                {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    view.loadUrl(url);
                    return true;

                }
        }
}
