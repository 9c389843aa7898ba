/*
 * Plain holder for eleven settings, mapped field by field from the remote database record in
 * WallpaperActivity and also filled there from string resources as local defaults.
 * WallpaperActivity copies every field into SharedPreferences under other key names, and the ad
 * logic reads those keys back from the preferences rather than from this object.
 */
package com.talmerex.wallpaper.waterdropswallpaper;

// Field names are the keys of the remote configuration record and must not change.
public class Config {

    public String abby;
    /**
     * Copied to the "exits" preference, which is zeroed in the remote branch when the rollout
     * check fails.
     */
    public long capsules;
    public String combine;
    public String creativity;
    public String discreet;
    /**
     * Stored as "ugly": the cap on ad launches per app start, checked against the "jumped"
     * counter, and 0 turns ad loading off.
     */
    public long duel;
    public String house;
    /**
     * Rollout threshold on a 1 to 100 scale; a random roll above it disables ads for this launch.
     */
    public long pasupati;
    public long samba;
    /**
     * Stored as "swami": the number of thumbnail getView calls between ad attempts.
     */
    public long springer;
    public String telephone;

    public String getAbby() {
        return abby;
    }

    public void setAbby(String abby) {
        this.abby = abby;
    }

    public String getCombine() {
        return combine;
    }

    public void setCombine(String combine) {
        this.combine = combine;
    }

    public long getPasupati() {
        return pasupati;
    }

    public void setPasupati(long pasupati) {
        this.pasupati = pasupati;
    }

    public long getDuel() {
        return duel;
    }

    public void setDuel(long duel) {
        this.duel = duel;
    }

    public long getSpringer() {
        return springer;
    }

    public void setSpringer(long springer) {
        this.springer = springer;
    }

    public long getCapsules() {
        return capsules;
    }

    public void setCapsules(long capsules) {
        this.capsules = capsules;
    }

    public long getSamba() {
        return samba;
    }

    public void setSamba(long samba) {
        this.samba = samba;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getDiscreet() {
        return discreet;
    }

    public void setDiscreet(String discreet) {
        this.discreet = discreet;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getCreativity() {
        return creativity;
    }

    public void setCreativity(String creativity) {
        this.creativity = creativity;
    }
}
