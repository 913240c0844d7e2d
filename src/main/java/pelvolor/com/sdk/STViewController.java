/*
 * Hosts the tone screen: an activity that receives tone detections from a player-owned controller,
 * records them in a cache, and shows detected and favourited tones as card lists switched by a
 * bottom navigation bar. onCreate builds the player, waits for a background thread to create the
 * STCacheController, then binds both lists to the cache's own list objects. A newly detected tone
 * is written to the cache and remembered as the last tone for 30 seconds, so repeats of the same
 * ID are skipped, and then opens STWebView with the tone's HTML. Favourite toggling goes through
 * the cache's JSON ID array and reports an analytics event; list refreshes run on the UI thread
 * and reread the lists from the cache.
 */
package pelvolor.com.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

import saschpe.exoplayer2.ext.icy.IcyHttpDataSource;

import pelvolor.com.sdk.player.MetadataListener;
import pelvolor.com.sdk.player.STToneListener;
import pelvolor.com.sdk.player.SimpleSTPlayer;

/**
 * Acts as its own tone, detection and metadata listener, so player and controller callbacks land
 * in the methods below.
 */
public class STViewController extends AppCompatActivity implements STDetection, STToneListener, MetadataListener {
    private String tag = "STViewController";
    private Context context;
    private ListView listView;
    private ListView favsView;
    private BottomNavigationView playerView;
    private BottomNavigationView bottomNavigationView;
    private STController controller;
    private SimpleSTPlayer player;
    /**
     * Both lists start empty but are replaced in onCreate and on every refresh by the cache's own
     * list objects, so they share state with toneCache rather than holding copies.
     */
    private ArrayList<STTone> detectedTones  = new ArrayList<>();
    private ArrayList<STTone> favouritedTones = new ArrayList<>();
    private TextView noFavView;
    private TextView noToneView;
    private TextView settingsView;
    private STCacheController toneCache;
    /**
     * Set to false by finishedFetchingTones; while it is true, setLoadingIcon leaves the progress
     * bar visible.
     */
    private boolean isFetchingData = false;
    /**
     * Holds the most recent distinct tone; toneReceived compares incoming IDs against it to skip
     * repeats, and a timer sets it back to null 30 seconds after each change.
     */
    private STTone lastDetectedTone;

    @Override
    public void onError(Exception ex) {
        Log.e("STViewController", "Some error");
        ex.printStackTrace();
    }

    @Override
    public void onDetect(STTone tone) {
        Log.e("STViewController", "Tone detected: " + tone.toString());
        // Detection callbacks take the same path as toneReceived, including the repeat check.
        this.toneReceived(tone);
    }

    @Override
    public void onHeader(IcyHttpDataSource.IcyHeaders icyHeaders) {
        Log.d("STViewController", "header: " + icyHeaders.getGenre() + " - " + icyHeaders.getName() + " - " + icyHeaders.getUrl() + " - " + icyHeaders.getBitRate());
    }

    @Override
    public void onMetadata(IcyHttpDataSource.IcyMetadata icyMetadata) {
        Log.d("STViewController", "header: " + icyMetadata.getStreamTitle() + " - " + icyMetadata.getStreamUrl());
    }

    /**
     * Sets up the tone card lists, the navigation bars and the player.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getApplicationContext();
        this.setContentView(R.layout.main_view);
        this.settingsView = (TextView) findViewById(R.id.text_settings);
        this.settingsView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Ask for confirmation before resetting the cache.
                AlertDialog.Builder builder = new AlertDialog.Builder(pelvolor.com.sdk.STViewController.this);
                // Only the cache is reset here; the lists on screen are not rebuilt until a tab is
                // selected again or the activity resumes, since those paths reread the cache.
                builder.setMessage("Are you sure you want to delete all tones?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                toneCache.resetCache();
                                dialog.dismiss();
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        this.noFavView = (TextView) findViewById(R.id.text_no_favs);
        this.noToneView = (TextView) findViewById(R.id.text_no_tones);
        this.bottomNavigationView = (BottomNavigationView)findViewById(R.id.bottom_navigation);
        this.bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_favorites) {
                    pelvolor.com.sdk.STViewController.this.setFavsView();
                } else if (itemId == R.id.action_home) {
                    pelvolor.com.sdk.STViewController.this.setHomeView();
                } else if (itemId == R.id.action_settings) {
                    pelvolor.com.sdk.STViewController.this.setSettingsView();
                }
                // Returning false tells BottomNavigationView not to mark the tapped item as
                // selected, so the bar's highlight does not follow the tab that is shown.
                return false;
            }
        });

        // The controller is taken from the player, so the cache created below and the detection
        // callbacks use the same controller the stream uses.
        this.player = new SimpleSTPlayer(this, 1000, this, true);
        this.player.setMetaDataListener(this);
        this.controller = this.player.getController();
        new Thread() {
            public void run() {
                // The cache is only created if none exists, so a cache set up earlier by
                // registerSDK is kept.
                if(pelvolor.com.sdk.STViewController.this.toneCache == null) {
                    pelvolor.com.sdk.STViewController.this.toneCache = new STCacheController(pelvolor.com.sdk.STViewController.this.context, pelvolor.com.sdk.STViewController.this.player.getController());
                }

            }
        }.start();

        // Block until the background thread has created the tone cache.
        while(this.toneCache == null) {
            try {
                Log.d(this.tag, "toneCache is null");
                // Polls every 100 ms; an interrupt is only logged and the loop keeps waiting, so
                // onCreate continues only once the cache exists.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Must follow the wait, because toneCache is null before it; from here on the fields point
        // at the cache's list objects.
        this.detectedTones = this.toneCache.detectedTones;
        this.favouritedTones = this.toneCache.favouritedTones;
        this.playerView = (BottomNavigationView)findViewById(R.id.player);
        this.playerView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_play) {
                    // The stream address comes from a system property with a fixed fallback; Play
                    // starts that stream and Stop halts the player.
                    pelvolor.com.sdk.STViewController.this.player.play(System.getProperty("syrifen.tonestream", "http://203.0.113.10:8000"));
                } else if (itemId == R.id.action_stop) {
                    pelvolor.com.sdk.STViewController.this.player.stop();
                }
                return false;
            }
        });
        this.favsView = (ListView)this.findViewById(R.id.favsView);
        // The favourites list starts hidden because the home tab is shown first.
        this.favsView.setVisibility(View.GONE);
        this.listView = (ListView)this.findViewById(R.id.listView);
        // The list views must be looked up before this call; on the UI thread runOnUiThread runs
        // its task at once, so both adapters are built before setHomeView runs.
        this.updateListView();
        this.updateFavsView();
        this.setLoadingIcon();
        this.setHomeView();

    }

    /**
     * Feeds a synthetic AD_DETECTED event carrying the given ID into the controller.
     */
    protected void addToneForTesting(long toneID) {
        STEvent event = new STEvent("AD_DETECTED");
        event.toneID = toneID;
        this.controller.toneEventOccured(event);
    }

    protected void updateListViewWithTones(ArrayList<STTone> tones) {
        // Both listeners only log; the touch listener returns false so touches are not consumed
        // and item clicks still reach the click listener.
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(pelvolor.com.sdk.STViewController.this.tag, "MOTION EVENT: ");
            }
        });
        this.listView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(pelvolor.com.sdk.STViewController.this.tag, "MOTION EVENT: " + event.toString());
                return false;
            }
        });
        STToneCards detectedAdapter = new STToneCards(this.context, tones, this, ListType.DETECTED);
        this.listView.setAdapter(detectedAdapter);
        // Checks the field rather than the tones argument, and only ever hides the list;
        // setHomeView is what makes it visible again when tones exist.
        if(this.detectedTones.isEmpty()) {
            this.noToneView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }
    }

    protected void updateFavsViewWithTones(ArrayList<STTone> tones) {
        STToneCards favsAdapter = new STToneCards(this.context, tones, this, ListType.FAV);
        // No empty-list handling here; setFavsView switches between the list and its placeholder
        // text.
        this.favsView.setAdapter(favsAdapter);
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Forwards permission request results to the controller.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to the controller after the framework has handled them.
        this.permissionsUpdated(requestCode, grantResults);
    }

    protected void onResume() {
        super.onResume();
        // Resuming always returns to the detected-tones tab and rereads the list from the cache.
        this.appResumed();
        this.setHomeView();
    }

    /**
     * Replaces the controller with a new one and registers this activity for both of its callback
     * roles; if a cache already exists it is kept, so it stays bound to the controller it was
     * created with.
     */
    protected void registerSDK(String apiKey, int frequency) {
        this.controller = new STController(this.context, apiKey, frequency);
        this.controller.registerSDK(this, this);
        new Thread() {
            public void run() {
                if(toneCache == null) {
                    toneCache = new STCacheController(pelvolor.com.sdk.STViewController.this.context,  controller);
                }

            }
        }.start();
    }

    public void permissionsUpdated(int requestCode, int[] results) {
        // Guarded because the controller may not exist yet when permission results arrive.
        if(this.controller != null) {
            this.controller.permissionsUpdated(requestCode, results);
        }

    }

    public void appResumed() {
        if(this.controller != null) {
            this.controller.appResumed();
        }
    }

    public void fetchTones() {
        // No null guard: the controller must already be set by onCreate or registerSDK.
        this.controller.fetchTones();
    }

    public void startToneDetection() {
        Log.d(this.tag, "STARTING TONE DETECTION");
        this.controller.startToneDetection();
    }

    public STTone getLastDetectedTone() {
        return lastDetectedTone;
    }

    private void setLastDetectedTone(STTone lastDetectedTone) {
        // A tone is stored only when nothing is stored or its ID differs; the same ID returns
        // early without starting a timer. With A stored, A again returns; B replaces A and starts
        // a 30-second timer.
        if(this.lastDetectedTone == null) {
            this.lastDetectedTone = lastDetectedTone;
        } else if (this.lastDetectedTone != null && lastDetectedTone.getToneID() != this.lastDetectedTone.getToneID()) {
            this.lastDetectedTone = lastDetectedTone;
        } else {
            return;
        }
        // Forget the last detected tone after 30 seconds.
        Timer timer = new Timer();
        final TimerTask task = new TimerTask() {
            public void run() {
                pelvolor.com.sdk.STViewController.this.lastDetectedTone = null;
            }
        };
        timer.schedule(task , 30000);
    }

    protected void setLoadingIcon() {
        this.runOnUiThread(new Runnable() {
            public void run() {
                // The bar is only ever hidden here, never shown, and only once no fetch is in
                // progress.
                if(!isFetchingData) {
                    ProgressBar bar = (ProgressBar) findViewById(R.id.loadingIndicator);
                    if(bar != null) {
                        bar.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    protected void updateListView() {
        this.runOnUiThread(new Runnable() {
            public void run() {
                // Rereads the list reference from the cache on each refresh before rebuilding the
                // adapter.
                pelvolor.com.sdk.STViewController.this.detectedTones = pelvolor.com.sdk.STViewController.this.toneCache.detectedTones;
                pelvolor.com.sdk.STViewController.this.updateListViewWithTones(pelvolor.com.sdk.STViewController.this.detectedTones);
            }
        });
    }

    protected void updateFavsView() {
        this.runOnUiThread(new Runnable() {
            public void run() {
                pelvolor.com.sdk.STViewController.this.favouritedTones = pelvolor.com.sdk.STViewController.this.toneCache.favouritedTones;
                pelvolor.com.sdk.STViewController.this.updateFavsViewWithTones(pelvolor.com.sdk.STViewController.this.favouritedTones);
            }
        });
    }

    protected void setHomeView() {
        // Called on the UI thread, this refresh runs synchronously, so the emptiness check below
        // sees the freshly read list.
        this.updateListView();
        this.favsView.setVisibility(View.GONE);
        this.settingsView.setVisibility(View.GONE);
        if(this.detectedTones.isEmpty()) {
            this.listView.setVisibility(View.GONE);
            // The favourites placeholder is hidden too, since the favourites tab may have shown
            // it.
            this.noFavView.setVisibility(View.GONE);
            this.noToneView.setVisibility(View.VISIBLE);
        } else {
            this.noToneView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
        }

    }

    protected void setFavsView() {
        this.updateFavsView();
        this.listView.setVisibility(View.GONE);
        this.settingsView.setVisibility(View.GONE);
        // Same pattern as setHomeView: refresh first, then show either the list or the placeholder
        // text.
        if(this.favouritedTones.isEmpty()) {
            this.noFavView.setVisibility(View.VISIBLE);
            this.favsView.setVisibility(View.GONE);
            this.noToneView.setVisibility(View.GONE);
        } else {
            this.noFavView.setVisibility(View.GONE);
            this.favsView.setVisibility(View.VISIBLE);
        }

    }

    protected void setSettingsView() {
        // The settings tab is just the text that opens the reset dialog; every list and
        // placeholder is hidden.
        this.listView.setVisibility(View.GONE);
        this.favsView.setVisibility(View.GONE);
        this.noToneView.setVisibility(View.GONE);
        this.noFavView.setVisibility(View.GONE);
        this.settingsView.setVisibility(View.VISIBLE);
    }

    public void toneReceived(STTone tone) {
        Log.d(this.tag, "TONE RECEIVED: " + tone.toString());
        // IDs are compared and cached as decimal strings; a tone with ID 42 becomes "42".
        String correctToneID = "" + tone.getToneID();
        boolean sameAsLast = this.lastDetectedTone != null && correctToneID.equals("" + this.lastDetectedTone.getToneID());
        // A repeat of the remembered tone within its 30 seconds is dropped entirely: no cache
        // write, no refresh and no web view.
        if(!sameAsLast) {
            this.toneCache.addToneToDetected(correctToneID);
            this.setLastDetectedTone(tone);
            this.updateListView();
            // Each new tone opens its page right away.
            this.changeToWebView(tone);
        }
    }

    public void toneErrorReceived(Exception exception) {
        Log.e(this.tag, "TONE ERROR RECEIVED: " + exception.toString());
    }

    public void finishedFetchingTones() {
        Log.d(this.tag, "finished fetching tones");
        this.isFetchingData = false;
        // Detection starts only once fetching has finished, then the loading indicator is updated.
        this.startToneDetection();
        this.setLoadingIcon();
    }

    protected void toggleFavourite(String toneID) {
        boolean isFavourited = false;
        JSONArray favouritedToneIDs = this.toneCache.getFavouritedToneIDs();

        // Linear scan of the cached favourite IDs; an entry that cannot be read as a string is
        // logged and skipped.
        for (int e = 0; e < favouritedToneIDs.length(); ++e) {
            try {
                String favToneID = favouritedToneIDs.getString(e);
                if(favToneID.equals(toneID)) {
                    isFavourited = true;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // The cache changes before the event is built, so an ID that Long.parseLong cannot parse
        // throws NumberFormatException after the favourite state has already flipped.
        if(isFavourited) {
            this.toneCache.removeFavouritedTone(toneID);
            STEvent event = new STEvent("AD_UNFAVOURITED");
            event.toneID = Long.parseLong(toneID);
            this.controller.analyticsController.sendAnalyticsEvent(event);
        } else {
            this.toneCache.addToneToFavourites(toneID);
            STEvent event = new STEvent("AD_FAVOURITED");
            event.toneID = Long.parseLong(toneID);
            this.controller.analyticsController.sendAnalyticsEvent(event);
        }

        // Rebuilds the favourites adapter so the card list reflects the toggle.
        this.updateFavsView();
    }

    protected boolean checkIfFavourite(String toneID) {
        boolean isFavourited = false;

        // Fetches the ID array on every iteration and does not stop at the first match; the result
        // is true if any entry equals the ID.
        for (int e = 0; e < this.toneCache.getFavouritedToneIDs().length(); ++e) {
            try {
                String favToneID = this.toneCache.getFavouritedToneIDs().getString(e);
                if(favToneID.equals(toneID)) {
                    isFavourited = true;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return isFavourited;
    }

    protected STCacheController getToneCache() {
        return this.toneCache;
    }

    protected void changeToWebView(STTone tone) {
        Intent myIntent = new Intent(this, STWebView.class);
        // The tone's page lives under the app's internal files directory: a base URL "tone42"
        // gives "<filesDir>/tone42", passed both to getHtml and to STWebView.
        String uri = context.getFilesDir() + File.separator + tone.getBaseURL();
        String html = tone.getHtml(uri,"<h1>An error has occured!</h1>");
        // These three extra keys are the ones STWebView reads in its onCreate.
        myIntent.putExtra("html", html);
        myIntent.putExtra("uri", uri);
        myIntent.putExtra("title", tone.getBrandName());
        this.startActivity(myIntent);

    }

    private String createHTMLURIFromTone(STTone tone) {
        // Builds the same path that changeToWebView builds inline.
        return (context.getFilesDir() + File.separator + tone.getBaseURL());
    }

    /**
     * Returns the shared list object, not a copy, so changes made through it reach the cache's
     * list.
     */
    protected ArrayList getDetectedTones() {
        return this.detectedTones;
    }

    protected ArrayList getFavouritedTones() {
        return this.favouritedTones;
    }

    /**
     * Tells STToneCards which of the two lists an adapter is built for.
     */
    public static enum ListType {
        FAV,
        DETECTED;

    }
}
