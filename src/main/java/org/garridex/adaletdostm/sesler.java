/*
 * Lets the user pick a notification sound from a fixed list of eighteen names, preview it and save
 * the choice. A row tap stores the name in the static mesaj and fires dinlex, which releases any
 * earlier player and plays the matching default tone or raw resource; stopx stops playback.
 * kaydetx stops benimservis, writes mesaj and an EVET or HAYIR flag into the adaletkisi1 row for
 * ana.fkx1, then opens bildirimayarlar. Every branch keys on mesaj, so the list order, the tap
 * mapping and the playback names must stay in step.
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

public class sesler extends Activity{
	ListView list;
	ListView list1;

	 TextView kisiadix;
	 TextView mesajaadix;
	 TextView hakkindax;
	 ImageView imageView;
	 ImageView imageview;
	 Drawable drawable;
	 Context context;
	 Button kaydetx;
	 Button dinlex;
	 Button stopx;
	 String[] menux1;
	 private girisveritabani databaseHelper;
	 MediaPlayer	mPlayer;
	 static int secilenno;

	 private Chronometer chronometer;
		
		ImageButton alarmx;
		ImageButton ambulansx;
		ImageButton arix;
		ImageButton aslanx;
		ImageButton ayix;
		ImageButton horozx;
		ImageButton kedix;
		ImageButton kopekx;
		ImageButton korkux;
		ImageButton kusx;
		ImageButton polisx;
		ImageButton ssinekx;
		/**
		 * mesaj is static, so it outlives this activity instance within the process. A name chosen
		 * earlier is still set when the screen reopens, and kaydetx can save it without a new tap.
		 */
		static String mesaj;
		
		 static String menutopla1;
		 static String menutoplax1;
		 static String gelenses;
		 
		 
		 static String telkodx1;
		 static String telno;
		 
		
		static String mesaj1;
		static String metin;
		

		static String resimkey;
		static String sifrekey;
		static String telnokey;
		static String yazinokey;
		static String adikey;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.sesler);
			setTitle("Lütfen bekleyiniz");
			
			 // The trailing comma leaves an empty last piece that split drops, giving eighteen
			 // entries at positions 0 to 17. They are in the same order as the click and icon
			 // branches. The literal contains no "null", so the replace leaves it unchanged.
			 menutopla1="Varsayılan ses,Sessiz,amazing_ringtone,army_wake_up,bell2,best_zedge_romantic,fb_messenger_tone,katniss_whistle,kill_bill___whistle,nokia_3310,office_phone,romantic_mp3,samsung,sms,star_wars,super_ringtone,sweetest_tone_ever,xperia_2015,";
			 menutoplax1=menutopla1.replace("null", "");
			 menux1=menutoplax1.split(",");
			 
				// databaseHelper must exist before kaydetx runs, since saving writes through it.
				databaseHelper = new girisveritabani(this);
				databaseHelper.getReadableDatabase();
			
				listeayar2 adapter3 = new listeayar2(sesler.this, menux1);
				list1 = (ListView) findViewById(R.id.list1);

				list1.setAdapter(adapter3);

				list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						Bundle bundle = new Bundle();
						// Each position maps to the name dinlex understands. For positions 2 to 17
						// that name equals the raw resource name: position 3 sets "army_wake_up",
						// and dinlex plays R.raw.army_wake_up. performClick runs dinlex's listener
						// at once, so a tap previews the sound.
						if (position == 0) {
							mesaj="Varsayılan ses";
							dinlex.performClick();
						}
						
						else if (position == 1) {
							// The lowercase "sessiz" differs from the displayed "Sessiz"; dinlex
							// and kaydetx both test for this exact lowercase value.
							mesaj = "sessiz";
							dinlex.performClick();
							
						}
						
						
						else if (position == 2) {
							mesaj="amazing_ringtone";
							dinlex.performClick();

						} else if (position == 3) {
							mesaj = "army_wake_up";
							dinlex.performClick();
						} else if (position == 4) {
							mesaj = "bell2";
							dinlex.performClick();
						} else if (position == 5) {
							mesaj = "best_zedge_romantic";
							dinlex.performClick();
						} else if (position == 6) {
							mesaj = "fb_messenger_tone";
							dinlex.performClick();
						} else if (position == 7) {
							mesaj = "katniss_whistle";
							dinlex.performClick();
						} else if (position == 8) {
							mesaj = "kill_bill___whistle";
							dinlex.performClick();
						}else if (position == 9) {
							mesaj = "nokia_3310";
							dinlex.performClick();
						}else if (position == 10) {
							mesaj = "office_phone";
							dinlex.performClick();
						}else if (position == 11) {
							mesaj = "romantic_mp3";
							dinlex.performClick();
						}else if (position == 12) {
							mesaj = "samsung";
							dinlex.performClick();
						}else if (position == 13) {
							mesaj = "sms";
							dinlex.performClick();
						}else if (position == 14) {
							mesaj = "star_wars";
							dinlex.performClick();
						}else if (position == 15) {
							mesaj = "super_ringtone";
							dinlex.performClick();
						}else if (position == 16) {
							mesaj = "sweetest_tone_ever";
							dinlex.performClick();
						}else if (position == 17) {
							mesaj = "xperia_2015";
							dinlex.performClick();
						}
						
						
						
						
					}
				});

				
				 
				
			
			stopx = (Button) findViewById(R.id.stopx);
			stopx.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
				// Guarded because mPlayer is null before the first preview and after dinlex clears
				// it.
				if (mPlayer != null) {
					mPlayer.stop();
				}
				}
			});
			
			kaydetx = (Button) findViewById(R.id.kaydetx);
			kaydetx.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
				// Without a chosen name there is nothing to save, so the handler returns before
				// touching the player, the service or the database.
				if (mesaj == null) {
					Toast.makeText(getApplicationContext(), "Bir ses seçiniz.", Toast.LENGTH_LONG).show();
					return;
				}
				// Stops any preview. A null player throws here and the error is only logged, so
				// saving still continues.
				try{mPlayer.stop();
				mPlayer.release(); }catch (Exception ex)
				{
					ex.printStackTrace();	
				}	
								
				//Benim servisi durdur
				Intent intenta = new Intent(getApplicationContext(), benimservis.class);
				// The service is stopped before the row is updated, and this handler does not
				// start it again.
				stopService(intenta);
								
				SQLiteDatabase db = databaseHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				// Only the silent choice sets bildirimses to HAYIR. Every other name, including
				// the default tone, stores EVET, while the sesler column keeps the exact name.
				if (mesaj.equals("sessiz")){
					values.put("bildirimses", "HAYIR");
				} else {
					values.put("bildirimses", "EVET");
				}
				values.put("sesler", mesaj);
												
				// Updates only the adaletkisi1 row whose uyeno equals ana.fkx1. If no row matches,
				// nothing is written and the screen still moves on.
				db.update("adaletkisi1", values, "uyeno=?",
				new String[] { ana.fkx1 });
					
				Intent secondActivity = new Intent(
						getBaseContext(),
						bildirimayarlar.class);
				startActivity(secondActivity);
				finish();
				}
			});
			
			dinlex = (Button) findViewById(R.id.dinlex);
			dinlex.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
				
				// Releasing first keeps at most one player alive. When mPlayer is null the call
				// throws, and the catch only logs it, so the new choice still plays.
				try{mPlayer.stop();
				mPlayer.release();
				// A released player is not kept, so after the silent row stopx finds no player to stop.
				mPlayer = null; }catch (Exception ex)
				{
					ex.printStackTrace();	
				}	
				
		        Uri alert = null;
				
				
				// Names shorter than two characters count as no choice, the same as null.
				if (mesaj == null || mesaj.length()<2){
					
					Toast.makeText(getApplicationContext(), "Bir ses seçiniz.",
							Toast.LENGTH_LONG).show();
				} else {
					 
		        	if (mesaj.equals("Varsayılan ses")){
		        	// The device's default notification tone is played from its URI rather than
		        	// from a bundled file.
		        	alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		        	mPlayer = MediaPlayer.create(getApplicationContext(), alert);
					// create returns null when the device has no default tone it can open: nothing to play.
					if (mPlayer != null) {
						mPlayer.start();
					}
				}
				else if (mesaj.equals("sessiz")){
							//Sessiz seçilince çalma!
				}
					
				else if (mesaj.equals("amazing_ringtone")){
					// Each bundled sound is created from its raw resource and routed to the music
					// stream before starting. The branches below repeat this with only the
					// resource changed.
					mPlayer = MediaPlayer.create(sesler.this, R.raw.amazing_ringtone);
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mPlayer.start();
				}
				 					
				else if (mesaj.equals("army_wake_up")){
					mPlayer = MediaPlayer.create(sesler.this, R.raw.army_wake_up);
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mPlayer.start();
				}
				
				else if (mesaj.equals("bell2")){
					mPlayer = MediaPlayer.create(sesler.this, R.raw.bell2);
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mPlayer.start();
				}
				
				else if (mesaj.equals("best_zedge_romantic")){
					mPlayer = MediaPlayer.create(sesler.this, R.raw.best_zedge_romantic);
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mPlayer.start();
				}
					
				else if (mesaj.equals("fb_messenger_tone")){
				 mPlayer = MediaPlayer.create(sesler.this, R.raw.fb_messenger_tone);
				 mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				 mPlayer.start();
				}
				
				else if (mesaj.equals("katniss_whistle")){
					mPlayer = MediaPlayer.create(sesler.this, R.raw.katniss_whistle);
				 	mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				 	mPlayer.start();
				}
				
				else if (mesaj.equals("kill_bill___whistle")){
					mPlayer = MediaPlayer.create(sesler.this, R.raw.kill_bill___whistle);
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				 	mPlayer.start();
				}
				
				else if (mesaj.equals("nokia_3310")){
					mPlayer = MediaPlayer.create(sesler.this, R.raw.nokia_3310);
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				 	mPlayer.start();
				}
					
				else if (mesaj.equals("office_phone")){
					mPlayer = MediaPlayer.create(sesler.this, R.raw.office_phone);
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				 	mPlayer.start();
				}
				
				else if (mesaj.equals("romantic_mp3")){
					mPlayer = MediaPlayer.create(sesler.this, R.raw.romantic_mp3);
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				 	mPlayer.start();
				}
				
				else if (mesaj.equals("samsung")){
					mPlayer = MediaPlayer.create(sesler.this, R.raw.samsung);
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				 	mPlayer.start();
				}
				
				else if (mesaj.equals("sms")){
					mPlayer = MediaPlayer.create(sesler.this, R.raw.sms);
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				 	mPlayer.start();
				}
				
				else if (mesaj.equals("star_wars")){
					mPlayer = MediaPlayer.create(sesler.this, R.raw.star_wars);
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				 	mPlayer.start();
				}
					
				else if (mesaj.equals("super_ringtone")){
					mPlayer = MediaPlayer.create(sesler.this, R.raw.super_ringtone);
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				 	mPlayer.start();
				}
				
				else if (mesaj.equals("sweetest_tone_ever")){
					mPlayer = MediaPlayer.create(sesler.this, R.raw.sweetest_tone_ever);
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				 	mPlayer.start();
				}
				
				else if (mesaj.equals("xperia_2015")){
					mPlayer = MediaPlayer.create(sesler.this, R.raw.xperia_2015);
					mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				 	mPlayer.start();
				}
					
					
				
				
	          } //seçime göre çalınan ses sonu
				}
			});
			
		}
		
		/**
		 * Row adapter that shows each sound name with an icon: miconx for the default tone,
		 * sessizicon for silent and musicicon for every bundled sound.
		 */
		public class listeayar2 extends ArrayAdapter<String> {
			private final Activity context;
			public listeayar2(Activity context, String[] menux) {
				super(context, R.layout.seslistayar, menux);
				this.context = context;

			}

			@Override
			public View getView(final int position, View view, ViewGroup parent) {
				LayoutInflater inflater = context.getLayoutInflater();
				// Each call inflates a fresh row; the view passed in is not reused.
				View rowView = inflater.inflate(R.layout.seslistayar, null, true);
				TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
				
				// Text comes from the activity's menux1, the same array given to the constructor
				// in onCreate, so the positions line up.
				txtTitle.setText(menux1[position]);

				ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
				if (position==0){
					imageView.setImageResource(R.drawable.miconx);
				} //if
				
				if (position==1){
					imageView.setImageResource(R.drawable.sessizicon);
				} //if
				        
				if (position==2){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				
				if (position==3){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				
				if (position==4){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				
				if (position==5){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				if (position==6){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				if (position==7){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				if (position==8){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				if (position==9){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				
				if (position==10){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				if (position==11){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				if (position==12){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				if (position==13){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				
				if (position==14){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				if (position==15){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				if (position==16){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				if (position==17){
					imageView.setImageResource(R.drawable.musicicon);
				} //if
				
				
				
				return rowView;
			};
		} 
		
	@Override
	public void onBackPressed() {
		// Back stops and releases any preview, only logging the error if no player exists. It then
		// returns to bildirimayarlar without saving the selection.
		try{
			mPlayer.stop();
			mPlayer.release(); }catch (Exception ex)
			{
				ex.printStackTrace();	
			}	
		
		Intent secondActivity = new Intent(getBaseContext(),
				bildirimayarlar.class);
		startActivity(secondActivity);
		finish();
	}
	 }
