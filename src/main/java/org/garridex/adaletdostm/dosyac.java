/*
 * A file browser that starts at the external storage root and lets the user pick a .txt or .csv
 * file for dosya. getDir fills two parallel lists, item holding display labels and path holding
 * full paths, so a clicked position indexes both the same way. Below the root, the first two
 * entries jump to the root and to the parent folder. Clicking a readable folder lists it; clicking
 * a file whose name contains the extension matching the static kriter, set by dosya before launch,
 * writes folder, name, kriter and dosyavar=1 into dosya's static fields and restarts dosya.
 */
package org.garridex.adaletdostm;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class dosyac extends ListActivity
{
    EditText aciklama;
    /**
     * sabitdisk is the storage root, used as the start folder and as the "home" entry.
     */
    private String currentPath,sabitdisk;
    private TextView dosyayol;
    private List<String> item = null;
    /**
     * Same length and order as item, so that path.get(position) is the entry the user clicked.
     */
    private List<String> path = null;
    /**
     * dosyayolx is reset on every listing, so it holds the folder of the file the user picks.
     */
    static String dosyayolx,dosyaadix,kriter;
    /**
     * Sorts folders before files and, within each group, oldest first by last-modified time.
     */
    Comparator<? super File> filecomparatorByLastModified= new Comparator<File>() {
        @Override
        public int compare(File f1, File f2)
        {
            if (f1.isDirectory())
            {
                if (f2.isDirectory()) return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                else return -1;

            }
            else
            {
                if (f2.isDirectory()) return 1;
                else return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
            }
        }
    };
    /**
     * Sorts folders before files and, within each group, by lowercase name, e.g. "Zeta" and "alfa"
     * order as "alfa", then "Zeta".
     */
    Comparator<? super File> filecomparatorByAlphabetically= new Comparator<File>() {
        @Override
        public int compare(File f1, File f2)
        {
            if (f1.isDirectory())
            {
                if (f2.isDirectory()) return f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());
                else return -1;

            }
            else
            {
                if (f2.isDirectory()) return 1;
                else return f1.getName().toLowerCase().compareTo(f2.getName().toLowerCase());
            }
        }
    };
    Comparator<? super File> comparator;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yedekdosya);
        aciklama = (EditText)findViewById(R.id.aciklama);
        dosyayol = (TextView)findViewById(R.id.dosyayol);
        // Listings use folder-first, case-insensitive name order.
        comparator=filecomparatorByAlphabetically;
        sabitdisk=Environment.getExternalStorageDirectory().getPath();
        getDir(sabitdisk);
    }
    //klasör içeriğini listeleme/////////////////////////////////////////////
    private void getDir(String dirPath)
    {
        currentPath = dirPath;
         dosyayolx=dirPath;
        dosyayol.setText("Location: " + dirPath);
        item = new ArrayList<String>();
        path = new ArrayList<String>();
        File f = new File(dirPath);
        File[] files = f.listFiles();
        // A folder that cannot be listed shows no entries.
        if (files == null) files = new File[0];
        // At the root no home or "../" entries are added, so the list offers no way above it.
        if (!dirPath.equals(sabitdisk))
        {
            item.add(sabitdisk);
            path.add(sabitdisk);
            item.add("../");
            path.add(f.getParent());
        }
        Arrays.sort(files, comparator);
        for (int i = 0; i < files.length; i++)
        {
            File file = files[i];
            // Hidden or unreadable entries go into neither list, which keeps item and path
            // aligned.
            if (!file.isHidden() && file.canRead())
            {
                path.add(file.getPath());
                if (file.isDirectory())
                {item.add(file.getName() + "/");}
                else {item.add(file.getName());}
            }
        }

        ArrayAdapter<String> fileList = new ArrayAdapter<String>(this, R.layout.row, item);
        setListAdapter(fileList);
    }

    /////////////////////////////////////////////////////////////////////////////////
    //liste klik//////////////////////////////////////////////////////////////
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        File file = new File(path.get(position));
        // Set before the folder check, so after a folder click it holds the folder name until the
        // next click.
        dosyaadix=file.getName();
        if (file.isDirectory())
        {
            if (file.canRead()) { getDir(path.get(position)); return; }
            else
            {
                new AlertDialog.Builder(this)
                        .setIcon(R.drawable.ic_launcher)
                        .setTitle("[" + file.getName() + "] klasor okunamadı!")
                        .setPositiveButton("OK", null).show();
                dosyaadix=file.getName();
                return;
            }

        }
        // indexOf matches the extension anywhere in the name, e.g. "rehber.txt.bak" is accepted
        // when kriter is "txt".
        if(dosyaadix.indexOf(".txt")!= -1&&kriter.equals("txt")) {
            Intent secondActivity = new Intent(getBaseContext(), dosya.class);
            startActivity(secondActivity);
            // These are set after startActivity but still before the new dosya's onCreate, which
            // runs later on the main thread.
            dosya.dosyaadix=dosyaadix;
            dosya.dosyayolx=dosyayolx;
            dosya.kriter=kriter;//dosyacdan almak için/true
            dosya.dosyavar=1;
            finish();
            return;
        }
        if(dosyaadix.indexOf(".csv")!= -1&&kriter.equals("csv")) {
            Intent secondActivity = new Intent(getBaseContext(), dosya.class);
            startActivity(secondActivity);
            dosya.dosyaadix=dosyaadix;
            dosya.dosyayolx=dosyayolx;
            dosya.kriter=kriter;//dosyacdan almak için/true
            dosya.dosyavar=1;
            finish();
            return;
        }
        // Reached for a file of the wrong type; the list stays open and a toast names the type
        // required.
        if(kriter.equals("txt")) Toast.makeText(dosyac.this.getBaseContext(),
               "Metin dosyası seçmeniz gerekir.", Toast.LENGTH_SHORT).show();
        if(kriter.equals("csv")) Toast.makeText(dosyac.this.getBaseContext(),
                "Csv dosyası seçmeniz gerekir.", Toast.LENGTH_SHORT).show();

    }
    /////////////////////////////////////////////////////////////////////////////////

    //geri tuşu: dosya ekranına dönüş//////////////////////////////////////////////////////////
    @Override
    public void onBackPressed() {
        // Starts a fresh dosya without setting its static fields, so it loads a file only if
        // dosyavar is still 1.
        Intent secondActivity = new Intent(getBaseContext(), dosya.class);
        startActivity(secondActivity);
        finish();
    }///////////////////////////////////////////////////////////////////////////////////////
}
