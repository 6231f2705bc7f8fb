/*
 * Downloads one forum picture, saves it as a JPEG in the forumresimleri folder on external
 * storage, then opens ana. onCreate starts DownloadAndSaveTask with a URL built from
 * benx.resimyolx. The download runs in doInBackground. onPostExecute, on the UI thread, writes the
 * file named benx.resimno and asks the media scanner to index it. On every path it ends by closing
 * the dialog, and every path except the folder-check failure also hands yonetx to ana.yonetx and
 * finishes.
 */
package org.garridex.adaletdostm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class benresim extends Activity {

/**
 * Static value copied into ana.yonetx each time this screen moves on to ana.
 */
static String yonetx; 


private String PATH;


private Button crop, upload, b1; 
private String url;
final Context context = this;
private ImageView myImage;
private Bitmap myBitmap;


@Override
public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.benresim);
           
           PATH = Environment.getExternalStorageDirectory().toString();
           
           DownloadAndSaveTask task = new DownloadAndSaveTask();
           // The file name from benx.resimyolx is appended to the fixed prefix as is, with no URL
           // encoding, and the work runs off the UI thread.
           task.execute("http://www.forum-site.example/forum2/resimler/"+benx.resimyolx);
         
     
}


                                                    
/**
 * Canonical paths resolve ".." parts and symbolic links before the comparison. The separator
 * appended to the base stops a sibling such as "/sd/forumresimleri2/a.jpg" from matching
 * "/sd/forumresimleri".
 */
private static boolean klasorIcinde(File klasor, File dosya) throws IOException {
    String base = klasor.getCanonicalPath() + File.separator;
    return dosya.getCanonicalPath().startsWith(base);
}

private class DownloadAndSaveTask extends AsyncTask<String, Void, Bitmap>{
           /**
            * Bound to this activity; it is not cancelable, so the screen stays blocked until
            * onPostExecute dismisses it.
            */
           private final ProgressDialog progressDialog = new ProgressDialog(benresim.this);
    
    @Override
    protected void onPreExecute() {
           super.onPreExecute();
           progressDialog.setMessage("Resminiz yükleniyor lütfen bekleyiniz!!");
           progressDialog.setCancelable(false);
           progressDialog.show();
           }
    
    @Override
    protected Bitmap doInBackground(String... params) {
    Bitmap bitmap = null;
      url = params[0];


    try {
    
        
        // decodeStream gives null when the response is not a decodable image, and either exception
        // leaves bitmap null, so every failure reaches onPostExecute as null.
        bitmap = BitmapFactory.decodeStream(new URL(url).openConnection().getInputStream());
        
    } catch (MalformedURLException e) {e.printStackTrace();} catch (IOException e) {e.printStackTrace(); }
    
    

    return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result)
         {            
     // download failed (or, from the catch below, saving failed): close the dialog and go on to ana without saving a picture
     if (result == null) {
         progressDialog.dismiss();
         startActivity(new Intent(getBaseContext(), ana.class));
         ana.yonetx=yonetx;
         finish();
         return;
     }
     try {


       
         File folder = new File(Environment.getExternalStorageDirectory().toString()+"/forumresimleri");
         // The result of mkdirs is ignored; if the folder is still missing, FileOutputStream
         // throws FileNotFoundException and the failure branch runs.
         folder.mkdirs();
         String dosyaadi=benx.resimno;
       
         
         // myFile1 and outFile name the same path built in two ways: myFile1 is used for the
         // scanner broadcast, outFile for writing.
         File myFile1 = new File(
         Environment.getExternalStorageDirectory().toString()
                 + "/forumresimleri/" , dosyaadi);
         
         File sdFolder = new File(Environment.getExternalStorageDirectory().toString()+"/forumresimleri");
         File outFile = new File(Environment.getExternalStorageDirectory().toString()+"/forumresimleri/"+benx.resimno);
         // The scanned file and the written file are each checked against their folder. If either
         // falls outside, the dialog is closed and nothing is written.
         if (!klasorIcinde(folder, myFile1) || !klasorIcinde(sdFolder, outFile)) {
             progressDialog.dismiss();
             return;
         }
         
         OutputStream outStream = new FileOutputStream(outFile);
         
         // Re-encodes as JPEG at quality 100 whatever format the server sent.
         result.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        
         context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
    	        Uri.fromFile(myFile1)));
         
         outStream.flush();
         outStream.close();

         progressDialog.dismiss();
         
         Toast.makeText(benresim.this, "Resminiz forumresimleri klasörüne kayıt edildi", Toast.LENGTH_LONG).show();
         
           Intent secondActivity = new Intent(getBaseContext(), ana.class);
           startActivity(secondActivity);
           
            ana.yonetx=yonetx;
        
            finish();    

     } catch (FileNotFoundException e) { e.printStackTrace(); onPostExecute(null);} catch (IOException e) { e.printStackTrace(); onPostExecute(null);}}





}
}
