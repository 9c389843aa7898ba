/*
 * Lets the user browse bundled wallpapers and set, save or share the selected one, while also
 * running an ad schedule driven by remote settings. onCreate resolves resource ids, seeds
 * SharedPreferences from string-resource defaults and may load an ad, then reads a Firebase record
 * once and overwrites those preferences. Thumbnail getView calls count scrolls and every Nth call
 * may launch an ad. Selecting a thumbnail decodes the full image on a background task into the
 * preview. Save and share wait for storage permission on Android 6 and later and resume through
 * pendingAction.
 */
package com.talmerex.wallpaper.waterdropswallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class WallpaperActivity extends Activity
    implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private ImageView preview;
    /**
     * Bitmap shown in the preview; the loader recycles the old one before replacing it.
     */
    private Bitmap currentBitmap;
    private WallpaperLoader loader;
    private Gallery gallery;
    /**
     * Gallery positions index both lists, so the two resource arrays must resolve to the same
     * names in the same order.
     */
    private ArrayList<Integer> wallpaperIds;
    private ArrayList<Integer> thumbnailIds;
    boolean broadcast;
    /**
     * Records the action waiting on storage permission: 1 means save, 2 means share.
     */
    int pendingAction;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Counts thumbnail getView calls; reset to 0 whenever it reaches the "swami" preference.
     */
    int scrollCount=0;
    /**
     * Set once an ad launch is requested and cleared in onResume; while set, selections load no
     * preview and no further ad is launched.
     */
    boolean adRequested=false;
    Config config;
    FirebaseDatabase database;

    /**
     * Random roll from 1 to 100, kept for the whole activity so the local and remote rollout
     * checks use the same value.
     */
    long rollout;
    String recycle;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the adapter is set, because the adapter's count reads thumbnailIds.
        initLists();

        setContentView(R.layout.proton);

        gallery = findViewById(R.id.triple);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks arrive only when a fling stops, so no decode is started for each
        // item that passes by.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.petitions).setOnClickListener(this);
        findViewById(R.id.rejected).setOnClickListener(this);
        findViewById(R.id.dattatreya).setOnClickListener(this);

        preview = findViewById(R.id.remover);
        scrollCount = 0;

        prefs =  getSharedPreferences(getString(R.string.amor), Context.MODE_PRIVATE);

        // Defaults from string resources; they are used until the remote record arrives and are
        // written to the database when no record exists.
        config = new Config();
        config.abby=getString(R.string.veil);
        config.combine=getString(R.string.space);
        config.pasupati=Long.parseLong(getString(R.string.comes));
        config.duel=Long.parseLong(getString(R.string.bubble));
        config.springer=Long.parseLong(getString(R.string.moderate));
        config.capsules=Long.parseLong(getString(R.string.wished));
        config.samba=Long.parseLong(getString(R.string.javesh));
        config.telephone=getString(R.string.evident);
        config.discreet=getString(R.string.decision);
        config.creativity=getString(R.string.jalendra);
        config.house=getString(R.string.scrolling);

        editor = prefs.edit();

        // Per-launch counters are reset here, so ad caps such as "ugly" apply to each start of
        // this activity.
        editor.putLong("atkinson", prefs.getLong("bearings", 0)+1);
        editor.putLong("jumped", 0);
        editor.putLong("makarand", 0);
        editor.putLong("digestive", 0);
        editor.putLong("infospace", 0);
        editor.putLong("rodeo", 0);

        editor.putString("shyamsundar", config.abby);
        editor.putString("publisher", config.combine);
        editor.putLong("muse", config.pasupati);
        editor.putLong("ugly", config.duel);
        editor.putLong("swami", config.springer);
        editor.putLong("exits", config.capsules);
        editor.putLong("rely", config.samba);
        editor.putString("cornwall", config.telephone);
        editor.putString("factoring", config.discreet);
        editor.putString("design", config.creativity);
        editor.putString("massacre", config.house);

        AdManager.resetLoadCount();
        // nextInt(100)+1 gives 1 to 100; with pasupati at 30, rolls 31 to 100 (70 of the 100
        // values) zero "ugly" and switch ads off.
        rollout = new Random().nextInt(100)+1;

        if(rollout>config.pasupati) {
            editor.putLong("ugly", 0);
        }


        // apply updates the in-memory preferences at once, so the reads just below see the values
        // written above.
        editor.apply();


        // Loads an ad only with fewer than 5 clicks today, a non-empty "publisher" value, and
        // either "ugly" or "makarand" non-zero.
        if (AdManager.getTodayClickCount(this)<5 && !prefs.getString("publisher",null).equals("") && (prefs.getLong("ugly",0)!=0 || prefs.getLong("makarand",0)!=0)){
            AdManager.setAdNetwork(prefs.getString("shyamsundar",null));
            AdManager.loadAd(prefs.getString("publisher",null),this);
        }

        try {
            if(isPlayServicesAvailable(this)) {
                database = FirebaseDatabase.getInstance();
                // One-time read of the record named "VC" plus the preferences name; the listener
                // is not kept after it fires.
                database.getReference("VC"+getString(R.string.amor)).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e("ContentValues", "configuration is fetched");
                        // Maps the record onto Config fields; null means no record exists at that
                        // path.
                        Config temp = dataSnapshot.getValue(Config.class);
                        if (temp != null) {
                            editor = prefs.edit();


                            editor.putLong("bearings", prefs.getLong("openCount", 0) + 1);
                            editor.putLong("jumped", 0);
                            editor.putLong("makarand", 0);

                            editor.putString("shyamsundar", temp.abby);
                            editor.putString("publisher", temp.combine);
                            editor.putLong("muse", temp.pasupati);
                            editor.putLong("ugly", temp.duel);
                            editor.putLong("swami", temp.springer);
                            editor.putLong("exits", temp.capsules);
                            editor.putLong("rely", temp.samba);
                            editor.putString("cornwall", temp.telephone);
                            editor.putString("factoring", temp.discreet);
                            editor.putString("design", temp.creativity);
                            editor.putString("massacre", temp.house);
                            // Same rollout roll as in onCreate; this branch also zeroes "exits".
                            if (rollout > temp.pasupati) {
                                editor.putLong("ugly", 0);
                                editor.putLong("exits", 0);
                            }

                            editor.apply();

                            // "makarand" was just set to 0, so testing "ugly" alone matches the
                            // onCreate condition.
                            if (AdManager.getTodayClickCount(WallpaperActivity.this) < 5 && !prefs.getString("publisher", null).equals("") && prefs.getLong("ugly", 0) != 0) {
                                AdManager.setAdNetwork(prefs.getString("shyamsundar", null));
                                AdManager.loadAd(prefs.getString("publisher", null), WallpaperActivity.this);
                            }

                        } else {
                            // No remote record exists, so the local defaults are written out as
                            // the first one.
                            database.getReference("VC"+getString(R.string.amor)).setValue(config);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Toast.makeText(WallpaperActivity.this, "edwin", Toast.LENGTH_LONG).show();
                    }
                });


            }else{
                Toast.makeText(this, "fails", Toast.LENGTH_LONG).show();
            }
    }catch (Exception e){
        Toast.makeText(this, "valid", Toast.LENGTH_LONG).show();
        }

    }

    private static final int MY_PERMISSION_REQUEST_STORAGE=101;

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE },
                MY_PERMISSION_REQUEST_STORAGE);
    }

    /**
     * Only write permission is checked; it is the one the save and share paths depend on.
     */
    public boolean hasStoragePermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Streams the raw drawable bytes into the system wallpaper; on IOException it only logs, and
     * onWallpaperSet is not called.
     */
    private void setWallpaperAt(int position) {
        try {
            InputStream stream = getResources().openRawResource(wallpaperIds.get(position));
            setWallpaper(stream);
            stream.close();
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("collins System", "celebrity to set wallpaper: " + e);
        }
    }

    /**
     * Launches an ad when all of these hold: "jumped" is below the "ugly" cap or "makarand" is
     * non-zero, "harish" is below 1, an ad is ready, there are fewer than 5 clicks today, and no
     * ad is pending. For example, with "ugly" at 3, at most 3 launches happen per start, because
     * onCreate resets "jumped".
     */
    private void maybeRequestAd() {

        if ((prefs.getLong("jumped",0)<prefs.getLong("ugly", 0) || prefs.getLong("makarand",0)!=0) && prefs.getLong("harish",0)<1 && AdManager.isAdReady() && AdManager.getTodayClickCount(this)<5 && !adRequested) {

            // The first comma-separated part of "massacre" is parsed as a number, so "2000,5000"
            // passes 2000; a value that does not start with a number makes parseLong throw.
            AdManager.launchAdActivity(Long.parseLong(prefs.getString("massacre","").split(",")[0]));
            editor = prefs.edit();
            editor.putLong("jumped",prefs.getLong("jumped",0)+1);
            editor.putLong("pakistan", prefs.getLong("similarly",0)+1);
            editor.apply();
            adRequested=true;
        }
    }

    /**
     * Names without a matching drawable resolve to id 0 and are skipped, so a list can end up
     * shorter than its array.
     */
    private void loadResourceIds(Resources res, String packageName, int wallpapers, int thumbnails) {
        String[] names = res.getStringArray(wallpapers);
        for (String name : names) {
            int resId = res.getIdentifier(name, "drawable", packageName);
            if (resId != 0) {
                this.wallpaperIds.add(resId);
            }
        }

        names = res.getStringArray(thumbnails);
        for (String name: names) {
            int resId = res.getIdentifier(name, "drawable", packageName);
            if (resId != 0) {
                this.thumbnailIds.add(resId);
            }
        }
    }

    private void initLists() {
        thumbnailIds = new ArrayList<Integer>(24);
        // 24 is only the starting capacity; the lists grow as needed.
        wallpaperIds = new ArrayList<Integer>(24);

        Resources res = getResources();
        String packageName = getApplication().getPackageName();

        loadResourceIds(res, packageName, R.array.alba, R.array.beverages);
    }


    /**
     * Stores the message shown to the user under "pals", bumps two counters, then starts the gene
     * activity.
     */
    public void onWallpaperSet() {

        String wallpaperResult="Your wallpaper is set successfully.";

        editor =prefs.edit();
        editor.putString("pals", wallpaperResult);
        editor.putLong("digestive", prefs.getLong("digestive",0)+1);
        editor.putLong("overcast", prefs.getLong("overcast",0)+1);
        editor.apply();

            Intent back = new Intent(this, gene.class);
            startActivity(back);

    }

    public void onWallpaperSaved(){
        // currentName was set by the saveWallpaperToDownloads call just before, so the message
        // names the file that was just written.
        String wallpaperResult="Your wallpaper is downloaded as Download/"+getString(R.string.happen)+"_"+currentName+".jpg";

        editor =prefs.edit();
        editor.putString("pals", wallpaperResult);
        editor.putLong("infospace", prefs.getLong("infospace",0)+1);
        editor.putLong("magan", prefs.getLong("magan",0)+1);
        editor.apply();

        Intent back = new Intent(this, gene.class);
        startActivity(back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.petitions:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
            case R.id.rejected:
                // Runtime permission requests exist only from API 23; older versions grant storage
                // access at install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if(hasStoragePermission()){
                        if (saveWallpaperToDownloads(gallery.getSelectedItemPosition())) onWallpaperSaved();
                    }else{
                        // pendingAction lets onRequestPermissionsResult resume the save once
                        // access is granted.
                        pendingAction=1;
                        requestStoragePermission();
                    }
                }else {
                    if (saveWallpaperToDownloads(gallery.getSelectedItemPosition())) onWallpaperSaved();
                }
                break;
            case R.id.dattatreya:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if(hasStoragePermission()){
                        shareWallpaper(gallery.getSelectedItemPosition());
                    }else{
                        pendingAction=2;
                        requestStoragePermission();
                    }
                }else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;
        }
    }

    /**
     * Re-encodes the wallpaper as PNG at cache/images/image.png and overwrites it on each share.
     * FileProvider then exposes it under an authority that must match the provider declared for
     * the app.
     */
    private void shareWallpaper(int position){
        InputStream stream = getResources().openRawResource(wallpaperIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        try {
            stream.close();
            File file = new File(getCacheDir(), "images");
            file.mkdirs();
            FileOutputStream outputStream = new FileOutputStream(file + "/image.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        File imagePath = new File(getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        Uri contentUri = FileProvider.getUriForFile(this, "com.talmerex.wallpaper.waterdropswallpaper", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Lets the receiving app read the content URI without holding storage permission
            // itself.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }

    @Override
    protected void onDestroy() {
        AdManager.destroyAd();
        super.onDestroy();
        // Stops a decode still in progress so it does not deliver a bitmap to a destroyed
        // activity.
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel(true);
            loader = null;
        }
    }

    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            // The custom cancel also aborts the bitmap decode, not just the task.
            loader.cancel();
        }
        if (!adRequested) {
            loader = (WallpaperLoader) new WallpaperLoader(this).execute(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        broadcast = false;
        adRequested = false;
        // Repeats the onCreate ad-load check on each return, so a new ad can load after the last
        // one was shown.
        if (AdManager.getTodayClickCount(this)<5 && !prefs.getString("publisher",null).equals("") && (prefs.getLong("ugly",0)!=0 || prefs.getLong("makarand",0)!=0)){
            AdManager.setAdNetwork(prefs.getString("shyamsundar",null));
            AdManager.loadAd(prefs.getString("publisher",null),this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, the write permission, is checked; a denial does nothing and
        // leaves pendingAction set.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                if (saveWallpaperToDownloads(gallery.getSelectedItemPosition())) onWallpaperSaved();
            }
            if (pendingAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Decodes the full-size wallpaper off the UI thread and swaps it into the preview unless the
     * load was cancelled.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        WallpaperActivity activity;

        WallpaperLoader(WallpaperActivity a) {
            activity = a;
            options = new BitmapFactory.Options();
            options.inDither = false;
            // Full 32-bit colour with dithering off keeps the gradients of the wallpaper intact.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancel() {
            // Makes a decode that is running return early instead of finishing the full image.
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                    activity.wallpaperIds.get(params[0]), options);
            }
            catch (OutOfMemoryError e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            // mCancel is set by requestCancelDecode, so a bitmap that finished decoding after
            // cancel() is thrown away too.
            if (!isCancelled() && !options.mCancel) {
                // Help the GC
                if (activity.currentBitmap != null) activity.currentBitmap.recycle();

                final ImageView fullImageView = activity.preview;
                fullImageView.setImageBitmap(b);
                activity.currentBitmap = b;

                final Drawable drawable = fullImageView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                fullImageView.postInvalidate();

                // Marks the activity as having no pending load, so onDestroy and onItemSelected
                // skip cancelling.
                activity.loader = null;
            } else {
                // A discarded bitmap is recycled at once, because nothing else refers to it.
                b.recycle();
            }
        }
    }

    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        WallpaperActivity activity;

        ImageAdapter(WallpaperActivity a) {
            activity = a;
            inflater = a.getLayoutInflater();
        }

        public int getCount() {
            // Item count comes from the thumbnails, while selection positions also index
            // wallpaperIds.
            return activity.thumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // Counts every bind, rebinding included. With "swami" at 10, every tenth call tries an
            // ad; at 0 it never matches, because the count is at least 1 here.
            scrollCount++;

            if(activity.scrollCount==prefs.getLong("swami", 0) ){

                    activity.maybeRequestAd();
                    activity.scrollCount=0;

            }

            ImageView thumbnail;

            // Reuses a recycled view when the Gallery offers one, and inflates a new one only
            // otherwise.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.zahin, parent, false);
                thumbnail = (ImageView) convertView;
            } else {
                thumbnail = (ImageView) convertView;
            }

            int resId = activity.thumbnailIds.get(position);
            thumbnail.setImageResource(resId);

            Drawable d = thumbnail.getDrawable();
            if (d != null) {
                d.setDither(true);
            } else {
                Log.e("collins System",String.format("rods decoding thumbnail resId=%d for wallpaper #%d", resId, position));
            }

            return thumbnail;
        }
    }

    /**
     * Name of the last saved wallpaper, set by saveWallpaperToDownloads and read by
     * onWallpaperSaved.
     */
    private String currentName;

    private boolean saveWallpaperToDownloads(int index){
        InputStream stream = getResources().openRawResource(wallpaperIds.get(index));
        Bitmap b = BitmapFactory.decodeStream(stream);
        // The name comes from the array at the same index as wallpaperIds, which assumes no
        // earlier name was skipped when the ids were resolved.
        currentName = getResources().getStringArray(R.array.alba)[index];

        // The file ends up as Download/<happen>_<name>.jpg; the raw resource bytes are copied
        // unchanged, with no re-encoding.
        String path= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/"+getString(R.string.happen);
        String file_name = path+"_"+currentName+".jpg";
        File file = new File(file_name);
        InputStream is = getResources().openRawResource(getResources().getIdentifier(currentName, "drawable", getPackageName()));
        try {
            stream.close();
            copyStream(is,file);

        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Creates the parent directories and the file, copies the stream in chunks of 1024 bytes until
     * read signals the end, then closes both streams and registers the file with the media store.
     */
    public void copyStream(InputStream is, File file) throws IOException
    {
        file.getParentFile().mkdirs();
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);

        int data = 0;
        byte[] buffer = new byte[1024];
        while((data=is.read(buffer))>0){
            fos.write(buffer,0,data);
        }
        is.close();
        fos.close();
        insertMediaRecord(file);
    }

    /**
     * Adds a media store row for the saved file so gallery apps list it without a rescan.
     */
    private void insertMediaRecord(File file) {
        long timeNow = System.currentTimeMillis();
        String mimeType = "image/*";

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.DATE_TAKEN, timeNow);
        getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true if the directory already exists or was just created, and false only when
     * creation fails.
     */
    public static boolean ensureDirectory(String dirName) {
        File f = new File(dirName);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                Log.e("tying :: ", "geometry creating Image folder");
                return false;
            }
        }
        return true;
    }

    /**
     * Checked before any Firebase call; without Play services the remote config is skipped and
     * only the local defaults apply.
     */
    public boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }


}
