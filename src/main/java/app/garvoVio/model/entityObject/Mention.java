/*
 * Plain holder pairing a User with a date string, carried across parcels by Mention$$Parcelable.
 */
package app.garvoVio.model.entityObject;

import app.garvoVio.model.entityObject.user.User;

import org.parceler.Parcel;

@Parcel
public class Mention {
    User user;
    String hDate;


    /**
     * Mention$$Parcelable.read needs this no-arg constructor, because it creates an empty instance
     * first and then fills its fields.
     */
    public Mention(){

    }

    public Mention(User user, String hDate){
        this.user=user;
        this.hDate=hDate;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String gethDate() {
        return hDate;
    }

    public void sethDate(String hDate) {
        this.hDate = hDate;
    }
}
