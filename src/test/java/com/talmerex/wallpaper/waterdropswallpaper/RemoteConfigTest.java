/*
 * Checks how launch puts configuration into the preferences. Without Play Services only the
 * bundled string resources land there and a toast reads fails. With Play Services the app uses a
 * Firebase record under VC plus the amor string: it publishes the bundled values when that node is
 * empty, and otherwise copies the stored record's fields into preference keys. record() reads the
 * node back, and assertPreferencesHold maps each Config field to its key.
 */
package com.talmerex.wallpaper.waterdropswallpaper;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.talmerex.wallpaper.waterdropswallpaper.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The bundled configuration and the remote record that overrides it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * The node name joins VC with the amor string, the same string that names the preferences
     * file.
     */
    private static String path() {
        return "VC" + app().getString(R.string.amor);
    }

    /**
     * Registering a com.google.android.gms package moves launch from the toast-only path to the
     * database path, as the first two tests contrast.
     */
    private static void installPlayServices() {
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(app().getPackageManager()).installPackage(services);
    }

    private static Config record() {
        // A one-slot array lets the anonymous listener hand its value out. Idling the main looper
        // delivers the callback before read[0] is returned, and the slot stays null if the read is
        // cancelled.
        final Config[] read = new Config[1];
        FirebaseDatabase.getInstance().getReference(path()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(Config.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return read[0];
    }

    private static void assertPreferencesHold(Config expected) {
        assertEquals(expected.abby, prefs().getString("shyamsundar", null));
        assertEquals(expected.combine, prefs().getString("publisher", null));
        // Numbers default to -1 here, so a missing key fails the comparison instead of matching a
        // zero field.
        assertEquals(expected.pasupati, prefs().getLong("muse", -1));
        assertEquals(expected.duel, prefs().getLong("ugly", -1));
        assertEquals(expected.springer, prefs().getLong("swami", -1));
        assertEquals(expected.capsules, prefs().getLong("exits", -1));
        assertEquals(expected.samba, prefs().getLong("rely", -1));
        assertEquals(expected.telephone, prefs().getString("cornwall", null));
        assertEquals(expected.discreet, prefs().getString("factoring", null));
        assertEquals(expected.creativity, prefs().getString("design", null));
        assertEquals(expected.house, prefs().getString("massacre", null));
    }

    @Test
    public void withoutPlayServicesTheBundledDefaultsStay() {
        launch();
        assertEquals("fails", ShadowToast.getTextOfLatestToast());
        assertEquals(app().getString(R.string.veil), prefs().getString("shyamsundar", null));
        assertEquals(app().getString(R.string.space), prefs().getString("publisher", null));
        // moderate is a string resource and is parsed, because swami is stored as a long.
        assertEquals(Long.parseLong(app().getString(R.string.moderate)), prefs().getLong("swami", 0));
        assertEquals(app().getString(R.string.scrolling), prefs().getString("massacre", null));
    }

    @Test
    public void aFirstStartPublishesTheBundledDefaults() {
        installPlayServices();
        // Clearing the node first makes this launch find no record, so it writes the bundled
        // values.
        FirebaseDatabase.getInstance().getReference(path()).setValue(null);
        launch();
        Config published = record();
        assertNotNull(published);
        assertEquals(app().getString(R.string.veil), published.abby);
        assertEquals(app().getString(R.string.scrolling), published.house);
        assertEquals(Long.parseLong(app().getString(R.string.moderate)), published.springer);
        assertPreferencesHold(published);
    }

    @Test
    public void aStoredRecordOverwritesThePreferencesAndItsRolloutGates() {
        installPlayServices();
        Config remote = new Config();
        remote.abby = "facebook";
        remote.combine = "remote-unit";
        remote.pasupati = 100;
        remote.duel = 2;
        remote.springer = 4;
        remote.capsules = 3;
        remote.samba = 1;
        remote.telephone = "RATE";
        remote.discreet = "publisher";
        remote.creativity = "remote-developer";
        remote.house = "500,600";
        FirebaseDatabase.getInstance().getReference(path()).setValue(remote);
        launch();
        assertPreferencesHold(remote);

        // A pasupati of 0 in the record makes launch store ugly and exits as 0 as well. Unrelated
        // keys such as publisher still take the record's value.
        remote.pasupati = 0;
        FirebaseDatabase.getInstance().getReference(path()).setValue(remote);
        launch();
        assertEquals(0, prefs().getLong("ugly", -1));
        assertEquals(0, prefs().getLong("exits", -1));
        assertEquals("remote-unit", prefs().getString("publisher", null));
    }
}
